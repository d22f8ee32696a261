package com.zenvevia.amp.lib.connect;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

/**
 * The app's connection mode for this launch: connected (1), timed out (2, the network is there
 * but the data service did not answer in time) or offline (3). Screens that need the servers ask
 * for mode 1; otherwise the app runs on its stored content.
 */
public class ConnectionModeService {
    public static final int MODE_CONNECTED = 1;
    public static final int MODE_TIMED_OUT = 2;
    public static final int MODE_OFFLINE = 3;
    private static final int MODE_UNKNOWN = 0;

    private static volatile int currentMode = MODE_UNKNOWN;

    /**
     * Connected when the platform reports a network, offline otherwise. Clears an earlier
     * timeout.
     */
    public static void determineConnectionMode() {
        currentMode = ConnectivityService.networkAvailable() ? MODE_CONNECTED : MODE_OFFLINE;
    }

    /**
     * Determined on first use when nothing has set it yet.
     */
    public static int getCurrentMode() {
        if (currentMode == MODE_UNKNOWN) {
            determineConnectionMode();
        }
        return currentMode;
    }

    public static boolean isConnectedMode() {
        return getCurrentMode() == MODE_CONNECTED;
    }

    /**
     * The data service did not answer: the rest of this launch uses the stored content.
     */
    public static void handleTimeout() {
        currentMode = MODE_TIMED_OUT;
    }

    public static String getStartupMessageTitle() {
        int title = getCurrentMode() == MODE_TIMED_OUT
                ? R.string.startup_timeout_title : R.string.no_network_connection;
        return LibraryApplication.context.getString(title);
    }

    public static String getStartupMessage() {
        int message = getCurrentMode() == MODE_TIMED_OUT
                ? R.string.startup_timeout_message : R.string.startup_offline_message;
        return LibraryApplication.context.getString(message);
    }

    /**
     * True in connected mode. Otherwise tells the user that the operation, such as "Friend
     * Finder", needs a network connection, and returns false.
     */
    public static boolean isOperationAllowedAndShowAlert(Context context, String operation) {
        if (isConnectedMode()) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_network_connection)
                .setMessage(operation + " " + context.getString(R.string.activity_requires_network_connection))
                .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss())
                .show();
        return false;
    }
}
