/*
 * Checks ISC's custom event screen, item 311, against a stub server built from
 * ScheduleData.today(). One test checks the listed events, then checks that tapping the star
 * raises the shown count from 5 to 6 and records the like in UserRepository. The other test checks
 * that adding an event to My Schedule still shows as checked after the screen is opened again.
 */
package com.zenvevia.amp.isc_library.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.isc_library.repository.UserRepository;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** ISC's own event screen: the day's events of its keywords and the like star with its count. */
@RunWith(AppRunner.class)
public class CustomEventTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // today() builds content for the current day, so the screen's day filter matches whatever
        // date the run has.
        server = StubServer.start(com.zenvevia.amp.lib.schedule.ScheduleData.today());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void customEventListsItsKeywordEventsAndCountsALike() throws Exception {
        Activity screen = App.open(311);
        assertEquals(CustomEventActivity.class, screen.getClass());
        List<String> shown = App.texts(screen);
        assertTrue(shown.toString(), shown.contains("Festival Day"));
        assertTrue(shown.toString(), shown.contains("5"));
        // the music events of the schedule: today's concert, not the food fair
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("10:00 AM", "Main Hall")));
        // 12:00 PM belongs to an event of the schedule that the screen must leave out.
        assertFalse(shown.toString(), shown.contains("12:00 PM"));

        CheckBox star = screen.findViewById(R.id.star);
        star.performClick();
        // The texts are read again and settle, so the count drawn after the click is the one
        // compared.
        shown = App.texts(screen);
        assertTrue(shown.toString(), shown.contains("6"));
        // A new UserRepository over the same default preferences reads what the click stored,
        // which shows the like was persisted and not only drawn.
        assertTrue(new UserRepository(PreferenceManager.getDefaultSharedPreferences(screen)).isItemLiked(311));
    }

    @Test
    public void anEventsRowShowsThatItIsInMySchedule() throws Exception {
        Activity screen = App.open(311);
        // textsWith waits until the Main Hall row is shown, so the checkbox is looked up in a
        // bound row.
        App.textsWith(screen, "Main Hall");
        CheckBox add = screen.findViewById(R.id.add_to_my_schedule);
        // The box is unchecked before the click, so its checked state later can only come from
        // this click.
        assertFalse(add.isChecked());
        add.performClick();
        // opened again, the row is bound to the same event, now in My Schedule
        screen = App.open(311);
        App.textsWith(screen, "Main Hall");
        assertTrue(((CheckBox) screen.findViewById(R.id.add_to_my_schedule)).isChecked());
    }
}
