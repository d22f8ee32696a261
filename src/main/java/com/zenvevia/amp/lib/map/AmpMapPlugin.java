package com.zenvevia.amp.lib.map;

import android.app.Activity;

/**
 * Base of the map plugins: holds the activity that shows the map.
 */
public abstract class AmpMapPlugin {

    protected Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
