package com.zenvevia.amp.lib.map;

import android.content.Context;

/**
 * A map image with no geographic bounds, that recenters when the screen turns and zooms with two
 * fingers.
 */
public class StaticMapView extends AmpMapView {

    public StaticMapView(Context context) {
        super(context, new AmpLocation(0, 0), new AmpLocation(0, 0), true, true);
    }
}
