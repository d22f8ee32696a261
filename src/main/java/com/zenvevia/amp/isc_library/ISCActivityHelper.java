/*
 * Adds a QR-code scan button to the shared activity helper's options menu. A tap first offers a
 * data-collection form tied to the ScavengerHuntBadges screen. The helper checks the camera
 * permission and opens the scanner only when no form is shown or the form comes back submitted.
 * The menu item id, the request codes and the form manager link menu creation, selection,
 * permission results and activity results; any code not handled here goes to the base helper.
 */
package com.zenvevia.amp.isc_library;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvevia.amp.isc_library.item.ISCItemManager;
import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.isc_library.udc.UDCFormManager;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.AppStyler;

import javax.inject.Inject;

public class ISCActivityHelper extends BaseActivityHelper {

    /**
     * Request code given to requestPermissions; onRequestPermissionsResult matches on it to go on
     * and open the scanner.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 4096;

    /**
     * Request code for the scanner activity; its results are not handled here and fall through to
     * the base helper.
     */
    private static final int REQUEST_SCAN_BARCODE = 4368;

    /** The scan's form, apart from home's primary form (3676), whose result starts beacons. */
    private static final int REQUEST_SCAN_FORM = 3677;

    protected UDCFormManager udcFormManager;

    @Inject
    public ISCActivityHelper(Activity activity) {
        super(activity);
        // The form manager is built here with a new ISCNavigationManagerImpl instead of coming
        // from injection, so it exists as soon as the constructor returns.
        udcFormManager = new UDCFormManager(new ISCNavigationManagerImpl());
    }

    @Override
    public void onCreate(String title) {
        super.onCreate(title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isShowQRCodeScannerButton()) {
            showQRCodeScannerMenuItem(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private boolean isShowQRCodeScannerButton() {
        // parseBoolean yields true only for the text "true" in any case; a missing (null) or any
        // other setting hides the button.
        return Boolean.parseBoolean(LibraryApplication.getAppDomainSetting("showqrscannernavbarbtn"));
    }

    private boolean showUDCFormIfNeeded() {
        // Returns true only when a form intent was actually started; false tells the caller to go
        // straight to the scanner.
        Item tab = ISCItemManager.getCustomScreenItem("ScavengerHuntBadges");
        Item udcFormItem = udcFormManager.getUDCFormItemFor(tab);
        if (udcFormManager.shouldShowUDCForm(udcFormItem)) {
            Intent udcFormIntent = udcFormManager.buildIntentForForm(udcFormItem);
            if (udcFormIntent != null) {
                activity.startActivityForResult(udcFormIntent, REQUEST_SCAN_FORM);
                return true;
            }
        }
        return false;
    }

    private int scanBarcodeId;
    private void showQRCodeScannerMenuItem(Menu menu) {
        Drawable barcodeDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_barcode_scan_image);
        MenuItem barcodeScanMenuItem = menu.add(R.string.scan_barcode);
        barcodeScanMenuItem.setIcon(barcodeDrawable);
        barcodeScanMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Remembered so onOptionsItemSelected can recognise taps on this item.
        scanBarcodeId = barcodeScanMenuItem.getItemId();
        Drawable icon = barcodeScanMenuItem.getIcon();
        // The icon takes the title bar's back-button font colour from the app settings, or white
        // when none is set; SRC_ATOP keeps the icon's shape and paints its visible pixels with
        // that colour.
        int color = AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", Color.WHITE);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        barcodeScanMenuItem.setIcon(icon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == scanBarcodeId) {
            // The tap is always consumed here, whether it led to a form, a permission request or
            // the scanner.
            if (!showUDCFormIfNeeded()) {
                checkPermissionAndOpenQRScanner();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void checkPermissionAndOpenQRScanner() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // The request is asynchronous; the scanner opens later from onRequestPermissionsResult
            // if the user grants it.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            openQRCodeScanner();
        }
    }

    private void openQRCodeScanner() {
        Intent intent = new Intent(activity, ISCQrCaptureActivity.class);
        activity.startActivityForResult(intent, REQUEST_SCAN_BARCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A denial leaves the scanner closed with no further action.
                    openQRCodeScanner();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The UDC form asks for the QR scanner once it has been completed
        if (requestCode == REQUEST_SCAN_FORM && resultCode == DataCollectionFragment.RESULT_SUBMITTED) {
            // Only a submitted result continues; any other result for the form, such as a cancel,
            // goes to the base helper and the scanner stays closed.
            checkPermissionAndOpenQRScanner();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
