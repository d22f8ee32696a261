/*
 * Checks that a restricted item leads to an alert activity whose dialog asks for access. It also
 * checks that the dialog's positive button sends an email request and closes the screen. The stub
 * server serves the messaging content for the whole class. The mail app is registered with the
 * package manager after the dialog appears and before the click, so the click finds an activity
 * for a mailto send intent.
 */
package com.zenvevia.amp.lib.alert_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Content for a topic the user has not subscribed to opens the access alert instead. */
@RunWith(AppRunner.class)
public class AccessAlertTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/messaging.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void restrictedItemAsksForAccessByEmail() throws Exception {
        Activity home = App.show(App.launch());
        // 603 is the item id; App.tap returns the intent the tap started, which must name
        // AlertActivity.
        Intent alert = App.tap(home, 603);
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        Activity screen = App.show(alert);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("You need access to see this content.", shadowOf(dialog).getMessage().toString());

        // a mail app is installed
        android.content.ComponentName mail = new android.content.ComponentName("mail.example", "mail.example.Compose");
        android.content.IntentFilter sendTo = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("mailto");
        // The component has to be registered first; Robolectric's package manager will not add an
        // intent filter for an activity it does not know.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the started intent and the
        // finishing state exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent email = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The email body is passed as the assertion's message, so a failure prints the text
        // actually sent; that text must contain the item id 603.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT), email.getStringExtra(Intent.EXTRA_TEXT).contains("Content Requested: 603"));
        assertTrue(screen.isFinishing());
    }
}
