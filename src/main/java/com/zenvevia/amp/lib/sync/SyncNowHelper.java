/*
 * Shows confirmation dialogs that lead to a full resync. The resync relaunches the app's loading
 * activity with a forced sync flag and closes the current activity. The positive button of each
 * dialog goes to resyncApp, and the problem dialog's negative button closes the activity instead.
 */
package com.zenvevia.amp.lib.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;

public class SyncNowHelper {

    public static void showSyncAlert(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.refresh_title);
        builder.setMessage(R.string.refresh_message);
        builder.setPositiveButton(R.string.continue_dialog, (dialog, which) -> resyncApp(activity));
        // Cancel does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton(R.string.cancel, ((dialog, which) -> {}));
        builder.show();
    }

    public static void showSyncProblemAlert(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.sync_problem_title);
        builder.setMessage(R.string.sync_problem_message);
        builder.setPositiveButton(R.string.sync_problem_retry, ((dialog, which) -> resyncApp(activity) ));
        // Exit finishes only the activity that showed the dialog.
        builder.setNegativeButton(R.string.sync_problem_exit, ((dialog, which) -> activity.finish()));
        builder.show();
    }

    public static void resyncApp(Activity activity){
        // The loading activity class comes from the application object, so the application context
        // must be a LibraryApplication.
        LibraryApplication activeApplication = ((LibraryApplication)LibraryApplication.context);
        Intent intent = new Intent(activity, activeApplication.getLoadingActivityClass());
        intent.putExtra("ForceSync", true);
        intent.putExtra("SHOW_VIDEO_EXTRA", false);
        activity.startActivity(intent);
        // Finishing after startActivity removes this activity from the back stack, so Back from
        // the loading screen does not return here.
        activity.finish();
    }
}
