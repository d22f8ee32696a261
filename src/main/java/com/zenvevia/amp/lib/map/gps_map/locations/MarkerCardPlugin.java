/*
 * Shows a card in place of a marker's info window. Tapping a marker hides it and puts its title on
 * the card, tapping the map hides the card and restores the marker, and the card's button reopens
 * the map item with travel-direction extras. init must run before mapLoaded because it injects
 * navManager, finds the card views and stores the controller, listener and settings. mapLoaded
 * then installs the adapter and listeners, which share currentMarker and currentMarkerInfo.
 * setButtonImage reads the directions mode from shared preferences at init and again on resumeMap.
 */
package com.zenvevia.amp.lib.map.gps_map.locations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.uielements.InteractionBarButton;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.maps.model.Marker;

import javax.inject.Inject;

/**
 * Shows a card with actions in place of a marker's info window.
 */
public class MarkerCardPlugin extends AmpMapPlugin implements MapPlugin {

    @Inject
    NavigationManager navManager;


    private View cardView;
    private InteractionBarButton cardTextView;
    private InteractionBarButton cardDirectionsButton;
    private MapController mapController;
    private MapController.MapControllerListener listener;
    private MapSettings settings;
    private MapMarker currentMarker;
    private MarkerInfoMap.MarkerInfo currentMarkerInfo;
    private String defaultDirectionsMode;

    /**
     * Drawable ids for the directions button, one per travel mode that setButtonImage recognises.
     */
    private int carDirectionsId = R.drawable.directions_button_car, bikeDirectionsId = R.drawable.directions_button_bike,
            walkDirectionsId = R.drawable.directions_button_walk;

    @Inject
    public MarkerCardPlugin() {}

    /**
     * layoutView must contain card_layout, card_text and card_button. setButtonImage runs before
     * the controller and settings are stored because it needs only the button.
     */
    public void init(Activity activity, View layoutView, MapController mapController, MapController.MapControllerListener listener, MapSettings settings) {
        ((HasActivityComponent)activity).getComponent().inject(this);
        cardView = layoutView.findViewById(R.id.card_layout);
        cardTextView = (InteractionBarButton) layoutView.findViewById(R.id.card_text);
        cardDirectionsButton = (InteractionBarButton) layoutView.findViewById(R.id.card_button);
        setButtonImage();
        this.mapController = mapController;
        this.listener = listener;
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void mapLoaded() {
        // Without a card layout, no adapter or listeners are installed and the controller's info
        // window handling stays as it was.
        if (cardView == null) {
            return;
        }
        LOG.INSTANCE.d("937title=");

        // The four view-returning methods all return null; the card is driven entirely from
        // handleInfoWindow.
        mapController.setInfoWindowAdapter(new MapInfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
                return null;
            }

            @Override
            public View getInfoContents(final MapMarker marker, final MarkerInfoMap.MarkerInfo markerInfo) {
                return null;
            }

            @Override
            public boolean handleInfoWindow(final MapMarker marker, final MarkerInfoMap.MarkerInfo markerInfo) {
                // The previously hidden marker is made visible before the new one is hidden, so at
                // most one marker is hidden at a time.
                if (currentMarker != null) {
                    currentMarker.setVisible(true);
                }
                currentMarker = marker;
                currentMarkerInfo = markerInfo;
                currentMarker.setVisible(false);
                cardView.setVisibility(View.VISIBLE);
                cardTextView.setText(marker.getTitle());

                // The listener reads the fields when clicked, so it reports whichever marker is
                // current at that moment.
                cardTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.infoWindowClicked(currentMarker, currentMarkerInfo);
                    }
                });

                return true;
            }
        });

        mapController.setOnMapClickListener(new MapController.OnMapClickListener() {
            @Override
            public void onMapClick(LatLngPair latLngPair) {
                LOG.INSTANCE.d("hiding cardview");
                // currentMarker is kept after the card hides; making it visible again on the next
                // marker tap does no harm.
                cardView.setVisibility(View.GONE);
                if (currentMarker != null) {
                    currentMarker.setVisible(true);
                }
            }
        });

        cardDirectionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on currentMarker, which handleInfoWindow sets before the card is first
                // shown. The initial map center is updated even when no intent is found below.
                settings.setInitialMapCenter(currentMarker.getLatLngPair());
                Intent new_map = navManager.getIntentForItemId(settings.getMapId());
                if(new_map != null) {
                    // The destination is sent as "latitude,longitude"; for example 40.7 and -74.0
                    // become "40.7,-74.0". The "filterkeywords" extra is then removed from the
                    // intent.
                    new_map.putExtra("traveldestinationvalue", currentMarker.getLatLngPair().latitude + "," + currentMarker.getLatLngPair().longitude);
                    new_map.putExtra("travelmode", defaultDirectionsMode);
                    new_map.putExtra("traveldestinationname", currentMarker.getTitle());
                    new_map.removeExtra("filterkeywords");
                    activity.startActivity(new_map);
                }
            }
        });
    }

    private void setButtonImage() {
        if(cardDirectionsButton == null) {
        	return;
        }

        // The button is hidden without Google libraries, but the mode and drawable are still set
        // so a later resume stays consistent.
        if(!DeviceInfo.hasGoogleLibraries()) {
            cardDirectionsButton.setVisibility(View.GONE);
        }

        // Defaults to "driving". Any stored value other than "biking" or "walking" falls through
        // to the car icon.
        defaultDirectionsMode = LibraryApplication.context.getSharedPreferences("DirectionsPrefs", Context.MODE_PRIVATE).getString("SelectedDirectionType", "driving");

        if(defaultDirectionsMode.equals("biking")) {
            cardDirectionsButton.setDrawable(LibraryApplication.context.getResources().getDrawable(bikeDirectionsId));
        } else if(defaultDirectionsMode.equals("walking")) {
            cardDirectionsButton.setDrawable(LibraryApplication.context.getResources().getDrawable(walkDirectionsId));
        } else {
            cardDirectionsButton.setDrawable(LibraryApplication.context.getResources().getDrawable(carDirectionsId));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
        return false;
    }

    @Override
    public void loadMap() {

    }

    @Override
    public void pauseMap() {
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void resumeMap() {
        // Re-reads the preference so a mode chosen elsewhere shows when the map comes back.
        setButtonImage();
    }

}
