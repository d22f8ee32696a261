package com.zenvevia.amp.lib.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gets this device's GCM token for the sender and tells the observers (the SNS and the Pinpoint
 * push managers) about it. The last token is kept in SHARED_PREFS_FILE_NAME under "deviceToken",
 * so an observer is told whether the token changed since the last run.
 */
public class GCMTokenHelper {

    public static final String SHARED_PREFS_FILE_NAME = GCMTokenHelper.class.getName();
    private static final String SHARED_PREFS_KEY_DEVICE_TOKEN = "deviceToken";

    public interface GCMTokenUpdateObserver {
        /**
         * @param token the current GCM token
         * @param forceUpdate true when the token differs from the one stored before
         */
        void onGCMTokenUpdate(String token, boolean forceUpdate);

        void onGCMTokenUpdateFailed(Exception e);
    }

    private final Context context;
    private final String gcmSenderID;
    private final SharedPreferences sharedPreferences;
    private final List<GCMTokenUpdateObserver> updateObservers = new CopyOnWriteArrayList<>();
    private volatile String deviceToken;

    public GCMTokenHelper(final Context context, final String gcmSenderID) {
        if (gcmSenderID == null || gcmSenderID.isEmpty()) {
            throw new IllegalArgumentException("Missing GCM sender ID.");
        }
        this.context = context.getApplicationContext();
        this.gcmSenderID = gcmSenderID;
        this.sharedPreferences = this.context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        this.deviceToken = sharedPreferences.getString(SHARED_PREFS_KEY_DEVICE_TOKEN, "");
    }

    public void addTokenUpdateObserver(final GCMTokenUpdateObserver observer) {
        updateObservers.add(observer);
    }

    /**
     * Fetches the token once the observers are in place. The token request and the observers'
     * registration calls go over the network, so they run off the calling thread.
     */
    public void init() {
        new Thread(this::updateGCMToken).start();
    }

    /**
     * Fetches the token on the calling thread and tells every observer before returning.
     */
    public synchronized void updateGCMToken() {
        final String newToken;
        try {
            newToken = InstanceID.getInstance(context).getToken(gcmSenderID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        } catch (final IOException e) {
            LOG.INSTANCE.e("Unable to get GCM token: " + e.getMessage(), e);
            for (GCMTokenUpdateObserver observer : updateObservers) {
                observer.onGCMTokenUpdateFailed(e);
            }
            return;
        }
        final boolean changed = !newToken.equals(deviceToken);
        if (changed) {
            deviceToken = newToken;
            sharedPreferences.edit().putString(SHARED_PREFS_KEY_DEVICE_TOKEN, deviceToken).apply();
        }
        LOG.INSTANCE.d("GCM token " + (changed ? "changed" : "unchanged") + ": " + deviceToken);
        for (GCMTokenUpdateObserver observer : updateObservers) {
            observer.onGCMTokenUpdate(deviceToken, changed);
        }
    }

    /**
     * The last token fetched or stored, or "" before the first one.
     */
    public String getGCMToken() {
        return deviceToken;
    }
}
