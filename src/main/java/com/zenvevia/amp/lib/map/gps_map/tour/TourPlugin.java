/*
 * Shows a tour on the map as numbered markers joined by a line, and opens a stop when its info
 * window is tapped. init stores the activity, map controller, arguments and map id, and injects
 * the navigation manager through the activity's component. loadMap fills stops with the tour's
 * items that have a location, then mapLoaded draws the markers and the line and moves the camera.
 * Each stop's marker id is its index in stops, which infoWindowClicked uses to find the item. For
 * that reason stops must not change between mapLoaded and a click. Subclasses change where stops
 * come from by overriding isActive and loadStops.
 */
package com.zenvevia.amp.lib.map.gps_map.tour;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.tour.SocialTourManager;
import com.zenvevia.amp.lib.tour.TourManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The stops of a tour ("TourId": the custom tour, a social tour or a tour menu) as numbered
 * markers joined by a line. With "StartTour" the map opens on the stop after "TourPosition", and
 * a tapped stop's info window opens the stop with its position.
 */
public class TourPlugin extends AmpMapPlugin implements MapPlugin {

    @Inject
    NavigationManager navManager;

    protected Bundle arguments;
    protected MapController mapController;
    private int mapId;
    /**
     * Holds only stops that have a location, in tour order; the stop at index i has marker id i
     * and is shown as number i+1.
     */
    private final List<Item> stops = new ArrayList<Item>();
    private LocationMarkers stopMarkers;

    @Inject
    public TourPlugin() {
    }

    public void init(Activity activity, MapController mapController, Bundle arguments, int mapId) {
        super.init(activity);
        ((HasActivityComponent) activity).getComponent().inject(this);
        this.mapController = mapController;
        this.arguments = arguments;
        this.mapId = mapId;
    }

    public boolean isActive() {
        return arguments.containsKey("TourId");
    }

    /** The tour's items in order. */
    protected List<Item> loadStops() {
        // A missing TourId reads as 0.
        int tourId = arguments.getInt("TourId", 0);
        // CustomTour wins over SocialTour; with neither flag, the id names a menu whose items
        // become the stops.
        if (arguments.getBoolean("CustomTour", false)) {
            return TourManager.getCustomTourItems();
        } else if (arguments.getBoolean("SocialTour", false)) {
            return SocialTourManager.getSocialTourLocations(activity, tourId);
        }
        return ItemManager.getMenuItems(tourId);
    }

    private static AmpLocation locationOf(Item item) {
        // Falls back to a lookup by item id when the item carries no location; if both give null,
        // the item has no location.
        return item.getLocation() != null ? item.getLocation() : LocationInfoManager.getLocationForItem(item.getId());
    }

    @Override
    public void loadMap() {
        // Cleared first so that a second load does not append duplicates; an inactive plugin ends
        // up with no stops, and mapLoaded then draws nothing.
        stops.clear();
        if (!isActive()) {
            return;
        }
        for (Item item : loadStops()) {
            // Items without a location are dropped, so stop numbers and indices count only the
            // items that have one.
            if (locationOf(item) != null) {
                stops.add(item);
            }
        }
    }

    @Override
    public void mapLoaded() {
        if (stops.isEmpty()) {
            return;
        }
        // Kept in a field so that onDestroy can remove these markers.
        stopMarkers = new LocationMarkers(mapController, null);
        List<LatLngPair> route = new ArrayList<LatLngPair>();
        List<MapMarker> markers = new ArrayList<MapMarker>();
        for (int i = 0; i < stops.size(); i++) {
            AmpLocation location = locationOf(stops.get(i));
            LatLngPair point = new LatLngPair(location.getLatitude(), location.getLongitude());
            route.add(point);
            // Index 2 gets the title "3. Name" and marker id 2, which points back to stops.get(2).
            markers.add(stopMarkers.addMarker((i + 1) + ". " + stops.get(i).getName(), i, point,
                    MarkerInfoMap.MarkerType.TOUR_STOP, null, false));
        }
        mapController.addLine(route, Color.rgb(0x00, 0x80, 0xC0));
        if (arguments.getBoolean("StartTour", false)) {
            // Opens on the stop after TourPosition, clamped to the list: a missing value (-1)
            // gives 0, position 1 of 5 gives 2, and position 4 of 5 gives min(4, 5) = 4, the last
            // stop.
            int next = Math.max(0, Math.min(stops.size() - 1, arguments.getInt("TourPosition", -1) + 1));
            mapController.animateCamera(route.get(next));
            // markers and route line up index by index, so this opens the info window of the stop
            // the camera moves to.
            markers.get(next).showInfoWindow();
        } else {
            mapController.animateCamera(route.get(0));
        }
    }

    public List<Item> getStops() {
        return stops;
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        if (markerInfo == null || markerInfo.getMarkerType() != MarkerInfoMap.MarkerType.TOUR_STOP) {
            return false;
        }
        Bundle extras = new Bundle();
        // The stop's index goes out under TourPosition, the same key that mapLoaded reads when
        // StartTour is set.
        extras.putInt("TourPosition", markerInfo.getId());
        // Uses the marker id as an index into stops; markers of other types were already turned
        // away above.
        navManager.handleItemClickAndLoadActivity(activity, mapId, stops.get(markerInfo.getId()), extras);
        return true;
    }

    @Override
    public void onDestroy() {
        // Still null when mapLoaded returned early because there were no stops.
        if (stopMarkers != null) {
            stopMarkers.removeMarkers();
        }
    }

    @Override public void resumeMap() { }
    @Override public void pauseMap() { }
    @Override public void onDestroyView() { }
    @Override public void onLowMemory() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
}
