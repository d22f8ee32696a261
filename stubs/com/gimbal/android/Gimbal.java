// Stand-in for the Gimbal beacon SDK's entry point (com.gimbal.android.Gimbal). The real SDK runs a
// device service that talks to Gimbal's servers; here it keeps the API key and context, and
// start() starts place monitoring and communications on the two managers, through which a test or
// the start command delivers visits and communications.
package com.gimbal.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class Gimbal {
    static final String TAG = "Gimbal";
    private static Context context;
    private static String apiKey;
    private static boolean pushMessaging;

    private Gimbal() {
    }

    public static void setApiKey(Application application, String key) {
        context = application;
        apiKey = key;
        Log.d(TAG, "API key set: " + key);
    }

    public static void enablePushMessaging(boolean enabled) {
        pushMessaging = enabled;
    }

    /** Starts monitoring places and receiving communications; without an API key nothing starts. */
    public static void start() {
        if (apiKey == null || apiKey.isEmpty()) {
            Log.w(TAG, "start() without an API key");
            return;
        }
        PlaceManager.getInstance().startMonitoring();
        CommunicationManager.getInstance().startReceivingCommunications();
        Log.d(TAG, "started, push messaging " + (pushMessaging ? "on" : "off"));
    }

    static Context getContext() {
        return context;
    }
}
