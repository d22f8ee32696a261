/*
 * Reads the KML tiling templates of one map from the main database. The query gives one row per
 * property of each kmltiling child of the map. Consecutive rows with the same item id are folded
 * into one KmlTilingInfo, and each known property name sets one field.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to get Kml tiling templates data from the database.
 */
public class KmlTilingManager {

	public static final String TAG = "KmlTilingManager";
	
	/**
	 * The outer join on properties still gives one row for an item with no properties, with a null
	 * name and value. Rows are ordered by the child's rank under the map.
	 */
	private static final String QUERY = "Select " +
			"Item._id, ItemExtraProperties.PropertyName, ItemExtraProperties.Value " +
			"FROM Item " +
			"LEFT OUTER JOIN ItemSubItem ON Item._id = ItemSubItem.ChildId " +
			"LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
			"WHERE ItemSubItem.ParentId = ? and " +
			"Item.ItemType = 'kmltiling' " +
			"ORDER BY ItemSubItem.Rank";

	public List<KmlTilingInfo> getTilingTemplates(int mapId) {
		LOG.INSTANCE.d("getting tiling templates for map Id:" + mapId);
		List<KmlTilingInfo> dataCollection = new ArrayList<>();
		KmlTilingInfo current = null;
		// Each row's item id is compared with the previous row's, and a change starts a new info.
		// For example, rows with ids 7, 7, 9 give two infos.
		int currentItemId = 0;

		DatabaseService mainDB = DatabaseManager.getMainDatabase();
		try {
			// The lock is held for the query and the whole cursor walk. The nested finally blocks
			// close the cursor first and then release the lock, even on exceptions.
			mainDB.lock();
			LOG.INSTANCE.d("tiling query is " + QUERY);
			Cursor cursor = mainDB.rawQuery(QUERY, Integer.toString(mapId));
			try {

			LOG.INSTANCE.d("have " + cursor.getCount() + " tiling templates");
			while (cursor.moveToNext()) {
				int itemId = cursor.getInt(0);
				if (currentItemId != itemId) {
					current = new KmlTilingInfo();
					current.setItemId(itemId);
					currentItemId = itemId;
					dataCollection.add(current);
				}
				try{
					String propertyName = cursor.getString(1);
					// A null name is the outer join's placeholder row. Its info is already in the
					// list, so a property-less item yields an info with default values.
					if (propertyName == null) {
						continue;
					}
					String value = cursor.getString(2);
					// Property names that match none of these branches are ignored.
					if (propertyName.equals("highlightfillcolor")) {
						current.setHighlightFillColor(value);
					} else if (propertyName.equals("kmltilingpackageurl")) {
						current.setUrl(value);
					} else if (propertyName.equals("tiledeletionage")) {
						// A numeric value that fails to parse is skipped by the catch below. That
						// field keeps its earlier value, and the item's other properties still
						// apply.
						current.setDaysToDeleteTiles(Integer.parseInt(value));
					} else if(propertyName.equals("cachezoomlevel")) {
						current.setMaxCacheZoomLevel(Integer.parseInt(value));
					} else if(propertyName.equals("tilesouthbound")) {
						current.setSouthBound(Double.parseDouble(value));
					} else if(propertyName.equals("tilenorthbound")) {
						current.setNorthBound(Double.parseDouble(value));
					} else if(propertyName.equals("tileeastbound")) {
						current.setEastBound(Double.parseDouble(value));
					} else if(propertyName.equals("tilewestbound")) {
						current.setWestBound(Double.parseDouble(value));
					}
				} catch (NumberFormatException numberFormatException) {
					//ignore values that don't parse
				}
			}
			} finally {
				cursor.close();
			}
		} finally {
			mainDB.unlock();
		}
		LOG.INSTANCE.d("Returning list of size " + dataCollection.size());
		// With no tiling children this returns an empty list, not null.
		return dataCollection;
	}

}
