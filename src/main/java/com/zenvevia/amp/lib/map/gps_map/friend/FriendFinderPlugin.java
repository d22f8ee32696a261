/*
 * Puts followed friends on the map through FriendMarkers. mapLoaded first draws the list the
 * manager already holds and, if "FriendPin" names a shown friend, opens that friend's info window.
 * After that, each resumeMap starts a background task that updates the manager and redraws the
 * friends. pauseMap cancels it, and onDestroy removes the markers.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.ff.Friend;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the followed friends on the map and refreshes their positions from the friend finder
 * service each time the map resumes. A map opened for one friend ("FriendPin") opens that
 * friend's info window.
 */
public class FriendFinderPlugin extends AmpMapPlugin implements MapPlugin {

    /**
     * Both fields are injected by Dagger before init, which already uses friendMarkers.
     */
    @Inject
    FriendFinderManager ffManager;
    @Inject
    FriendMarkers friendMarkers;

    private MapController mapController;
    private Bundle arguments;
    /**
     * False until mapLoaded, so a resume before the map is ready starts no refresh.
     */
    private boolean loaded;
    /**
     * Non-null only while a refresh runs, which keeps at most one task at a time.
     */
    private UpdateFriendsTask updateTask;

    @Inject
    public FriendFinderPlugin() {
    }

    public void init(Activity activity, MapController mapController, Bundle arguments) {
        super.init(activity);
        this.mapController = mapController;
        this.arguments = arguments;
        // Binds the markers to this controller with an empty table, so the markers of an earlier
        // map are no longer tracked.
        friendMarkers.setMap(mapController);
    }

    @Override
    public void mapLoaded() {
        loaded = true;
        // Draws whatever the manager holds now, without waiting for an update.
        showFriends(ffManager.getFriends());
        // A missing key gives 0, and only positive pins are looked up; a pin with no marker is
        // ignored.
        int pin = arguments.getInt("FriendPin", 0);
        if (pin > 0 && friendMarkers.getMarker(pin) != null) {
            friendMarkers.getMarker(pin).showInfoWindow();
        }
    }

    private void showFriends(List<Friend> friends) {
        friendMarkers.showFriends(friends);
    }

    @Override
    public void resumeMap() {
        // Skipped while a task is already running, so quick resume cycles do not start overlapping
        // refreshes.
        if (loaded && updateTask == null) {
            updateTask = new UpdateFriendsTask();
            updateTask.execute();
        }
    }

    @Override
    public void pauseMap() {
        if (updateTask != null) {
            // With cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a paused
            // map gets no redraw. Clearing the field lets the next resume start again.
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    /**
     * The update and read run on a background thread; the redraw runs on the UI thread in
     * onPostExecute.
     */
    private class UpdateFriendsTask extends AsyncTask<Void, Void, List<Friend>> {
        @Override
        protected List<Friend> doInBackground(Void... params) {
            ffManager.updateFriends();
            return ffManager.getFriends();
        }

        @Override
        protected void onPostExecute(List<Friend> friends) {
            // Cleared before drawing so the next resumeMap can start a new refresh.
            updateTask = null;
            showFriends(friends);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every tracked marker from the map and empties the table.
        friendMarkers.removeMarkers();
    }

    /**
     * Callbacks this plugin does not use; the menu handler returns false.
     */
    @Override public void loadMap() { }
    @Override public void onDestroyView() { }
    @Override public void onLowMemory() { }
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
    @Override public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) { return false; }
}
