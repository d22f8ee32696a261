/*
 * Checks that the title bar's scan button leads through the user data collection form before the
 * scanner. Clicking menu item 0 must start DataCollectionActivity for form 1350. Delivering
 * RESULT_SUBMITTED as that activity's result must then start ISCQrCaptureActivity. The flow is
 * checked from the badges screen, item 1360, and from the home screen.
 */
package com.zenvevia.amp.isc_library.udc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zenvevia.amp.isc_library.qrcode.ISCQrCaptureActivity;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.datacollection.DataCollectionActivity;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The title bar's scan button (showqrscannernavbarbtn), on the badges screen and on the home
 * screen, first asks for the badges screen's user data collection form (engagement.json 1350); once
 * it is submitted, the scanner opens.
 */
@RunWith(AppRunner.class)
public class UDCFormManagerTest {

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
    public void scanButtonAsksForTheFormThenOpensTheScanner() throws Exception {
        // With the camera permission already held, the next intent after the form is expected to
        // be the scanner itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity badges = App.open(1360);
        App.nextStarted(); // the badges screen's own request for the form
        // Menu item 0 is taken to be the scan button, so this test depends on it being the first
        // item in the options menu.
        shadowOf(badges).clickMenuItem(0);
        Intent form = App.nextStarted();
        assertEquals(DataCollectionActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1350, form.getIntExtra("EXTRA_FORM_ID", 0));

        // receiveResult hands the form's result back to the badges screen as if
        // DataCollectionActivity had finished with RESULT_SUBMITTED and no data.
        shadowOf(badges).receiveResult(form, DataCollectionFragment.RESULT_SUBMITTED, null);
        assertEquals(ISCQrCaptureActivity.class.getName(), App.nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeScanButtonOpensTheScannerOnceTheFormIsSubmitted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = App.show(App.launch());
        // Unlike the badges screen, home is not drained of a first request here, so the first
        // intent started after the click must be the form.
        shadowOf(home).clickMenuItem(0);
        Intent form = App.nextStarted();
        assertEquals(1350, form.getIntExtra("EXTRA_FORM_ID", 0));

        shadowOf(home).receiveResult(form, DataCollectionFragment.RESULT_SUBMITTED, null);
        assertEquals(ISCQrCaptureActivity.class.getName(), App.nextStarted().getComponent().getClassName());
    }
}
