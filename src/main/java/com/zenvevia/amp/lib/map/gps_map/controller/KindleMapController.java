/*
 * Shows the map through an Amazon MapView. On every refresh the controller's camera is pushed to
 * the view's own controller, and one overlay paints the markers, lines, info window and a blue dot
 * at the last known location. setTileSource adds a tile overlay underneath; it loads images
 * through a TileListener and follows the view's zoom. The activity must implement
 * HasActivityComponent so that the location manager can be injected in the constructor.
 */
package com.zenvevia.amp.lib.map.gps_map.controller;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amazon.geo.maps.GeoPoint;
import com.amazon.geo.maps.MapView;
import com.amazon.geo.maps.Overlay;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.tile.KindleTileProvider;
import com.zenvevia.amp.lib.map.gps_map.tile.KindleTilesOverlay;

import javax.inject.Inject;

/**
 * The map on devices without Google's maps library: an Amazon MapView that follows the camera,
 * with the map's own tiles (when a tile source is set) under the markers, lines and the device's
 * location.
 */
public class KindleMapController extends MapController {

    @Inject
    AmpLocationManager locationManager;

    private MapView mapView;
    private KindleTilesOverlay tilesOverlay;

    public KindleMapController(Activity activity) {
        super(activity);
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    @Override
    public boolean isGoogleMaps() {
        return false;
    }

    @Override
    public View getMapView() {
        if (mapView == null) {
            mapView = new MapView(activity) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return handleTouch(event);
                }
            };
            mapView.getOverlays().add(new Overlay() {
                @Override
                public boolean draw(Canvas canvas, MapView view, boolean shadow, long when) {
                    // Drawing only on the non-shadow pass paints the markers and the dot once per
                    // frame instead of twice.
                    if (!shadow) {
                        drawOverlay(canvas);
                        drawMyLocation(canvas);
                    }
                    return false;
                }
            });
        }
        return mapView;
    }

    /**
     * Draws the map from its own tiles, e.g. a cached or tiled map, under everything else.
     */
    public void setTileSource(TileListener tileListener) {
        // Creates the view if needed, because the tile provider and the overlay both take it.
        getMapView();
        KindleTileProvider provider = new KindleTileProvider(tileListener, mapView);
        tilesOverlay = new KindleTilesOverlay(Math.round(getMapZoomLevel()), mapView, provider);
        // Index 0 puts the tiles first in the draw order, so they end up beneath the marker
        // overlay added in getMapView.
        mapView.getOverlays().add(0, tilesOverlay);
        refreshMapView();
    }

    @Override
    protected void refreshMapView() {
        // moveCamera can call this before anything has asked for the view, so the view is created
        // first.
        getMapView();
        LatLngPair center = getMapCenter();
        // GeoPoint takes whole microdegrees: latitude 48.8566 becomes 48856600, and the cast drops
        // any fraction.
        mapView.getController().setCenter(new GeoPoint((int) (center.latitude * 1E6), (int) (center.longitude * 1E6)));
        int zoom = mapView.getController().setZoom(Math.round(getMapZoomLevel()));
        if (tilesOverlay != null) {
            // The tiles use the value that setZoom returns rather than the rounded request, so
            // they follow the zoom the view reports.
            tilesOverlay.setZoomLevel(zoom);
        }
        mapView.invalidate();
    }

    private void drawMyLocation(Canvas canvas) {
        Location location = locationManager.getLastLocation();
        if (location == null) {
            return;
        }
        PointF p = toScreen(new LatLngPair(location.getLatitude(), location.getLongitude()));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p.x, p.y, 10, paint);
    }
}
