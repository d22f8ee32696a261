// Stand-in for Amazon Maps' map view (com.amazon.geo.maps.MapView): a plain View that keeps a
// centre and zoom level (1..21), computes its spans and projection by Web Mercator, and draws its
// overlays; there are no base map tiles.
package com.amazon.geo.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final List<Overlay> overlays = new ArrayList<>();
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = 1;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    void moveTo(GeoPoint newCenter, int newZoom) {
        center = newCenter;
        zoomLevel = Math.max(1, Math.min(21, newZoom));
        invalidate();
    }

    public MapController getController() {
        return new MapController(this);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public int getLongitudeSpan() {
        return (int) Math.min(360e6, getWidth() * 360e6 / (256 * Math.pow(2, zoomLevel)));
    }

    public int getLatitudeSpan() {
        double y = Projection.worldY(center.getLatitudeE6() / 1e6, zoomLevel);
        double top = Projection.latitude(y - getHeight() / 2.0, zoomLevel);
        double bottom = Projection.latitude(y + getHeight() / 2.0, zoomLevel);
        return (int) ((top - bottom) * 1e6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean again = false;
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, this, true, SystemClock.uptimeMillis());
            again |= overlay.draw(canvas, this, false, SystemClock.uptimeMillis());
        }
        if (again) {
            postInvalidate();
        }
    }
}
