package com.zenvevia.amp.lib.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Tours: the stop list, the tour map with its stops, custom and social tours. */
@RunWith(AppRunner.class)
public class ToursTest {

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
        assertEquals(330, mapIntent.getIntExtra("TourId", 0));
        Activity map = App.show(mapIntent);
        MapController controller = ((HasActivityComponent) map).getComponent().mapController();
        List<String> titles = new ArrayList<>();
        for (MapMarker marker : controller.getMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("1. Old Barn", "2. Clock Tower")));
        assertEquals(1, controller.getLines().size());
        assertEquals(37.5405, controller.getMapCenter().latitude, 1e-4);
        assertEquals(-77.4362, controller.getMapCenter().longitude, 1e-4);
    }

    @Test
    public void socialTourIntroStartsTheTourMenu() throws Exception {
        Activity intro = App.open(334);
        assertTrue(intro instanceof SocialTourIntroActivity);
        intro.findViewById(R.id.start_tour_button).performClick();
        Intent menu = App.nextStarted();
        assertEquals(SocialTourMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(App.show(menu) instanceof SocialTourMenuActivity);
    }

    @Test
    public void tourMenuOpens() throws Exception {
        Activity menu = App.open(335);
        assertTrue(menu instanceof TourMenuActivity);
        assertTrue(App.texts(menu).contains("Tours"));
    }
}
