/*
 * Opens a child app domain picked from an item, reading the item id and domain id from the
 * launching intent. An id of 0, or one whose database file is missing or unopenable, first shows a
 * confirmation dialog. A downloaded domain skips the dialog. Each path that continues sets
 * AppDomain's current id, then restarts the host's loading activity in a fresh task, optionally
 * forcing a sync and passing a splash image from the item. Every path ends by finishing this
 * activity.
 */
package com.zenvevia.amp.lib.appdomainaccess;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

public class AppDomainAccessActivity extends Activity {

    private int mItemId;
    private int mAppDomainId;
    private Item mItem;
    private boolean onPauseCalled;
    private static Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOG.INSTANCE.d("loaded SettingsFragment");

        AppDomainAccessActivity.savedInstanceState = savedInstanceState;

        mItemId = getIntent().getIntExtra("ItemId", 0);
        // The domain id arrives as a string extra under the lowercased key and is parsed, unlike
        // ItemId, which is an int extra that defaults to 0 when absent.
        mAppDomainId = Integer.parseInt(getIntent().getExtras().getString("AppDomainId".toLowerCase()));
        mItem = ItemManager.getItemForId(mItemId);

        // Id 0 is treated like a domain not yet on disk, so the user must confirm before anything
        // changes. An already downloaded domain switches and launches at once with a forced sync.
        if (mAppDomainId == 0 || !AppDomainAccessUtils.checkIfAppDomainDownloaded(String.valueOf(mAppDomainId))) {
            showDownloadDialog();
        }else {
            setNewAppDomainId();
            LibraryApplication.populateAppDomainSettings();
            launchApp(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPauseCalled = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCalled = true;
    }

    /**
     * Both buttons switch the domain and launch; they differ only in whether the sync is forced.
     * Unlike the download path, settings are not repopulated here.
     */
    private void showUpdateDialog() {
        showDialog(mItem.getItemExtraProperty("Subtitle"), "This app already exists, update before launching?", "Ok",
                (dialog, which) -> {
                    setNewAppDomainId();
                    launchApp(true);
                }, "No", (dialog, which) -> {
                    setNewAppDomainId();
                    launchApp(false);
                });
    }

    private void showDownloadDialog() {

        showDialog(mItem.getItemExtraProperty("Subtitle"), mItem.getItemExtraProperty("LaunchConfirmation"), "Ok",
                (dialog, which) -> {
                    setNewAppDomainId();
                    LibraryApplication.populateAppDomainSettings();
                    launchApp(true);
                }, "Cancel", (dialog, which) -> {
                    // Cancel leaves AppDomain's current id untouched and closes the activity.
                    dialog.dismiss();
                    finish();
                });
    }

    public void showDialog(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
                           String negativeButton, DialogInterface.OnClickListener negativeListener) {

        // Skipping the dialog while finishing avoids showing a window for an activity that is
        // being torn down.
        if (!isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap can't dismiss it and leave this blank
            // activity waiting; the user must pick a button.
            builder.setCancelable(false);

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(positiveButton, positiveListener)
                    .setNegativeButton(negativeButton, negativeListener);

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Every path that launches calls this first, before settings are repopulated and the loading
     * activity starts.
     */
    protected void setNewAppDomainId() {
        AppDomain.setAppDomainID(String.valueOf(mAppDomainId));
    }

    protected void launchApp(boolean isForceSync) {

        // The cast requires LibraryApplication.context to hold the LibraryApplication instance,
        // which supplies the loading activity class.
        LibraryApplication amp = (LibraryApplication)LibraryApplication.context;

        Intent intent = new Intent(AppDomainAccessActivity.this, amp.getLoadingActivityClass());
        intent.putExtra("SHOW_VIDEO_EXTRA", false);
        intent.putExtra("ResetDatabase", false);
        intent.putExtra("ForceSync", isForceSync);
        // Clearing the task makes the loading activity the root of a new task instead of stacking
        // over the current domain's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The splash image comes from the item's content first, then its image URL, skipping
        // values that are empty or contain spacer.gif. For example, content "spacer.gif" with
        // image URL "b.png" sends "b.png"; if both are skipped, no extra is added.
        if (!Utils.isNullOrEmpty(mItem.getContent()) && !mItem.getContent().trim().contains("spacer.gif")) { // skip spacer placeholder images
            intent.putExtra("SPLASH_IMAGE_EXTRA", mItem.getContent());
        } else if (!Utils.isNullOrEmpty(mItem.getImageUrl()) && !mItem.getImageUrl().trim().contains("spacer.gif")) {
            intent.putExtra("SPLASH_IMAGE_EXTRA", mItem.getImageUrl());
        }

        AppDomainAccessActivity.this.startActivity(intent);
        AppDomainAccessActivity.this.finish();
    }
}
