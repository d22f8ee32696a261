/*
 * Drives the friend finder against a stub server loaded from maps.json. The test names a session
 * and asks for a PIN, then waits for the stub to assign one. It then follows another PIN and taps
 * the friend entry that appears. The map intent this starts must carry the followed PIN. The map's
 * controller, reached through the activity's dependency component, must end up with the friend's
 * marker at fixed coordinates. The server is started once for the class and stopped after all its
 * tests.
 */
package com.zenvevia.amp.lib.ff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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


import stubserver.StubServer;

/** The friend finder: a session under a new PIN, following a friend's PIN, the friend on the map. */
@RunWith(AppRunner.class)
public class FriendFinderTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/maps.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the first marker whose title starts with Venue Shuttle, skipping untitled markers,
     * or null while none has been placed; the await calls below poll on that null.
     */
    private static MapMarker shuttle(MapController controller) {
        for (MapMarker marker : controller.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith("Venue Shuttle")) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void sessionGetsAPinAndAFollowedFriendShowsOnTheMap() throws Exception {
        Activity screen = App.open(340);
        ((EditText) screen.findViewById(R.id.your_name_field)).setText("Ann");
        screen.findViewById(R.id.pin_button).performClick();
        // The PIN arrives after the click's request completes, so the view is polled rather than
        // read at once.
        TextView pin = screen.findViewById(R.id.your_pin);
        // the stub gives new sessions PINs above those in use (9001, 9002)
        App.await(() -> pin.getText().toString().equals("9003"));
        // The wait's own result is not checked, so the text is asserted again here.
        assertEquals("9003", pin.getText().toString());

        ((EditText) screen.findViewById(R.id.friends_pin_field)).setText("9001");
        screen.findViewById(R.id.follow_button).performClick();
        App.await(() -> App.withText(screen.getWindow().getDecorView(), "Venue Shuttle") != null);
        // The friend entry only appears once the follow request returns, which is why it is
        // awaited before this click.
        App.withText(screen.getWindow().getDecorView(), "Venue Shuttle").performClick();

        // The click on the entry is what starts the map screen whose intent is read here.
        Intent mapIntent = App.nextStarted();
        assertEquals(9001, mapIntent.getIntExtra("FriendPin", 0));
        Activity map = App.show(mapIntent);
        // Taking the controller from the map activity's own component means the assertions see the
        // markers that screen placed.
        MapController controller = ((HasActivityComponent) map).getComponent().mapController();
        // the map asks the friend finder service where the followed friends are
        App.await(() -> shuttle(controller) != null);
        MapMarker shuttle = shuttle(controller);
        assertTrue(shuttle != null);
        // Latitude and longitude are compared within 1e-6 degrees.
        assertEquals(37.5412, shuttle.getLatLngPair().latitude, 1e-6);
        assertEquals(-77.4355, shuttle.getLatLngPair().longitude, 1e-6);
    }
}
