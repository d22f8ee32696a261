/*
 * Wraps one MapController and keeps each MapMarker it adds, so visibility changes and removal
 * reach only this set. Every addMarker overload ends in the six-argument one, which attaches a
 * MarkerInfo holding the item id and the marker type. With the no-argument constructor, setMap
 * must be called before any marker is added.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of markers on one map that share a pin image, so they can be shown, hidden or removed
 * together.
 */
public class LocationMarkers {

    /**
     * Null after the no-argument constructor, so addMarker throws NullPointerException until
     * setMap is called.
     */
    private MapController controller;
    private Bitmap markerBitmap;
    /**
     * Holds only the markers added through this object; both setMap and removeMarkers empty it.
     */
    private final List<MapMarker> markers = new ArrayList<MapMarker>();

    public LocationMarkers() {
    }

    /** A null bitmap draws the map's plain marker. */
    public LocationMarkers(MapController controller, Bitmap markerBitmap) {
        this.controller = controller;
        this.markerBitmap = markerBitmap;
    }

    /** Moves the set to another map; markers on the previous map are forgotten, not removed. */
    public void setMap(MapController controller) {
        this.controller = controller;
        // After the list is cleared, removeMarkers and the visibility calls no longer reach
        // markers on the old map.
        markers.clear();
    }

    public MapMarker addMarker(String displayName, LatLngPair latLngPair) {
        // An item id of 0 is used for markers that are not tied to an item.
        return addMarker(displayName, 0, latLngPair, MarkerInfoMap.MarkerType.LOCATION, markerBitmap, false);
    }

    public MapMarker addMarker(String displayName, LatLngPair latLngPair, MarkerInfoMap.MarkerType markerType) {
        return addMarker(displayName, 0, latLngPair, markerType, markerBitmap, false);
    }

    public MapMarker addMarker(String displayName, int itemId, LatLngPair latLngPair) {
        return addMarker(displayName, itemId, latLngPair, MarkerInfoMap.MarkerType.LOCATION, markerBitmap, false);
    }

    /**
     * The controller adds the marker first, and its visibility is set afterwards.
     */
    public MapMarker addMarker(String displayName, int itemId, LatLngPair latLngPair, boolean visible) {
        MapMarker marker = addMarker(displayName, itemId, latLngPair);
        marker.setVisible(visible);
        return marker;
    }

    public MapMarker addMarker(String displayName, int itemId, LatLngPair latLngPair, Bitmap customMarker) {
        return addMarker(displayName, itemId, latLngPair, MarkerInfoMap.MarkerType.LOCATION, customMarker, false);
    }

    /** A null bitmap falls back to the set's pin image. */
    public MapMarker addMarker(String displayName, int itemId, LatLngPair latLngPair, MarkerInfoMap.MarkerType markerType,
                               Bitmap bitmap, boolean draggable) {
        // The pin image, the draggable flag and the info object go to the controller, and the
        // marker it returns is tracked for bulk operations.
        MapMarker marker = controller.addMarker(displayName, latLngPair, bitmap != null ? bitmap : markerBitmap,
                draggable, new MarkerInfoMap.MarkerInfo(itemId, markerType));
        markers.add(marker);
        return marker;
    }

    public void addMarkers(List<AmpLocation> locations) {
        addMarkers(locations, true);
    }

    /**
     * Each location becomes a LOCATION marker with the set's pin image and the location's item id;
     * an empty list adds nothing.
     */
    public void addMarkers(List<AmpLocation> locations, boolean visible) {
        for (AmpLocation location : locations) {
            addMarker(location.getName(), location.getItemId(),
                    new LatLngPair(location.getLatitude(), location.getLongitude()), visible);
        }
    }

    public void removeMarkers() {
        for (MapMarker marker : markers) {
            // Each marker is removed from the map before the list is cleared, so the set can be
            // filled again afterwards.
            marker.remove();
        }
        markers.clear();
    }

    public void setAllVisible() {
        for (MapMarker marker : markers) {
            marker.setVisible(true);
        }
    }

    public void setAllInvisible() {
        for (MapMarker marker : markers) {
            marker.setVisible(false);
        }
    }

    public boolean isEmpty() {
        return markers.isEmpty();
    }

    public List<MapMarker> getMarkers() {
        // Returns the live list rather than a copy, so a caller's changes to it alter what the
        // bulk methods act on.
        return markers;
    }
}
