/*
 * Hosts the activity component's MapController view inside the gps_map layout and passes every
 * lifecycle and options-menu callback on to the injected MapLifecycleHelper. The order matters:
 * injection comes before the base onCreate, and the map view is attached before the helper is
 * initialised. After that the helper runs init, loadMap and mapLoaded, in that order, within
 * onCreateView. Each later lifecycle callback lets the base fragment run first and then calls the
 * helper.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;

import javax.inject.Inject;

/**
 * The GPS map screen. It shows the map of the activity's MapController (Google's where the maps
 * library is present, else the platform one) and hands its life to the MapLifecycleHelper.
 */
public class GoogleMapFragment extends AmpFragment {

    @Inject
    MapLifecycleHelper lifecycleHelper;

    private MapController mapController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        // Injection happens before super.onCreate, so the base fragment's injected fields are
        // already set when its own onCreate runs.
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would never reach the
        // helper.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.gps_map);
        // The controller comes from the activity's component, so the same map view can outlive a
        // destroyed fragment view and come back here.
        mapController = ((HasActivityComponent) getActivity()).getComponent().mapController();
        View mapView = mapController.getMapView();
        // A view can have only one parent, and addView would throw IllegalStateException if the
        // map were still inside an earlier frame.
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        ViewGroup mapFrame = (ViewGroup) view.findViewById(R.id.map_frame);
        // Index 0 places the map beneath any other children that the layout already puts in
        // map_frame.
        mapFrame.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Missing arguments become an empty Bundle, so the helper always receives a non-null
        // bundle.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        // The helper gets the controller and the inflated view before loadMap uses them; mapLoaded
        // follows immediately.
        lifecycleHelper.init(arguments, mapController, view);
        lifecycleHelper.loadMap();
        lifecycleHelper.mapLoaded();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.resumeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.pauseMap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleHelper.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        lifecycleHelper.onLowMemory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        lifecycleHelper.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper gets the first chance at the item; only when it returns false does the base
        // fragment handle it.
        return lifecycleHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public MapLifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }
}
