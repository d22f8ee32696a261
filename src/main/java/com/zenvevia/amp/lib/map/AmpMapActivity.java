/*
 * Shows a map image inside the map_frame container and, for location-aware maps, feeds the
 * device's position into the map view. onCreate injects the activity, makes sure a layout with
 * map_frame is present, and builds the view. createMapView reads the corner coordinates from the
 * map item's settings and adds the item's locations plus an optional friend pin. addMapToLayout
 * inserts the view and starts the image download. onResume rebuilds a missing view and subscribes
 * to location updates, onPause unsubscribes, and the listener callbacks pass each position on to
 * the view.
 */
package com.zenvevia.amp.lib.map;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.ff.Friend;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A GPS or Cartesian map drawn from the map item's image ("mapurl"). A location-aware map
 * ("isLocationAware") places its locations, a followed friend ("FriendPin") and the user on the
 * image by the latitudes and longitudes of the map's corners ("minlat", "minlon", "maxlat",
 * "maxlon").
 */
public class AmpMapActivity extends AMPActivity implements AmpLocationListener {

    @Inject
    AmpLocationManager locationManager;
    @Inject
    FriendFinderManager ffManager;
    @Inject
    HostProvider hostProvider;

    protected AmpMapView mapView;

    /**
     * Subclasses inject themselves before this runs, so the component is made on first request.
     */
    @Override
    public ActivityComponent getComponent() {
        // The component is kept in the inherited field and reused. The application context must
        // implement HasApplicationComponent, or the cast fails.
        if (component == null) {
            component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);
        }
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The static_map layout is set only when the content present so far has no map_frame, so a
        // layout that already contains one is kept. addMapToLayout relies on map_frame being
        // present.
        if (findViewById(R.id.map_frame) == null) {
            setContentView(R.layout.static_map);
        }
        createMapView();
    }

    public int getMapId() {
        return getIntent().getIntExtra("Id", 0);
    }

    /** A number from the map item's settings, 0 when it has none. */
    public double getMapConfigVal(int mapId, String key) {
        try {
            // The setting is read as text with "0" as the default, and unparseable text also gives
            // 0. For example "12.5" gives 12.5 and "abc" gives 0. If all four corners come out 0,
            // the view has no geographic bounds and draws no pins.
            return Double.parseDouble(SettingsManager.getStringSetting(mapId, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void createMapView() {
        boolean locationAware = getIntent().getBooleanExtra("isLocationAware", false);
        int mapId = getMapId();
        if (locationAware) {
            mapView = new AmpMapView(this,
                    new AmpLocation(getMapConfigVal(mapId, "minlat"), getMapConfigVal(mapId, "minlon")),
                    new AmpLocation(getMapConfigVal(mapId, "maxlat"), getMapConfigVal(mapId, "maxlon")), true, true);
            // The list is copied, so the friend pin is added to this copy and not to the list that
            // LocationInfoManager returned.
            List<AmpLocation> locations = new ArrayList<AmpLocation>(LocationInfoManager.getLocationsForMap(mapId));
            // A missing extra or a value of 0 or below means no friend is shown. The friend's
            // coordinates are narrowed to float for the AmpLocation constructor.
            int pin = getIntent().getIntExtra("FriendPin", 0);
            Friend friend = pin > 0 ? ffManager.getFriend(pin) : null;
            if (friend != null) {
                locations.add(new AmpLocation(friend.getName(), (float) friend.getLatitude(), (float) friend.getLongitude(), 0));
            }
            mapView.setLocations(locations);
        } else {
            // When the map is not location-aware, both corners are (0,0). hasGeoBounds is then
            // false, so only the image is drawn and taps open nothing.
            mapView = new AmpMapView(this, new AmpLocation(0, 0), new AmpLocation(0, 0), true, true);
        }
        // Injecting the view gives it its navigation manager. Without it, openLocationAt finds no
        // pin to open.
        getComponent().inject(mapView);
        addMapToLayout(mapView);
    }

    /** Adds the map view and loads its image into it (subclasses make their own map views). */
    public void addMapToLayout(View view) {
        ViewGroup mapFrame = (ViewGroup) findViewById(R.id.map_frame);
        mapFrame.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The map item's "mapurl" setting wins over the intent extra. A value not starting with
        // "http" (which covers https) is treated as a path under the data service URL.
        String mapUrl = SettingsManager.getStringSetting(getMapId(), "mapurl", getIntent().getStringExtra("mapurl"));
        if (mapUrl != null && view instanceof AmpMapView) {
            if (!mapUrl.startsWith("http")) {
                mapUrl = hostProvider.getDataServiceUrl() + mapUrl;
            }
            // Only an AmpMapView gets an image loaded here. A null pixel and a zoom of 0 make
            // LoadMapTask fit the whole image instead of restoring a view.
            new LoadMapTask((AmpMapView) view, null, 0).execute(mapUrl);
        }
    }

    public void removeMapView() {
        if (mapView != null) {
            ViewGroup mapFrame = (ViewGroup) findViewById(R.id.map_frame);
            mapFrame.removeView(mapView);
            // The bitmap is recycled, and onDraw skips recycled images. The mapView field still
            // holds the view afterwards.
            mapView.releaseMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView == null) {
            createMapView();
        }
        // Updates are requested only for location-aware maps, but onPause removes them in every
        // case.
        if (getIntent().getBooleanExtra("isLocationAware", false)) {
            locationManager.requestLocationUpdates(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mapView != null) {
            mapView.setMyLocation(location);
        }
    }

    @Override
    public void onLocationSourceUnavailable() {
        if (mapView != null) {
            // A null position clears the blue dot from the view.
            mapView.setMyLocation(null);
        }
    }
}
