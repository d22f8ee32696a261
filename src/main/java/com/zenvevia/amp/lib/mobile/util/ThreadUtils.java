package com.zenvevia.amp.lib.mobile.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it to the main thread.
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
