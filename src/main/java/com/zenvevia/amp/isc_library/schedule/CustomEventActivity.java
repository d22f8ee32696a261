/*
 * Hosts a new CustomEventFragment by handing it to the base activity's two-argument onCreate,
 * instead of making the one-argument super call.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class CustomEventActivity extends AmpFragmentActivity {
    @Override @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle, CustomEventFragment.newInstance());
    }
}
