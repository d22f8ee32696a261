// Stand-in for Amazon Maps' projection (com.amazon.geo.maps.Projection): Web Mercator with 256-pixel
// tiles, from geographic points to pixels of the MapView, whose centre is the map's centre.
package com.amazon.geo.maps;

import android.graphics.Point;

public final class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    static double worldX(double lonDeg, int zoom) {
        return (lonDeg + 180.0) / 360.0 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latDeg, int zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latDeg))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double latitude(double worldY, int zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toPixels(GeoPoint point, Point out) {
        int zoom = mapView.getZoomLevel();
        GeoPoint c = mapView.getMapCenter();
        Point p = out != null ? out : new Point();
        p.x = (int) Math.round(worldX(point.getLongitudeE6() / 1e6, zoom) - worldX(c.getLongitudeE6() / 1e6, zoom) + mapView.getWidth() / 2.0);
        p.y = (int) Math.round(worldY(point.getLatitudeE6() / 1e6, zoom) - worldY(c.getLatitudeE6() / 1e6, zoom) + mapView.getHeight() / 2.0);
        return p;
    }
}
