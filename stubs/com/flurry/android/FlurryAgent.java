// Stand-in for Flurry analytics (com.flurry.android.FlurryAgent): events go to android.util.Log
// under the tag "Flurry". Sessions are counted as the real agent does: a session started within
// the continue-session time after the last one ended goes on; otherwise a new one starts and the
// listener hears of it. Timed events log their duration when they end.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "Flurry";
    private static String apiKey;
    private static boolean logEnabled;
    private static FlurryAgentListener listener;
    private static long continueSessionMillis = 10_000;
    private static int openSessions;
    private static long lastSessionEnd = -1;
    private static final Map<String, Long> timedEvents = new HashMap<>();

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static synchronized void onStartSession(Context context, String key) {
        apiKey = key;
        long now = SystemClock.elapsedRealtime();
        if (openSessions++ == 0 && (lastSessionEnd < 0 || now - lastSessionEnd > continueSessionMillis)) {
            if (logEnabled) {
                Log.d(TAG, "session started for " + apiKey);
            }
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0 && --openSessions == 0) {
            lastSessionEnd = SystemClock.elapsedRealtime();
        }
    }

    public static void onPageView() {
        Log.i(TAG, "page view");
    }

    public static void onEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static synchronized void logEvent(String event, boolean timed) {
        if (timed) {
            timedEvents.put(event, SystemClock.elapsedRealtime());
        }
        Log.i(TAG, "event " + event + (timed ? " (timed)" : ""));
    }

    public static synchronized void endTimedEvent(String event) {
        Long start = timedEvents.remove(event);
        if (start != null) {
            Log.i(TAG, "event " + event + " ended after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static final class Builder {
        private boolean logEnabled;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only the settings are stored here; the library's build also initialises the agent and
         * starts its reporting.
         */
        public void build(Context context, String key) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.logEnabled = logEnabled;
                FlurryAgent.listener = listener;
                FlurryAgent.apiKey = key;
            }
        }
    }
}
