/*
 * Loads a landmark, keyword-filtered locations and near-me results for a GPS map and plots them as
 * markers through a MapController. init must run first: it injects the location manager and reads
 * every option from the argument Bundle. loadMap then gathers data before the map is ready, and
 * mapLoaded draws it once the map exists. One lazily built LocationMarkers instance is shared by
 * the plotting methods; markCenter and the near-me task callback replace it, and onDestroy clears
 * it. landmarkId is static, so each init overwrites the value every instance reads.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.NearMeTask;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

public class LocationDelegate implements NearMeTask.NearMeDelegate {

    @Inject
    AmpLocationManager locationManager;

    /**
     * Shared by all instances; init sets it from "LandmarkId", falling back to 0, which means no
     * landmark was requested.
     */
    public static int landmarkId;

    private Bundle arguments;
    private MapStateDelegate mapStateDelegate;


    private boolean infoWindowEnabled;
    private Activity activity;
    private int nearMeRadius;
    private MapSettings settings;
    /**
     * Read by the delayed Runnable in markLocationAfterDelay and set to null in onDestroy, so a
     * pending info window is skipped after teardown.
     */
    private volatile LocationMarkers locationMarkers;

    protected double friendLocationLat;
    protected double friendLocationLon;
    private String mapPinPath;
    private MapController mapController;
    private AmpLocation landmarkLocation;
    private List<AmpLocation> locations;
    /**
     * Set true only by finishedNearMeUpdate; setupNearMe starts a task only while it is false.
     */
    private boolean finishedLoadingNearMe;
    private int mapId;

    @Inject
    public LocationDelegate() {
    }

    /**
     * The activity must implement HasActivityComponent or the cast throws. Missing Bundle keys
     * give 0, 0.0 or null, so a map with no options has no landmark, no friend point and a near-me
     * radius of 0.
     */
    public void init(final Bundle arguments, final MapController mapController, int mapId, MapStateDelegate mapStateDelegate,
                     final Activity activity) {
        this.activity = activity;
        ((HasActivityComponent)activity).getComponent().inject(this);

        this.arguments = arguments;
        this.settings = mapStateDelegate.getMapSettings();
        this.mapStateDelegate = mapStateDelegate;
        landmarkId = arguments.getInt("LandmarkId", 0);
        friendLocationLat = arguments.getDouble("FriendLat", 0.0);
        friendLocationLon = arguments.getDouble("FriendLon", 0.0);
        nearMeRadius = arguments.getInt("nearMeRadius", 0);
        mapPinPath = arguments.getString("mappinpath");
        this.mapController = mapController;
        infoWindowEnabled = false;
        this.mapId=mapId;
    }

    /**
     * The order matters: loadLandmark fills landmarkLocation for showLandmark, loadKeywords fills
     * locations for mapLoaded, and getLocationMarkers builds the shared marker set before any
     * plotting.
     */
    public void loadMap() {
        loadLandmark();
        loadKeywords();
        getLocationMarkers();
    }

    public void mapLoaded() {
        if (arguments.getBoolean("markCenter", false )) {
            markCenter();
        }

        // A landmark id takes priority; near-me runs only when no landmark is set and the settings
        // both show and do not disable it.
        if (!(landmarkId != 0) && settings.showNearMe()
                && !settings.isNearMeDisabled()) {
            setupNearMe();
        } else if (landmarkId != 0) {
            showLandmark();
        }

        // locations stays null when there are no keywords and plot_all_locations is false, and
        // then nothing is plotted.
        if (locations != null) {
            plotLocations(locations);
        }
    }

    public void onDestroy() {
        removeLocationMarkers();
        locationMarkers = null;
    }

    public void showLandmark() {
        LOG.INSTANCE.d("is landmarkLocation null?" + (landmarkLocation == null));
        if (landmarkLocation != null) {
            getLocationMarkers();
            LOG.INSTANCE.d("move camera to landmark");
            mapController.moveCamera(landmarkLocation.getLatitude(), landmarkLocation.getLongitude());

            // setupLocation adds the marker to the shared set, so onDestroy removes it with the
            // others.
            MapMarker marker = setupLocation(landmarkLocation);
            marker.showInfoWindow();

        }
    }

    /**
     * Acts only when infoWindowEnabled is true and opens the info window 1000 ms later. new
     * Handler() binds to the calling thread's Looper, so callers need a thread that has one.
     */
    public void markLocationAfterDelay(final MapMarker marker) {
        if (infoWindowEnabled) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (locationMarkers != null) {
                                LOG.INSTANCE.d("actually marking location after delay");
                                marker.showInfoWindow();
                            }
                        }
                    }, 1000
            );
        }
    }

    public void setInfoWindowEnabled(boolean b) {
        infoWindowEnabled = b;
    }

    public void addMarker(String displayName, LatLngPair latLngPair, MarkerInfoMap.MarkerType markerType) {
        getLocationMarkers().addMarker(displayName, latLngPair, markerType);
    }

    public AmpLocation getLandmark() {
        return landmarkLocation;
    }

    /**
     * Only positive ids are looked up; the result, which may be null, is also handed to
     * mapStateDelegate.
     */
    protected void loadLandmark() {
        if (landmarkId > 0) {
            landmarkLocation = getAmpLocationForLocId(landmarkId);
            mapStateDelegate.setLandmarkLocation(landmarkLocation);
        }
    }

    /**
     * Built once on first use. The pin bitmap comes from MapSettings.LOCATION_DRAWABLE scaled to
     * the configured pin width, and the cast expects getCustomMapMarker to return a
     * BitmapDrawable.
     */
    protected LocationMarkers getLocationMarkers() {
        if (locationMarkers == null) {
            LOG.INSTANCE.d("creating new LocationMarkers with width:" + settings.getMapPinWidth());
            BitmapDrawable dr = (BitmapDrawable) LocationInfoManager.getCustomMapMarker(mapId, LibraryApplication.context.getResources().getDrawable(MapSettings.LOCATION_DRAWABLE), settings.getMapPinWidth());
            locationMarkers = new LocationMarkers(mapController, dr.getBitmap());
        }
        return locationMarkers;
    }

    protected AmpLocation getAmpLocationForLocId(int landmarkId) {
        return LocationInfoManager.getLocationForItem(landmarkId);
    }

    public MapMarker setupLocation(AmpLocation location) {
        LatLngPair latLngPair = new LatLngPair(location.getLatitude(), location.getLongitude());
        return getLocationMarkers().addMarker(location.getName(), location.getItemId(), latLngPair);
    }

    private void markCenter() {
        BitmapDrawable dr = (BitmapDrawable) LibraryApplication.context.getResources().getDrawable(R.drawable.com_green_dot);
        // Replaces the shared marker set with one that draws the green dot. Markers added later
        // through getLocationMarkers, for example by plotLocations, use this bitmap too.
        locationMarkers = new LocationMarkers(mapController, dr.getBitmap());
        String centerName = arguments.getString("centerName");
        locationMarkers.addMarker(centerName, mapController.getMapCenter());
    }

    public void removeLocationMarkers() {
        if (locationMarkers != null) {
            locationMarkers.removeMarkers();
        }
    }

    private void setupNearMe() {
        // Runs at most once per successful load, because finishedNearMeUpdate sets the flag.
        if (!isHaveNearMe()) {
            //start off with starting point as current location
            NearMeTask nearMeTask = new NearMeTask(this, mapController, mapId, mapPinPath, activity);
            // The last known location seeds both the background task and the camera, which
            // animates there at zoom 10.
            Location l = locationManager.getLastLocation(activity);
            nearMeTask.execute(new Location[]{l});
            LatLngPair startPoint = new LatLngPair(l.getLatitude(), l.getLongitude());
            mapController.animateCamera(startPoint, 10.0f);
        }
    }

    @Override
    public int getNearMeRadius() {
        return this.nearMeRadius;
    }

    public boolean isHaveNearMe() {
        return finishedLoadingNearMe;
    }

    public void setHaveNearMe(boolean haveNearMe) {
        this.finishedLoadingNearMe = haveNearMe;
    }

    @Override
    public void finishedNearMeUpdate(LocationMarkers locationMarkers) {
        setHaveNearMe(true);
        // The task's marker set becomes the shared one, so later plotting and
        // removeLocationMarkers act on the markers it created.
        this.locationMarkers = locationMarkers;
    }

    @Override
    public int getMapPinWidth() {
        return settings.getMapPinWidth();
    }

    /**
     * Example: "*,cafe" has "*" as its first keyword and loads every location for mapId. "cafe,
     * bar" is passed to getAllLocations as ["cafe"," bar"].
     */
    private void loadKeywords() {
        String[] keywords = getKeywords();
        if (keywords != null && keywords.length > 0) {
            if (keywords[0].trim().equalsIgnoreCase("*")) {
                locations = LocationInfoManager.getLocationsForMap(mapId);
            } else {
                locations = LocationInfoManager.getAllLocations(keywords);
            }
        } else if (LibraryApplication.context.getResources().getBoolean(R.bool.plot_all_locations)) {
            locations = LocationInfoManager.getLocationsForMap(mapId);
        }
    }

    private String[] getKeywords() {
        String keywordStr = arguments.getString("filterkeywords");
        LOG.INSTANCE.d("have keywords:" + keywordStr);

        String[] keywords = null;
        if (keywordStr != null && keywordStr.trim().length() > 0) {
            // The pieces are not trimmed; only the first one is trimmed, and only for the "*"
            // comparison.
            keywords = keywordStr.split(",");
        }
        return keywords;
    }

    public void plotLocations(List<AmpLocation> locations) {
        MapMarker marker;
        // A single location is added through the overload that takes true and has its info window
        // opened at once. An empty or larger list goes to the batch addMarkers.
        if (locations.size() == 1) {
            AmpLocation onlyLocation = locations.get(0);
            LatLngPair latLngPair = new LatLngPair(onlyLocation.getLatitude(), onlyLocation.getLongitude());
            marker = getLocationMarkers().addMarker(onlyLocation.getName(), onlyLocation.getItemId(), latLngPair, true);
            marker.showInfoWindow();
            return;
        } else {
            LOG.INSTANCE.d("add markers");
            getLocationMarkers().addMarkers(locations);
        }
    }

    public MapMarker addMarker(String displayName, int itemId, LatLngPair latLngPair) {
        // Uses the field directly, unlike the other add methods, so locationMarkers must already
        // exist from loadMap, markCenter or the near-me task.
        return locationMarkers.addMarker(displayName, itemId, latLngPair);
    }

    /**
     * Adds to the same shared set but draws the caller's bitmap in place of the pin.
     */
    public MapMarker addMarkerChallenge(String displayName, int itemId, LatLngPair latLngPair, Bitmap customMarker) {
        return getLocationMarkers().addMarker(displayName, itemId, latLngPair, customMarker);
    }
}
