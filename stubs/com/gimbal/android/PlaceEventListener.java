// Stand-in for the Gimbal SDK's place listener (com.gimbal.android.PlaceEventListener): told when a
// visit to a place starts and ends.
package com.gimbal.android;

public abstract class PlaceEventListener {
    public abstract void onVisitStart(Visit visit);

    public abstract void onVisitEnd(Visit visit);
}
