package com.zenvevia.amp.lib.uielements;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenvevia.amp.lib.sync.SyncNowHelper;

/**
 * Opened by the background sync when the content service refused the sync. It offers to load the
 * app again (retry) or to close. With the "clearKeys" extra the stored sync markers are cleared
 * first, so the retry fetches all content instead of the changes since the last sync.
 */
public class NewActivity extends Activity {

    public static final String EXTRA_CLEAR_KEYS = "clearKeys";

    /**
     * The preferences where the content sync keeps its last-modified date and app domain.
     */
    private static final String PREFS_SYNC_LAST_MOD = "PREFS_SYNC_LAST_MOD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_CLEAR_KEYS, false)) {
            getSharedPreferences(PREFS_SYNC_LAST_MOD, Context.MODE_PRIVATE).edit().clear().apply();
        }
        SyncNowHelper.showSyncProblemAlert(this);
    }
}
