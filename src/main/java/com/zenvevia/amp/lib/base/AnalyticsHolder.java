package com.zenvevia.amp.lib.base;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;
import com.flurry.android.FlurryAgent;

/**
 * Screen hooks for an analytics service besides the AnalyticsManager. Screens get a new holder
 * from LibraryApplication.getAnalyticsHolderClass() and report their creation, resume and pause
 * to it; an app that uses another service returns a subclass that forwards these calls. This
 * default keeps the Flurry session timeout and traces the screens in the log.
 */
public class AnalyticsHolder {

    private String screenName;

    /**
     * How long Flurry keeps a session open after the app goes to the background.
     */
    public void setFlurryTimeout(long milliseconds) {
        FlurryAgent.setContinueSessionMillis(milliseconds);
    }

    public void onCreateActivity(String value) {
        screenName = value;
        LOG.INSTANCE.d("screen created: " + value);
    }

    /**
     * A null item reports nothing.
     */
    public void onCreateActivity(Item item) {
        if (item != null) {
            onCreateActivity(item.getName());
        }
    }

    public void onResumeActivity() {
        LOG.INSTANCE.d("screen resumed: " + screenName);
    }

    public void onPauseActivity() {
        LOG.INSTANCE.d("screen paused: " + screenName);
    }
}
