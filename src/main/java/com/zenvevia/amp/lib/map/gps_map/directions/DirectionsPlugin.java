/*
 * Requests a route from the map state's valid location to the "traveldestinationvalue" argument,
 * using the travel mode that getMode picks from "travelmode". This plugin is passed as the task's
 * delegate, so directionsLoaded receives the route as a Track. It keeps that track, flattens its
 * points and sub-tracks into one blue line, and moves the camera to the first point.
 * showDirectionsList shows the steps of the track last kept. init must run before the other
 * methods, since they all read arguments or the controller.
 */
package com.zenvevia.amp.lib.map.gps_map.directions;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.DirectionsMenuAdapter;
import com.zenvevia.amp.lib.map.gps_map.DirectionsService;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Route from the user's location to the "traveldestinationvalue" argument ("lat,lon" or a place
 * name) in the "travelmode" ("walking", "biking", else driving), drawn on the map with its steps
 * in a list.
 */
public class DirectionsPlugin extends AmpMapPlugin implements MapPlugin,
        DirectionsService.GetDirectionsTask.DirectionsLoadedDelegate {

    /**
     * Protected so subclasses can add conditions to hasDestination from the same map arguments.
     */
    protected Bundle arguments;
    private MapController mapController;
    private MapStateDelegate mapStateDelegate;
    /**
     * Null until directionsLoaded accepts a non-empty route; the toolbar plugins read it through
     * getTrack.
     */
    private Track track;
    /**
     * The line currently drawn, kept so a newer route can remove it first.
     */
    private MapController.MapLine routeLine;

    public void init(Activity activity, MapController mapController, MapStateDelegate mapStateDelegate) {
        super.init(activity);
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
        // The arguments come from the map state delegate, so all the travel settings are read from
        // there.
        this.arguments = mapStateDelegate.getArguments();
    }

    /**
     * Only requires the destination key to be present; the "travelmode" and name keys are
     * optional.
     */
    public boolean hasDestination() {
        return arguments != null && arguments.getString("traveldestinationvalue") != null;
    }

    /**
     * Matching is exact and case-sensitive. "walking" maps to WALKING_MODE and "biking" to
     * BIKING_MODE; a missing value or anything else, such as "Walking" or "transit", falls back to
     * DRIVING_MODE.
     */
    public int getMode() {
        String mode = arguments.getString("travelmode");
        if ("walking".equals(mode)) {
            return DirectionsService.WALKING_MODE;
        } else if ("biking".equals(mode)) {
            return DirectionsService.BIKING_MODE;
        }
        return DirectionsService.DRIVING_MODE;
    }

    @Override
    public void mapLoaded() {
        if (!hasDestination()) {
            return;
        }
        // The start point is the delegate's valid location, not the toolbar's last location.
        // Without one, no request is made.
        Location location = mapStateDelegate.getValidLocation();
        if (location == null) {
            return;
        }
        AmpLocation start = new AmpLocation(location.getLatitude(), location.getLongitude());
        // The mode is the task's execute parameter; the result comes back through directionsLoaded
        // because this plugin is passed as its delegate.
        new DirectionsService.GetDirectionsTask(this, start, arguments.getString("traveldestinationvalue"), activity)
                .execute(getMode());
    }

    @Override
    public void directionsLoaded(Track track) {
        // A null or empty result keeps the previous track and line unchanged.
        if (track == null || track.getPoints().isEmpty()) {
            return;
        }
        this.track = track;
        // Removed before the new line is added, so repeated loads do not stack lines on the map.
        if (routeLine != null) {
            mapController.removeLine(routeLine);
        }
        List<LatLngPair> route = new ArrayList<LatLngPair>();
        for (TrackPoint point : track.getPoints()) {
            // A point with a non-empty sub-track contributes those finer points in place of its
            // own position. Points A with sub-track [a1, a2, a3] and B with none give the route
            // a1, a2, a3, B.
            if (point.getSubTrack() != null && !point.getSubTrack().isEmpty()) {
                route.addAll(point.getSubTrack());
            } else {
                route.add(point.getLatLngPair());
            }
        }
        routeLine = mapController.addLine(route, Color.BLUE);
        // The camera goes to the route's first track point; the list is known to be non-empty from
        // the check above.
        mapController.animateCamera(track.getPoints().get(0).getLatLngPair());
    }

    public Track getTrack() {
        return track;
    }

    /** The steps of the loaded route in a dialog; nothing before a route has loaded. */
    public void showDirectionsList() {
        if (track == null) {
            return;
        }
        // The dialog labels the end with "traveldestinationname" when present, otherwise with the
        // raw destination value; the start is always labelled "Current Location".
        String destination = arguments.getString("traveldestinationname");
        new AlertDialog.Builder(activity)
                .setAdapter(new DirectionsMenuAdapter(activity, track, "Current Location",
                        destination != null ? destination : arguments.getString("traveldestinationvalue"), getMode()), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The remaining MapPlugin callbacks do nothing; the menu handler returns false, so the plugin
     * consumes no menu item.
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
