package com.zenvevia.amp.lib.map.gps_map;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

/**
 * A feature of the GPS map. The map's MapLifecycleHelper passes each plugin the map's life:
 * loadMap before the map exists, mapLoaded once it does, then resume, pause and destroy.
 */
public interface MapPlugin {

    void loadMap();

    void mapLoaded();

    void resumeMap();

    void pauseMap();

    void onDestroyView();

    void onDestroy();

    void onLowMemory();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    boolean onOptionsItemSelected(MenuItem item);

    /** True when the plugin handled the click on the marker's info window. */
    boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
}
