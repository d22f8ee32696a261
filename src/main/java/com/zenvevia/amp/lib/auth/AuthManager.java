/*
 * Decides whether the current user may open an item by comparing the item's required level with
 * the role that Credentials has stored. The required level is read from the item's "AccessLevel"
 * extra property in the main database. A resource flag says whether access is limited at all.
 */
package com.zenvevia.amp.lib.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

public class AuthManager {
    public static boolean isLoginRequired(Context context) {
        return context.getResources().getBoolean(R.bool.limit_access);
    }

    public static boolean isAuthorized(Activity activity, int itemId) {
        int itemLevel = getAccessLevel(itemId);
        int loggedInRole = Credentials.getLoggedInRole(activity);
        boolean authorized;
        // A level of zero or below means the item is open to all. Otherwise the role must reach
        // the level: level 3 denies role 2 but allows role 3.
        if (itemLevel > 0 && itemLevel > loggedInRole) {
            authorized = false;
            LOG.INSTANCE.w("Unauthorized access for " + itemId + "; required level = " + itemLevel + " user level = "
                    + loggedInRole);
        } else {
            authorized = true;
        }
        return authorized;
    }

    public static void showNoAccessDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.problem).setMessage(R.string.error_unauthorized)
                .setPositiveButton(R.string.ok, null).create().show();
    }

    private static int getAccessLevel(int itemId) {
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            String accessLevel = db.getItemExtraProperty(itemId, "AccessLevel", "0");
            return Integer.parseInt(accessLevel);
        } finally {
            db.unlock();
        }
    }
}
