/*
 * Shows the user's position as a marker. `init` reads the tiled flag through the state delegate's
 * arguments, points the map source at the map, and starts an asynchronous load of the icon.
 * `resumeMap` and `pauseMap` start and stop location updates. Each fix then replaces the single
 * marker, but only once the icon has loaded.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.map.gps_map.controller.KindleMapController;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The user's position on the map, when the app domain gives an icon for it
 * ("MyLocationIconUrl"): a marker that follows each fix. A map drawn from its own tiles
 * ("isTiledMap") gets them from the map source, and the user is told when their position is
 * outside those tiles.
 */
public class MyLocationDelegate implements AmpLocationListener {

    /**
     * The map source receives the map id in `init`; a tiled map on a `KindleMapController` uses it
     * as its tile source.
     */
    @Inject
    CustomMapSource mapSource;
    @Inject
    Provider<ImageLoader> providerForImageLoader;

    /**
     * Null until `init`; `resumeMap` and `pauseMap` need the state delegate set there.
     */
    private Activity activity;
    private MapController mapController;
    private MapStateDelegate mapStateDelegate;
    private boolean tiledMap;
    private Bitmap icon;
    private MapMarker marker;

    @Inject
    public MyLocationDelegate() {
    }

    public void init(Activity activity, MapController mapController, MapStateDelegate mapStateDelegate, int mapId) {
        this.activity = activity;
        this.mapController = mapController;
        this.mapStateDelegate = mapStateDelegate;
        // The state delegate must already be initialised with the arguments, which is why
        // `MapLifecycleHelper` sets it up first.
        Bundle arguments = mapStateDelegate.getArguments();
        tiledMap = arguments.getBoolean("isTiledMap", false);
        mapSource.setMapId(mapId);
        if (tiledMap && mapController instanceof KindleMapController) {
            ((KindleMapController) mapController).setTileSource(mapSource);
        }
        String iconUrl = LibraryApplication.getAppDomainSetting("MyLocationIconUrl");
        // The icon arrives later through the loader callback. Until then, and for good if the load
        // never completes, `icon` stays null and `onLocationChanged` draws nothing.
        if (iconUrl != null && iconUrl.trim().length() > 0) {
            providerForImageLoader.get().loadImage(iconUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    icon = loadedImage;
                }
            });
        }
    }

    public void resumeMap() {
        mapStateDelegate.getLocationManager().requestLocationUpdates(this);
        // The warning shows only for a tiled map with a known fix. The zoom is rounded for the
        // coverage check, for example 14.6 becomes 15.
        if (tiledMap && mapStateDelegate.getLocationManager().haveALocation()
                && !mapSource.coversMyLocation(Math.round(mapController.getMapZoomLevel()))) {
            Toast.makeText(activity, R.string.location_off_map, Toast.LENGTH_LONG).show();
        }
    }

    public void pauseMap() {
        mapStateDelegate.getLocationManager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (icon == null) {
            return;
        }
        // The old marker is removed before a new one is added, so at most one position marker is
        // on the map.
        if (marker != null) {
            marker.remove();
        }
        marker = mapController.addMarker(activity.getString(R.string.my_location),
                new LatLngPair(location.getLatitude(), location.getLongitude()), icon, false, null);
    }

    @Override
    public void onLocationSourceUnavailable() {
        // Clearing the field as well makes the next fix add a fresh marker rather than remove this
        // one twice.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }
}
