/*
 * Loading screen for this library that injects its own dependencies and feeds lifecycle data to
 * the analytics Config.
 */
package com.zenvevia.amp.isc_library;

import android.os.Bundle;

import com.adobe.mobile.Config;
import com.zenvevia.amp.isc_library.di.ISCActivityComponent;
import com.zenvevia.amp.lib.LoadingActivity;

public class ISCLoadingActivity extends LoadingActivity {

    private final String TAG="ISCLoadingActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ISCActivityComponent) component).inject(this);
        // Config gets the application context rather than the activity itself.
        Config.setContext(this.getApplicationContext());
    }

    @Override
	public void onPause() {
		super.onPause();
        // Pause and resume bracket lifecycle collection, the same pairing AdobeAnalyticsHolder
        // uses.
        Config.pauseCollectingLifecycleData();
	}

	@Override
	public void onResume() {
		super.onResume();
        Config.collectLifecycleData();
	}

}
