/*
 * Fills in and submits user data collection forms from the engagement content. The first test
 * relies on the form's field order: the email field first, then the news checkbox. Submitting with
 * the required email empty shows a toast. A filled form waits for the done dialog, whose button
 * finishes the form with RESULT_SUBMITTED. The second test submits a form the service refuses and
 * expects a toast, with the submit button still enabled and the form still open.
 */
package com.zenvevia.amp.lib.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A user data collection item (engagement.json 1350) shows its fields; a required field left
 * empty is refused; the answers are sent to the form service and the done prompt closes the form.
 * One the service refuses (1355, no fields) stays open to be sent again.
 */
@RunWith(AppRunner.class)
public class DataCollectionTest {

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
    public void submitsTheAnswersOnceTheRequiredFieldIsFilled() throws Exception {
        DataCollectionActivity form = App.open(1350);
        // The first text on screen is the form's description; trim drops the whitespace around it.
        assertEquals("Tell us how to reach you.", App.texts(form).get(0).trim());
        LinearLayout fields = form.findViewById(R.id.data_collection_fields);
        EditText email = (EditText) fields.getChildAt(0);
        assertEquals("Email", email.getHint().toString());
        assertEquals("Send news", ((CheckBox) fields.getChildAt(1)).getText().toString());

        // Nothing has been entered yet, so the required email is refused with a toast naming it.
        form.findViewById(R.id.data_collection_submit).performClick();
        assertEquals("Fill in Email.", ShadowToast.getTextOfLatestToast());

        email.setText("pat@example.com");
        form.findViewById(R.id.data_collection_submit).performClick();
        // Submission completes after the click returns, so the test polls until the done dialog is
        // showing.
        App.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thanks!", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the finish posted by the dialog's button has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        // The activity result marks the form as submitted for the screen that opened it.
        assertEquals(DataCollectionFragment.RESULT_SUBMITTED, shadowOf(form).getResultCode());
    }

    @Test
    public void aSubmissionTheServiceRefusesKeepsTheFormOpen() throws Exception {
        DataCollectionActivity form = App.open(1355);
        form.findViewById(R.id.data_collection_submit).performClick();
        // Polls for the refusal toast, which arrives after the click returns.
        App.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The form could not be sent. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        // The button stays enabled so the form can be sent again.
        assertTrue(form.findViewById(R.id.data_collection_submit).isEnabled());
        assertFalse(form.isFinishing());
    }
}
