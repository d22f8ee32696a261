/*
 * Adds a vertical column of three buttons to the map's view once the map reports that it has
 * loaded. Two buttons step the controller's zoom by one level, and the third moves the camera to
 * the location that MapStateDelegate gives. init must run first, because it supplies the activity,
 * view, controller and state delegate that the buttons use. The other plugin callbacks do nothing.
 */
package com.zenvevia.amp.lib.map.gps_map.action_buttons;

import android.app.Activity;
import android.location.Location;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import javax.inject.Inject;

/**
 * Buttons over the map: zoom in, zoom out, and center on the user's location.
 */
public class ActionButtonsPlugin extends AmpMapPlugin implements MapPlugin {

    private MapController mapController;
    private MapStateDelegate mapStateDelegate;
    private View view;
    /**
     * Null until mapLoaded builds the column, so it also records whether the buttons were already
     * added.
     */
    private LinearLayout buttons;

    @Inject
    public ActionButtonsPlugin() {
    }

    public void init(Activity activity, View view, MapController mapController, MapStateDelegate mapStateDelegate) {
        super.init(activity);
        this.view = view;
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
    }

    @Override
    public void mapLoaded() {
        // Repeated mapLoaded calls would stack extra columns, and a view that is not a ViewGroup
        // cannot hold them, so in both cases nothing is added.
        if (buttons != null || !(view instanceof ViewGroup)) {
            return;
        }
        buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton("+", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // moveCamera clamps the result to MIN_ZOOM..MAX_ZOOM, so a tap on plus at zoom 21
                // leaves the zoom at 21, and the center is kept.
                mapController.moveCamera(mapController.getMapZoomLevel() + 1);
            }
        });
        addButton("-", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapController.moveCamera(mapController.getMapZoomLevel() - 1);
            }
        });
        addButton("\u25CE", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerOnMyLocation();
            }
        });
        ((ViewGroup) view).addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Appends below the buttons added so far, so the order of the calls sets the column order. The
     * buttons layout must already exist.
     */
    private void addButton(String label, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /** getValidLocation tells the user why when there is no usable location. */
    public void centerOnMyLocation() {
        Location location = mapStateDelegate.getValidLocation();
        if (location != null) {
            // Only the center moves; zoom and bearing stay as they are. A null location leaves the
            // camera where it is.
            mapController.animateCamera(new LatLngPair(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override public void loadMap() { }
    @Override public void resumeMap() { }
    @Override public void pauseMap() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    /**
     * Returning false leaves menu items and info window clicks to other handlers.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
    @Override public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) { return false; }
}
