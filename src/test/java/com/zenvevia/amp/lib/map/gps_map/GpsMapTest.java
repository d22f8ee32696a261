/*
 * Robolectric tests for the GPS map screen, opened as items 301, 316 and 317. They run against a
 * stub content server that is started once per class from maps.json and stopped after the last
 * test, and each test starts with the user placed at a fixed GPS position. Each test gets the
 * map's MapController through the activity's component and inspects its markers, tiles, lines,
 * camera centre and zoom. It then taps views to reach cards, the pin editor and the pages they
 * start. Helpers find markers by title or by KML type and turn tiles into "zoom-x-y" keys, so the
 * tiles the controller shows can be compared with the tile files stored on disk.
 */
package com.zenvevia.amp.lib.map.gps_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** The GPS map and its plugins, opened from the home screen as the user taps the map items. */
@RunWith(AppRunner.class)
public class GpsMapTest {

    /**
     * Shared by every test in the class; startServer must run before the first test and stopServer
     * after the last.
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

    /** The user stands south of the venue's centre, as the device's GPS tells it. */
    @Before
    public void userIsAtTheVenue() {
        // The route's first point and the centre after the my-location tap are both asserted
        // against 37.5403, -77.4358, so those assertions must change with this position.
        App.placeUser(37.5403, -77.4358);
    }

    private static MapController controller(Activity map) {
        // The cast requires the opened activity to implement HasActivityComponent; any other
        // activity fails here with a ClassCastException.
        return ((HasActivityComponent) map).getComponent().mapController();
    }

    /**
     * Scans the markers in the controller's order and returns the first whose title equals title
     * exactly, or null when none does. title must be non-null, but markers with null titles are
     * tolerated because equals is called on title.
     */
    private static MapMarker marker(MapController controller, String title) {
        for (MapMarker marker : controller.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Returns the first marker whose info is of type KML_FEATURE and skips markers that have no
     * info. Null means the feature is not on the map, which the zoom-out check relies on.
     */
    private static MapMarker kmlFeature(MapController controller) {
        for (MapMarker marker : controller.getMarkers()) {
            MarkerInfoMap.MarkerInfo info = controller.getMarkerInfo(marker);
            if (info != null && info.getMarkerType() == MarkerInfoMap.MarkerType.KML_FEATURE) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Keeps the controller's order and any null titles; tests pass the list as an assertion
     * message, so a failure prints everything the map shows.
     */
    private static List<String> titles(MapController controller) {
        List<String> titles = new ArrayList<>();
        for (MapMarker marker : controller.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void locationMarkersOpenTheirCardAndPageAndMyLocationButtonCentresOnTheUser() throws Exception {
        Activity map = App.open(301);
        MapController controller = controller(map);
        // The camera opens at 37.5407, -77.4360, slightly north-west of the placed user, at zoom
        // 16, and the zoom is checked with zero tolerance.
        assertEquals(37.5407, controller.getMapCenter().latitude, 1e-6);
        assertEquals(-77.4360, controller.getMapCenter().longitude, 1e-6);
        assertEquals(16f, controller.getMapZoomLevel(), 0f);
        MapMarker gate = marker(controller, "North Gate");
        // The message lists every marker title, so a missing "North Gate" shows what was there
        // instead.
        assertNotNull(titles(controller).toString(), gate);
        assertNotNull(marker(controller, "Food Court"));

        // a tap on the marker shows its card; a tap on the card opens the location's page
        controller.showInfoWindow(gate);
        View card = map.findViewById(R.id.card_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(App.texts(map).contains("North Gate"));
        App.withText(card, "North Gate").performClick();
        // The card tap starts a page whose extras Id 311 and Name "North Gate" identify the
        // location.
        Intent page = App.nextStarted();
        assertEquals(311, page.getIntExtra("Id", 0));
        assertEquals("North Gate", page.getStringExtra("Name"));

        // The view with this text is found anywhere in the window's decor view, and clicking it
        // must move the centre back to the position set in userIsAtTheVenue.
        App.withText(map.getWindow().getDecorView(), "\u25CE").performClick();
        assertEquals(37.5403, controller.getMapCenter().latitude, 1e-6);
        assertEquals(-77.4358, controller.getMapCenter().longitude, 1e-6);
    }

    @Test
    public void pinEditorLeftWithAnEmptyNameClosesForGood() throws Exception {
        Activity map = App.open(301);
        // the toolbar drops a pin where the user stands and shows its card, which opens the editor
        map.findViewById(R.id.gps_drop_pin_toolbar).performClick();
        App.withText(map.findViewById(R.id.card_layout), "My Spot #1").performClick();
        // Without flushing the pending transactions, the editor just shown by the click may not
        // yet be findable under the tag "dialog".
        map.getFragmentManager().executePendingTransactions();
        DialogFragment editor = (DialogFragment) map.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) editor.getDialog().findViewById(R.id.gps_drop_pin_edit_name)).setText("");
        // Back
        editor.getDialog().cancel();
        // Running the main looper first lets the cancel's dismissal happen; flushing the
        // transactions after it applies the fragment's removal before the tag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        map.getFragmentManager().executePendingTransactions();
        // A null here means the editor fragment is removed from the manager, not just hidden.
        assertNull(map.getFragmentManager().findFragmentByTag("dialog"));
    }

    /** The KML package's tiles ("zoom-column-row") at the zoom level that cover what the camera sees. */
    private static Set<String> packageTilesSeen(Activity map, MapController controller, int zoom) {
        MapBounds seen = controller.getMapBounds();
        // The filter below takes the north-west tile as the lower x,y bound and the south-east
        // tile as the upper bound, both inclusive.
        Point northWest = MapController.tileAt(new LatLngPair(seen.getNorth(), seen.getWest()), zoom);
        Point southEast = MapController.tileAt(new LatLngPair(seen.getSouth(), seen.getEast()), zoom);
        Set<String> tiles = new HashSet<>();
        // The package must already be unpacked under files/maps/trails, since File.list() gives
        // null for a directory that does not exist.
        for (String file : new File(map.getFilesDir(), "maps/trails").list()) {
            // A file named "16-100-200.jpg" splits into ["16", "100", "200"], so tile[0] is the
            // zoom, tile[1] is x and tile[2] is y; any other name shape fails with a parse or
            // index error.
            String[] tile = file.replace(".jpg", "").split("-");
            int x = Integer.parseInt(tile[1]);
            int y = Integer.parseInt(tile[2]);
            // A file with zoom 16, x 100 and y 200 is kept only if zoom equals the requested level
            // and 100 and 200 lie within the corner range.
            if (Integer.parseInt(tile[0]) == zoom && x >= northWest.x && x <= southEast.x && y >= northWest.y && y <= southEast.y) {
                tiles.add(file.replace(".jpg", ""));
            }
        }
        return tiles;
    }

    /**
     * Builds keys in the same "zoom-x-y" form as packageTilesSeen so that the two sets can be
     * compared directly, and fails at once if any shown tile points to a file that does not exist.
     */
    private static Set<String> tilesShown(MapController controller) {
        Set<String> tiles = new HashSet<>();
        for (MapController.MapTile tile : controller.getTiles()) {
            tiles.add(tile.getZoom() + "-" + tile.getX() + "-" + tile.getY());
            assertTrue(new File(tile.getFile()).exists());
        }
        return tiles;
    }

    @Test
    public void kmlTemplateShowsThePackageTilesOfTheCamerasAreaAtItsZoom() throws Exception {
        Activity map = App.open(301);
        MapController controller = controller(map);
        // the map opens over the template's area at a package zoom level: its tiles show at once
        App.await(() -> !controller.getTiles().isEmpty());
        // Set equality fails on a missing tile and on an extra one.
        assertEquals(packageTilesSeen(map, controller, 16), tilesShown(controller));
        // the package (mapfiles.json, "trails") holds the tiles of the template's area at zoom levels 14 to 16
        controller.moveCamera(37.54, -77.435, 14f);
        App.await(() -> !controller.getTiles().isEmpty());
        Set<String> seen = packageTilesSeen(map, controller, 14);
        // Guards against a check that would pass vacuously, with both sets empty.
        assertFalse(seen.isEmpty());
        assertEquals(seen, tilesShown(controller));
        // This second move has no await, so the zoom-16 tiles must be reported right after
        // moveCamera returns.
        controller.moveCamera(37.545, -77.440, 16f);
        seen = packageTilesSeen(map, controller, 16);
        assertFalse(seen.isEmpty());
        assertEquals(seen, tilesShown(controller));

        // a tap on the feature's card opens the template's item (a type this app shows as an unknown page)
        controller.showInfoWindow(kmlFeature(controller));
        // The button is looked up inside card_text so that a control with the same id elsewhere on
        // the card is not clicked.
        map.findViewById(R.id.card_text).findViewById(R.id.ib_button).performClick();
        assertEquals("https://data.backend.example/maps/trails.zip", App.nextStarted().getStringExtra("kmltilingpackageurl"));

        // past the package's zoom levels, or away from its area, the tiles and the feature go
        controller.moveCamera(17f);
        assertTrue(controller.getTiles().isEmpty());
        assertNull(kmlFeature(controller));
        // This centre lies away from the template's area at zoom 15, a package level, so an empty
        // tile list comes from the position alone.
        controller.moveCamera(37.60, -77.50, 15f);
        assertTrue(controller.getTiles().isEmpty());
    }

    @Test
    public void directionsMapDrawsTheRouteFromTheUserToTheDestination() throws Exception {
        MapController controller = controller(App.open(316));
        App.await(() -> !controller.getLines().isEmpty());
        // The first point must be the placed user and the last the destination at 37.5412,
        // -77.4365; the tolerance here is 1e-5 rather than 1e-6.
        List<com.zenvevia.amp.lib.map.gps_map.model.LatLngPair> route = controller.getLines().get(0).getPoints();
        assertEquals(37.5403, route.get(0).latitude, 1e-5);
        assertEquals(-77.4358, route.get(0).longitude, 1e-5);
        assertEquals(37.5412, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(-77.4365, route.get(route.size() - 1).longitude, 1e-5);
    }

    @Test
    public void parkingMapMarksEachLotWithItsLevel() throws Exception {
        MapController controller = controller(App.open(317));
        // The full lot's title serves as the signal that the parking data has arrived before the
        // titles are read.
        App.await(() -> marker(controller, "Lot B: FULL") != null);
        List<String> titles = titles(controller);
        // The expected titles show both forms of level: a percentage, and the word FULL.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Lot A: 66% full", "Lot B: FULL", "Green Lot: 15% full")));
        // a lot without a capacity reports no level and is left off
        for (String title : titles) {
            // Null titles pass; every other title must not begin with the lot's name.
            assertTrue(title, title == null || !title.startsWith("Overflow Field"));
        }
    }
}
