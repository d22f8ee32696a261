/*
 * Keeps a view transform in which canvas = offset + image pixel × zoom, with pxlToCvs and cvsToPxl
 * converting in each direction. A one-finger drag moves the offset. A pinch, when enabled, changes
 * the zoom while the pixel under the fingers stays still. A touch released without movement is
 * tested against the pins. Latitude and longitude map linearly from the two corners to image
 * pixels, then through the transform to the canvas.
 */
package com.zenvevia.amp.lib.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zenvevia.amp.lib.NavigationManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A map drawn from one image that can be panned, and zoomed with two fingers when zoom control is
 * enabled. When the two corner locations give the latitudes and longitudes that the image spans
 * (south-west and north-east), locations and the user's position are drawn on it, and a tapped
 * location opens its item.
 */
public class AmpMapView extends View {

    /**
     * The radius is in canvas pixels and is not scaled with zoom. A tap counts as a hit within
     * twice this distance of a pin.
     */
    private static final float PIN_RADIUS = 12;

    @Inject
    NavigationManager navManager;

    private final AmpLocation minCorner;
    private final AmpLocation maxCorner;
    private final boolean enableRecentrageOnRotation;
    private final boolean zoomControlEnabled;
    private Bitmap mapImage;
    private double zoom = 1;
    private double offsetX;
    private double offsetY;
    private float lastX;
    private float lastY;
    /**
     * Set by a drag step of more than 2 pixels or by a second finger. While it is set, releasing
     * the touch does not open a location.
     */
    private boolean moved;
    private final List<AmpLocation> locations = new ArrayList<AmpLocation>();
    private Location myLocation;
    private final ScaleGestureDetector scaleDetector;

    public AmpMapView(Context context, AmpLocation minCorner, AmpLocation maxCorner,
                      boolean enableRecentrageOnRotation, boolean zoomControlEnabled) {
        super(context);
        this.minCorner = minCorner;
        this.maxCorner = maxCorner;
        this.enableRecentrageOnRotation = enableRecentrageOnRotation;
        this.zoomControlEnabled = zoomControlEnabled;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous scale event, so it multiplies
                // the current zoom. zoomAround then clamps the result.
                zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Shows the image whole, centered in the view. */
    public void setMapImage(Bitmap mapImage) {
        this.mapImage = mapImage;
        fitImage();
    }

    public Bitmap getMapImage() {
        return mapImage;
    }

    public double getCurrentZoom() {
        return zoom;
    }

    /** Shows the image pixel at the view's center at the given zoom, e.g. as it was saved. */
    public void setZoomAndCenter(MyPoint mapPxl, double zoom) {
        this.zoom = zoom;
        // The offset is chosen so the given pixel lands at the view's center. For example, a
        // 1000×800 view with pixel (300,200) at zoom 2 gives offsetX = 500 − 600 = −100 and
        // offsetY = 400 − 400 = 0. Before layout, width and height are 0 and the center falls at
        // the view's corner.
        offsetX = getWidth() / 2.0 - mapPxl.x * zoom;
        offsetY = getHeight() / 2.0 - mapPxl.y * zoom;
        invalidate();
    }

    /** The image pixel at the view's center. */
    public MyPoint getCenterPxl() {
        return cvsToPxl(new MyPoint(getWidth() / 2.0, getHeight() / 2.0));
    }

    public MyPoint pxlToCvs(MyPoint pxl) {
        return new MyPoint(offsetX + pxl.x * zoom, offsetY + pxl.y * zoom);
    }

    public MyPoint cvsToPxl(MyPoint cvs) {
        return new MyPoint((cvs.x - offsetX) / zoom, (cvs.y - offsetY) / zoom);
    }

    private boolean hasGeoBounds() {
        // Both spans must be nonzero, or locationToPxl would divide by zero. Equal corners, such
        // as two (0,0) corners, turn off all geographic drawing.
        return mapImage != null && maxCorner.getLatitude() != minCorner.getLatitude()
                && maxCorner.getLongitude() != minCorner.getLongitude();
    }

    /** The image pixel of a position, or null when the image has no geographic bounds. */
    public MyPoint locationToPxl(double latitude, double longitude) {
        if (!hasGeoBounds()) {
            return null;
        }
        // The fractions run from the south-west corner: x grows with longitude, and y grows as
        // latitude falls because image rows run downward. For example, corners (10,20) and (12,24)
        // with a 400×200 image put (lat 11, lon 21) at x = 0.25×400 = 100 and y = 0.5×200 = 100.
        // Positions outside the corners give pixels outside the image.
        double x = (longitude - minCorner.getLongitude()) / (maxCorner.getLongitude() - minCorner.getLongitude());
        double y = (maxCorner.getLatitude() - latitude) / (maxCorner.getLatitude() - minCorner.getLatitude());
        return new MyPoint(x * mapImage.getWidth(), y * mapImage.getHeight());
    }

    public void setLocations(List<AmpLocation> locations) {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not alter the pins.
        this.locations.clear();
        this.locations.addAll(locations);
        invalidate();
    }

    public void setMyLocation(Location myLocation) {
        this.myLocation = myLocation;
        invalidate();
    }

    public void releaseMap() {
        if (mapImage != null) {
            mapImage.recycle();
            mapImage = null;
        }
    }

    private void fitImage() {
        // Before layout the view has no size, so nothing happens. onSizeChanged fits the image
        // once the first size arrives.
        if (mapImage == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole image fit, and the leftover space is split evenly. For
        // example, a 1000×800 view and a 2000×1000 image give zoom min(0.5, 0.8) = 0.5, offsetX =
        // 0 and offsetY = (800 − 500)/2 = 150.
        zoom = Math.min(getWidth() / (double) mapImage.getWidth(), getHeight() / (double) mapImage.getHeight());
        offsetX = (getWidth() - mapImage.getWidth() * zoom) / 2;
        offsetY = (getHeight() - mapImage.getHeight() * zoom) / 2;
        invalidate();
    }

    private void zoomAround(double newZoom, float focusX, float focusY) {
        // The focus pixel is computed with the old zoom, so it stays under the fingers afterwards.
        // For example, zoom 1 with offset 0 and focus 100 gives pixel 100; at zoom 2 the offset
        // becomes −100, which puts pixel 100 back at canvas 100. The zoom is clamped to the range
        // 0.1 to 8.
        MyPoint focus = cvsToPxl(new MyPoint(focusX, focusY));
        zoom = Math.max(0.1, Math.min(8, newZoom));
        offsetX = focusX - focus.x * zoom;
        offsetY = focusY - focus.y * zoom;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image is fitted on the first size, and on every later size change when recentering
        // is enabled. Otherwise the current pan and zoom are kept.
        if (oldw == 0 || enableRecentrageOnRotation) {
            fitImage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapImage == null || mapImage.isRecycled()) {
            return;
        }
        // The destination rectangle scales the whole bitmap by the zoom and places it at the
        // offset.
        canvas.drawBitmap(mapImage, null, new RectF((float) offsetX, (float) offsetY,
                (float) (offsetX + mapImage.getWidth() * zoom), (float) (offsetY + mapImage.getHeight() * zoom)), null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        for (AmpLocation location : locations) {
            MyPoint p = locationToPxl(location.getLatitude(), location.getLongitude());
            if (p != null) {
                MyPoint c = pxlToCvs(p);
                canvas.drawCircle((float) c.x, (float) c.y, PIN_RADIUS, paint);
            }
        }
        // The user's blue dot is drawn after the red location pins, so it appears on top of them.
        if (myLocation != null) {
            MyPoint p = locationToPxl(myLocation.getLatitude(), myLocation.getLongitude());
            if (p != null) {
                MyPoint c = pxlToCvs(p);
                paint.setColor(Color.BLUE);
                canvas.drawCircle((float) c.x, (float) c.y, PIN_RADIUS, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomControlEnabled) {
            // When zoom control is off, the detector never sees events, so isInProgress stays
            // false and one-finger panning still works.
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger and no pinch in progress. The last position
                // is updated in every case, so the map does not jump when a second finger lifts.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    // The threshold is checked for each move event on its own, as the sum of the x
                    // and y change, and the flag then stays set for the rest of the gesture.
                    moved |= Math.abs(event.getX() - lastX) + Math.abs(event.getY() - lastY) > 2;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    openLocationAt(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the gesture as moved, so ending a pinch never counts as a
                // tap on a pin.
                moved = true;
                return true;
            default:
                return true;
        }
    }

    private void openLocationAt(float x, float y) {
        // The first pin in list order within 2×PIN_RADIUS wins. If its item has no intent, the
        // method returns without opening anything. With no navigation manager, no pin counts as a
        // hit.
        for (AmpLocation location : locations) {
            MyPoint p = locationToPxl(location.getLatitude(), location.getLongitude());
            if (p == null) {
                continue;
            }
            MyPoint c = pxlToCvs(p);
            if (Math.hypot(c.x - x, c.y - y) <= 2 * PIN_RADIUS && navManager != null) {
                Intent intent = navManager.getIntentForItemId(location.getItemId());
                if (intent != null) {
                    getContext().startActivity(intent);
                }
                return;
            }
        }
    }
}
