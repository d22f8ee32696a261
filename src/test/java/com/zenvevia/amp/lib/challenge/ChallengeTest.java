/*
 * Walks a challenge item from the engagement content. Its instructions screen starts the objective
 * list, and each objective's detail screen judges the user's answer. The trivia objective is
 * judged by the checked radio button, the check-in by the last GPS fix set through stand, and the
 * plain objective passes on its button alone. After all three pass, the detail button becomes "See
 * Results" and then shows the summary. The list activity is kept, and each objective is tapped
 * from it by id.
 */
package com.zenvevia.amp.lib.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * A challenge item (engagement.json 1310) opens its instructions, then its objectives: a trivia
 * question (CorrectAnswer 2), a check-in at the pond and a plain objective; once all are done its
 * result shows.
 */
@RunWith(AppRunner.class)
public class ChallengeTest {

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
    public void instructionsStartTheObjectiveList() throws Exception {
        ChallengeInstructionsActivity instructions = App.open(1310);
        // Confirms the start button's label before it is clicked.
        assertTrue(App.texts(instructions).toString(), App.texts(instructions).contains("Start Now"));

        instructions.findViewById(R.id.challenge_instructions_btn).performClick();
        ChallengeObjectiveTriviaListActivity list = App.show(App.nextStarted());
        // No objective is done yet, so the list reads 0 of 3 and names all three objectives.
        assertTrue(App.texts(list).toString(), App.texts(list).containsAll(Arrays.asList(
                "0 of 3 objectives completed", "Which flower is red?", "Visit the pond", "Find the bench")));

        ListView objectives = list.findViewById(R.id.challenge_objective_list);
        // Position 2 is the third row, the bench objective.
        objectives.performItemClick(objectives.getChildAt(2), 2, 2);
        ChallengeObjectiveDetailActivity bench = App.show(App.nextStarted());
        assertTrue(App.texts(bench).toString(), App.texts(bench).contains("Find the bench"));
    }

    @Test
    public void passingEveryObjectiveCompletesTheChallenge() throws Exception {
        App.open(1310).findViewById(R.id.challenge_instructions_btn).performClick();
        ChallengeObjectiveTriviaListActivity list = App.show(App.nextStarted());

        // 1311 is the trivia objective's id.
        ChallengeObjectiveDetailActivity question = App.show(App.tap(list, 1311));
        ((RadioGroup) question.findViewById(R.id.challenge_objective_answers)).check(2);
        // RadioGroup.check above takes a view id, not a position, so it selected the button whose
        // id is 2.
        question.findViewById(R.id.challenge_objective_btn).performClick();
        assertEquals("Correct! Objective passed.", text(question, R.id.challenge_objective_result));

        // Sets the fix before the check-in opens, so it is in place when the objective is checked.
        stand(37.5407, -77.4360);
        ChallengeObjectiveDetailActivity checkIn = App.show(App.tap(list, 1314));
        checkIn.findViewById(R.id.challenge_objective_btn).performClick();
        assertEquals("Correct! Objective passed.", text(checkIn, R.id.challenge_objective_result));

        ChallengeObjectiveDetailActivity bench = App.show(App.tap(list, 1316));
        bench.findViewById(R.id.challenge_objective_btn).performClick();
        // After the last objective passes, the same button turns into the results action.
        assertEquals("See Results", text(bench, R.id.challenge_objective_btn));
        bench.findViewById(R.id.challenge_objective_btn).performClick();
        // A second click on that button shows the summary, 3 of 3 passed.
        assertTrue(App.texts(bench).toString(),
                App.texts(bench).contains("Challenge complete! You passed 3 of 3 objectives."));
    }

    @Test
    public void aWrongAnswerOrAFarCheckInFails() throws Exception {
        App.open(1310).findViewById(R.id.challenge_instructions_btn).performClick();
        ChallengeObjectiveTriviaListActivity list = App.show(App.nextStarted());

        ChallengeObjectiveDetailActivity question = App.show(App.tap(list, 1311));
        ((RadioGroup) question.findViewById(R.id.challenge_objective_answers)).check(1);
        // Id 1 picks a different answer from the correct 2.
        question.findViewById(R.id.challenge_objective_btn).performClick();
        assertEquals("Objective failed.", text(question, R.id.challenge_objective_result));

        // This fix lies 0.01 degrees of latitude north of the passing one, about 1.1 km, with the
        // same longitude.
        stand(37.5507, -77.4360);
        ChallengeObjectiveDetailActivity checkIn = App.show(App.tap(list, 1314));
        checkIn.findViewById(R.id.challenge_objective_btn).performClick();
        assertEquals("You are not close enough yet. Try again when you get there.",
                text(checkIn, R.id.challenge_objective_result));
    }

    /** The device's GPS fix, as the host's location service would give it. */
    private static void stand(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The shadow stores the enabled flag and the last known fix, which getLastKnownLocation
        // for GPS then returns.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static String text(android.app.Activity activity, int id) {
        // The returned texts are thrown away; the call is made only for its side effects before
        // the view is read.
        App.texts(activity);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
