package com.rallelio.sdk.internal.util;

import android.util.Log;

/**
 * The SDK's log, under the tag "ButtonLog" unless the caller names its own.
 */
public final class ButtonLog {

    private static final String TAG = "ButtonLog";

    private ButtonLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void infoFormat(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
