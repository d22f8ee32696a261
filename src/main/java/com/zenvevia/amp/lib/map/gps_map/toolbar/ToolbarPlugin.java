/*
 * Builds the map screen's options menu and handles its items. onCreateOptionsMenu adds "My
 * Location" and "Satellite / Map", and adds "Friends" when the friend finder item has a positive
 * id. onOptionsItemSelected either centers the camera on the last known location, toggles the map
 * type, or opens the friend finder item through NavigationManager. The three managers are
 * injected, and init must be called with the activity, map controller and map id before any menu
 * event arrives, because the handlers read all three. The map lifecycle callbacks do nothing.
 */
package com.zenvevia.amp.lib.map.gps_map.toolbar;

import android.app.Activity;
import android.location.Location;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import javax.inject.Inject;

/**
 * The map's options menu: center on my location, switch between the map and the satellite view,
 * and open the friend finder when the app has one.
 */
public class ToolbarPlugin extends AmpMapPlugin implements MapPlugin {

    /**
     * These item ids are passed to menu.add and matched in onOptionsItemSelected; any other id
     * reaches default and returns false.
     */
    protected static final int MY_LOCATION_ID = 0x4D01;
    protected static final int MAP_TYPE_ID = 0x4D02;
    protected static final int FRIENDS_ID = 0x4D03;

    @Inject
    AmpLocationManager locationManager;
    @Inject
    FriendFinderManager ffManager;
    @Inject
    NavigationManager navManager;

    protected MapController mapController;
    protected int mapId;

    @Inject
    public ToolbarPlugin() {
    }

    public void init(Activity activity, MapController mapController, int mapId) {
        super.init(activity);
        this.mapController = mapController;
        this.mapId = mapId;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, MY_LOCATION_ID, 0, "My Location");
        menu.add(0, MAP_TYPE_ID, 0, "Satellite / Map");
        // An id of 0 or less leaves the Friends entry out of the menu.
        if (ffManager.getItemForFriendFinder().getId() > 0) {
            menu.add(0, FRIENDS_ID, 0, "Friends");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MY_LOCATION_ID:
                // With no known location the camera stays where it is, but the item still counts
                // as handled.
                Location location = locationManager.getLastLocation(activity);
                if (location != null) {
                    mapController.animateCamera(new LatLngPair(location.getLatitude(), location.getLongitude()));
                }
                return true;
            case MAP_TYPE_ID:
                // Toggle: normal becomes hybrid, and any other type, hybrid included, becomes
                // normal.
                mapController.setMapType(mapController.getMapType() == MapController.MAP_TYPE_NORMAL
                        ? MapController.MAP_TYPE_HYBRID : MapController.MAP_TYPE_NORMAL);
                return true;
            case FRIENDS_ID:
                // The item is fetched again at click time rather than reused from menu creation.
                Item friendFinder = ffManager.getItemForFriendFinder();
                navManager.handleItemClickAndLoadActivity(activity, mapId, friendFinder);
                return true;
            default:
                return false;
        }
    }

    @Override public void loadMap() { }
    @Override public void mapLoaded() { }
    @Override public void resumeMap() { }
    @Override public void pauseMap() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    /**
     * Returns false: this plugin never consumes an info window click.
     */
    @Override public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) { return false; }
}
