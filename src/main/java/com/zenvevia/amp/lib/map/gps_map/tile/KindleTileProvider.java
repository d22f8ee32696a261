/*
 * Loads tile bitmaps from files named by the listener and feeds them into one KindleTileCache that
 * the overlay reads. The overlay asks getTile for tiles that are already cached and registers the
 * tiles it draws with addToVisibleCache. It passes missing tiles to cacheImages, which cancels any
 * running BulkCacheTilesTask and starts a new one. That task decodes each tile in the background
 * and puts it in the cache; when requestRedraw was called, it also makes the overlay repaint
 * without starting another load. Out-of-memory errors while decoding clear the cache and double
 * the decode subsampling, up to 4.
 */
package com.zenvevia.amp.lib.map.gps_map.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.amazon.geo.maps.MapView;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.util.LOG;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

public class KindleTileProvider
{
    private static final String oomMessage = "BIG PROBLEMS!!! something went wrong, reduce cache!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!";
    
    private MapController.TileListener listener;
    
    private KindleTilesOverlay mOverlay; 
    private MapView mapView;
    
    BulkCacheTilesTask task;
    boolean redraw = false;
    
    private KindleTileCache mTileCache;
    /**
     * inSampleSize for decoding: 1 is full size, 2 halves each side and 4 quarters it; it only
     * ever goes from 1 to 2 to 4.
     */
    private int qualityScale = 1;
    private final int MAX_SCALE = 4;
    private int countFails = 0;
    private int FAIL_THRESHOLD = 1; 
    
    public KindleTileProvider(MapController.TileListener listener, MapView mapView){
        mTileCache = new KindleTileCache();
        this.listener = listener;
        this.mapView = mapView;
    }
    
    public void setOverlay(KindleTilesOverlay overlay){
        mOverlay = overlay;
    }
    
    public void setCacheSize(int size){
        mTileCache.setMaxCapacity(size);
    }

    public boolean allowCaching(){
        return mTileCache.allowCaching();
    }
    
    public void requestRedraw(){
        redraw = true;
    }
    
    public synchronized Bitmap getTile(Tile tile){
        // containsKey also checks the visible set, so a tile still on screen is found after it
        // leaves the capped map.
        if(mTileCache.containsKey(tile)){
            return mTileCache.get(tile);
        }
        return null;
    }
    
    public Bitmap getTileBitmap(Tile tile) {
        try {
            String filename = listener.loadTileFilename(tile.getX(), tile.getY(), tile.getZoom(), false);
            // A null or blank filename means there is no tile file; null is returned and the task
            // skips the tile.
            return filename != null && filename.trim().length() != 0 ? getTileBitmap(filename, qualityScale)
                                                                     : null;
        }
        catch (OutOfMemoryError exception)
        {
            // On out-of-memory, the cached bitmaps that are not on screen are dropped and recycled
            // before anything else is tried. This runs on the loading task, so the visible tiles
            // that the map is still drawing are kept.
            clearCache();
            System.gc();
            // lower the decoding quality after repeated out-of-memory failures
            countFails++;
            // With FAIL_THRESHOLD at 1, each failure steps the scale: the first moves it from 1 to
            // 2, the second from 2 to 4, and later failures leave it at 4.
            if(countFails >= FAIL_THRESHOLD){
                if(qualityScale < MAX_SCALE){
                    qualityScale = qualityScale * 2;
                    countFails = 0;
                }
            }
            LOG.INSTANCE.d(oomMessage);
            reduceCache();
        }
        // After an out-of-memory error the tile stays uncached, so the overlay lists it as missing
        // again on its next pass.
        return null;
    }
    
    /**
     * Errors opening or reading the file are printed and give null, as does a stream that
     * BitmapFactory cannot decode; OutOfMemoryError propagates to getTileBitmap(Tile).
     */
    public Bitmap getTileBitmap(String filename, int subSampling) throws OutOfMemoryError
    {
        Bitmap bmp = null;
        BufferedInputStream buf = null;
        try
        {
            BitmapFactory.Options bo = new BitmapFactory.Options();
            bo.inSampleSize = subSampling;
            bo.inScaled = false;
            buf = new BufferedInputStream(new FileInputStream(filename));
            bmp = BitmapFactory.decodeStream(buf, null, bo);
            buf.close();
        }
        catch(FileNotFoundException fnf)
        {
            fnf.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(buf != null)
            {
                try
                {
                    buf.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }return bmp;
    }
    
    public synchronized void cacheImages(Set<Tile> tiles){
        // Only one load runs at a time: the old task takes no further tiles and is cancelled,
        // because the new set replaces its work.
        if(task != null){
            task.setContinue(false);
            task.cancel(true);
        }
        task = new BulkCacheTilesTask();
        task.execute(tiles);
    }
    
    private class BulkCacheTilesTask extends AsyncTask<Set<Tile>, Void, Void> {
        
        private boolean continueCache = true;
        public void setContinue(boolean cont){
            continueCache = cont;
        }
        
        @Override
        protected Void doInBackground(Set<Tile>... params) {
            Set<Tile> tiles = params[0];
            Iterator<Tile> iterTiles = tiles.iterator();
            // Checked before each tile, so a stopped or cancelled task takes no further tiles.
            while(continueCache && !isCancelled() && iterTiles.hasNext())
            {
                Tile tile = iterTiles.next(); 
                try {
                    Bitmap bitmap = getTileBitmap(tile);
                    if (bitmap != null)
                    {
                         mTileCache.put(tile, bitmap);
                         // Each stored tile triggers onProgressUpdate on the main thread, which
                         // may repaint the map.
                         publishProgress();
                    }
                }catch(OutOfMemoryError error){
                    LOG.INSTANCE.e("Out of memory, clearing cache", error);
                    mTileCache.reduceCacheSize();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // requestRedrawNoCache makes the draw that this invalidate triggers paint the new tile
            // without clearing caches on a zoom change and without queuing another load.
            if(redraw){
                mOverlay.requestRedrawNoCache();
                mapView.invalidate();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A task stopped by a newer cacheImages call leaves redraw set for its successor; a
            // task that ran to the end clears the flag and repaints once more.
            if(redraw && continueCache){
                redraw = false;
                mapView.invalidate();
            }
        }
    }
    
    public void clearVisibleTiles(){
        mTileCache.clearVisibleTiles();
    }
    
    public void addToVisibleCache(Tile tile, Bitmap bitmap){
        mTileCache.addVisibleTile(tile, bitmap);
    }
    
    public void clearAllCaches(){
        mTileCache.clearAll();
    }    
    
    public void clearCache(){
        mTileCache.clear();
    }
    
    public void reduceCache(){
        mTileCache.reduceCacheSize();    
    }
}
