/*
 * Draws the tiles of the current zoom's ConfigurationSet, offset by its own scrollX and scrollY
 * fields rather than the View's scroll, so onDraw places each tile itself. Drags call scrollBy and
 * double taps call setZoom; both clamp the scroll to the map and invalidate.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a map cut into tiles, one configuration set per zoom level. Dragging pans the map; a
 * double tap goes one zoom level deeper, up to the deepest level set, then back to the
 * shallowest. Only the tiles on screen are decoded, and recently drawn ones are kept.
 */
public class TiledScrollView extends View {

    /**
     * SparseArray keeps its keys in ascending order, and the double tap relies on that to step to
     * the next deeper zoom level.
     */
    private final SparseArray<ConfigurationSet> configurationSets = new SparseArray<ConfigurationSet>();
    /**
     * Without a sizeOf override, LruCache counts entries, so this cache keeps up to 48 bitmaps.
     */
    private final LruCache<String, Bitmap> tiles = new LruCache<String, Bitmap>(48);
    private int zoom;
    private int scrollX;
    private int scrollY;
    private final GestureDetector gestureDetector;

    public TiledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the down event, so the view keeps getting the moves of a
                // drag.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances run since the last scroll event and are positive when the finger
                // moves left or up, so the map follows the finger.
                scrollBy((int) dx, (int) dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At the last key, next equals size and the zoom wraps to the first key; for
                // example, with keys 1, 2 and 3, a double tap at zoom 3 goes to 1.
                int next = configurationSets.indexOfKey(zoom) + 1;
                setZoom(configurationSets.keyAt(next < configurationSets.size() ? next : 0));
                return true;
            }
        });
    }

    public void addConfigurationSet(int zoom, ConfigurationSet set) {
        configurationSets.put(zoom, set);
    }

    public int getZoom() {
        return zoom;
    }

    /** Keeps the point at the view's center in place across zoom levels. */
    public void setZoom(int zoom) {
        ConfigurationSet from = configurationSets.get(this.zoom);
        ConfigurationSet to = configurationSets.get(zoom);
        if (from != null && to != null && from.getWidth() > 0 && from.getHeight() > 0) {
            // For example, with map widths 1000 then 2000, a view 400 wide and scrollX 100, the
            // center at 300 becomes 600, so scrollX becomes 400.
            scrollX = (int) ((scrollX + getWidth() / 2.0) * to.getWidth() / from.getWidth() - getWidth() / 2.0);
            scrollY = (int) ((scrollY + getHeight() / 2.0) * to.getHeight() / from.getHeight() - getHeight() / 2.0);
        }
        this.zoom = zoom;
        scrollBy(0, 0);
    }

    @Override
    public void scrollBy(int dx, int dy) {
        ConfigurationSet set = configurationSets.get(zoom);
        if (set != null) {
            // Keeps the scroll between 0 and the map size minus the view size, for example 0 to
            // 600 for a 1000-pixel map in a 400-pixel view; a map smaller than the view stays at
            // 0.
            scrollX = Math.max(0, Math.min(Math.max(0, set.getWidth() - getWidth()), scrollX + dx));
            scrollY = Math.max(0, Math.min(Math.max(0, set.getHeight() - getHeight()), scrollY + dy));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private Bitmap tile(ConfigurationSet set, int row, int col) {
        String file = set.getTileFile(zoom, row, col);
        Bitmap bitmap = tiles.get(file);
        // A failed decode is not cached, so a missing tile is tried again on every draw.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(file);
            if (bitmap != null) {
                tiles.put(file, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ConfigurationSet set = configurationSets.get(zoom);
        if (set == null) {
            return;
        }
        Bitmap first = tile(set, 0, 0);
        if (first == null) {
            return;
        }
        // Every tile is drawn at the size of tile (0,0); if that tile is missing, nothing is
        // drawn.
        int tileWidth = first.getWidth();
        int tileHeight = first.getHeight();
        // For example, with 256-pixel tiles, scrollY 300 and a view 500 high, rows 1 to 3 are
        // drawn, with tops at -44, 212 and 468.
        for (int row = scrollY / tileHeight; row * tileHeight < scrollY + getHeight() && row * tileHeight < set.getHeight(); row++) {
            for (int col = scrollX / tileWidth; col * tileWidth < scrollX + getWidth() && col * tileWidth < set.getWidth(); col++) {
                Bitmap bitmap = tile(set, row, col);
                if (bitmap != null) {
                    int left = col * tileWidth - scrollX;
                    int top = row * tileHeight - scrollY;
                    canvas.drawBitmap(bitmap, null, new Rect(left, top, left + tileWidth, top + tileHeight), null);
                }
            }
        }
    }
}
