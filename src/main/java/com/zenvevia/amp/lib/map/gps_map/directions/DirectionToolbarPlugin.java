/*
 * Builds a map's options menu with a "Directions" entry that exists only while the directions
 * plugin has a destination argument. Choosing the entry requests a route when a last location
 * exists and no route is loaded yet; otherwise it opens the loaded route's steps. Every other item
 * falls through to ToolbarPlugin.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import android.location.Location;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;

import javax.inject.Inject;

/**
 * The map's options menu with a "Directions" entry that lists the steps of the route that the
 * directions plugin loaded.
 */
public class DirectionToolbarPlugin extends ToolbarPlugin {

    /**
     * Menu item id compared in onOptionsItemSelected; it must not clash with ids that
     * ToolbarPlugin adds.
     */
    protected static final int DIRECTIONS_ID = 0x4D10;

    @Inject
    AmpLocationManager locationManager;
    @Inject
    DirectionsPlugin directionsPlugin;

    public DirectionsPlugin getDirectionsPlugin() {
        return directionsPlugin;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Evaluated when the menu is built; a destination argument that appears later shows only
        // once the menu is rebuilt.
        if (directionsPlugin.hasDestination()) {
            menu.add(0, DIRECTIONS_ID, 0, "Directions");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == DIRECTIONS_ID) {
            Location location = locationManager.getLastLocation(activity);
            // getTrack stays null until a non-empty route has loaded, so this branch starts the
            // request that later draws the route line.
            if (location != null && directionsPlugin.getTrack() == null) {
                directionsPlugin.mapLoaded();
            } else {
                // With no track yet (for example, no last location), showDirectionsList returns
                // without showing anything.
                directionsPlugin.showDirectionsList();
            }
            // Returning true marks the directions item as handled in both branches.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
