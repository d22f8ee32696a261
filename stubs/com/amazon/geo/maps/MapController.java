// Stand-in for Amazon Maps' controller (com.amazon.geo.maps.MapController): moves and zooms its MapView.
package com.amazon.geo.maps;

public final class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint center) {
        mapView.moveTo(center, mapView.getZoomLevel());
    }

    public int setZoom(int zoomLevel) {
        mapView.moveTo(mapView.getMapCenter(), zoomLevel);
        return mapView.getZoomLevel();
    }
}
