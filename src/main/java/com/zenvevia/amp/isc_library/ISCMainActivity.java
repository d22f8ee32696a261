package com.zenvevia.amp.isc_library;

import android.content.Intent;

import com.zenvevia.amp.lib.MainActivity;

/**
 * The tabbed home screen of an app with several root items and the action bar.
 */
public class ISCMainActivity extends MainActivity {

    /**
     * After a sync the screen restarts as itself, with the extras it was opened with, so the tabs
     * are built from the new content.
     */
    @Override
    protected void refreshView() {
        Intent intent = new Intent(this, ISCMainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }
}
