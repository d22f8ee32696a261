package com.zenvevia.amp.lib.eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.R;

/**
 * The end user licence agreement, shown at launch until the user accepts it once.
 */
public class Eula {
    private static final String PREFERENCES_EULA = "eula";
    private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";

    public interface OnEulaAgreedTo {
        void onEulaAgreedTo();
    }

    private Eula() {
    }

    /**
     * Calls back at once when the agreement was accepted before. Otherwise asks: accepting is
     * stored and calls back, refusing closes the activity.
     */
    public static void show(final Activity activity, final OnEulaAgreedTo callback) {
        final SharedPreferences preferences =
                activity.getSharedPreferences(PREFERENCES_EULA, Context.MODE_PRIVATE);
        if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false)) {
            callback.onEulaAgreedTo();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.eula_title)
                .setMessage(R.string.eula_text)
                .setCancelable(false)
                .setPositiveButton(R.string.eula_accept, (dialog, which) -> {
                    preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).apply();
                    callback.onEulaAgreedTo();
                })
                .setNegativeButton(R.string.eula_refuse, (dialog, which) -> activity.finish())
                .show();
    }
}
