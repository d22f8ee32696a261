/*
 * Serves schedule.json with its event days moved to today and tomorrow by ScheduleData.today, so
 * dates on screen can be compared with the current clock. Item 304 lists the days and drills into
 * a day's categories, then into one category's events. Item 302 shows the current month with
 * today's events. Item 303 shows a month that starts a week before today.
 */
package com.zenvevia.amp.lib.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** Schedules by days: the calendars, the list of days and a day's categories. */
@RunWith(AppRunner.class)
public class CalendarTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(ScheduleData.today());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void multipleDaysListsTheEventDaysAndADayOpensItsCategories() throws Exception {
        Activity days = App.open(304);
        assertEquals(MultipleDaysActivity.class, days.getClass());
        // Formats dates as the day list shows them: full month name, two-digit day, comma and
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        List<String> shown = App.texts(days);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                format.format(Calendar.getInstance().getTime()), format.format(tomorrow.getTime()))));

        // groupby "keywords": today opens the categories of today's events
        Activity categories = App.show(ScheduleData.tapRow(days, 0));
        assertEquals(CategoriesActivity.class, categories.getClass());
        shown = App.texts(categories);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Food", "Music")));

        // Music's row is taken as its distance from Food in the texts; with Food at text 3 and
        // Music at text 4 this taps row 1, which holds only if Food is row 0.
        Activity music = App.show(ScheduleData.tapRow(categories, shown.indexOf("Music") - shown.indexOf("Food")));
        assertEquals(DayEventActivity.class, music.getClass());
        shown = App.texts(music);
        assertTrue(shown.toString(), shown.contains("Opening Concert"));
        assertFalse(shown.toString(), shown.contains("Food Fair"));
    }

    @Test
    public void calendarShowsTodaysEventsUnderTheMonth() throws Exception {
        Activity calendar = App.open(302);
        assertEquals(CalendarActivity.class, calendar.getClass());
        // Waits for the event name because the events load after the screen opens.
        List<String> shown = ScheduleData.textsWith(calendar, "Opening Concert");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(new SimpleDateFormat("MMMM yyyy").format(new java.util.Date()), "Opening Concert", "Food Fair")));
    }

    @Test
    public void shiftedCalendarShowsTheSchedulesOwnMonth() throws Exception {
        Activity calendar = App.open(303);
        assertEquals(ShiftedCalendarActivity.class, calendar.getClass());
        List<String> shown = ScheduleData.textsWith(calendar, "Opening Concert");
        // the schedule's month runs from a week before today to three weeks after it
        Calendar first = Calendar.getInstance();
        // The first day of the shifted month, seven days before today.
        first.add(Calendar.DAY_OF_MONTH, -7);
        // indexOf finds the first text equal to that day number (for example 3 when today is the
        // 10th), and the distance from there to the event's name must be 30.
        int days = shown.indexOf("Opening Concert") - shown.indexOf(String.valueOf(first.get(Calendar.DAY_OF_MONTH)));
        assertEquals(shown.toString(), 30, days);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Opening Concert", "Food Fair")));
    }
}
