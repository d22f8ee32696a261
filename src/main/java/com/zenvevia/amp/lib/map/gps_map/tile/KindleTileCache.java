/*
 * Keeps decoded tile bitmaps in two maps: the inherited insertion-ordered map, which is capped at
 * mMaxCapacity and evicts its oldest entry, and visibleTiles, which holds the tiles on screen. get
 * and containsKey look in the capped map first, then in visibleTiles. A bitmap that leaves one map
 * is recycled only when the other map no longer holds that tile, so a tile held in both stays
 * drawable.
 */
package com.zenvevia.amp.lib.map.gps_map.tile;

import android.graphics.Bitmap;

import com.zenvevia.amp.lib.util.LOG;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class KindleTileCache extends LinkedHashMap<Tile, Bitmap> {

	private static final long serialVersionUID = -3389534498755057177L;
	/**
	 * Cap for both maps; at zero or less, put and addVisibleTile store nothing.
	 */
	private int mMaxCapacity = 85;
	private HashMap<Tile, Bitmap> visibleTiles = new HashMap<Tile, Bitmap>();

	public void setMaxCapacity(int maxCapacity) {
		mMaxCapacity = maxCapacity;
	}
	
	public int getMaxCapacity(){
		return mMaxCapacity;
	}
	
	public boolean allowCaching(){
		return mMaxCapacity > 0;
	}

	public void addVisibleTile(Tile tile, Bitmap bitmap) {
		if (mMaxCapacity > 0 &&
		    visibleTiles.size() < mMaxCapacity)
		{
			visibleTiles.put(tile, bitmap);
		}else{
			LOG.INSTANCE.d("could not add visible tile, cache is full");
		}
	}

	public void removeVisibleTile(Tile tile) {
		//recycle the bitmap
		Bitmap recycle = visibleTiles.remove(tile);
		// The tile has already left visibleTiles, so this check can only find it in the capped
		// map.
		if (recycle != null && !this.containsKey(tile)) {
			recycle.recycle();
			LOG.INSTANCE.d("recycling Visible!! " + tile.toString());
		}
	}

	public int getVisibleTilesSize(){
		return visibleTiles.size();
	}
	
	@Override
	public synchronized Bitmap get(Object key) {
		Bitmap bit = super.get(key);
		return bit != null ? bit : visibleTiles.get(key);
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		boolean contains = super.containsKey(key);
		return !contains ? visibleTiles.containsKey(key) : contains;
	}

	/**
	 * Called from the loading task, so the visible tiles, which the map may be drawing, are kept.
	 */
	public void reduceCacheSize() {
		clear();
		System.gc();
	}

	public synchronized void clearVisibleTiles() {
		if (visibleTiles == null)
		{
		    return;
		}
		// Takes the first key from a new iterator on each pass, so removing entries never disturbs
		// a live iterator.
		while (visibleTiles.keySet().iterator().hasNext()) {
			Tile tile = visibleTiles.keySet().iterator().next();
			if (tile != null) {
				Bitmap recycle = visibleTiles.remove(tile);
				if (recycle != null && !this.containsKey(tile)) {
					recycle.recycle();
				}
			}
		}
	}

	@Override
	public synchronized Bitmap put(Tile key, Bitmap value) {
		if(mMaxCapacity > 0){
			return super.put(key, value);
		}
		else{
			return null;
		}
	}

	@Override
	public synchronized Bitmap remove(Object key) {
		try {
			Bitmap recycle = super.remove(key);
			if (recycle != null && !visibleTiles.containsKey(key)) {
					recycle.recycle();
			}
			return recycle;
		} catch (NullPointerException exception) {
			LOG.INSTANCE.e("failed to remove!", exception);
			return null;
		}
	}

	public void clearAll() {
		clear();
		clearVisibleTiles();
	}

	@Override
	public synchronized void clear() {
		while (!this.isEmpty()) {
			remove(this.keySet().iterator().next());
		}
		super.clear();
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Tile, Bitmap> eldest) {
		// Evicts through the overridden remove, which recycles the bitmap unless the tile is
		// visible, and returns false so LinkedHashMap does not remove the entry a second time.
		// With a cap of 85, putting an 86th distinct tile drops the first tile that was put.
		if (size() > mMaxCapacity) {
			Tile remove = eldest.getKey();
			remove(remove);
		}
		return false;
	}
}
