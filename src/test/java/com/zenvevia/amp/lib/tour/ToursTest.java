/*
 * Exercises tours from maps.json: tour 330's stop list and map, custom tour 333, social tour 334
 * and tour menu 335. Custom tour 333 is built up by adding locations from tour map 337 and then
 * edited. Map screens are checked through the MapController taken from the activity's component,
 * by reading its markers, lines and centre. Navigation is followed through the intents
 * App.nextStarted returns, whose extras (TourId, TourMapId, Id, TourPosition) are asserted before
 * App.show brings each screen up. The titles and tapRow helpers collect marker titles and click
 * list rows by their text.
 */
package com.zenvevia.amp.lib.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Tours: the stop list, the tour map with its stops, custom and social tours. */
@RunWith(AppRunner.class)
public class ToursTest {

    /**
     * Shared by every test in the class. It is started from maps.json before the first test and
     * stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/maps.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tourListsItsStopsAndStartOpensTheTourMapAtTheFirstStop() throws Exception {
        Activity tour = App.open(330);
        List<String> shown = App.texts(tour);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Old Barn", "Clock Tower")));
        tour.findViewById(R.id.start_button).performClick();
        Intent mapIntent = App.nextStarted();
        // The map intent must carry the tour as "TourId". The default of 0 makes a missing extra
        // fail the check.
        assertEquals(330, mapIntent.getIntExtra("TourId", 0));
        Activity map = App.show(mapIntent);
        MapController controller = ((HasActivityComponent) map).getComponent().mapController();
        assertTrue(titles(controller).toString(), titles(controller).containsAll(Arrays.asList("1. Old Barn", "2. Clock Tower")));
        // Exactly one line is drawn for the tour's route.
        assertEquals(1, controller.getLines().size());
        // The centre is checked to within 1e-4 degrees, about 11 m of latitude. These coordinates
        // differ from the Clock Tower centre checked in the next test.
        assertEquals(37.5405, controller.getMapCenter().latitude, 1e-4);
        assertEquals(-77.4362, controller.getMapCenter().longitude, 1e-4);
    }

    /**
     * Collects marker titles in the controller's order. Callers use containsAll, so the order does
     * not matter. Each title carries the stop's number in the tour, for example "1. Old Barn".
     */
    private static List<String> titles(MapController controller) {
        List<String> titles = new ArrayList<>();
        for (MapMarker marker : controller.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void mapOnAStopsPageOpensTheTourMapOnThatStopWithItsCard() throws Exception {
        Activity tour = App.open(330);
        // Called so the Clock Tower row is present before it is tapped. The returned texts are not
        // used.
        App.textsWith(tour, "Clock Tower");
        tapRow((ListView) tour.findViewById(android.R.id.list), "Clock Tower");
        Activity stop = App.show(App.nextStarted());
        // A one-element array lets the lambda store the item it finds, since a lambda may only
        // capture effectively final locals.
        MenuItem[] map = new MenuItem[1];
        // Polls until the stop screen's options menu offers a "Map" item, keeping the item once it
        // is found.
        App.await(() -> (map[0] = App.menuItem(stop, "Map")) != null);
        shadowOf(stop).clickMenuItem(map[0].getItemId());
        Intent mapIntent = App.nextStarted();
        assertEquals(330, mapIntent.getIntExtra("TourId", 0));
        Activity tourMap = App.show(mapIntent);
        MapController controller = ((HasActivityComponent) tourMap).getComponent().mapController();
        // The centre is now (37.5409, -77.4357) rather than the first stop's (37.5405, -77.4362).
        // This shows the map opened on the tapped stop.
        assertEquals(37.5409, controller.getMapCenter().latitude, 1e-4);
        assertEquals(-77.4357, controller.getMapCenter().longitude, 1e-4);
        // The stop's card shows the numbered marker title, "2." because Clock Tower is the second
        // stop.
        assertTrue(App.texts(tourMap).contains("2. Clock Tower"));
    }

    /** Taps the row of the list that shows text, as the user would. */
    private static void tapRow(ListView list, String text) {
        // withText may return a view inside the row. getPositionForView accepts such a descendant
        // and returns its row's adapter position, so the click reaches the right item even when
        // the list is scrolled.
        View row = App.withText(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void customTourAddsThreeStopsAndItsEditButtonRemovesOne() throws Exception {
        Activity home = App.show(App.launch());
        List<String> stops = Arrays.asList("Rose Garden", "Picnic Grove", "Water Tower");
        // Each round reopens tour 333 from the home screen, so its list reflects the stops added
        // in the earlier rounds.
        for (int added = 0; added < stops.size(); added++) {
            // the tour's list shows once it has loaded; its add button lists the tour map's
            // locations, and the one tapped joins the tour
            Activity tour = App.show(App.tap(home, 333));
            // For example, when added is 1 the list must show ["Rose Garden", "Add"]. On the first
            // round it shows only "Add".
            List<String> expected = new ArrayList<>(stops.subList(0, added));
            expected.add("Add");
            App.textsWith(tour, expected.toArray(new String[0]));
            tour.findViewById(R.id.add_button).performClick();
            Intent add = App.nextStarted();
            // The add button opens tour map 337's locations, passed as "TourMapId".
            assertEquals(337, add.getIntExtra("TourMapId", 0));
            Activity locations = App.show(add);
            App.textsWith(locations, stops.get(added));
            tapRow((ListView) locations.findViewById(android.R.id.list), stops.get(added));
            // Tapping a location adds it and finishes the location screen, which returns to the
            // tour.
            assertTrue(locations.isFinishing());
        }
        Activity tour = App.show(App.tap(home, 333));
        List<String> shown = App.textsWith(tour, stops.toArray(new String[0]));
        // The three names must appear one after another in the order they were added, counted from
        // the first "Rose Garden".
        assertEquals(stops, shown.subList(shown.indexOf("Rose Garden"), shown.indexOf("Rose Garden") + 3));

        // Start Tour in the button row, and Map and Start Tour in the header, show the three stops
        // and their route; Start Tour shows the first stop's card
        ListView rows = tour.findViewById(android.R.id.list);
        // Child 0 is the header and child 1 the button row. Both carry a start_button id, so each
        // button is looked up in its own row. Each click starts a new map screen.
        for (View button : new View[] {rows.getChildAt(1).findViewById(R.id.start_button),
                rows.getChildAt(0).findViewById(R.id.map_button), rows.getChildAt(0).findViewById(R.id.start_button)}) {
            button.performClick();
            Activity map = App.show(App.nextStarted());
            MapController controller = ((HasActivityComponent) map).getComponent().mapController();
            assertTrue(titles(controller).toString(), titles(controller).containsAll(Arrays.asList("1. Rose Garden", "2. Picnic Grove", "3. Water Tower")));
            assertEquals(1, controller.getLines().size());
            // Only the two Start Tour buttons show the first stop's card, so "1. Rose Garden" must
            // appear on screen exactly when the clicked button's id is start_button.
            assertEquals(button.getId() == R.id.start_button, App.texts(map).contains("1. Rose Garden"));
        }

        // editing shows each stop's delete button; a confirmed delete leaves the tour
        Button edit = tour.findViewById(R.id.edit_button);
        edit.performClick();
        // In edit mode the edit button's text changes to Done.
        assertEquals(tour.getString(R.string.done), edit.getText().toString());
        ListView list = tour.findViewById(android.R.id.list);
        // Lets the list rebuild its rows for edit mode before the delete button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        int picnic = list.getPositionForView(App.withText(list, "Picnic Grove"));
        // The child index is the adapter position minus the first visible position. In edit mode
        // the nextarrow view is the row's delete button.
        View delete = list.getChildAt(picnic - list.getFirstVisiblePosition()).findViewById(R.id.nextarrow);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete asks for confirmation. Clicking the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second click on the edit button leaves edit mode.
        edit.performClick();
        // Reopening the tour from the home screen reads it again. Water Tower must now follow Rose
        // Garden directly.
        shown = App.textsWith(App.show(App.tap(home, 333)), "Rose Garden");
        assertFalse(shown.contains("Picnic Grove"));
        assertEquals(Arrays.asList("Rose Garden", "Water Tower"), shown.subList(shown.indexOf("Rose Garden"), shown.indexOf("Rose Garden") + 2));
    }

    @Test
    public void socialTourMenuListsItsTwoStopsOpensTheTappedOneAndItsMap() throws Exception {
        Activity intro = App.open(334);
        intro.findViewById(R.id.start_tour_button).performClick();
        Activity menu = App.show(App.nextStarted());
        assertTrue(menu instanceof SocialTourMenuActivity);
        List<String> shown = App.textsWith(menu, "Boat House", "Lake Pavilion");
        // Each stop shows its name followed by its description, and the stops appear in tour
        // order.
        assertEquals(Arrays.asList("Boat House", "Rent a rowboat.", "Lake Pavilion", "Shade by the water."),
                shown.subList(shown.indexOf("Boat House"), shown.indexOf("Boat House") + 4));
        shadowOf(menu).clickMenuItem(App.menuItem(menu, "Map").getItemId());
        Intent map = App.nextStarted();
        // The Map menu opens the social tour's map item 336 as "Id" and keeps the tour as
        // "TourId".
        assertEquals(336, map.getIntExtra("Id", 0));
        assertEquals(334, map.getIntExtra("TourId", 0));
        tapRow((ListView) menu.findViewById(android.R.id.list), "Lake Pavilion");
        Intent stop = App.nextStarted();
        // The tapped stop is item 342. It is opened with the tour's id so the stop screen is tied
        // to its tour.
        assertEquals(342, stop.getIntExtra("Id", 0));
        assertEquals(334, stop.getIntExtra("TourId", 0));
        // The stop's description reaches its WebView's HTML.
        assertTrue(App.html((WebView) App.show(stop).findViewById(R.id.webview)).contains("Shade by the water."));
    }

    @Test
    public void tourMenuListsItsStopsAndOpensTheTappedOne() throws Exception {
        Activity menu = App.open(335);
        List<String> shown = App.textsWith(menu, "Gallery Hall", "Sculpture Court");
        // The stops are listed in tour order.
        assertTrue(shown.toString(), shown.indexOf("Gallery Hall") < shown.indexOf("Sculpture Court"));
        tapRow((ListView) menu.findViewById(android.R.id.list), "Sculpture Court");
        Intent stop = App.nextStarted();
        assertEquals(348, stop.getIntExtra("Id", 0));
        // the second stop of the tour
        assertEquals(1, stop.getIntExtra("TourPosition", -1));
    }
}
