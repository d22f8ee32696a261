package com.zenvevia.amp.lib.map.gps_map.model;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.map.gps_map.controller.MapController;

/**
 * A marker placed on a map through its MapController. It stays on that map until remove() is
 * called; the controller keeps what the marker is (MarkerInfoMap) and which info window is open.
 */
public class MapMarker {

    private final MapController controller;
    private LatLngPair position;
    private final String title;
    private final Bitmap icon;
    private final boolean draggable;
    private boolean visible = true;

    public MapMarker(MapController controller, String title, LatLngPair position, Bitmap icon, boolean draggable) {
        this.controller = controller;
        this.title = title;
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }

    public String getTitle() {
        return title;
    }

    public LatLngPair getLatLngPair() {
        return position;
    }

    /** Used by the controller while the marker is dragged. */
    public void setLatLngPair(LatLngPair position) {
        this.position = position;
        controller.markersChanged();
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        controller.markersChanged();
    }

    public void showInfoWindow() {
        controller.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return controller.getInfoWindowMarker() == this;
    }

    public void remove() {
        controller.removeMarker(this);
    }
}
