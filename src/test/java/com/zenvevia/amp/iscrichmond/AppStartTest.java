/*
 * Starts the launcher against a stub server serving sample.json and checks both answers to the
 * licence agreement. When it is accepted through App.launch, the home screen opens and lists the
 * root items. When it is refused, the launcher finishes and no content is loaded.
 */
package com.zenvevia.amp.iscrichmond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.lib.item.ItemManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** The app's start: the launcher syncs the content of the stub server and opens the home screen. */
@RunWith(AppRunner.class)
public class AppStartTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DATA + "/sample.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherSyncsAndOpensHomeWithTheRootItems() throws Exception {
        // launch grants location, accepts the agreement and returns the first started intent that
        // names a component.
        Intent home = App.launch();
        // the sample's navigation style is "tabs"
        assertEquals("com.zenvevia.amp.isc_library.ISCMainActivity", home.getComponent().getClassName());
        Activity screen = App.show(home);
        List<String> shown = App.texts(screen);
        // texts waits until the screen's texts stop changing, so root items filled in on other
        // threads are included.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Welcome", "Getting Here", "Tickets")));
    }

    @Test
    public void refusingTheLicenceAgreementClosesTheLauncherWithoutSyncing() throws Exception {
        // start is used rather than launch, so the agreement dialog stays open for the test to
        // refuse. true grants the location request.
        Activity launcher = App.start(true);
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the refusal posted before the launcher's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Empty root items show that nothing was synced after the refusal.
        assertTrue(ItemManager.getRootItems().isEmpty());
    }
}
