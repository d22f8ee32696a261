package com.zenvevia.amp.lib.map.gps_map;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * The GPS map screen on devices without Google's maps library. The map fragment draws with the
 * platform map controller that the activity module gives such devices.
 */
public class KindleMapActivity extends AmpFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, GoogleMapFragment.class.getName());
    }
}
