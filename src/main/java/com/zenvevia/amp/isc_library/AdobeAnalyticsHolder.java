/*
 * Sends screen views and lifecycle signals to the com.adobe.mobile analytics library and sets the
 * Flurry session timeout; ISCApplication hands it out as the AnalyticsHolder. Screen names are
 * tracked as states with no context data and echoed to the debug log.
 */
package com.zenvevia.amp.isc_library;

import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.item.Item;
import com.flurry.android.FlurryAgent;

public class AdobeAnalyticsHolder extends AnalyticsHolder {

    @Override
    public void onCreateActivity(String value) {
        Analytics.trackState(value, null);
        Log.d("AdobeAnalytics", " " + value);
    }

    @Override
    public void onCreateActivity(Item item) {
        // A null item is ignored, so nothing is tracked or logged.
        if (item != null) {
            String value = item.getName();
            Analytics.trackState(value, null);
            Log.d("AdobeAnalytics", " " + value);
        }
    }

    @Override
    public void onResumeActivity() {
        Config.collectLifecycleData();
    }

    @Override
    public void onPauseActivity() {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void setFlurryTimeout(long milliseconds) {
        FlurryAgent.setContinueSessionMillis(milliseconds);
    }
}
