/*
 * Builds the static map screen: it creates a StaticMapView, puts it into the layout's map frame
 * and starts a LoadMapTask to load the image from the "mapurl" argument. A zoom level and pixel
 * position saved in the instance state are handed to that task so an earlier view can be restored.
 * When the fragment is destroyed, the map's resources are released.
 */
package com.zenvevia.amp.lib.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;

public class StaticMapFragment extends AmpFragment {

    private StaticMapView mapView;
    /**
     * Stays null, with a zoom of 0, when no saved state carries "zoom".
     */
    private MyPoint savedMapPxl = null;
    private double savedZoomLevel = 0;

    /** Creates the map view and starts loading the map. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.static_map);

        mapView = new StaticMapView(LibraryApplication.context);

        // The "zoom" key alone gates reading both pixel keys, so all three are expected to be
        // saved together.
        if (savedInstanceState != null && savedInstanceState.containsKey("zoom")) {
            savedZoomLevel = savedInstanceState.getDouble("zoom");
            savedMapPxl = new MyPoint(savedInstanceState.getDouble("mapPxlX"), savedInstanceState.getDouble("mapPxlY"));
        }

        // add the mapview to the main layout
        FrameLayout mapFrame = (FrameLayout) view.findViewById(R.id.map_frame);
        // The default background drawable is resolved by the name stored in a string resource.
        mapFrame.setBackgroundResource(AppDomain.getResID(LibraryApplication.context, LibraryApplication.context.getResources().getString(R.string.background_image_default), "drawable"));
        mapFrame.addView(mapView);
        TextView statusText = (TextView) view.findViewById(R.id.status_text);
        // The map view was just added on top, so the status text is raised above it to stay
        // visible.
        mapFrame.bringChildToFront(statusText);

        // The fragment must be created with arguments, because getArguments is dereferenced
        // directly.
        String mapURL = this.getArguments().getString("mapurl");
        if (mapURL != null) {
            new LoadMapTask(mapView, savedMapPxl, savedZoomLevel).execute(new String [] {mapURL});
        }
        else {
            LOG.INSTANCE.d("Map URL was not found (is null)");
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.releaseMap();
        // Asks the VM to collect garbage once the map has been released.
        System.gc();
    }
}
