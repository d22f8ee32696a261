/*
 * Draws map tiles as an overlay on a MapView at one fixed zoom level. Each draw pass turns the
 * visible latitude and longitude span into a padded range of tile indices. It draws every tile the
 * provider already holds, registers each drawn tile as visible, and collects the rest into
 * tilesToCache. On a normal pass a change of zoom level first clears all cached tiles, and a moved
 * center sends the missing tiles to the provider's background loader. That loader later calls
 * requestRedrawNoCache and invalidates the view, so the next pass draws the new tiles without
 * clearing caches or queuing another load.
 */
package com.zenvevia.amp.lib.map.gps_map.tile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.amazon.geo.maps.GeoPoint;
import com.amazon.geo.maps.MapView;
import com.amazon.geo.maps.Overlay;
import com.amazon.geo.maps.Projection;
import com.zenvevia.amp.lib.util.LOG;

import java.util.HashSet;
import java.util.Set;

public class KindleTilesOverlay extends Overlay
{
    private static final int TILE_SIZE = 128;
    /**
     * Subtracted from every bound, with 1 added back to the maxima, so the range gains one tile
     * below each minimum and keeps each maximum: columns 10 to 12 become 9 to 12.
     */
    private static final int TILE_PADDING = 1;

    private int mZoomLevel;
    private MapView mMapView;
    /**
     * Starts at 0, so the first normal draw at any other zoom level clears all caches.
     */
    private int previousZoomLevel = 0;
    /**
     * False for one draw after requestRedrawNoCache; draw sets it back to true at its end.
     */
    private boolean redrawWithCaching = true;

    /**
     * Visible bounds in microdegrees (degrees times 1E6), the unit that GeoPoint uses.
     */
    private double minLat;
    private double maxLat;
    private double maxLong;
    private double minLong;

    private TileBounds tileBounds;
    private KindleTileProvider provider;

    private GeoPoint previousCenter;
    private GeoPoint center;

    private Point startPoint;
    private Point endPoint;

    private Set<Tile> tilesToCache;

    private boolean invertY;
    
    public KindleTilesOverlay(int zoomLevel, MapView mapView, boolean invertY, KindleTileProvider provider)
    {
        mZoomLevel = zoomLevel;
        mMapView = mapView;
        this.provider = provider;
        this.provider.setOverlay(this);
        this.invertY = invertY;
        setCacheSize();
    }
    
    public KindleTilesOverlay(int zoomLevel, MapView mapView, KindleTileProvider provider)
    {
        this(zoomLevel, mapView, false, provider);
    }
    
    private void setCacheSize()
    {
        center = mMapView.getMapCenter();
        int lats = mMapView.getLatitudeSpan();
        int longs = mMapView.getLongitudeSpan();
        double halfLats = 0.5 * lats;
        double halfLongs = 0.5 * longs;
        minLat = center.getLatitudeE6() - halfLats;
        maxLat = center.getLatitudeE6() + halfLats;
        minLong = center.getLongitudeE6() - halfLongs;
        maxLong = center.getLongitudeE6() + halfLongs;
        int numTiles = TileManager.numVisibleTiles(mMapView.getWidth(), mMapView.getHeight(), TILE_SIZE);  
        LOG.INSTANCE.d("numTiles is " + numTiles + " cache size is " + (int)Math.ceil(numTiles * 1.25));
        // The cap is 25% above the visible tile count, rounded up: 20 tiles give 25, and 17 tiles
        // give ceil(21.25) = 22.
        provider.setCacheSize((int)Math.ceil(numTiles * 1.25));
    }

    public int getZoomLevel()
    {
        return mZoomLevel;
    }

    public void setZoomLevel(int zoom)
    {
        if(mZoomLevel != zoom){
            LOG.INSTANCE.d("actually setting zoom. new zoom:" + zoom);
            mZoomLevel = zoom;
            LOG.INSTANCE.d("zoom has been set:" + mZoomLevel);
            mMapView.invalidate();
        }
    }
    
    public void requestRedrawNoCache(){
        redrawWithCaching = false;
    }

    @Override
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
    {
        if (shadow)
        {
            return false;
        }
        
        canvas.drawColor(0xFF888888);
        
        // While the map shows another zoom level, only the grey background is painted.
        if(mZoomLevel != mapView.getZoomLevel()){
            return super.draw(canvas, mapView, shadow, when);
        }

        if(redrawWithCaching && previousZoomLevel != mZoomLevel){
            LOG.INSTANCE.d("NEW ZOOM LEVEL, clearing caches");
            provider.clearAllCaches();
        }

        // determine what is visible based on center, latitude and longitude span
        center = mMapView.getMapCenter();
        int lats = mMapView.getLatitudeSpan();
        int longs = mMapView.getLongitudeSpan();
        double halfLats = 0.5 * lats;
        double halfLongs = 0.5 * longs;

        minLat = center.getLatitudeE6() - halfLats;
        // Bounds are clamped to ±80 degrees of latitude and ±180 degrees of longitude before they
        // become tile indices.
        if (minLat < -80000000 /* -80deg */)
        {
            minLat = -80000000;
        }
        maxLat = center.getLatitudeE6() + halfLats;
        if (maxLat > 80000000 /* 80deg */)
        {
            maxLat = 80000000;
        }
        minLong = center.getLongitudeE6() - halfLongs;
        if (minLong < -180000000 /* -180deg */)
        {
            minLong = -180000000;
        }
        maxLong = center.getLongitudeE6() + halfLongs;
        if (maxLong > 180000000 /* 180deg */)
        {
            maxLong = 180000000;
        }
        
        tileBounds = getTileBounds();
        loadTilesFromCache(canvas);
        
        // Loading starts only when the center differs from the last pass, so repaints in place do
        // not restart the loader. previousCenter is null on the first pass and equals(null) is
        // false, so that first pass always loads.
        if(redrawWithCaching && !mapView.getMapCenter().equals(previousCenter)){
            cacheTiles();
        }

        if(!mapView.getMapCenter().equals(previousCenter)){
            previousCenter = mapView.getMapCenter();
        }

        if(previousZoomLevel != mZoomLevel){
            previousZoomLevel = mZoomLevel;
        }
        redrawWithCaching = true;
        return super.draw(canvas, mapView, shadow, when);
    }
    
    private boolean loadTilesFromCache(Canvas c)
    {
        boolean success = false;
        // A new set is made on each pass, because cacheTiles hands this set to the background
        // task, which keeps iterating it while later passes run.
        tilesToCache = new HashSet<Tile>();
        // Emptying the visible set recycles bitmaps that are no longer in the capped map, so a
        // tile evicted since the last pass comes back null below and is queued to reload.
        provider.clearVisibleTiles();
        for (int x = tileBounds.minXTile; x <= tileBounds.maxXTile; x++)
        {
            for (int y = tileBounds.minYTile; y <= tileBounds.maxYTile; y++)
            {
                Tile tile = new Tile(x, y, mZoomLevel);
                Bitmap bitmap = provider.getTile(tile);
                if (bitmap == null)
                {
                    tilesToCache.add(tile);
                }else{                
                    provider.addToVisibleCache(tile, bitmap);
                    
                    startPoint = startPointForTile(x, y, mMapView.getProjection());
                    endPoint = endPointForTile(x, y, mMapView.getProjection());
                    Rect rect = new Rect(startPoint.x, startPoint
                            .y, endPoint.x, endPoint.y);
                    // success ends up as the result of the last tile drawn, and stays false if no
                    // tile was cached.
                    success =  drawTile(c, bitmap, rect);
                }
            }
        }
        return success;
        
    }
    
    private void cacheTiles(){
        // When every visible tile is already cached nothing is queued, so a running load is left
        // to finish.
        if(tilesToCache.size() > 0){
            provider.cacheImages(tilesToCache);
            provider.requestRedraw();
        }
    }
    
    public void destroyCache(){
        provider.clearAllCaches();
    }
    
    private TileBounds getTileBounds()
    {
        int minXTile = TileManager.tileXForLongitude(minLong / 1E6, mZoomLevel) - TILE_PADDING;
        int maxXTile = TileManager.tileXForLongitude(maxLong / 1E6, mZoomLevel) - TILE_PADDING + 1;
        int minYTile = TileManager.tileYForLatitude(minLat / 1E6, mZoomLevel, invertY) - TILE_PADDING;
        int maxYTile = TileManager.tileYForLatitude(maxLat / 1E6, mZoomLevel, invertY) - TILE_PADDING + 1;

        // order the bounds so that min <= max
        if (maxXTile < minXTile)
        {
            int t = minXTile;
            minXTile = maxXTile;
            maxXTile = t;
        }
        if (maxYTile < minYTile)
        {
            int t = minYTile;
            minYTile = maxYTile;
            maxYTile = t;
        }
        return new TileBounds(minXTile, maxXTile, minYTile, maxYTile);
    }
    
    private boolean drawTile(Canvas c, Bitmap b, Rect r){
        // Canvas cannot draw a recycled bitmap, so such a bitmap is skipped and false is returned.
        if(b == null || b.isRecycled()){return false;}
        c.drawBitmap(b, null, r, null);
        return true;
    }

    public GeoPoint startGeoPointForTileIndex(int tileX, int tileY, int zoom)
    {
        double latStart = TileManager.tileLatStart(tileY, zoom, invertY);
        double lonStart = TileManager.tileLonStart(tileX, zoom);
        // Degrees are scaled to microdegrees, and the int cast truncates toward zero.
        return new GeoPoint((int) (latStart * 1E6), (int) (lonStart * 1E6));
    }

    private Point startPointForTile(int tileX, int tileY, Projection projection)
    {
        Point pt = new Point();
        GeoPoint geoPoint = startGeoPointForTileIndex(tileX, tileY, mZoomLevel);
        projection.toPixels(geoPoint, pt);
        return pt;
    }

    /**
     * Both corners are projected with the current Projection, so the rectangle covers the tile at
     * the map's present scale and offset.
     */
    private Point endPointForTile(int tileX, int tileY, Projection projection)
    {
        Point pt = new Point();
        double latEnd = TileManager.tileLatEnd(tileY, mZoomLevel, invertY);
        double lonEnd = TileManager.tileLonEnd(tileX, mZoomLevel);
        GeoPoint geoPoint = new GeoPoint((int) (latEnd * 1E6), (int) (lonEnd * 1E6));
        projection.toPixels(geoPoint, pt);
        return pt;
    }
    
    /**
     * Inclusive index ranges: loadTilesFromCache visits every x from minXTile to maxXTile and
     * every y from minYTile to maxYTile.
     */
    private class TileBounds{
        int minXTile;
        int maxXTile;
        int minYTile;
        int maxYTile;
        
        public TileBounds(int minXTile, int maxXTile, int minYTile, int maxYTile)
        {
            super();
            this.minXTile = minXTile;
            this.maxXTile = maxXTile;
            this.minYTile = minYTile;
            this.maxYTile = maxYTile;
        }

        @Override
        public String toString()
        {
            return "TileBounds [minXTile=" + minXTile + ", maxXTile=" + maxXTile + ", minYTile=" + minYTile
                    + ", maxYTile=" + maxYTile + "]";
        }
    }
}
