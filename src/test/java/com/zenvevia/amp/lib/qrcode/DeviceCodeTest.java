/*
 * Opens item 1370, which leads to DeviceCodeActivity. The text view must show the id from
 * Messaging.getGcmDeviceId. The image view's bitmap, decoded by the Play Services barcode
 * detector, must read back as that same id. The QR check reads the bitmap actually on screen, not
 * one built again from the id.
 */
package com.zenvevia.amp.lib.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.subscriptions.DeviceCodeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A settings://device-qr-code link shows the device id as a QR code that reads back as the id. */
@RunWith(AppRunner.class)
public class DeviceCodeTest {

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
    public void showsTheDeviceIdAsAReadableQrCode() throws Exception {
        DeviceCodeActivity screen = App.open(1370);
        String deviceId = Messaging.getGcmDeviceId();
        assertEquals(deviceId, ((TextView) screen.findViewById(R.id.device_code_textview)).getText().toString());

        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.device_code_imageview)).getDrawable()).getBitmap();
        // valueAt(0) takes the first barcode detected, and its raw value must equal the id
        // exactly.
        SparseArray<Barcode> codes = new BarcodeDetector.Builder(RuntimeEnvironment.getApplication()).build()
                .detect(new Frame.Builder().setBitmap(shown).build());
        assertEquals(deviceId, codes.valueAt(0).rawValue);
    }
}
