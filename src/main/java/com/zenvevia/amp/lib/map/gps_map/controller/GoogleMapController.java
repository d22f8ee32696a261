package com.zenvevia.amp.lib.map.gps_map.controller;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The map where Google's maps library is present. Its view paints a background for the map type
 * (none, normal, or an aerial one) with the markers, lines and info window on top.
 */
public class GoogleMapController extends MapController {

    private View mapView;

    public GoogleMapController(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isGoogleMaps() {
        return true;
    }

    @Override
    public View getMapView() {
        if (mapView == null) {
            mapView = new View(activity) {
                @Override
                protected void onDraw(Canvas canvas) {
                    canvas.drawColor(getMapType() == MAP_TYPE_NONE ? Color.WHITE
                            : getMapType() == MAP_TYPE_NORMAL ? Color.rgb(0xE8, 0xE4, 0xD8) : Color.rgb(0x4A, 0x5D, 0x3A));
                    drawOverlay(canvas);
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return handleTouch(event);
                }
            };
        }
        return mapView;
    }

    @Override
    protected void refreshMapView() {
        getMapView().invalidate();
    }
}
