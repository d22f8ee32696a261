/*
 * Exercises the single-day and alphabetical lists, event pages and My Schedule over the shifted
 * schedule data. An event is added or removed by clicking the toggle that scheduleButton finds
 * inside the page's InteractionBarButton. The same toggle both adds and removes, so order matters:
 * one test adds, checks list 309, then waits for the page to show In My Schedule before clicking
 * again to remove. The last test opens two schedules before adding from the first, then checks
 * that the first one's row shows the tick.
 */
package com.zenvevia.amp.lib.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.R;

import com.zenvevia.amp.lib.uielements.InteractionBarButton;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Schedules of one day and of all days, an event's page, and My Schedule. */
@RunWith(AppRunner.class)
public class ScheduleTest {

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
    public void dailyScheduleListsTodaysEventsUnderTodaysDate() throws Exception {
        Activity home = App.show(App.launch());
        // App.tap returns the intent for item 301's entry on the home screen, so its target class
        // is checked before App.show opens it.
        Intent intent = App.tap(home, 301);
        assertEquals(DayEventActivity.class.getName(), intent.getComponent().getClassName());
        List<String> shown = App.texts(App.show(intent));
        // Today's date heads the list: weekday, month name, unpadded day and year.
        assertTrue(shown.toString(), shown.contains(new SimpleDateFormat("EEEE, MMMM d, yyyy").format(new Date())));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Opening Concert", "Food Fair")));
        // Closing Concert is left out, so only today's events are listed.
        assertFalse(shown.toString(), shown.contains("Closing Concert"));
    }

    @Test
    public void alphabeticalScheduleListsItsComingEvents() throws Exception {
        Activity list = App.open(308);
        // Waits for Closing Concert, which the daily list leaves out; the failure message is built
        // from the texts before waiting.
        assertTrue(App.texts(list).toString(), App.await(() -> App.texts(list).contains("Closing Concert")));
    }

    @Test
    public void eventPageShowsItsTimeAndTheMyScheduleToggle() throws Exception {
        Activity event = App.open(401);
        assertEquals(EventActivity.class, event.getClass());
        // The time is shown with a Time- prefix in 12-hour form.
        List<String> shown = App.textsWith(event, "Opening Concert", "Time- 10:00 AM", "Add to My Schedule");
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Opening Concert", "Time- 10:00 AM", "Add to My Schedule")));
    }

    @Test
    public void eventTimeIsTheClockOfTheEventsOwnZone() throws Exception {
        // 15:00 UTC with an offset of -300 minutes
        List<String> shown = App.textsWith(App.open(404), "Evening Talk", "Time- 10:00 AM");
        // 15:00 UTC minus 300 minutes (5 hours) gives 10:00 AM, so the page uses the event's
        // offset rather than the device's zone.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Evening Talk", "Time- 10:00 AM")));
    }

    @Test
    public void addedEventStaysInMyScheduleAcrossRestartsUntilRemoved() throws Exception {
        // inBar starts false, so the search only returns a view once it has entered an
        // InteractionBarButton.
        scheduleButton(App.open(401).getWindow().getDecorView(), false).performClick();
        List<String> mine = App.texts(App.open(309));
        // Item 309 is My Schedule: it must show the added event with its place and leave out the
        // event that was not added.
        assertTrue(mine.toString(), mine.containsAll(java.util.Arrays.asList("Opening Concert", "Main Hall")));
        assertFalse(mine.toString(), mine.contains("Food Fair"));

        Activity event = App.open(401);
        ScheduleData.textsWith(event, "In My Schedule"); // the page reads its state in the background
        // Same toggle, now in its added state, so this click removes the event.
        scheduleButton(event.getWindow().getDecorView(), false).performClick();
        assertFalse(App.texts(App.open(309)).contains("Opening Concert"));
    }

    @Test
    public void eventAddedFromAScheduleTicksItsRowThereWhenAnotherScheduleOpenedSince() throws Exception {
        Activity home = App.show(App.launch());
        // Both schedules are opened and loaded before the event is added, so the daily one is no
        // longer the most recently opened schedule.
        Activity daily = App.show(App.tap(home, 301));
        ScheduleData.textsWith(daily, "Opening Concert");
        Activity alphabetical = App.show(App.tap(home, 308));
        assertTrue(App.await(() -> App.texts(alphabetical).contains("Closing Concert")));

        // Taps the daily list's first row to open its event page.
        Activity event = App.show(ScheduleData.tapRow(daily, 0));
        ScheduleData.textsWith(event, "Add to My Schedule");
        scheduleButton(event.getWindow().getDecorView(), false).performClick();
        // withText returns the text view, so the walk climbs the parents until it reaches the row
        // that holds the nextarrow toggle.
        View row = App.withText(daily.getWindow().getDecorView(), "Opening Concert");
        while (row.findViewById(R.id.nextarrow) == null) {
            row = (View) row.getParent();
        }
        // The daily row's tick must reflect the add made on the event page.
        assertTrue(((ToggleButton) row.findViewById(R.id.nextarrow)).isChecked());
    }

    /** The My Schedule toggle of an event page: the first button of its interaction bar. */
    private static View scheduleButton(View view, boolean inBar) {
        // Views outside the bar are skipped even if clickable; inside it the first view with a
        // click listener is the toggle.
        if (inBar && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // inBar stays true below any InteractionBarButton, and the search is depth-first, so
            // the first bar in view order wins.
            View found = scheduleButton(((ViewGroup) view).getChildAt(i), inBar || view instanceof InteractionBarButton);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
