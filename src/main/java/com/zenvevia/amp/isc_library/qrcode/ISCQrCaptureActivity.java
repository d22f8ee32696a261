/*
 * Handles scanned QR codes for a badge hunt. A scan is accepted only if it is text that contains
 * the configured prefix. The prefix is then stripped, and the rest is looked up as an item through
 * its "qrcodestring" extra property. A "page" item not yet received is saved locally as received
 * and reported to the tasks API. A successful reply marks it sent and opens the item's screen.
 * Every rejected scan or failed report shows a dialog titled failed. Injection happens in onCreate
 * before the scan listener is set, and the report path uses the injected fields.
 */
package com.zenvevia.amp.isc_library.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.isc_library.di.ISCActivityComponent;
import com.zenvevia.amp.isc_library.item.ISCItemManager;
import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.api.model.BadgeTask;
import com.zenvevia.amp.lib.badge.BadgesManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.vision.barcode.Barcode;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ISCQrCaptureActivity extends BarcodeCaptureActivity {
    /**
     * These fields are filled by the generated members injector when onCreate calls inject.
     */
    @Inject NavigationManager navManager;
    @Inject TasksApi tasksApi;

    private static final String EMPTY_STRING = "";
    /**
     * This text is matched as a substring of the failure's localized message, to tell a host
     * lookup failure apart from other network errors.
     */
    private static final String NO_NETWORK_TEXT = "Unable to resolve host";

    private BadgesManager badgesManager;
    private AlertDialog alertDialog;
    /**
     * Item whose "UserDataCollectionFormId" extra property is sent with each badge report.
     */
    private Item badgesItem;
    /**
     * Both fields are read by the reused dialog's OK handler. Each call to showAlert(message,
     * item, navigate) overwrites them, so the handler acts on the most recent failure only.
     */
    private Item alertItem;
    private boolean alertNavigateOnDismiss;

    @Override public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ((ISCActivityComponent) component).inject(this);
        badgesManager = new BadgesManager(PreferenceManager.getDefaultSharedPreferences(this));
        badgesItem = ISCItemManager.getCustomScreenItem("ScavengerHuntBadges");
        // Read once here and captured by the listener, so a later change to the setting is not
        // seen by this activity instance.
        String qrCodePrefix = getQRCodePrefix();
        setOnQrCodeScannedListener((text, type) -> {
            LOG.INSTANCE.d("onCreate: text--" + text + "--type - " + type + "--type.valueFormat--" + type.valueFormat + "--Barcode.TEXT--" + Barcode.TEXT);
            // Only plain text barcodes pass; every other value format is rejected before the
            // prefix check.
            if (type.valueFormat != Barcode.TEXT) {
                notifyError();
                return;
            }
            // A null or empty prefix setting rejects every scan, whatever the text.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(qrCodePrefix) || !text.contains(qrCodePrefix)) {
                notifyError();
                return;
            }
            // Example: with prefix "hunt:" and scanned text "hunt:42", the lookup key becomes
            // "42".
            text = text.replaceAll(qrCodePrefix, EMPTY_STRING);
            handleBarcodeScanResult(text);
        });
    }

    @Nullable
    private String getQRCodePrefix() {
        return LibraryApplication.getAppDomainSetting("qrcodeprefix", null);
    }

    private void notifyError() {
        showAlert(this, getString(R.string.failed), getString(R.string.wrong_barcode));
    }

    /**
     * The already-scanned check runs first, so a badge received earlier gets the already scanned
     * message instead of being saved and sent again.
     */
    private void handleBarcodeScanResult(@NonNull String str) {
        if (isAlreadyScanned(str)) {
            showAlert(this, getString(R.string.failed), getString(R.string.already_scanned));
            return;
        }
        if (isValidBadgeName(str)) {
            notifyBadgeReceived(str);
            return;
        }
        showAlert(this, getString(R.string.failed), getString(R.string.wrong_barcode));
    }

    private boolean isValidBadgeName(@NonNull String name) {
        Item item = ISCItemManager.getItemWithIEP("qrcodestring", name);
        // An id of 0 is treated as no match, both here and in the other lookups by "qrcodestring".
        return item.getId() != 0 && "page".equals(item.getItemType());
    }

    private boolean isAlreadyScanned(@NonNull String str) {
        Item item = ISCItemManager.getItemWithIEP("qrcodestring", str);
        return item.getId() != 0 && badgesManager.isBadgeReceived(item);
    }

    private void notifyBadgeReceived(@NonNull String name) {
        Item item = ISCItemManager.getItemWithIEP("qrcodestring", name);
        // Repeats the validity check, so an unknown or non-page item makes this method return
        // without saving or sending anything.
        if (item.getId() == 0 || !"page".equals(item.getItemType())) {
            return;
        }
        // The badge is saved as received before the request is sent, so after a failed report a
        // new scan of the same code still counts as already scanned.
        badgesManager.saveReceivedBadgeItem(item, name);
        tasksApi.notifyTaskComplete(
                AppDomain.getAppDomainID(),
                Messaging.getGcmDeviceId(),
                String.valueOf(item.getId()),
                new BadgeTask(item.getName(), badgesItem.getItemExtraProperty("UserDataCollectionFormId")))
                .enqueue(new Callback<ResponseBody>() {
                    @Override public void onResponse(@NonNull Call<ResponseBody> call,
                            @NonNull Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The badge is recorded as sent only on a successful response; then
                            // the item screen opens and this activity finishes.
                            badgesManager.saveSentBadgeItem(name);
                            navigateToItem(item);
                        } else {
                            // A non-success HTTP status shows the response's status message, and
                            // OK only closes the dialog.
                            showAlert(response.message(), item, false);
                        }
                    }

                    @Override public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        String errorMessage;
                        boolean navigateOnDismiss = false;
                        // When the host could not be resolved, the dialog's OK button opens the
                        // badge item; for any other failure OK only closes the dialog.
                        if (t.getLocalizedMessage() != null && t.getLocalizedMessage().contains(NO_NETWORK_TEXT)) {
                            errorMessage = getString(R.string.no_network_success_scanned_scanned);
                            navigateOnDismiss = true;
                        } else {
                            errorMessage = getString(R.string.network_error_success_scanned_scanned);
                        }
                        showAlert(errorMessage, item, navigateOnDismiss);
                    }
                });
    }

    private void navigateToItem(Item item) {
        startActivity(navManager.getIntentForItem(item));
        // Finishing removes the scanner from the back stack, so going back from the item does not
        // return to it.
        finish();
    }

    /**
     * Built once and reused. The OK handler uses the item and navigateOnDismiss from the latest
     * call.
     */
    private void showAlert(String message, Item item, boolean navigateOnDismiss) {
        alertItem = item;
        alertNavigateOnDismiss = navigateOnDismiss;
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        if (alertNavigateOnDismiss) navigateToItem(alertItem);
                    })
                    .create();
        }
        alertDialog.setTitle(R.string.failed);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    /**
     * Builds a new dialog on each call, unlike the reused one above. The user cannot cancel it and
     * must press OK, which only dismisses it.
     */
    private void showAlert(Activity context, String title, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }
}
