/*
 * Keeps a single value, the session id, in the SDK's own private SharedPreferences.
 */
package com.rallelio.sdk.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the SDK keeps between launches: the session that the server gave this device.
 */
public class Storage {

    private static final String PREFERENCES_NAME = "com.rallelio.sdk";
    private static final String KEY_SESSION_ID = "session_id";

    private final SharedPreferences preferences;

    public Storage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getSessionId() {
        // Null until a session has been stored.
        return preferences.getString(KEY_SESSION_ID, null);
    }

    public void setSessionId(String sessionId) {
        // apply writes to disk in the background, but the next getSessionId already sees the new
        // value.
        preferences.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }
}
