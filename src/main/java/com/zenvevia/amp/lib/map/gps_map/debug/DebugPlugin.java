/*
 * Adds a text overlay to the map that shows the camera's center, zoom and bearing, but only when
 * the "displaygpsinfo" argument reads as true. init stores the activity, root view and controller.
 * mapLoaded then creates the overlay, registers for camera changes and fills it once right away.
 * Each later camera move rewrites the text through onCameraChange. getReadout exposes the current
 * text.
 */
package com.zenvevia.amp.lib.map.gps_map.debug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.Locale;

import javax.inject.Inject;

/**
 * When the map's "displaygpsinfo" argument is true, shows the camera's center, zoom and bearing in
 * a corner of the map and keeps it current as the camera moves.
 */
public class DebugPlugin extends AmpMapPlugin implements MapPlugin, MapController.MapCameraChangeListener {

    /**
     * Read by mapLoaded for the center and zoom, and by onCameraChange for the bearing, so init
     * must run first.
     */
    private MapController mapController;
    private View view;
    /**
     * Set only by init; a missing argument becomes the string "null", which parseBoolean reads as
     * false.
     */
    private boolean enabled;
    /**
     * Null until mapLoaded creates it, so onCameraChange and getReadout both guard against null.
     */
    private TextView readout;

    /**
     * The empty constructor lets Dagger build the plugin; activity, view and controller arrive
     * later through init.
     */
    @Inject
    public DebugPlugin() {
    }

    public void init(Activity activity, View view, MapController mapController, Bundle arguments) {
        super.init(activity);
        this.view = view;
        this.mapController = mapController;
        enabled = Boolean.parseBoolean(String.valueOf(arguments.get("displaygpsinfo")));
    }

    @Override
    public void mapLoaded() {
        // A disabled plugin, or a root that cannot hold children, adds nothing and registers no
        // listener.
        if (!enabled || !(view instanceof ViewGroup)) {
            return;
        }
        readout = new TextView(activity);
        readout.setTextColor(Color.BLACK);
        // White at alpha 0xC0 (192 of 255, about 75 percent opaque) keeps the black text readable
        // while the map still shows through.
        readout.setBackgroundColor(Color.argb(0xC0, 0xFF, 0xFF, 0xFF));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        ((ViewGroup) view).addView(readout, params);
        // Registered only after readout exists, so a camera event that arrives at once finds a
        // view to write into.
        mapController.addMapCameraChangeListener(this);
        // Fills the overlay before any camera move happens; otherwise it would stay empty until
        // the user pans.
        onCameraChange(mapController.getMapCenter().latitude, mapController.getMapCenter().longitude,
                mapController.getMapZoomLevel());
    }

    @Override
    public void onCameraChange(double latitude, double longitude, float zoom) {
        if (readout != null) {
            // Locale.US forces a dot as the decimal separator. Latitude 51.5, longitude -0.12,
            // zoom 14 and bearing 90 give "51.50000, -0.12000 zoom 14.0 bearing 90".
            readout.setText(String.format(Locale.US, "%.5f, %.5f zoom %.1f bearing %.0f", latitude, longitude, zoom,
                    mapController.getBearing()));
        }
    }

    /**
     * Returns null while the overlay is disabled or before mapLoaded has run.
     */
    public String getReadout() {
        return readout != null ? readout.getText().toString() : null;
    }

    /**
     * The other MapPlugin callbacks do nothing here. Returning false from the menu handler leaves
     * the item to other handlers.
     */
    @Override public void loadMap() { }
    @Override public void resumeMap() { }
    @Override public void pauseMap() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
    @Override public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) { return false; }
}
