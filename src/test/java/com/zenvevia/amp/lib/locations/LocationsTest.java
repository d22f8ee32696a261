/*
 * Checks the location screens against maps.json, with the user placed near the venue before every
 * test. One test opens LocationsActivity directly with a search intent for map 301. The other two
 * open items 308 and 309 from the home screen. Screen texts are read after waiting for an expected
 * name, since the lists fill after the screen opens.
 */
package com.zenvevia.amp.lib.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Locations: the searchable list of a map's locations and the nearest-location finder. */
@RunWith(AppRunner.class)
public class LocationsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/maps.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The user stands nearer the Food Court than the North Gate. */
    @Before
    public void userIsAtTheVenue() {
        // The user is placed before each test, since the nearest-location order and the near-me
        // map centre both depend on it.
        App.placeUser(37.5403, -77.4358);
    }

    /**
     * Waits until the text is on screen, then reads all texts once more. Callers assert on the
     * returned list, so a timeout shows up as a failed assertion.
     */
    private static List<String> waitForTexts(Activity screen, String text) throws InterruptedException {
        App.await(() -> App.texts(screen).contains(text));
        return App.texts(screen);
    }

    @Test
    public void searchListsTheMatchingLocationsOfTheMap() throws Exception {
        // Home is launched and shown before the search screen is started directly with its own
        // intent.
        App.show(App.launch());
        Intent search = new Intent(RuntimeEnvironment.getApplication(), LocationsActivity.class);
        search.putExtra("mapId", 301);
        // The query travels under SearchManager.QUERY; gate should match North Gate but not Food
        // Court.
        search.putExtra(SearchManager.QUERY, "gate");
        Activity list = App.show(search);
        List<String> shown = waitForTexts(list, "North Gate");
        assertTrue(shown.toString(), shown.contains("North Gate"));
        assertFalse(shown.toString(), shown.contains("Food Court"));
    }

    @Test
    public void nearestLocationListPutsTheNearestFirst() throws Exception {
        Activity list = App.open(308);
        List<String> shown = waitForTexts(list, "North Gate");
        int food = shown.indexOf("Food Court");
        int gate = shown.indexOf("North Gate");
        // With food at least 0, gate > food checks that both are listed and Food Court comes
        // first; a missing North Gate gives -1 and fails.
        assertTrue(shown.toString(), food >= 0 && gate > food);
    }

    @Test
    public void nearestLocationMenuOpensANearMeMapAroundTheUser() throws Exception {
        Activity map = App.open(309);
        MapController controller = ((HasActivityComponent) map).getComponent().mapController();
        // The near-me map is expected to centre on the position placed before the test.
        assertEquals(37.5403, controller.getMapCenter().latitude, 1e-6);
        assertEquals(-77.4358, controller.getMapCenter().longitude, 1e-6);
        // The zoom level is compared exactly, with a delta of 0.
        assertEquals(10f, controller.getMapZoomLevel(), 0f);
        assertTrue(App.texts(map).contains("Nearby"));
        // every location with an icon within the near-me radius gets its marker, the last by name too
        List<String> nearMe = Arrays.asList("Picnic Grove", "Rose Garden", "Visitor Center", "Water Tower");
        List<String> titles = new ArrayList<>();
        App.await(() -> {
            // Titles are rebuilt on each poll so markers dropped between polls are not counted.
            titles.clear();
            controller.getMarkers().forEach(marker -> titles.add(marker.getTitle()));
            return titles.containsAll(nearMe);
        });
        // The wait's result is not checked, so the titles are asserted again.
        assertTrue(titles.toString(), titles.containsAll(nearMe));
    }
}
