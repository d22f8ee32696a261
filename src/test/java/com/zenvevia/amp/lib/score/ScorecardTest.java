/*
 * Drives the scorecard screen in Robolectric against a stub server loaded with the engagement
 * content, which all three tests share. Each test opens an item with App.open, types into its
 * fields and clicks its buttons. It then checks what the app answers: alert dialog messages,
 * started intents or the HTML in a WebView. The latestDialog and message helpers first run the
 * main looper's pending work, so a dialog posted by a click exists before it is read.
 */
package com.zenvevia.amp.lib.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.web.UrlActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;


import stubserver.StubServer;

/**
 * A scorecard item (stubs/content/scorecards.json, round 2 open, 0 to 50) shows the open round's
 * prompt; a first score registers the user with the scoring service, then is sent; the history and how-to buttons open
 * their pages. A scorecard whose rounds are all closed (502) takes no score.
 */
@RunWith(AppRunner.class)
public class ScorecardTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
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
    public void registersThenSubmitsAScoreInTheOpenRound() throws Exception {
        ScorecardActivity scorecard = App.open(501);
        // The prompt arrives asynchronously, so the test waits for it before typing into a screen
        // that may still be empty.
        App.await(() -> App.texts(scorecard).contains("Enter your score for round 2"));

        ((EditText) scorecard.findViewById(R.id.score_text)).setText("60");
        // No registration exists yet, so this first submit brings up the registration dialog
        // rather than sending at once.
        scorecard.findViewById(R.id.submit_button).performClick();
        AlertDialog register = latestDialog();
        ((EditText) register.findViewById(R.id.name)).setText("Pat Smith");
        ((EditText) register.findViewById(R.id.email)).setText("pat@example.com");
        // Confirming registration lets the pending score go on; 60 is above the round's 50, so the
        // app answers with the range message and sends nothing.
        register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.await(() -> message().startsWith("Enter a score"));
        assertEquals("Enter a score from 0 to 50.", message());

        ((EditText) scorecard.findViewById(R.id.score_text)).setText("30");
        // Registration is now done, so no dialog appears; 30 lies inside 0 to 50 and is sent.
        scorecard.findViewById(R.id.submit_button).performClick();
        App.await(() -> message().startsWith("Your score"));
        assertEquals("Your score of 30 was submitted.", message());
        SharedPreferences registration = scorecard.getSharedPreferences("ScoringPrefs", Context.MODE_PRIVATE);
        // The registered flag is written asynchronously, so the test waits for it before
        // asserting.
        App.await(() -> registration.getBoolean("IsRegistered", false));
        assertTrue(registration.getBoolean("IsRegistered", false));

        scorecard.findViewById(R.id.history_button).performClick();
        Intent history = App.nextStarted();
        assertEquals(UrlActivity.class.getName(), history.getComponent().getClassName());
        // Only the prefix is pinned, scorecardId 501 and an empty-looking userid= key, because the
        // user id that follows is assigned at registration.
        assertTrue(history.getStringExtra("Content"), history.getStringExtra("Content")
                .startsWith("https://scoring.backend.example/Scoring/UserScores/Scores/?scorecardId=501&userid="));
    }

    @Test
    public void aScoreOutsideAnOpenRoundIsNotSent() throws Exception {
        // Registration still comes first here; only after it does the service answer that scoring
        // is closed.
        ScorecardActivity scorecard = App.open(502);
        ((EditText) scorecard.findViewById(R.id.score_text)).setText("5");
        scorecard.findViewById(R.id.submit_button).performClick();
        AlertDialog register = latestDialog();
        ((EditText) register.findViewById(R.id.name)).setText("Pat Smith");
        ((EditText) register.findViewById(R.id.email)).setText("pat@example.com");
        register.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.await(() -> message().startsWith("Scoring is"));
        assertEquals("Scoring is not open right now.", message());
    }

    @Test
    public void howToShowsTheScorecardPage() throws Exception {
        ScorecardActivity scorecard = App.open(501);
        scorecard.findViewById(R.id.instruction_button).performClick();
        // App.show brings up the activity that the started intent names, so its views can be read.
        ScorecardHowToActivity howTo = App.show(App.nextStarted());
        WebView page = howTo.findViewById(R.id.scorecard_how_to_wv);
        assertEquals("<p>Score each round.</p>", App.html(page));
    }

    private static AlertDialog latestDialog() {
        // Idling the main looper runs tasks posted by click handlers, so a dialog they create is
        // shown and becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        AlertDialog dialog = latestDialog();
        // With no dialog shown yet this gives "", so the startsWith checks in App.await fail and
        // retry instead of throwing.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }
}
