/*
 * Adds parking lots to a map that was opened with the "ParkingMap" argument. Each resume fetches
 * the lot levels in the background through ParkingService. Markers are drawn by showLots only
 * after both the map has loaded and the levels have arrived; whichever of these happens second
 * triggers the drawing. A tap on a marker's info window opens the lot's screen, carrying its level
 * when the lot is in the latest fetch. The remaining lifecycle hooks do nothing.
 */
package com.zenvevia.amp.lib.map.gps_map.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * On a parking map ("ParkingMap"), each lot with a level as a marker titled with how full it
 * is; the info window opens the lot's screen. The levels are fetched again on every resume.
 */
public class AdvancedParkingMapPlugin extends AmpMapPlugin implements MapPlugin {

    @Inject
    ParkingService parkingService;
    @Inject
    NavigationManager navManager;

    /**
     * The controller passed to init; showLots draws markers through it, so init must be called
     * before the map loads.
     */
    private MapController mapController;
    private boolean parkingMap;
    /**
     * Starts empty and is replaced as a whole by each fetch. infoWindowClicked also reads it to
     * find the tapped lot.
     */
    private HashMap<Integer, ParkingLot> lots = new HashMap<Integer, ParkingLot>();
    /**
     * The markers from the last drawing. They are kept so that the next drawing can remove them
     * first.
     */
    private LocationMarkers lotMarkers;
    /**
     * Set once mapLoaded has run; it tells a fetch that finishes later whether it can draw at
     * once.
     */
    private boolean loaded;

    @Inject
    public AdvancedParkingMapPlugin() {
    }

    public void init(Activity activity, MapController mapController, Bundle arguments) {
        super.init(activity);
        this.mapController = mapController;
        // Plugins on maps without this flag never fetch or draw. arguments must not be null,
        // because it is read here without a check.
        parkingMap = arguments.getBoolean("ParkingMap", false);
    }

    @Override
    public void mapLoaded() {
        loaded = true;
        // Draws at once only if a fetch finished before the map loaded. Otherwise the fetch's
        // onPostExecute draws when it arrives.
        if (parkingMap && lots != null && !lots.isEmpty()) {
            showLots();
        }
    }

    @Override
    public void resumeMap() {
        if (!parkingMap) {
            return;
        }
        // Runs the network call off the main thread; onPostExecute then swaps the data and draws
        // on the main thread.
        new AsyncTask<Void, Void, HashMap<Integer, ParkingLot>>() {
            @Override
            protected HashMap<Integer, ParkingLot> doInBackground(Void... params) {
                return parkingService.getParkingUpdate();
            }

            @Override
            protected void onPostExecute(HashMap<Integer, ParkingLot> result) {
                // Replaces all the lots at once, so lots missing from this fetch also drop out of
                // infoWindowClicked.
                lots = result;
                if (loaded) {
                    showLots();
                }
            }
        }.execute();
    }

    private void showLots() {
        // Removes the previous markers first, so that repeated resumes do not stack duplicate
        // markers.
        if (lotMarkers != null) {
            lotMarkers.removeMarkers();
        }
        lotMarkers = new LocationMarkers(mapController, null);
        for (ParkingLot lot : lots.values()) {
            // A lot that reports no level, -1, gets no marker.
            if (lot.getPercentFull() == -1) {
                continue;
            }
            // For example, 65 gives the title "Lot A: 65% full", and 100 gives "Lot A: FULL".
            String level = lot.getPercentFull() == 100 ? "FULL" : lot.getPercentFull() + "% full";
            lotMarkers.addMarker(lot.getName() + ": " + level, lot.getItemId(),
                    new LatLngPair(lot.getLatitude(), lot.getLongitude()), MarkerInfoMap.MarkerType.PARKING, null, false);
        }
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        // Clicks on other kinds of marker return false, so this plugin leaves them alone.
        if (markerInfo == null || markerInfo.getMarkerType() != MarkerInfoMap.MarkerType.PARKING) {
            return false;
        }
        ParkingLot lot = lots.get(markerInfo.getId());
        // A lot that is in the latest fetch opens with its level attached. Otherwise the screen is
        // looked up by item id alone.
        Intent intent = lot != null ? parkingService.getLotIntent(lot) : navManager.getIntentForItemId(markerInfo.getId());
        if (intent != null) {
            activity.startActivity(intent);
        }
        // Returns true even when no screen was found, so a parking click is always treated as
        // handled here.
        return true;
    }

    @Override public void loadMap() { }
    @Override public void pauseMap() { }
    @Override public void onDestroyView() { }
    @Override public void onDestroy() { }
    @Override public void onLowMemory() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
}
