/*
 * Covers four schedule layouts over the same shifted data. Item 305 shows day tabs and 306 a grid
 * variant of them. Items 307 and 312 list places and their events, and 310 searches by name. Each
 * test opens an item and waits for a known label through ScheduleData.textsWith or App.textsWith,
 * then asserts which events are and are not shown. Tab labels come from tab(), built from the
 * current date, so they match the days ScheduleData moved to today.
 */
package com.zenvevia.amp.lib.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.schedule.grid.HorizontalScheduleView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** Schedules by tabs and by places: daily tabs, the grid, and events by location. */
@RunWith(AppRunner.class)
public class DailyTabsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(ScheduleData.today());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The label of the day tab that many days from today, as "TUESDAY" / "DEC 15". */
    private static String tab(int day) {
        // Day 0 is named by its weekday and any other day by short month and two-digit day. For
        // example, tab(1) on the 14th ends in 15. toUpperCase matches the tabs' capitals.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(day == 0 ? "EEEE" : "MMM dd").format(date.getTime()).toUpperCase();
    }

    @Test
    public void dailyTabsShowTheFirstDaysEvents() throws Exception {
        Activity tabs = App.open(305);
        assertEquals(DailyTabsActivity.class, tabs.getClass());
        List<String> shown = ScheduleData.textsWith(tabs, "Opening Concert");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(tab(0), tab(1), "Opening Concert", "Food Fair")));
        // Closing Concert is not among the first day's events, so its absence shows only the first
        // tab's events are listed.
        assertFalse(shown.toString(), shown.contains("Closing Concert"));
    }

    @Test
    public void gridViewDrawsTheFirstDaysEventsInsteadOfTheList() throws Exception {
        Activity grid = App.open(306);
        assertEquals(DailyTabsActivity.class, grid.getClass());
        // Waits until tomorrow's tab label is shown before reading the grid.
        assertTrue(ScheduleData.textsWith(grid, tab(1)).containsAll(Arrays.asList(tab(0), tab(1))));
        HorizontalScheduleView schedule = grid.findViewById(R.id.schedule);
        assertEquals(View.VISIBLE, schedule.getVisibility());
        List<String> drawn = new ArrayList<>();
        // Names are read from the grid's adapter in adapter order, so the assertion below also
        // pins Opening Concert before Food Fair.
        for (int i = 0; i < schedule.getAdapter().getCount(); i++) {
            drawn.add(schedule.getAdapter().getItem(i).getName());
        }
        assertEquals(Arrays.asList("Opening Concert", "Food Fair"), drawn);
    }

    @Test
    public void eventsByLocationListsThePlacesAndAPlaceItsEvents() throws Exception {
        Activity places = App.open(307);
        assertEquals(EventLocationActivity.class, places.getClass());
        List<String> shown = ScheduleData.textsWith(places, "Main Hall");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Garden", "Main Hall")));

        // Main Hall's index among the texts serves as its row, for example 1 when the texts begin
        // Garden, Main Hall.
        Activity hall = App.show(ScheduleData.tapRow(places, shown.indexOf("Main Hall")));
        assertEquals(ScheduleActivity.class, hall.getClass());
        shown = ScheduleData.textsWith(hall, "Opening Concert");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Opening Concert", "Closing Concert")));
        // Only Main Hall's events are listed, and Food Fair, shown elsewhere in the schedule, is
        // left out.
        assertFalse(shown.toString(), shown.contains("Food Fair"));
    }

    @Test
    public void scheduleViewByLocationListsThePlacesOfItsSchedulesEvents() throws Exception {
        // schedulesource 301: the daily schedule's events are in the Main Hall and the Garden
        Activity places = App.open(312);
        assertEquals(EventLocationActivity.class, places.getClass());
        // Waits until both place names are shown.
        List<String> shown = App.textsWith(places, "Garden", "Main Hall");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Garden", "Main Hall")));
    }

    @Test
    public void searchFindsTheEventsWhoseNamesMatch() throws Exception {
        Activity search = App.open(310);
        ((EditText) search.findViewById(R.id.search_text)).setText("Concert");
        // The results open as a new activity, taken from App.nextStarted.
        search.findViewById(R.id.searchme).performClick();
        Activity results = App.show(App.nextStarted());
        assertEquals(ScheduleSearchResultsActivity.class, results.getClass());
        List<String> shown = ScheduleData.textsWith(results, "Opening Concert");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Opening Concert", "Closing Concert")));
        // Food Fair's name lacks Concert, so the search must leave it out.
        assertFalse(shown.toString(), shown.contains("Food Fair"));
    }
}
