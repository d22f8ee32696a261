package com.zenvevia.amp.lib.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

/**
 * Tells the application when it comes to the foreground (an activity starts while none was
 * visible) and when it goes to the background (the application reports TRIM_MEMORY_UI_HIDDEN
 * through handleOnTrimMemory). Each event is reported once per change.
 */
public abstract class AbstractApplicationLifeCycleHelper {

    private boolean inForeground = false;

    public AbstractApplicationLifeCycleHelper(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!inForeground) {
                    inForeground = true;
                    applicationEnteredForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Called from Application.onTrimMemory. UI_HIDDEN and the more severe levels mean that no
     * activity of the app is visible any more.
     */
    public void handleOnTrimMemory(final int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && inForeground) {
            inForeground = false;
            applicationEnteredBackground();
        }
    }

    protected abstract void applicationEnteredForeground();

    protected abstract void applicationEnteredBackground();
}
