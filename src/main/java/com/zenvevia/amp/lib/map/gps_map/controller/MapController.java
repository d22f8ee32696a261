/*
 * Keeps all map state in plain fields and lists. The methods that change the camera, map type,
 * tiles, markers, lines or info window end by calling refreshMapView. The subclass's view paints
 * through drawOverlay (tiles, then lines, markers and info window) and hands its touches to
 * handleTouch. handleTouch routes them to the same public methods a caller would use. toScreen and
 * fromScreen depend on the camera fields and on the current size of getMapView's view.
 */
package com.zenvevia.amp.lib.map.gps_map.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapInfoWindowAdapter;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.gps_map.tile.Tile;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One map on one screen, whichever library draws it. The controller keeps the camera (center,
 * zoom, bearing, map type), the tiles laid over the map, the markers with what they stand for, the
 * lines, the info window and the listeners; the subclass supplies the view that shows them and
 * turns its touches into clicks, long clicks and drags. Positions and screen pixels are related by
 * the Web Mercator projection with 256 pixel tiles.
 */
public abstract class MapController {

    /**
     * Codes that setMapType stores and getMapType returns; the controller does not check the value
     * itself.
     */
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /**
     * moveCamera keeps every zoom inside MIN_ZOOM..MAX_ZOOM, and DEFAULT_ZOOM is the level before
     * any camera move.
     */
    public static final float DEFAULT_ZOOM = 15f;
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 21f;

    /** The screen that shows the map and handles what its markers' info windows lead to. */
    public interface MapControllerListener {
        /**
         * Returns true when the click was handled, and infoWindowClicked() passes that result on.
         */
        boolean infoWindowClicked(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLngPair latLngPair);
    }

    public interface MapCameraChangeListener {
        void onCameraChange(double latitude, double longitude, float zoom);
    }

    public interface MarkerDragListener {
        void onMarkerDragStart(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

        void onMarkerDrag(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);

        void onMarkerDragEnd(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo);
    }

    /** Supplies the image file of one map tile, or null when there is none. */
    public interface TileListener {
        String loadTileFilename(int x, int y, int zoom, boolean download);
    }

    /** A line drawn on the map, e.g. a route or a trail. */
    public static class MapLine {
        private final List<LatLngPair> points;
        private final int color;

        MapLine(List<LatLngPair> points, int color) {
            // The points are copied, so later changes to the caller's list do not move the line.
            this.points = new ArrayList<LatLngPair>(points);
            this.color = color;
        }

        public List<LatLngPair> getPoints() {
            return points;
        }

        public int getColor() {
            return color;
        }
    }

    /** A tile image laid over the map: column x, row y of the Web Mercator tile grid at a zoom level. */
    public static class MapTile extends Tile {
        private final String file;
        /**
         * Decoded from file on the first draw and then kept. While the file cannot be decoded it
         * stays null, and decoding is tried again on every draw.
         */
        private Bitmap image;

        MapTile(int x, int y, int zoom, String file) {
            super(x, y, zoom);
            this.file = file;
        }

        public String getFile() {
            return file;
        }

        /** The part of the map that the tile covers. */
        public MapBounds getBounds() {
            // size is the number of tiles along each side. For zoom 1, x 0, y 0: size is 2, north
            // is about 85.05, south is 0, east is 1/2*360-180 = 0 and west is -180.
            double size = Math.pow(2, getZoom());
            return new MapBounds(latitude(getY(), size), latitude(getY() + 1, size), (getX() + 1) / size * 360 - 180, getX() / size * 360 - 180);
        }

        private static double latitude(int row, double size) {
            // Inverse Mercator for a row edge: row 0 gives the top of the grid (about 85.05), row
            // size/2 gives the equator and row size gives about -85.05.
            return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * row / size))));
        }
    }

    protected final Activity activity;
    /**
     * Kept in the order they were added, and drawOverlay paints them in that order, so later tiles
     * cover earlier ones.
     */
    private final List<MapTile> tiles = new ArrayList<MapTile>();
    /**
     * Later markers are drawn on top, which is why markerAt searches from the end.
     */
    private final List<MapMarker> markers = new ArrayList<MapMarker>();
    /**
     * Holds the MarkerInfo passed to addMarker for each marker; removeMarker clears the entry.
     */
    private final MarkerInfoMap markerInfoMap = new MarkerInfoMap();
    private final List<MapLine> lines = new ArrayList<MapLine>();
    private final List<MapCameraChangeListener> cameraChangeListeners = new ArrayList<MapCameraChangeListener>();
    private MapControllerListener listener;
    private OnMapClickListener mapClickListener;
    private GoogleMap.OnMapLongClickListener mapLongClickListener;
    private MarkerDragListener markerDragListener;
    private MapInfoWindowAdapter infoWindowAdapter;
    /**
     * The marker whose info window is open, or null. Only showInfoWindow sets it, and only to a
     * marker that is in markers.
     */
    private MapMarker infoWindowMarker;
    /**
     * Non-null from the first dragMarker call of a drag until the call with finished set. While it
     * is set, handleTouch sends moves to dragMarker instead of panning.
     */
    private MapMarker draggedMarker;
    private GestureDetector gestureDetector;

    private double latitude;
    private double longitude;
    private float zoom = DEFAULT_ZOOM;
    private float bearing;
    private int mapType = MAP_TYPE_NORMAL;

    public MapController(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean isGoogleMaps();

    /** The view that shows this map; the same view on every call. */
    public abstract View getMapView();

    /** Brings the view up to date with the camera, markers and lines. */
    protected abstract void refreshMapView();

    public void setMapControllerListener(MapControllerListener listener) {
        this.listener = listener;
    }

    // ---- camera

    public void moveCamera(double latitude, double longitude) {
        // Every overload ends in the four-argument moveCamera and fills in what it leaves out from
        // the current camera.
        moveCamera(latitude, longitude, zoom, bearing);
    }

    public void moveCamera(double latitude, double longitude, float zoom) {
        moveCamera(latitude, longitude, zoom, bearing);
    }

    public void moveCamera(float zoom) {
        moveCamera(latitude, longitude, zoom, bearing);
    }

    public void moveCamera(double latitude, double longitude, float zoom, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A request for zoom 25 becomes 21 and one for 0 becomes 1. Latitude, longitude and
        // bearing are stored as given.
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        this.bearing = bearing;
        // Listeners run only after the view has been brought up to date.
        refreshMapView();
        // The copy lets a listener add listeners during its callback without breaking the loop. A
        // listener added that way is first called on the next move.
        for (MapCameraChangeListener cameraChangeListener : new ArrayList<MapCameraChangeListener>(cameraChangeListeners)) {
            cameraChangeListener.onCameraChange(this.latitude, this.longitude, this.zoom);
        }
    }

    /** The map is not animated: the camera ends where the animation would. */
    public void animateCamera(LatLngPair center) {
        moveCamera(center.latitude, center.longitude);
    }

    public void animateCamera(LatLngPair center, float zoom) {
        moveCamera(center.latitude, center.longitude, zoom);
    }

    public void animateRotate(float bearing) {
        moveCamera(latitude, longitude, zoom, bearing);
    }

    public LatLngPair getMapCenter() {
        return new LatLngPair(latitude, longitude);
    }

    public float getMapZoomLevel() {
        return zoom;
    }

    public float getBearing() {
        return bearing;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        refreshMapView();
    }

    public int getMapType() {
        return mapType;
    }

    public void addMapCameraChangeListener(MapCameraChangeListener cameraChangeListener) {
        cameraChangeListeners.add(cameraChangeListener);
    }

    /** The part of the map the view shows; only the center while the view has no size. */
    public MapBounds getMapBounds() {
        View view = getMapView();
        // fromScreen(0, 0) is the top-left, north-west corner, and the view's width and height
        // give the bottom-right, south-east one. In a zero-size view both corners are the camera
        // center.
        LatLngPair northWest = fromScreen(0, 0);
        LatLngPair southEast = fromScreen(view.getWidth(), view.getHeight());
        return new MapBounds(northWest.latitude, southEast.latitude, southEast.longitude, northWest.longitude);
    }

    // ---- projection

    private double worldSize() {
        // World width in pixels at the current zoom: 256 * 2^15 = 8388608 at zoom 15. A fractional
        // zoom gives a size in between.
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        // Longitude -180 maps to 0, 0 maps to size/2, and 180 maps to size.
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        // The ±85 clamp keeps the log finite, because at ±90 the ratio would become 0 or infinite.
        // Latitude 0 gives log 1 = 0, so y = size/2, and north has smaller y.
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public PointF toScreen(LatLngPair point) {
        View view = getMapView();
        double size = worldSize();
        // Shifts the point's offset from the camera center in world pixels to the view's center,
        // so the camera center itself lands at (width/2, height/2).
        return new PointF((float) (worldX(point.longitude, size) - worldX(longitude, size) + view.getWidth() / 2.0),
                (float) (worldY(point.latitude, size) - worldY(latitude, size) + view.getHeight() / 2.0));
    }

    public LatLngPair fromScreen(float x, float y) {
        View view = getMapView();
        double size = worldSize();
        // Reverses toScreen: the screen offset from the view center is added to the camera's world
        // pixel and then turned back into degrees.
        double wx = worldX(longitude, size) + x - view.getWidth() / 2.0;
        double wy = worldY(latitude, size) + y - view.getHeight() / 2.0;
        double lon = wx / size * 360 - 180;
        // Inverse of worldY: wy = size/2 gives sinh(0) = 0, which is latitude 0. No clamp is
        // applied here, so pixels beyond the world's edge give latitudes closer to the poles.
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLngPair(lat, lon);
    }

    /** The tile of the Web Mercator grid at zoom that holds the point: its column x and row y. */
    public static Point tileAt(LatLngPair point, int zoom) {
        // Here size is the tile count per side rather than pixels, so the floor of the world
        // coordinate is the tile index. At zoom 1, the point (0, 0) gives tile (1, 1).
        double size = Math.pow(2, zoom);
        return new Point((int) Math.floor(worldX(point.longitude, size)), (int) Math.floor(worldY(point.latitude, size)));
    }

    // ---- tiles, markers and lines

    public MapTile addTile(int x, int y, int zoom, String file) {
        MapTile tile = new MapTile(x, y, zoom, file);
        tiles.add(tile);
        refreshMapView();
        return tile;
    }

    public void removeTile(MapTile tile) {
        tiles.remove(tile);
        refreshMapView();
    }

    public List<MapTile> getTiles() {
        // Returns a copy, so callers can iterate over it or change it without touching the
        // controller's list. getMarkers and getLines do the same.
        return new ArrayList<MapTile>(tiles);
    }

    public MapMarker addMarker(String title, LatLngPair position, Bitmap icon, boolean draggable,
                               MarkerInfoMap.MarkerInfo markerInfo) {
        MapMarker marker = new MapMarker(this, title, position, icon, draggable);
        markers.add(marker);
        markerInfoMap.put(marker, markerInfo);
        refreshMapView();
        return marker;
    }

    public void removeMarker(MapMarker marker) {
        markers.remove(marker);
        markerInfoMap.remove(marker);
        // Without this, the removed marker's info window would still be drawn and could still be
        // tapped.
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        refreshMapView();
    }

    public List<MapMarker> getMarkers() {
        return new ArrayList<MapMarker>(markers);
    }

    public MarkerInfoMap.MarkerInfo getMarkerInfo(MapMarker marker) {
        return markerInfoMap.get(marker);
    }

    public void markersChanged() {
        refreshMapView();
    }

    public MapLine addLine(List<LatLngPair> points, int color) {
        MapLine line = new MapLine(points, color);
        lines.add(line);
        refreshMapView();
        return line;
    }

    public void removeLine(MapLine line) {
        lines.remove(line);
        refreshMapView();
    }

    public List<MapLine> getLines() {
        return new ArrayList<MapLine>(lines);
    }

    // ---- info windows and listeners

    public void setInfoWindowAdapter(MapInfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void setOnMapClickListener(OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }

    public void setOnMarkerDragListener(MarkerDragListener markerDragListener) {
        this.markerDragListener = markerDragListener;
    }

    /** An adapter that handles the marker itself keeps the info window closed. */
    public void showInfoWindow(MapMarker marker) {
        // Markers that were removed or were never added here are ignored.
        if (!markers.contains(marker)) {
            return;
        }
        // An adapter that returns true takes over the tap, and any window that was already open
        // stays open.
        if (infoWindowAdapter != null && infoWindowAdapter.handleInfoWindow(marker, markerInfoMap.get(marker))) {
            return;
        }
        infoWindowMarker = marker;
        refreshMapView();
    }

    public void hideInfoWindow() {
        infoWindowMarker = null;
        refreshMapView();
    }

    public MapMarker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** A tap on the map: closes the info window and tells the click listener. */
    public void mapClicked(LatLngPair point) {
        if (infoWindowMarker != null) {
            // Refreshes only when a window was open, so a plain tap on the map does not cause a
            // redraw.
            hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public void mapLongClicked(LatLngPair point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(new LatLng(point.latitude, point.longitude));
        }
    }

    /** The open info window was tapped; false when nobody handled it. */
    public boolean infoWindowClicked() {
        // False when no window is open, no listener is set, or the listener returns false.
        return infoWindowMarker != null && listener != null
                && listener.infoWindowClicked(infoWindowMarker, markerInfoMap.get(infoWindowMarker));
    }

    /** Moves a draggable marker and reports the drag; undraggable markers stay put. */
    public void dragMarker(MapMarker marker, LatLngPair to, boolean finished) {
        if (!marker.isDraggable()) {
            return;
        }
        MarkerInfoMap.MarkerInfo info = markerInfoMap.get(marker);
        // A new draggedMarker marks the start of a drag, so the start callback fires once per
        // drag. A long press, a move and a lift give start plus drag, then drag, then drag plus
        // end.
        if (draggedMarker != marker) {
            draggedMarker = marker;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragStart(marker, info);
            }
        }
        marker.setLatLngPair(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker, info);
        }
        if (finished) {
            draggedMarker = null;
            if (markerDragListener != null) {
                markerDragListener.onMarkerDragEnd(marker, info);
            }
        }
    }

    /** The topmost visible marker whose icon covers the screen point, or null. */
    public MapMarker markerAt(float x, float y) {
        // Searches from the end because later markers are drawn over earlier ones, so the marker
        // on top wins.
        for (int i = markers.size() - 1; i >= 0; i--) {
            MapMarker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            PointF p = toScreen(marker.getLatLngPair());
            // Without an icon, the 24-pixel square matches the red dot that drawOverlay paints: a
            // radius-12 circle centered 12 pixels above the point.
            int w = marker.getIcon() != null ? marker.getIcon().getWidth() : 24;
            int h = marker.getIcon() != null ? marker.getIcon().getHeight() : 24;
            // The icon hangs above its point and is centered horizontally: a 40 by 60 icon at
            // (100, 200) covers x 80..120 and y 140..200.
            if (x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y) {
                return marker;
            }
        }
        return null;
    }

    // ---- the view's part

    /**
     * Turns the view's touches into map events: a tap on the info window, on a marker or on the
     * map, a long press (which starts dragging a draggable marker) and scrolls that pan the map.
     */
    protected boolean handleTouch(MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true on down keeps the view receiving the gesture's later events,
                    // so taps, long presses and scrolls get reported.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (infoWindowMarker != null && infoWindowBox(infoWindowMarker).contains(e.getX(), e.getY())) {
                        infoWindowClicked();
                        return true;
                    }
                    MapMarker marker = markerAt(e.getX(), e.getY());
                    if (marker != null) {
                        // A tap on a marker reports no map click. A tap elsewhere goes through
                        // mapClicked, which also closes an open window.
                        showInfoWindow(marker);
                    } else {
                        mapClicked(fromScreen(e.getX(), e.getY()));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    MapMarker marker = markerAt(e.getX(), e.getY());
                    if (marker != null && marker.isDraggable()) {
                        // Starts a drag without moving the marker; later events reach dragMarker
                        // through the branch below the detector.
                        dragMarker(marker, marker.getLatLngPair(), false);
                    } else {
                        mapLongClicked(fromScreen(e.getX(), e.getY()));
                    }
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (draggedMarker == null) {
                        View view = getMapView();
                        // dx is the last x minus the new x, so a 100-pixel swipe to the left gives
                        // dx 100 and a new center 100 pixels east, and the map follows the finger.
                        LatLngPair center = fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
                        moveCamera(center.latitude, center.longitude);
                    }
                    return true;
                }
            });
        }
        // During a drag, moves, lifts and cancels go straight to dragMarker and are never given to
        // the detector.
        if (draggedMarker != null && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // A cancel ends the drag where the marker already is, while a lift ends it under the
            // finger.
            LatLngPair to = event.getAction() == MotionEvent.ACTION_CANCEL
                    ? draggedMarker.getLatLngPair() : fromScreen(event.getX(), event.getY());
            dragMarker(draggedMarker, to, event.getAction() != MotionEvent.ACTION_MOVE);
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    private android.graphics.RectF infoWindowBox(MapMarker marker) {
        PointF p = toScreen(marker.getLatLngPair());
        int h = marker.getIcon() != null ? marker.getIcon().getHeight() : 24;
        // The width is at least 120 pixels; otherwise it is the title's width at text size 28 plus
        // 12 pixels of padding on each side.
        float width = Math.max(120, textPaint().measureText(String.valueOf(marker.getTitle())) + 24);
        // The box is 48 pixels high and ends 8 pixels above the icon's top: for a 40-pixel icon at
        // y 300, it spans y 204..252.
        return new android.graphics.RectF(p.x - width / 2, p.y - h - 56, p.x + width / 2, p.y - h - 8);
    }

    private static Paint textPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(28);
        paint.setColor(Color.BLACK);
        return paint;
    }

    /** Draws the tiles, the lines, the visible markers and the open info window onto the view's canvas. */
    protected void drawOverlay(Canvas canvas) {
        for (MapTile tile : tiles) {
            // Each tile is decoded once; a failed decode leaves the image null and the tile
            // unpainted.
            if (tile.image == null) {
                tile.image = BitmapFactory.decodeFile(tile.file);
            }
            if (tile.image != null) {
                MapBounds box = tile.getBounds();
                PointF northWest = toScreen(new LatLngPair(box.getNorth(), box.getWest()));
                PointF southEast = toScreen(new LatLngPair(box.getSouth(), box.getEast()));
                // The bitmap is stretched into the rectangle between the tile's projected corners,
                // so it lines up with the Mercator grid at any zoom.
                canvas.drawBitmap(tile.image, null, new android.graphics.RectF(northWest.x, northWest.y, southEast.x, southEast.y), null);
            }
        }
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(6);
        for (MapLine line : lines) {
            linePaint.setColor(line.getColor());
            PointF previous = null;
            // Consecutive points are joined, so a line with fewer than two points draws nothing.
            for (LatLngPair point : line.getPoints()) {
                PointF p = toScreen(point);
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y, p.x, p.y, linePaint);
                }
                previous = p;
            }
        }
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.RED);
        for (MapMarker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            PointF p = toScreen(marker.getLatLngPair());
            // Drawing a recycled bitmap throws, so a recycled icon is replaced by the red dot.
            if (marker.getIcon() != null && !marker.getIcon().isRecycled()) {
                canvas.drawBitmap(marker.getIcon(), p.x - marker.getIcon().getWidth() / 2f,
                        p.y - marker.getIcon().getHeight(), null);
            } else {
                canvas.drawCircle(p.x, p.y - 12, 12, dotPaint);
            }
        }
        // Hiding a marker hides its window without closing it, and the window reappears when the
        // marker is visible again.
        if (infoWindowMarker != null && infoWindowMarker.isVisible()) {
            android.graphics.RectF box = infoWindowBox(infoWindowMarker);
            Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boxPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(box, 8, 8, boxPaint);
            canvas.drawText(String.valueOf(infoWindowMarker.getTitle()), box.left + 12, box.bottom - 16, textPaint());
        }
    }
}
