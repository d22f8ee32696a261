/*
 * Keeps one map marker per friend PIN on the controller given to setMap. showFriends first draws
 * each friend at once with no icon. It then asks the image loader for the friend's icon and, on
 * success, redraws that marker with it. placeFriend replaces the old marker for a PIN, so the
 * table and the map stay one-to-one.
 */
package com.zenvevia.amp.lib.map.gps_map.friend;

import android.graphics.Bitmap;
import android.view.View;

import com.zenvevia.amp.lib.ff.Friend;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The followed friends on a map, one marker per PIN titled with the name and the time of the
 * last position. A friend's icon, once loaded from its URL, replaces the plain marker.
 */
public class FriendMarkers {

    /**
     * A provider rather than a loader, so an ImageLoader is requested each time an icon is loaded.
     */
    @Inject
    Provider<ImageLoader> providerForImageLoader;

    private MapController controller;
    /**
     * At most one marker per PIN; placeFriend removes the old one before it stores the new one.
     */
    private final Map<Integer, MapMarker> markers = new HashMap<Integer, MapMarker>();

    @Inject
    public FriendMarkers() {
    }

    public void setMap(MapController controller) {
        this.controller = controller;
        // Starts an empty table for the new controller.
        markers.clear();
    }

    /** Replaces the marker of every friend given; a friend whose icon loads is redrawn with it. */
    public void showFriends(Iterable<Friend> friends) {
        for (final Friend friend : friends) {
            // Drawn first without an icon, so the friend appears even when the icon is slow or
            // never loads.
            placeFriend(friend, null);
            String iconUrl = friend.getImageUrl();
            // A null, empty or whitespace-only URL skips the image request.
            if (iconUrl != null && iconUrl.trim().length() > 0) {
                providerForImageLoader.get().loadImage(iconUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The icon is applied only if the PIN still has a marker, so a friend
                        // cleared by removeMarkers or setMap while loading is not re-added.
                        if (markers.containsKey(friend.getPin())) {
                            placeFriend(friend, loadedImage);
                        }
                    }
                });
            }
        }
    }

    private void placeFriend(Friend friend, Bitmap icon) {
        MapMarker old = markers.remove(friend.getPin());
        if (old != null) {
            old.remove();
        }
        // With a log time the title becomes "<name> (<time>)"; without one it is the name alone.
        String title = friend.getLogTimeString() != null
                ? friend.getName() + " (" + friend.getLogTimeString() + ")" : friend.getName();
        // The MarkerInfo records the PIN and FRIEND type, so info-window handlers can tell which
        // friend a marker belongs to.
        markers.put(friend.getPin(), controller.addMarker(title,
                new LatLngPair(friend.getLatitude(), friend.getLongitude()), icon, false,
                new MarkerInfoMap.MarkerInfo(friend.getPin(), MarkerInfoMap.MarkerType.FRIEND)));
    }

    /**
     * Returns null for a PIN that has no marker.
     */
    public MapMarker getMarker(int pin) {
        return markers.get(pin);
    }

    /**
     * Takes each marker off the map before emptying the table.
     */
    public void removeMarkers() {
        for (MapMarker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }
}
