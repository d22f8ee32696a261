/*
 * Drives a GPS map screen. `init` injects the fields through the activity's component, gives each
 * delegate and plugin the arguments, the controller and the shared `MapStateDelegate`, and fills
 * `plugins`. Every later lifecycle call goes to the state and location delegates first and then to
 * each plugin in list order. `init` must run before any other method, because the injected fields,
 * controller and view stay null until then. Menu selections and info-window clicks stop at the
 * first plugin that reports it handled them.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.gps_map.action_buttons.ActionButtonsPlugin;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.debug.DebugPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.directions.DirectionToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.drop_pin.DropPinPlugin;
import com.zenvevia.amp.lib.map.gps_map.friend.FriendFinderPlugin;
import com.zenvevia.amp.lib.map.gps_map.kml.KmlPlugin;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.locations.MarkerCardPlugin;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.parking.AdvancedParkingMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.slider.SliderPlugin;
import com.zenvevia.amp.lib.map.gps_map.toolbar.ToolbarPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.ChallengesTourPlugin;
import com.zenvevia.amp.lib.map.gps_map.tour.TourPlugin;
import com.zenvevia.amp.lib.sponsor.SponsorService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs one GPS map screen: sets up the map's settings, state, locations and plugins for the map
 * item in the arguments, and passes the screen's life (load, loaded, resume, pause, destroy,
 * options menu) on to them. A tap on an info window goes to the plugins first; a location's
 * info window otherwise opens the location's item.
 */
public class MapLifecycleHelper implements MapController.MapControllerListener {

    /**
     * Injected fields are set by `component.inject(this)` at the start of `init` and are null
     * before it; they are package-visible so the members injector can assign them directly.
     */
    @Inject SponsorService sponsorService;
    @Inject LocationDelegate locationDelegate;
    @Inject MapSettings mapSettings;
    @Inject TourPlugin tourPlugin;
    @Inject DropPinPlugin dropPinPlugin;
    @Inject ActionButtonsPlugin actionButtonsPlugin;
    @Inject ChallengesTourPlugin challengesTourPlugin;
    @Inject MapStateDelegate mapStateDelegate;
    /**
     * Starts as the injected toolbar, but `init` can replace it with a direction toolbar, so after
     * `init` it holds the toolbar that is actually shown.
     */
    @Inject ToolbarPlugin toolbarPlugin;
    @Inject AdvancedParkingMapPlugin parkingMapPlugin;
    @Inject FriendFinderPlugin friendFinderPlugin;
    @Inject MyLocationDelegate myLocationDelegate;
    @Inject KmlPlugin kmlPlugin;
    @Inject MarkerCardPlugin markerCardPlugin;
    @Inject DebugPlugin debugPlugin;
    @Inject NavigationManager navManager;

    private final Activity activity;
    /**
     * Insertion order is the order of every forwarded call, and it decides which plugin gets the
     * first chance at a menu item or info-window click.
     */
    private final List<MapPlugin> plugins = new ArrayList<MapPlugin>();
    private MapController mapController;
    private View view;
    /**
     * Comes from the `"Id"` argument and is 0 when that key is absent; it is passed to most
     * delegates and plugins and to the sponsor bar.
     */
    private int mapId;

    public MapLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The view is the map screen's layout; the controller's map view must already be in it.
     */
    public void init(Bundle arguments, MapController mapController, View view) {
        // The activity must implement `HasActivityComponent`, or this cast throws
        // `ClassCastException`.
        ActivityComponent component = ((HasActivityComponent) activity).getComponent();
        component.inject(this);
        this.mapController = mapController;
        this.view = view;
        mapId = arguments.getInt("Id", 0);
        // The map view's parent must be a `ViewGroup`; the action buttons and the debug plugin are
        // given this frame to draw into.
        ViewGroup mapFrame = (ViewGroup) mapController.getMapView().getParent();

        // Settings come first because `mapStateDelegate` takes them. The state delegate comes next
        // because the location delegates take it, and `MyLocationDelegate` reads the arguments
        // back from it.
        mapSettings.init(arguments, mapId);
        mapStateDelegate.init(arguments, mapController, mapSettings, activity);
        locationDelegate.init(arguments, mapController, mapId, mapStateDelegate, activity);
        myLocationDelegate.init(activity, mapController, mapStateDelegate, mapId);
        // Registering this helper routes info-window clicks from the controller to
        // `infoWindowClicked` below.
        mapController.setMapControllerListener(this);

        // The marker card plugin is handed this helper as well as the view, controller and
        // settings.
        markerCardPlugin.init(activity, view, mapController, this, mapSettings);
        dropPinPlugin.init(view, mapController, activity, mapStateDelegate, mapId);
        kmlPlugin.init(mapController, activity, mapStateDelegate);
        friendFinderPlugin.init(activity, mapController, arguments);
        parkingMapPlugin.init(activity, mapController, arguments);
        actionButtonsPlugin.init(activity, mapFrame, mapController, mapStateDelegate);
        debugPlugin.init(activity, mapFrame, mapController, arguments);
        // List order is marker card, drop pin, KML, friends, parking, action buttons, debug, then
        // the tour, directions, toolbar and slider added below.
        plugins.add(markerCardPlugin);
        plugins.add(dropPinPlugin);
        plugins.add(kmlPlugin);
        plugins.add(friendFinderPlugin);
        plugins.add(parkingMapPlugin);
        plugins.add(actionButtonsPlugin);
        plugins.add(debugPlugin);

        // Both tour plugins are initialised, but only one joins the list: the challenges tour when
        // it reports itself active, otherwise the plain tour.
        tourPlugin.init(activity, mapController, arguments, mapId);
        challengesTourPlugin.init(activity, mapController, arguments, mapId);
        plugins.add(challengesTourPlugin.isActive() ? challengesTourPlugin : tourPlugin);

        // The challenge-directions flag wins over a travel destination. In either branch the
        // directions plugin is added before its toolbar and replaces the injected toolbar; with
        // neither argument the injected `ToolbarPlugin` stays.
        if (arguments.getBoolean("hasChallengeDirections", false)) {
            ChallengesDirectionToolbarPlugin challengesToolbar = new ChallengesDirectionToolbarPlugin();
            // The toolbar is created with `new`, so it has to be injected by hand through the same
            // component before its directions plugin is used.
            component.inject(challengesToolbar);
            challengesToolbar.getDirectionsPlugin().init(activity, mapController, mapStateDelegate);
            plugins.add(challengesToolbar.getDirectionsPlugin());
            toolbarPlugin = challengesToolbar;
        } else if (arguments.getString("traveldestinationvalue") != null) {
            DirectionToolbarPlugin directionToolbar = new DirectionToolbarPlugin();
            component.inject(directionToolbar);
            directionToolbar.getDirectionsPlugin().init(activity, mapController, mapStateDelegate);
            plugins.add(directionToolbar.getDirectionsPlugin());
            toolbarPlugin = directionToolbar;
        }
        // Only the toolbar chosen above is initialised, and it is added after any directions
        // plugin.
        toolbarPlugin.init(activity, mapController, mapId);
        plugins.add(toolbarPlugin);

        // The slider is created only when the `"showslidermenu"` argument reads true. It is not
        // passed through the component, so nothing is injected into it.
        if (mapSettings.showSliderMenu()) {
            SliderPlugin sliderPlugin = new SliderPlugin();
            sliderPlugin.init(mapController, activity, view, mapStateDelegate, mapId);
            plugins.add(sliderPlugin);
        }
    }

    /**
     * Runs before the map exists: the state delegate, then the location delegate, then each plugin
     * in list order.
     */
    public void loadMap() {
        mapStateDelegate.loadMap();
        locationDelegate.loadMap();
        for (MapPlugin plugin : plugins) {
            plugin.loadMap();
        }
    }

    /**
     * Once the map view exists: map type, initial camera, then locations and plugins. The camera
     * listeners that the plugins add hear where the camera is once the view has its size (the KML
     * tiles of the opening view).
     */
    public void mapLoaded() {
        mapStateDelegate.setMapType();
        mapStateDelegate.zoomToActualInitialZoom();
        mapStateDelegate.mapLoaded();
        locationDelegate.mapLoaded();
        for (MapPlugin plugin : plugins) {
            plugin.mapLoaded();
        }
        // Posting delays the move until the map view has been laid out. The move targets the zoom
        // level the map already reports, so the camera listeners hear the opening view at its real
        // size.
        mapController.getMapView().post(() -> mapController.moveCamera(mapController.getMapZoomLevel()));
    }

    /**
     * Location updates start here and stop in `pauseMap`, so fixes arrive only while the screen is
     * resumed.
     */
    public void resumeMap() {
        mapStateDelegate.resumeMap();
        myLocationDelegate.resumeMap();
        for (MapPlugin plugin : plugins) {
            plugin.resumeMap();
        }
        // The sponsor bar is shown only when the layout contains one; `pauseMap` pauses it
        // unconditionally.
        View sponsorBar = view.findViewById(R.id.sponsor_bar);
        if (sponsorBar != null) {
            sponsorService.checkSponsorBarAndShow(sponsorBar, activity, mapId);
        }
    }

    public void pauseMap() {
        mapStateDelegate.pauseMap();
        myLocationDelegate.pauseMap();
        for (MapPlugin plugin : plugins) {
            plugin.pauseMap();
        }
        sponsorService.pauseSponsorBar();
    }

    /**
     * Only the plugins hear of the view's destruction; the delegates are not called.
     */
    public void onDestroyView() {
        for (MapPlugin plugin : plugins) {
            plugin.onDestroyView();
        }
    }

    /**
     * The location delegate is torn down before the plugins.
     */
    public void onDestroy() {
        locationDelegate.onDestroy();
        for (MapPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    public void onLowMemory() {
        for (MapPlugin plugin : plugins) {
            plugin.onLowMemory();
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (MapPlugin plugin : plugins) {
            plugin.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Stops at the first plugin returning true, so a plugin earlier in the list can take an item
     * from a later one; false means no plugin handled it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        for (MapPlugin plugin : plugins) {
            if (plugin.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        // Example: all plugins return false, and the marker info is `LOCATION` with id 42. Item 42
        // is looked up, the navigation manager opens it, and the method returns true. A `DROPPIN`
        // marker, an id of 0 or below, or null info returns false instead.
        for (MapPlugin plugin : plugins) {
            if (plugin.infoWindowClicked(marker, markerInfo)) {
                return true;
            }
        }
        if (markerInfo != null && markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.LOCATION && markerInfo.getId() > 0) {
            Item item = ItemManager.getItemForId(markerInfo.getId());
            navManager.handleItemClickAndLoadActivity(activity, mapId, item);
            return true;
        }
        return false;
    }

    /**
     * Null until `init` has run.
     */
    public MapController getMapController() {
        return mapController;
    }

    /**
     * This is the same delegate instance that `init` handed to the location delegates and plugins.
     */
    public MapStateDelegate getMapStateDelegate() {
        return mapStateDelegate;
    }
}
