/*
 * Drives the QR scanner with generated codes instead of camera frames. qrCode renders text as a
 * 200 by 200 black-and-white bitmap, and CameraSource.show hands it to the scanner. createSurface
 * fires the preview's surface callbacks, which the camera waits for. The single test scans a badge
 * code on one scanner, then checks the refusals on a second scanner. Its steps must stay in this
 * order, because the "already scanned" refusal depends on the badge the first scan stored.
 */
package com.zenvevia.amp.isc_library.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The QR scanner item (engagement.json 1340) turns a code "hunt:" + a badge page's qrcodestring
 * into that badge: it is kept as received, the task is completed on the user data service and the
 * badge's page opens; a second scan of it, or a code without the prefix, is refused.
 */
@RunWith(AppRunner.class)
public class ISCQrCaptureTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/engagement.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aBadgeCodeAwardsTheBadgeAndOpensItsPage() throws Exception {
        // The camera permission is granted before the scanner is created, so it is already held
        // when the scanner checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ISCQrCaptureActivity scanner = App.open(1340);
        // Before the surface exists, show returns 0. After createSurface it returns more than 0,
        // which ties the scan to the camera having started.
        assertEquals(0, CameraSource.show(qrCode("hunt:owl")));
        createSurface(scanner);
        assertTrue(CameraSource.show(qrCode("hunt:owl")) > 0);
        Intent page = App.nextStarted();
        // The started page carries the badge page's id, 1361, in its Id extra.
        assertEquals(1361, page.getIntExtra("Id", 0));
        // The award is kept in the default shared preferences under the badge's name as a boolean.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(scanner).getBoolean("Owl Badge", false));
        assertTrue(scanner.isFinishing());

        // The test goes through the launcher and home again rather than reusing the finished
        // scanner, so the new scanner sees the badge stored by the first scan.
        ISCQrCaptureActivity again = App.show(App.tap(App.show(App.launch()), 1340));
        createSurface(again);
        CameraSource.show(qrCode("hunt:owl"));
        assertEquals("This barcode has already been scanned.", message());
        CameraSource.show(qrCode("owl"));
        assertEquals("This barcode is not recognised.", message());
        again.finish();
    }

    /** The host creates the preview surface; the camera starts only then. */
    private static void createSurface(Activity scanner) {
        // The preview is taken to be the first child of the content view. The shadow's fake holder
        // keeps the callbacks the scanner registered, and nothing else calls them under
        // Robolectric.
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    private static String message() {
        // Idling runs posted work first, so the dialog raised by the scan exists before its
        // message is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static Bitmap qrCode(String text) throws Exception {
        // The writer returns a 200 by 200 module matrix, matching the bitmap. Each set module
        // becomes a black pixel and each unset one a white pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
