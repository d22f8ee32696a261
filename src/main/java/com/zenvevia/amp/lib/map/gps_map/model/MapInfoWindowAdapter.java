package com.zenvevia.amp.lib.map.gps_map.model;

import android.view.View;

import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.google.android.gms.maps.GoogleMap;

/**
 * Info window views for map markers. handleInfoWindow returning true means the adapter showed the
 * marker's details itself, so no info window is opened.
 */
public interface MapInfoWindowAdapter extends GoogleMap.InfoWindowAdapter {

    View getInfoWindow(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

    View getInfoContents(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

    boolean handleInfoWindow(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
}
