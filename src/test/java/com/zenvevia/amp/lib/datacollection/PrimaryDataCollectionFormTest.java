package com.zenvevia.amp.lib.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.gimbal_library.gimbal.GimbalService;
import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Home's primary data collection form (primaryform.json, PrimaryUserDataFormId) opens after the
 * launch, and its submission starts the beacons. A class of its own: the app keeps its app-domain
 * settings in a static map that later launches in the same JVM only add to, so the form's setting
 * would carry over into the launches of the other data collection tests.
 */
@RunWith(AppRunner.class)
public class PrimaryDataCollectionFormTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/primaryform.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void submittingItStartsTheBeaconsAndOpensNoScanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = App.show(App.launch());
        Intent[] form = new Intent[1];
        // the form opens a moment after the launch's own work
        App.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (form[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(DataCollectionActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals(1350, form[0].getIntExtra("Id", 0));

        // the beacons wait for the form
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(GimbalService.class.getName().equals(service.getComponent().getClassName()));
        }
        shadowOf(home).receiveResult(form[0], DataCollectionFragment.RESULT_SUBMITTED, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(GimbalService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
