package com.zenvevia.amp.lib.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Whether the device can reach the network.
 */
public class ConnectivityService {
    /** Answers 204 with no body when the internet is reachable. */
    private static final String CONNECTION_CHECK_URL = "https://clients3.google.com/generate_204";
    private static final int CHECK_TIMEOUT_MILLISECS = 3000;

    private ConnectivityService() {
    }

    /**
     * True when the platform reports an active, connected network. Says nothing about whether a
     * server can be reached.
     */
    public static boolean networkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LibraryApplication.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Makes a request to Google's connection check, so it must run off the main thread. True only
     * when it answers 204 within the timeout.
     */
    public static boolean checkConnectionWithGoogle() {
        if (!networkAvailable()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CONNECTION_CHECK_URL).openConnection();
            connection.setConnectTimeout(CHECK_TIMEOUT_MILLISECS);
            connection.setReadTimeout(CHECK_TIMEOUT_MILLISECS);
            connection.setUseCaches(false);
            return connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT;
        } catch (IOException e) {
            LOG.INSTANCE.d("connection check failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
