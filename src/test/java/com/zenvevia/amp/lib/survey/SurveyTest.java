/*
 * Drives survey item 1301 through its screens under the Robolectric runner, against a StubServer
 * that is started once for the class from engagement.json. One test answers both questions by
 * clicking list rows. Before each check it waits for the "Question n of 2" text to change, and it
 * ends on the thank-you view. The other test moves on to the second question, presses the Back
 * menu item, and waits for the menu frame's slide animations to finish before it checks that the
 * first question is back.
 */
package com.zenvevia.amp.lib.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import stubserver.StubServer;

/**
 * A survey item (engagement.json 1301) opens a session on the survey service and shows its
 * questions one at a time; each answer is sent and the next question, then the thanks, shows.
 */
@RunWith(AppRunner.class)
public class SurveyTest {

    /**
     * Shared by every test in the class. It is set in startServer before the first test and
     * stopped once after the last.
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
    public void answersEachQuestionThenThanks() throws Exception {
        SurveyActivity survey = App.open(1301);
        // The first question is not on screen yet when open returns, so the test polls for its
        // progress text before asserting anything.
        App.await(() -> App.texts(survey).contains("Question 1 of 2"));
        assertTrue(App.texts(survey).toString(), App.texts(survey).containsAll(java.util.Arrays.asList("How did you hear about us?", "Radio", "Friends")));

        ListView list = survey.findViewById(android.R.id.list);
        // Clicks the row at position 1, the second answer, through the list so its item click
        // handler runs. That answer should bring up question 2.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        App.await(() -> App.texts(survey).contains("Question 2 of 2"));
        assertTrue(App.texts(survey).toString(), App.texts(survey).contains("Will you come back?"));

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // The thank-you view is looked up before it shows. The await then polls its visibility
        // instead of the screen's texts.
        View thanks = survey.findViewById(R.id.thank_you_message);
        App.await(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, thanks.getVisibility());
    }

    @Test
    public void backOnTheSecondQuestionShowsTheFirstAgain() throws Exception {
        SurveyActivity survey = App.open(1301);
        App.await(() -> App.texts(survey).contains("Question 1 of 2"));
        ListView list = survey.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        App.await(() -> App.texts(survey).contains("Question 2 of 2"));

        MenuItem back = App.menuItem(survey, "Back");
        assertNotNull(back);
        View frame = survey.findViewById(R.id.menu_layout);
        // Waits until no animation is attached to the frame. That way the animation read just
        // after the click belongs to the Back navigation and not to the earlier change of
        // question.
        App.await(() -> frame.getAnimation() == null);
        shadowOf(survey).clickMenuItem(back.getItemId());
        // Captured straight after the click. The await needs both this animation to have ended and
        // the frame to carry no new one, so the check runs only once the next question has
        // finished sliding in.
        Animation out = frame.getAnimation();
        // the question slides out, and the one that then slides in is the first
        App.await(() -> out.hasEnded() && frame.getAnimation() == null);
        assertTrue(App.texts(survey).toString(), App.texts(survey).containsAll(java.util.Arrays.asList("Question 1 of 2", "How did you hear about us?")));
    }
}
