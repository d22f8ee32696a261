/*
 * Static helpers that read locations, maps and slider menus from the main database and turn the
 * rows into AmpLocation, Item and SliderItem objects. Each query method gets the service from
 * DatabaseManager.getMainDatabase() and takes its lock. It runs a query, walks the cursor, closes
 * it, and unlocks in a finally block so the lock is released even when a step throws. Joins with
 * keywords or extra properties return several rows per location. handleLocationResults and
 * handleLocationItemResults fold consecutive rows that share an ItemId into one object, so they
 * merge only rows that arrive next to each other. getSliderMenuForMap keeps rank order in the
 * static ranks map, which it replaces on every call. It then drops unsubscribed items and gives
 * each kept item a marker through getCustomMapMarker.
 */
package com.zenvevia.amp.lib.locations;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.locations.LocationDelegate;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocationInfoManager {
	/**
	 * Maps a slider rank to its SliderItem. Each getSliderMenuForMap call replaces it with a new
	 * map. Being a TreeMap, iterating its keys yields ranks in ascending order. Two items with the
	 * same rank share one key, and the item put later replaces the earlier one.
	 */
	private static TreeMap<Integer, SliderItem> ranks;

	/**
	 * Returns the location whose ItemId matches, joined with ItemSubItem so the rank under its
	 * parent comes along. Every row overwrites the result, so when the location sits under several
	 * parents, the returned object carries the rank from the last row. Returns null when no row
	 * matches.
	 */
	public static AmpLocation getLocationForItem(int itemId) {
		AmpLocation location = null;
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery("select ItemId, Latitude, Longitude, Name, ItemSubItem.Rank as Rank from Location Inner Join ItemSubItem On ItemSubItem.ChildId = Location.ItemId WHERE ItemId=" + itemId);
			while (c.moveToNext()) {
				double latitude = c.getDouble(c.getColumnIndex("Latitude"));
				double longitude = c.getDouble(c.getColumnIndex("Longitude"));
				String name = c.getString(c.getColumnIndex("Name"));
				int id = c.getInt(c.getColumnIndex("ItemId"));
				int rank = c.getInt(c.getColumnIndex("Rank"));
				// Coordinates are read as doubles and narrowed to float, because the AmpLocation
				// constructor takes floats.
				location = new AmpLocation(name, (float)latitude, (float)longitude, id);
				location.setRank(rank);
			}
			c.close();
		}
		finally {
			dbService.unlock();
		}
		return location;
	}

	/**
	 * Builds a sparse array from item id to one location of that item. Rows come ordered by item
	 * and then by location, and the keyword left joins add one row per keyword. Example rows
	 * (item, location, keyword): (5,10,a), (5,10,b), (5,11,c), (6,10,a) give {5: location 10 with
	 * a and b, 6: location 10 with a}. Location 11 is built and receives keyword c but is never
	 * stored, because put runs only when the item id changes.
	 */
	public static SparseArray<AmpLocation> getItemLocations() {
		SparseArray<AmpLocation> itemLocs = new SparseArray<AmpLocation>();
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			String qry = "select Itemlocation.ItemId as itemId, location.ItemId as locationId, location.name as name, location.longitude as longitude, location.latitude as latitude, keywords.keyword as keyword from location " +
					"inner join itemlocation on itemlocation.locationId=location.ItemId " +
					"left outer join itemkeywords on itemkeywords.itemId=location.ItemId " +
					"left outer join keywords on itemkeywords.keywordId=keywords._id " +
					"order by ItemId, locationId";
			Cursor cursor = dbService.rawQuery(qry);
			int curItemId = 0;
			int curLocationId = 0;
			AmpLocation curLoc = null;
			while(cursor.moveToNext()) {
				int itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
				int locationId = cursor.getInt(cursor.getColumnIndex("locationId"));
				// A new AmpLocation is needed when either id changes. An item that moves to a
				// different location, or a new item at the same location, must not reuse the
				// previous object.
				if (itemId != curItemId || locationId != curLocationId) {
					String name = cursor.getString(cursor.getColumnIndex("name"));
					float latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
					float longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
					curLoc = new AmpLocation(name, latitude, longitude, locationId);
				}
				// Runs on every row, including the first row of a location. When the location has
				// no keyword, the left join supplies a null keyword, and that null is passed on as
				// is.
				curLoc.addKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
				if (itemId != curItemId) {
					itemLocs.put(itemId, curLoc);
				}
				curItemId = itemId;
				curLocationId = locationId;
			}
			cursor.close();
		} finally {
			dbService.unlock();
		}
		return itemLocs;
	}

	/**
	 * Finds the nearest enclosing map of an item by collecting every ancestor id from the item's
	 * ItemSubItem paths. It looks first for an ancestor of type 'map' and then for one of type
	 * 'tour'. Returns 0 when the item has no parent rows or no ancestor of either type.
	 */
	public static int getMapId(int itemId) {
		int mapId = 0;
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		String mapsIdQuery = "(";
		boolean isNoParentFolder = true;
		try {
			dbService.lock();
			
			Cursor cursor = dbService.query("ItemSubItem", new String[] { "Path" }, "ChildId=?", new String[] { Integer.toString(itemId) }, null, null, null);
			while (cursor.moveToNext()) {
				String folderIdPath = cursor.getString(cursor.getColumnIndex("Path"));
				// Each path adds its ancestor ids followed by commas. Example: paths "/3/7" and
				// "/3/9" build "(3,7,3,9," before the trailing comma is stripped.
				mapsIdQuery += createIdList(folderIdPath);
				isNoParentFolder = false;
			}
			//get rid of the comma
			mapsIdQuery = mapsIdQuery.substring(0, mapsIdQuery.length()-1) + ")";
			cursor.close();
		}
		finally {
			dbService.unlock();
		}
		if (!isNoParentFolder) {
			String mapQuery = "Select Item._id FROM Item WHERE ItemType = \'map\' and Item._id IN "+
			mapsIdQuery;
			LOG.INSTANCE.d("mapQuery is: "+mapQuery);
			try {
				dbService.lock();
				Cursor cursor = dbService.rawQuery(mapQuery);
				// Returns the first row the database gives. The cursor is closed before the
				// return, and the finally block still unlocks. Because this query runs first, a
				// map ancestor always takes precedence over a tour ancestor.
				while (cursor.moveToNext()) {
					mapId=cursor.getInt(0);
					cursor.close();
					return mapId;
				}
				cursor.close();
			}
			finally {
				dbService.unlock();
			}
		}
		if (!isNoParentFolder) {
			String tourmapQuery = "Select Item._id FROM Item WHERE ItemType = \'tour\' and Item._id IN "+
			mapsIdQuery;
			LOG.INSTANCE.d("tourmapQuery is: "+tourmapQuery);
			try {
				dbService.lock();
				Cursor cursor = dbService.rawQuery(tourmapQuery);
				while (cursor.moveToNext()) {
					mapId=cursor.getInt(cursor.getColumnIndex("Item._id"));
					cursor.close();
					return mapId;
				}
				cursor.close();
			}
			finally {
				dbService.unlock();
			}
		}
		LOG.INSTANCE.d("no map id");
		return mapId;
	}
	
	/**
	 * Joins the path segments into "id," pieces, starting at index 1 because a leading slash makes
	 * the first segment empty. Example: "/3/7/12" splits into "", "3", "7", "12" and yields
	 * "3,7,12,". String.split drops trailing empty segments, so "/3/7/" yields "3,7,".
	 */
	private static String createIdList(String folderIdPath) {
		StringBuilder mapsIdQuery = new StringBuilder();
		String[] pathSegments = folderIdPath.split("/");
		for (int index = 1; index < pathSegments.length; index++) {
			mapsIdQuery.append(pathSegments[index]).append(",");
		}

		return mapsIdQuery.toString();
	}
	
	/**
	 * Reads the item's "tourmapid" setting with a default of "0". An empty value leaves 0. Any
	 * other value goes through Integer.parseInt, which throws NumberFormatException for
	 * non-numeric text.
	 */
	public static int getTourMap(int itemId) {
		int mapId = 0;
		String mapIdAsString = SettingsManager.getStringSetting(itemId, "tourmapid" , "0");
		if (!mapIdAsString.equals("")){
			mapId= Integer.parseInt(mapIdAsString);
			LOG.INSTANCE.d("Returning this tourmap: "+mapId);
		}

		return mapId;	
	}
	
	public static String[] getLocationNames(List<AmpLocation> locs) {
		// The array follows the list's iteration order, so index i holds the name of the i-th
		// location.
		String[] locNames = new String[locs.size()];
		int counter = 0;
		for (AmpLocation l : locs) {
			locNames[counter++] = l.getName();
		}
		return locNames;
	}
	
	public static List<Item> getLocationsWithEventsAsItems() {
		// Event.LocationIds is stored with brackets. trim(..., '[]') strips '[' and ']' from both
		// ends, so "[42]" becomes "42" and is compared against Location.ItemId. DISTINCT collapses
		// events that share a location. The rows go to handleLocationItemResults, which builds one
		// Location-type Item per run of equal ItemId.
		String query = "SELECT distinct(trim(Event.LocationIds, '[]')) as LocationId, Location._id as RealLocationId, Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"JOIN Event on LocationId = Location.ItemId " +
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+query);
		return handleLocationItemResults(query);
	}
	
	public static List<Item> getLocationsWithEventsAsItems(int folderId) {
		// Same as the unfiltered version, but keeps only events whose event item is a direct child
		// of folderId in ItemSubItem.
		String query = "SELECT distinct(trim(Event.LocationIds, '[]')) as LocationId, Location._id as RealLocationId, Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"JOIN Event on LocationId = Location.ItemId " +
		"INNER JOIN ItemSubItem On ItemSubItem.ChildId = Event.ItemId " +
		"WHERE ParentId = " + folderId + " " +
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+query);
		return handleLocationItemResults(query);
	}
	
	/**
	 * getLocationsWithEvents cannot be given a path to filter for.
	 */
	public static List<AmpLocation> getLocationsWithEvents() {
		// Builds one AmpLocation per row and uses Location._id as its id, unlike most methods
		// here, which use Location.ItemId. Keywords and icon paths are not loaded.
		List<AmpLocation> locs = new ArrayList<AmpLocation>();
		LOG.INSTANCE.d("start getLocationsWithEvents");
		String query = "SELECT distinct(trim(Event.LocationIds, '[]')) as LocationId, Location._id as RealLocationId, Location.Name as LocationName, Latitude, Longitude " +
		"FROM Location " +
		"JOIN Event on LocationId = Location.ItemId " +
		"ORDER BY Location.Name";

		LOG.INSTANCE.d("Query:" + query);
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor cursor = dbService.rawQuery(query);
		
			while (cursor.moveToNext()){
				int realLocId = cursor.getInt(cursor.getColumnIndex("RealLocationId"));
				String locName = cursor.getString(cursor.getColumnIndex("LocationName"));
				float latitude = cursor.getFloat(cursor.getColumnIndex("Latitude"));
				float longitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
				locs.add(new AmpLocation(locName, latitude, longitude, realLocId));
			}
			cursor.close();
		} finally {
			dbService.unlock();
		}

		return locs;
	}

	public static boolean isLocationAwareMap(int itemId) {
		boolean yepItsLocationAware = false;

		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			// Matches only when the LocationAware property is 'True' or 'true'. Other spellings,
			// such as 'TRUE', leave the result false.
			Cursor cursor = dbService.rawQuery("SELECT Item._id FROM Item INNER JOIN ItemExtraProperties on Item._id = ItemExtraProperties.ItemId " +
					"WHERE Item._id="+itemId+" AND ItemExtraProperties.PropertyName = 'LocationAware' " +
			"AND (ItemExtraProperties.Value = 'True' OR ItemExtraProperties.Value = 'true')");
			// Any returned row is enough. The loop only records that at least one row exists.
			while(cursor.moveToNext()) {
				yepItsLocationAware=true;
			}
			cursor.close();
		} finally {
			dbService.unlock();
		}

		return yepItsLocationAware;
	}
	/**
	 * Determines whether or not the item passed in is of ItemType Map
	 * @return true or false
	 */
	public static boolean isMap(int itemId) {
		// SQLite '=' compares text with the default binary collation, so the ItemType must be
		// exactly 'map' in lower case.
		boolean yepItsAMap = false;

		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor cursor = dbService.rawQuery("SELECT Item._id FROM Item " +
					"WHERE ItemType = 'map' AND Item._id=" + itemId);
			while(cursor.moveToNext()) {
				yepItsAMap=true;
			}
			cursor.close();
		} finally {
			dbService.unlock();
		}

		return yepItsAMap;
	}

	public static int getItemIdForLocation(int locationId) {
		// Looks up the first item linked to the location. Returns 0 when there is no link, when
		// that item is named "Album" in any case, or when the displaytype check below matches.
		// Otherwise returns the item id.
		String query = "Select ItemId, Item.ItemType, Item.Name " +
		"FROM ItemLocation " +
		"JOIN Item ON ItemId = Item._id " +
		"WHERE LocationId = ?";
		LOG.INSTANCE.d("query is "+query);
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery(query, Integer.toString(locationId));
			String name = "";
			int itemId = 0;
			if (c.moveToNext()) {
				name = c.getString(c.getColumnIndex("Name"));
				itemId = c.getInt(c.getColumnIndex("ItemId"));
			}
			c.close();
			// The property is read for item id 0, not for the item found above. Its value
			// therefore applies the same way to every location passed in.
			String displayType = dbService.getItemExtraProperty(0, "displaytype");
			if (name.equalsIgnoreCase("Album") || (displayType != null && displayType.equals("Icons"))) {
				return 0;
			}
			else
				return itemId;
		}
		finally {
			dbService.unlock();
		}
	}

	/**
	 * Returns the location linked to the item, or -1 when there is none. With several links, the
	 * last row wins.
	 */
	public static int getLocationIdForId(int itemId) {
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor cursor = dbService.rawQuery("SELECT ItemLocation.LocationId FROM ItemLocation INNER JOIN Item ON Item._id=ItemLocation.ItemId " +
			"WHERE ItemLocation.ItemId="+itemId);
			int locId = -1;
			while (cursor.moveToNext()) {
				locId = cursor.getInt(cursor.getColumnIndex("LocationId"));
			}
			cursor.close();
			return locId;
		} finally {
			dbService.unlock();
		}
	}

	public static int getLocationIdForEventId(int itemId) {
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor cursor = dbService.rawQuery("SELECT trim(LocationIds, '[]') AS LocationIds FROM Event " +
					"WHERE ItemId=" + itemId);
			// Brackets are trimmed in the query. A value that is still not a bare integer, such as
			// one with several ids, fails to parse and leaves the previous result, -1 if none.
			int locId = -1;
			while (cursor.moveToNext()) {
				String locations = cursor.getString(cursor.getColumnIndex("LocationIds"));
				try {
					//assumes no more than one location per event
					locId = Integer.parseInt(locations);
				}
				catch (NumberFormatException e) {
					//do nothing
				}
			}
			cursor.close();
			return locId;
		} finally {
			dbService.unlock();
		}
	}

	/**
	 * Only locations linked through ItemLocation to an existing item are returned, because both
	 * joins are inner joins. The keywords attached come from the linked item, not from the
	 * location. The query has no ORDER BY, so rows of one location are merged only when the
	 * database returns them next to each other.
	 */
	public static List<AmpLocation> getLocationsWithItemKeywords(){
		String query = "SELECT Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Item.Name, Keyword, ImageFileName, ImageUrl FROM Location " +
		"JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"JOIN Item ON ItemLocation.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Item._id = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id";

		return handleLocationResults(query);
	}

	/**
	 * This will execute the query and proceed through the cursor aggregating the results,
	 * dropping locations whose items are not subscribed
	 */
	private static List<AmpLocation> handleLocationResults(String query) {
		List<AmpLocation> temp = new ArrayList<AmpLocation>();
		
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery(query);
			// lastid starts at 0, so any nonzero first id starts a new location. Each later row
			// either starts a new AmpLocation or adds its keyword to the last one in temp.
			int lastid = 0;
			int idColumn = c.getColumnIndex("ItemId");
			while(c.moveToNext()) {
				int id = c.getInt(idColumn);
				if (id != lastid) {
					AmpLocation loc = fromRow(c, id);
	
					String keyword = c.getString(c.getColumnIndex("Keyword"));
					if (keyword != null)
						loc.addKeyword(keyword);
	
					temp.add(loc);
					lastid = id;
				}
				else {
					// A row with the same id as the previous row only adds its keyword to the
					// location built most recently.
					AmpLocation loc = temp.get(temp.size()-1);
					String keyword = c.getString(c.getColumnIndex("Keyword"));
					if (keyword != null)
						loc.addKeyword(keyword);
				}
			}
			c.close();
		} finally {
			dbService.unlock();
		}
		// Walks the original list and removes from a copy, so the loop never changes the list it
		// iterates. Each location costs one ItemManager lookup, done after the database lock has
		// been released.
		List<AmpLocation> filteredList = new ArrayList<AmpLocation>(temp);
		for (AmpLocation loc : temp) {
			if (!ItemManager.isItemSubscribed(ItemManager.getItemForId(loc.getItemId()))) {
				filteredList.remove(loc);
			}
		}
		
		return filteredList;
	}
	
	/**
	 * Reads the common columns Name, Latitude, Longitude and ImageUrl, which every caller's query
	 * must select. The map-pin columns are optional. getColumnIndex returns -1 when a query does
	 * not select them, and of the queries here only getLocationsForMap does.
	 */
	private static AmpLocation fromRow(Cursor c, int id) {
		String name = c.getString(c.getColumnIndex("Name"));
		float latitude = c.getFloat(c.getColumnIndex("Latitude"));
		float longitude = c.getFloat(c.getColumnIndex("Longitude"));
		AmpLocation loc = new AmpLocation(name, latitude, longitude, id);
		loc.setIconPath(c.getString(c.getColumnIndex("ImageUrl")));
		
		if (c.getColumnIndex("MapPinPath") != -1)
			loc.setMapPinPath(c.getString(c.getColumnIndex("MapPinPath")));
		if (c.getColumnIndex("MapPinMaxDimension") != -1)
			loc.setMapPinWidth(c.getInt(c.getColumnIndex("MapPinMaxDimension")));
		
		
		return loc;
	}
	
	private static List<Item> handleLocationItemResults(String query) {
		// Builds one Item of type "Location" per run of equal ItemId and gives it an AmpLocation
		// that shares the item's name and id. Later rows of the same run only add keywords and
		// extra properties to that item.
		List<Item> itemsList = new ArrayList<Item>();
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery(query);
			int lastid = 0;
			int idColumn = c.getColumnIndex("ItemId");
			Item item = null;
			AmpLocation loc = null;
			while(c.moveToNext()) {
				int id = c.getInt(idColumn);
				if (id != lastid) {
					String name = c.getString(c.getColumnIndex("Name"));
					float latitude = c.getFloat(c.getColumnIndex("Latitude"));
					float longitude = c.getFloat(c.getColumnIndex("Longitude"));
					loc = new AmpLocation(name, latitude, longitude, id);
					item = new Item();
					
					item.setName(name);
					item.setId(id);
					item.setItemType("Location");	
					
					item.setImageFileName(c.getString(c.getColumnIndex("ImageFileName")));
					item.setContent(c.getString(c.getColumnIndex("Content")));
					
					item.setLocation(loc);
					// Each item starts with its own empty property map, which later rows of the
					// run fill through putItemExtraProperty.
					item.setItemExtraProps(new HashMap<String, String>());
					
					String iconImagePath = c.getString(c.getColumnIndex("ImageUrl"));
					item.setImageUrl(iconImagePath);
					loc.setIconPath(iconImagePath);
					
					itemsList.add(item);
					lastid = id;
				}
				// Keyword is optional. Queries without that column skip this step, and null
				// keywords from the left joins are ignored.
				int index = c.getColumnIndex("Keyword");
				if (index != -1) {
					String keyword = c.getString(index);
					if (keyword != null)
						loc.addKeyword(keyword);
				}
				// Only the index of PropertyName is checked, so any query that selects
				// PropertyName must also select Value. Of the queries here, only
				// getLocationsAsItemsForMap selects them.
				index = c.getColumnIndex("PropertyName");
				int valueIndex = c.getColumnIndex("Value");
				if (index != -1) {
					item.putItemExtraProperty(c.getString(index), c.getString(valueIndex));
				}
			}
			c.close();
		} finally {
			dbService.unlock();
		}
		return itemsList;
	}

	/**
	 * Returns the advanced GPS map, looked up by its maptype property or else by the name 'Advanced GPS Map'
	 */
	public static int getAdvancedMapId() {
		// Looks for the map whose maptype property is 'advancedgps' first, then for a map named
		// 'Advanced GPS Map', and returns 0 when neither exists. Without wildcards, SQLite LIKE
		// acts as an equality test that ignores ASCII case. Both lookups run under the same lock.
		int mapId = 0;
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery("SELECT Item._id from Item " +
					"JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
			"WHERE ItemType='map' AND PropertyName='maptype' AND Value LIKE 'advancedgps'");
			if (c.moveToNext()) {
				mapId = c.getInt(0);
			}
			c.close();
			
			if (mapId == 0) {
				c = dbService.rawQuery("SELECT Item._id from Item " +
				"WHERE ItemType='map' AND Item.Name LIKE 'Advanced GPS Map'");
				if (c.moveToNext()) {
					mapId = c.getInt(0);
				}
				c.close();
			}
		}
		finally {
			dbService.unlock();
		}
		return mapId;
	}

	/**
	 * Used for retrieving the Map Id, the one with itemType=map
	 * and propertyName like 'MapType' and (value like 'tiled' or value like 'advancedgps')
	 */
	public static int getMapId() {
		// Takes the first matching row the database returns. The query has no ORDER BY, so when
		// several maps qualify, the choice among them is not fixed.
		int mapId = 0;
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor c = dbService.rawQuery("SELECT Item._id from Item " +
					"JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
			"WHERE ItemType='map' AND PropertyName LIKE 'MapType' AND (Value LIKE 'tiled' OR Value LIKE 'advancedgps')");
			if (c.moveToNext()) {
				mapId = c.getInt(0);
			}
			c.close();
		}
		finally {
			dbService.unlock();
		}
		return mapId;
	}

	/**
	 * Only builds and logs the SQL text. getAllLocationItems runs it through
	 * handleLocationResults.
	 */
	public static String getAllLocationsQuery( ) {
		String normalQuery = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON ItemLocation.LocationId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+normalQuery);
		return normalQuery;
	}
	
	/**
	 * Every location, with one row per keyword, sorted by name without regard to case. The sort
	 * keeps one location's rows together while no other location shares its name.
	 */
	public static List<AmpLocation> getAllLocations( ) {
		String normalQuery = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+normalQuery);
		
		return handleLocationResults(normalQuery);
	}
	public static List<Item> getAllLocationsAsItems( ) {
		// Same selection as getAllLocations plus Content, folded into Location-type Items instead
		// of AmpLocations.
		String normalQuery = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, Keyword, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+normalQuery);
		
		return handleLocationItemResults(normalQuery);
	}
	public static String getScheduleLocationFilterQuery() {
		// Leaves out locations that carry the keyword 'gis' in any case, and locations whose
		// mapdownloadenabled property is 'false' in any case. The constant '' AS Keyword gives
		// every row a non-null empty keyword, which handleLocationResults adds to the location.
		String query = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, '' AS Keyword, ImageFileName, ImageUrl  from Location " +
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON ItemLocation.LocationId = Item._id "+
		"WHERE Location.ItemId NOT IN " +
				"(SELECT ItemKeywords.ItemID FROM ItemKeywords "+
					"JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
					"WHERE LOWER(Keyword)='gis') "+
		"AND Location.ItemId NOT IN (SELECT ItemExtraProperties.ItemId FROM ItemExtraProperties "+
					"WHERE LOWER(PropertyName)='mapdownloadenabled' "+
					"AND LOWER(Value)='false') "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+query);	
	
		return query;
	}

	public static List<AmpLocation> getAllLocations(String[] categories) {
		// Builds the same quoted list as getKeywordString. Example: {"Food", "Kid's"} becomes
		// 'food','kid''s'.
		String keywordsToFilter = "";
		for (String key : categories) {
			keywordsToFilter += "'"+key.toLowerCase().replace("'", "''")+"',";
		}
		if (keywordsToFilter.length() > 0) {
			keywordsToFilter = keywordsToFilter.substring(0, keywordsToFilter.length() -1);
		}

		// The WHERE on Keyword keeps only rows with a listed keyword. The left joins therefore act
		// as inner joins, and each returned location carries only its matching keywords.
		String normalQuery = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, Keyword, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
		"WHERE Keyword IN (" + keywordsToFilter + ") "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+normalQuery);

		return handleLocationResults(normalQuery);
	}
	
	public static List<Item> getAllLocationsAsItems(String[] categories) {
		String keywordsToFilter = getKeywordString(categories);

		String normalQuery = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Content, Keyword, ImageFileName, ImageUrl from Location " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id "+
		"WHERE Keyword IN (" + keywordsToFilter + ") "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query is "+normalQuery);

		return handleLocationItemResults(normalQuery);
	}
	
	/**
	 * Lower-cases each category, doubles its single quotes so it stays inside an SQL string
	 * literal, and joins the results with commas. The trailing comma is removed. An empty array
	 * yields an empty string, which leaves "IN ()" in the callers' queries.
	 */
	private static String getKeywordString(String[] categories) {
		String keywordsToFilter = "";
		for (String key : categories) {
			keywordsToFilter += "'"+key.toLowerCase().replace("'", "''")+"',";
		}
		if (keywordsToFilter.length() > 0) {
			keywordsToFilter = keywordsToFilter.substring(0, keywordsToFilter.length() -1);
		}
		return keywordsToFilter;
	}
	
	/**
	 * Runs the query text from getAllLocationsQuery through the AmpLocation folding.
	 */
	public static List<AmpLocation> getAllLocationItems() {
		String normalQuery = getAllLocationsQuery();
		return handleLocationResults(normalQuery);
	}
	
	/**
	 * Runs the schedule filter query text through the AmpLocation folding.
	 */
	public static List<AmpLocation> getScheduleLocationFilterItems() {
		String normalQuery = getScheduleLocationFilterQuery();
		return handleLocationResults(normalQuery);
	}

	public static List<AmpLocation> getLocationsForMap(int mapId) {
		// Selects locations found anywhere below mapId in the ItemSubItem paths. The map-pin path
		// and size come from two aliased property joins. Their property names are tested in the ON
		// clause, so locations without these properties still appear, with null values.
		String query = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl, IEP1.Value AS MapPinPath, IEP2.Value AS MapPinMaxDimension " + 
		" FROM Location " +
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemSubItem ON ChildId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
		"LEFT OUTER JOIN ItemExtraProperties IEP1 ON Item._id = IEP1.ItemId AND IEP1.PropertyName = 'mappinpath' " +
		"LEFT OUTER JOIN ItemExtraProperties IEP2 ON Item._id = IEP2.ItemId AND IEP2.PropertyName = 'mappinmaxdimension' " +
		"WHERE ItemSubItem.Path Like '%/" + mapId + "/%' "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query:"+query);

		return handleLocationResults(query);
	}

	public static List<Item> getLocationsAsItemsForMap(int mapId) {
		// The inner join on ItemExtraProperties keeps only locations with at least one extra
		// property. It also returns one row per property and keyword pair. With 2 keywords and 3
		// properties, handleLocationItemResults receives 6 rows for one location and calls
		// addKeyword on each of them.
		String query = "Select Location.ItemId as ItemId, Content, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl, PropertyName, Value" + 
		" from Location " +
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemSubItem ON ChildId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
		"INNER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
		"WHERE ItemSubItem.Path Like '%/" + mapId + "/%' "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query:"+query);

		return handleLocationItemResults(query);
	}
	
	public static List<Item> getLocationsAsItemsForMap(int mapId, String[] categories) {
		// Like the unfiltered version but without the property join. Only rows whose keyword is in
		// the category list remain.
		String query = "Select Location.ItemId as ItemId, Content, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl" + 
		" from Location " +
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemSubItem ON ChildId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
		"WHERE ItemSubItem.Path Like '%/" + mapId + "/%' "+
		"AND Keyword IN ("+getKeywordString(categories)+") "+
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query:"+query);

		return handleLocationItemResults(query);
	}

	
	public static List<AmpLocation> getDirectLocationsForMap(int parentId) {
		// Unlike getLocationsForMap, matches only direct children of parentId by ParentId
		// equality, not deeper descendants found through the path.
		String query = "Select Location.ItemId as ItemId, Longitude, Latitude, Location.Name, Keyword, ImageFileName, ImageUrl from Location " + 
		"LEFT OUTER JOIN ItemLocation ON Location.ItemId = ItemLocation.LocationId " +
		"LEFT OUTER JOIN Item ON Location.ItemId = Item._id " +
		"LEFT OUTER JOIN ItemSubItem ON ChildId = Item._id " +
		"LEFT OUTER JOIN ItemKeywords on Location.ItemId = ItemKeywords.ItemID " +
		"LEFT OUTER JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
		"WHERE ItemSubItem.ParentId = "+ parentId+" " +
		"ORDER BY Location.Name COLLATE NOCASE";
		LOG.INSTANCE.d("query:"+query);
		return handleLocationResults(query);
	}
	
	/**
	 * Uses the caller's service and does not take its lock. getPbnSliderMenuForMap calls it while
	 * holding the lock. Each row is a menu item with a sliderbuttonon or sliderbuttonoff property,
	 * or a locationcategory item with a normaliconurl or pressediconurl property, among the direct
	 * children of folderId, in Rank order.
	 */
	public static Map<Integer, SliderItem> getSliderButtons(DatabaseService dbService, int folderId) {
		Map<Integer, SliderItem> sliderButtons = new LinkedHashMap<Integer, SliderItem>();
		Cursor cursor = dbService.rawQuery("Select Item._id, Item.Name, PropertyName, Value from Item "+
		"INNER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
		"LEFT OUTER JOIN ItemSubItem ON ItemSubItem.ChildId = Item._id "+								  
		"WHERE ((Item.ItemType='menu' AND (ItemExtraProperties.PropertyName='sliderbuttonon' OR ItemExtraProperties.PropertyName = 'sliderbuttonoff')) " +
				"OR (Item.ItemType='locationcategory' AND (ItemExtraProperties.PropertyName='normaliconurl' OR ItemExtraProperties.PropertyName = 'pressediconurl'))) "+
		"AND ItemSubItem.ParentId = ? "+
		"ORDER BY Rank", Integer.toString(folderId));

		LOG.INSTANCE.d("have "+cursor.getCount()+" rows");
		SliderItem item = null;
		while(cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			// The same SliderItem is reused while consecutive rows share an id, so its pressed and
			// unpressed drawables end up on one object.
			if (item == null || item.getId() != id ) {
				item = new SliderItem();
				item.setId(id);
				item.setName(name);
			}

			String propertyName = cursor.getString(2);
			String value = cursor.getString(3);
			// The sliderbuttonon and pressediconurl values set the pressed image. Every other
			// matched property, sliderbuttonoff or normaliconurl, sets the unpressed image. The
			// image is loaded right away through ImageFinder.
			if(propertyName.equals("sliderbuttonon") || propertyName.equals("pressediconurl")) {
				Drawable drawable = ImageFinder.getDrawable(value);
				item.setPressedDrawable(drawable);
			}
			else {
				Drawable drawable = ImageFinder.getDrawable(value);
				item.setUnpressedDrawable(drawable);
			}

			// Putting an id again into a LinkedHashMap keeps its first position, so the map's
			// order follows the first row seen for each item.
			sliderButtons.put(id, item);
		}
		cursor.close();

		return sliderButtons;
	}

	/**
	 * Returns all items for a location
	 * @param locationId item id of the location child
	 */
	public static List<Item> getAllItemsForLocationId(int locationId) {
		// Collects the linked item ids while holding the lock. The Item objects are loaded
		// afterwards, outside the locked section. The returned list follows the order of the query
		// rows.
		List<Item> items = new ArrayList<Item>();
		List<Integer> itemIds = new ArrayList<Integer>();
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		Cursor cursor = null;
		try {
			dbService.lock();
			cursor = dbService.rawQuery("Select ItemId " +
					"FROM ItemLocation WHERE LocationId = ?", Integer.toString(locationId));
			LOG.INSTANCE.d("have "+cursor.getCount()+" rows");
			while (cursor.moveToNext()) {
				itemIds.add(cursor.getInt(cursor.getColumnIndex("ItemId")));
			}
			cursor.close();
		}
		finally {
			dbService.unlock();
		}
		for (Integer itemId : itemIds) {
			items.add(ItemManager.getItemForId(itemId));
		}
		return items;
	}

	/**
	 * Returns null, not an empty map, when the folder has no slider buttons. The return inside the
	 * try still runs the finally block, which unlocks. Markers are computed after the lock has
	 * been released, one per button.
	 */
	public static Map<Integer, SliderItem> getPbnSliderMenuForMap(int mapId, Drawable defaultDrawable, int maxDimension) {
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		Map<Integer, SliderItem> buttons = null;
		try {
			dbService.lock();
		
			buttons = getSliderButtons(dbService, mapId);
			if (buttons == null)
				return null;
			if (buttons.keySet().size() == 0)
				return null;
	
		}
		finally {
			dbService.unlock();
		}
		for (SliderItem item : buttons.values()) {
			Drawable defaultIcon = getCustomMapMarker(item.getId(), defaultDrawable, maxDimension);
			item.setMarker(defaultIcon);
		}
		LOG.INSTANCE.d("is buttons nulls?"+(buttons == null));
		return buttons;
	}

	/**
	 * Refills the locations of each slider item with the location children of that item, in child
	 * rank order. Existing lists are cleared first, so repeated calls do not add duplicates.
	 */
	public static void populateLocations(Map<Integer, SliderItem> sliderMenu, MapBounds bounds) {
		int defaultMapPinWidth = LibraryApplication.getAppDomainSettingInt("MapPinMaxDimension", 32);
		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			// Example: slider ids 4 and 9 build "children.ParentId in (4,9,". deleteCharAt removes
			// the last comma, and ") " closes the list.
			StringBuilder parentIdFilter = new StringBuilder("children.ParentId in (");
			boolean hasids = false;
			for (SliderItem item : sliderMenu.values()) {
				List<AmpLocation> locations = item.getLocations();
				if (locations != null)
					locations.clear();
				parentIdFilter.append(item.getId()).append(",");
				hasids = true;
			}
			// With an empty menu, this removes the "(" instead. The builder is then replaced by an
			// empty one, no WHERE clause is added, and every row is later skipped because no
			// parent id is found in the map.
			parentIdFilter.deleteCharAt(parentIdFilter.length()-1);
			String nullFilter ="";
			if (hasids)
				parentIdFilter.append(") ");
			else
				parentIdFilter = new StringBuilder("");

			String query = "Select ParentId, Location.ItemId AS LocationItemId, Location.Name AS LocationName, Latitude, Longitude, ImageUrl, IEP1.Value AS MapPinPath, IEP2.Value AS MapPinMaxDimension FROM Item "+ 
			"LEFT OUTER JOIN Location ON Location.ItemId = Item._id " + 
			"LEFT OUTER JOIN ItemSubItem as Children ON Location.ItemId = Children.ChildId  "+ 
			"LEFT OUTER JOIN ItemExtraProperties IEP1 ON Item._id = IEP1.ItemId AND IEP1.PropertyName = 'mappinpath' " +
			"LEFT OUTER JOIN ItemExtraProperties IEP2 ON Item._id = IEP2.ItemId AND IEP2.PropertyName = 'mappinmaxdimension' " +
			( Utils.isNullOrEmpty(parentIdFilter.toString()) ? nullFilter : "WHERE " + parentIdFilter ) +
			" ORDER BY ParentId, Children.rank ASC";
			LOG.INSTANCE.d("query:"+query);
			Cursor cursor = dbService.rawQuery(query);
	
			SliderItem item = null;
			LOG.INSTANCE.d("have "+cursor.getCount()+" rows");
			// Pin width falls back in three steps. First comes the location's own
			// mappinmaxdimension value if it is positive, then the slider item's
			// MapPinMaxDimension property, then the app setting, which defaults to 32.
			int mapPinWidth = defaultMapPinWidth;
			while (cursor.moveToNext()) { 			
				int parentId = cursor.getInt(cursor.getColumnIndex("ParentId"));
	
				// Rows are ordered by ParentId, so the map lookup runs only when the parent
				// changes. Rows whose parent is not in the menu are skipped.
				if (item == null || item.getId() != parentId) {
					item = sliderMenu.get(parentId);
					if (item != null) {
						mapPinWidth = item.getItemExtraProperty("MapPinMaxDimension", defaultMapPinWidth);
					}
					if (item == null)
						continue;
				}
	
				int itemId = cursor.getInt(cursor.getColumnIndex("LocationItemId"));
				// Skips a row that repeats the location added last, so consecutive duplicate rows
				// from the joins add a location only once.
				if (itemId != item.getLastLocationId()) {
					String name = cursor.getString(cursor.getColumnIndex("LocationName"));
	
					float latitude = cursor.getFloat(cursor.getColumnIndex("Latitude"));
					float longitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
	
					AmpLocation loc = new AmpLocation(name, latitude, longitude, itemId);
					
					String mapPinPath = cursor.getString(cursor.getColumnIndex("MapPinPath"));
					loc.setMapPinPath(mapPinPath);
					// A null property value reads as 0 from getInt, so it falls back to the slider
					// item's width.
					int pinWidth = cursor.getInt(cursor.getColumnIndex("MapPinMaxDimension"));
					if (pinWidth <= 0)
						pinWidth = mapPinWidth;
					loc.setMapPinWidth(pinWidth);
					
					String iconImagePath = cursor.getString(cursor.getColumnIndex("ImageUrl"));
					loc.setIconPath(iconImagePath);
	
					item.addLocation(loc);
				}
			}
			cursor.close();
		}
		finally {	
			dbService.unlock();
		}
	}

	/**
	 * Properties, locations, folders and keywords are all read in one query.
	 * If itemIds is null then use the mapId to filter by parentId and generate the list.
	 * If itemIds is empty then return the empty Map as a short circuit.
	 * If itemIds is non-empty then use the list of item ids as criteria for building up the items
	 * @param mapId   parent id used to filter the slider items when itemIds is null
	 * @param itemIds ids of the slider items to load, or null
	 */
	public static Map<Integer, SliderItem> getSliderMenuForMap(int mapId, List<String> itemIds, Drawable defaultDrawable, int maxDimension, int minDimension)  {
		// Emptied at every call before the rows are read, so ranks from an earlier call never leak
		// into this result.
		ranks = new TreeMap<Integer, SliderItem>();

		String filterQuery = "";
		if (itemIds == null) {
			filterQuery = "AND ItemSubItem.ParentId = "+ mapId+ " ";
		}
		else {
			if (itemIds.size() <= 0)
				return new HashMap<Integer, SliderItem>();
			// Ids are appended as given. Example: ["4","9"] gives "AND Item._id IN (4,9) ".
			filterQuery = "AND Item._id IN (";
			for (String id : itemIds){
				filterQuery += id+",";
			}
			filterQuery = filterQuery.substring(0, filterQuery.length() - 1);
			filterQuery += ") ";
		}

		// One row per slider item, property and child. Item.Name is aliased ItemName, so fromRow's
		// lookup of "Name" finds the child location's name. ChildItem.ImageUrl becomes that
		// location's icon path.
		String query = "Select Item._id, Item.Name as ItemName, PropertyName, Value, Location.ItemId, Longitude, Latitude, Location.Name, ChildItem.ImageUrl, ItemSubItem.Rank from Item " +
		"LEFT OUTER JOIN ItemSubItem ON ItemSubItem.ChildId = Item._id " +
		"LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " +
		"LEFT OUTER JOIN ItemSubItem as Children ON Item._id = Children.ParentId " +
		"LEFT OUTER JOIN Item as ChildItem ON Children.childId = ChildItem._id " +
		"LEFT OUTER JOIN Location ON Location.ItemId = ChildItem._id " +
		"WHERE ((Item.ItemType='menu' AND (PropertyName='sliderbuttonon' OR PropertyName = 'sliderbuttonoff')) " +
		"OR (Item.ItemType='locationcategory' AND (PropertyName='normaliconurl' OR PropertyName = 'pressediconurl'))) "+
		filterQuery +
		"ORDER BY ItemSubItem.Rank";
		LOG.INSTANCE.d("query:"+query);

		DatabaseService dbService = DatabaseManager.getMainDatabase();
		try {
			dbService.lock();
			Cursor cursor = dbService.rawQuery(query);
			int id = 0;
			boolean foundOff = false, foundOn = false;
			SliderItem sliderItem = null;
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
				// A new SliderItem starts whenever the item id changes, and both found flags are
				// reset with it.
				if (sliderItem == null || sliderItem.getId() != id) {
					sliderItem = new SliderItem();
					sliderItem.setId(id);
					String name = cursor.getString(1);
					sliderItem.setName(name);
					
					foundOff = false;
					foundOn = false;
				}
				
				// Column 4 is Location.ItemId. The same child appears once for every property row,
				// so comparing it with the last added location keeps one copy of each location.
				int itemId = cursor.getInt(4);
				if (itemId != sliderItem.getLastLocationId()) {
					AmpLocation loc = fromRow(cursor, itemId);
					sliderItem.addLocation(loc);
				}
				
				String propName = cursor.getString(2);
	
				// Property rows are no longer read once both a pressed and an unpressed URL have
				// been seen.
				if (propName != null && (!foundOn || !foundOff)) {
					String value = cursor.getString(3);
					if(propName.equals("sliderbuttonon") || propName.equals("pressediconurl")) {
						sliderItem.setPressedDrawableImageUrl(value);
						foundOn = true;
					}
					else {
						sliderItem.setUnpressedDrawableImageUrl(value);
						foundOff = true;
					}
				}
	
				// Column 9 is ItemSubItem.Rank. Every row of an item writes the same rank again. A
				// null rank reads as 0.
				int rank = cursor.getInt(9);
				ranks.put(rank, sliderItem);
	
			}
			cursor.close();
		}
		finally {
			dbService.unlock();
		}
		// Rebuilds the map keyed by item id in ascending rank order. The LinkedHashMap keeps that
		// order for the callers.
		Map<Integer, SliderItem> rankedItems = new LinkedHashMap<Integer,SliderItem>();
		for (Integer i : ranks.keySet()) {
			SliderItem value = ranks.get(i);
			rankedItems.put(value.getId(), value);
		}

		
		// Markers are built only for the items that remain after the subscription filter.
		Map<Integer, SliderItem> subscribedMap = getSubscribedItems(rankedItems);
		
		for (SliderItem item : subscribedMap.values()) {
			Drawable defaultIcon = getCustomMapMarker(item.getId(), defaultDrawable, maxDimension);
			item.setMarker(defaultIcon);
		}
		
		return subscribedMap;
	}

	/**
	 * Fetches the subscribed topics once and reuses them for every item. Items are removed from a
	 * copy, which keeps the rank order of the remaining entries.
	 */
	private static Map<Integer, SliderItem> getSubscribedItems(Map<Integer, SliderItem> map) {
		Map<Integer, SliderItem> newMap = new LinkedHashMap<Integer, SliderItem>(map);
		List<String> subscribedTopics = ItemManager.getSubscribedTopics();
		for (Map.Entry<Integer, SliderItem> entry : map.entrySet()) {
			SliderItem val = entry.getValue();
			if (val != null && !ItemManager.isItemSubscribed(subscribedTopics, ItemManager.getItemForId(val.getId()))) { 
				newMap.remove(entry.getKey());
			}
		}
		return newMap;
	}
	
	public static Drawable getCustomMapMarker(Integer id, Drawable defaultDrawable) {
		// The item's mappinmaxdimension setting decides the marker size. The default -1 leaves the
		// default image unscaled.
		Integer integerSetting = SettingsManager.getIntegerSetting(id, "mappinmaxdimension", -1);
		return getCustomMapMarker(id, defaultDrawable, integerSetting.intValue());
	}
	
	public static Bitmap getCustomMapBitmap(Integer id, Drawable defaultDrawable, int maxDimension) {
		Drawable markerDrawable = getCustomMapMarker(id, defaultDrawable, maxDimension);
		// The cast requires a BitmapDrawable. The default path below always builds one.
		return ((BitmapDrawable)markerDrawable).getBitmap();
	}
	
	/**
	 * Chooses a marker in three steps. First comes the item's own mappinpath setting. Next is the
	 * MapPinPath property of the parent of LocationDelegate.landmarkId, whatever id was passed.
	 * Last is the default drawable, scaled. An image that ImageFinder cannot load falls through to
	 * the next step.
	 */
	public static Drawable getCustomMapMarker(Integer id, Drawable defaultDrawable, int maxDimension) {
		String mapPinPath = SettingsManager.getStringSetting(id, "mappinpath", "");
		if (!mapPinPath.equals("")) {
			// Uses the text after the last '/' as the file name. "pins/red.png" gives "red.png". A
			// path without '/' gives lastIndexOf -1, so the whole string is used.
			String filename = mapPinPath.substring(mapPinPath.lastIndexOf("/")+1);
			Drawable customDrawable = ImageFinder.getDrawable(filename, mapPinPath, maxDimension);
			if (customDrawable != null)
				return customDrawable;
		}
		int mapId = ItemManager.getParentIdForItem(LocationDelegate.landmarkId);
		if (mapId > 0) {
			Item map = ItemManager.getItemForId(mapId);
			if (map != null) {
				String mapMapPin = map.getItemExtraProperty("MapPinPath");
				if (mapMapPin != null) {
					String filename = mapMapPin.substring(mapMapPin.lastIndexOf("/")+1);
					Drawable customDrawable = ImageFinder.getDrawable(filename, mapMapPin, maxDimension);
					if (customDrawable != null)
						return customDrawable;
				}
			}
		}
		// The scale comes from the width alone, and the height is scaled by the same factor, so
		// the aspect ratio is kept. Example: maxDimension 48 and an intrinsic size of 32×40 give a
		// factor of 1.5 and a 48×60 bitmap. A maxDimension of 0 or less keeps the factor at 1.
		float scaleFactor = maxDimension > 0 ? ((float)maxDimension / (float)defaultDrawable.getIntrinsicWidth()) : 1f;
		LOG.INSTANCE.d("creating location marker with default. scale by "+scaleFactor);
		Resources res = LibraryApplication.context.getResources();
		Bitmap bd = ((BitmapDrawable)defaultDrawable).getBitmap();
		Bitmap b = Bitmap.createScaledBitmap(bd, (int)(defaultDrawable.getIntrinsicWidth() * scaleFactor), (int)(defaultDrawable.getIntrinsicHeight() * scaleFactor), true);
		return new BitmapDrawable(res, b);
	}

	/**
	 * Holds an item id together with its off and on button values.
	 */
	public static class SliderButton {
		int id;
		String sliderButtonOff;
		String sliderButtonOn;

		public SliderButton(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getSliderButtonOff() {
			return sliderButtonOff;
		}

		public void setSliderButtonOff(String sliderButtonOff) {
			this.sliderButtonOff = sliderButtonOff;
		}

		public String getSliderButtonOn() {
			return sliderButtonOn;
		}

		public void setSliderButtonOn(String sliderButtonOn) {
			this.sliderButtonOn = sliderButtonOn;
		}	
	}

	/**
	 * An Item that also carries slider button images, as drawables or as URLs, a map marker, a
	 * selection flag and its child locations. getSliderButtons fills the drawables,
	 * getSliderMenuForMap fills the URLs, and populateLocations refills the locations.
	 */
	public static class SliderItem extends Item {	
		private static final long serialVersionUID = 5482769821948404237L;
		private Drawable pressedDrawable;
		private Drawable unpressedDrawable;
		private Drawable marker;
		/**
		 * Stays null until the first addLocation call, so getLocations can return null.
		 */
		private List<AmpLocation> locations;
		private boolean isSelected;
		private String pressedDrawableImageUrl;
		private String unpressedDrawableImageUrl;
		private String filterGroup;
		private String keyword;

		public String getPressedDrawableImageUrl() {
			return pressedDrawableImageUrl;
		}

		public void setPressedDrawableImageUrl(String pressedDrawableImageUrl) {
			this.pressedDrawableImageUrl = pressedDrawableImageUrl;
		}

		public String getUnpressedDrawableImageUrl() {
			return unpressedDrawableImageUrl;
		}

		public void setUnpressedDrawableImageUrl(String unpressedDrawableImageUrl) {
			this.unpressedDrawableImageUrl = unpressedDrawableImageUrl;
		}
		
		public SliderItem() {
			super();
		}

		public Drawable getPressedDrawable() {
			return pressedDrawable;
		}

		public void setPressedDrawable(Drawable pressedDrawable) {
			this.pressedDrawable = pressedDrawable;
		}

		public Drawable getUnpressedDrawable() {
			return unpressedDrawable;
		}

		public void setUnpressedDrawable(Drawable unpressedDrawable) {
			this.unpressedDrawable = unpressedDrawable;
		}

		public void addLocation(AmpLocation loc) {
			if (locations == null)
				locations = new ArrayList<AmpLocation>();

			locations.add(loc);
		}

		public List<AmpLocation> getLocations() {
			return locations;
		}

		/**
		 * Returns the id of the location added most recently, or -1 when there is none. The
		 * loaders compare it with each row to avoid adding the same location twice in a row.
		 */
		public int getLastLocationId() {
			int locId = -1;
			if (locations != null && locations.size() != 0) 
				locId = locations.get(locations.size()-1).getItemId();

			return locId;
		}

		public void printLocations() {
			if (locations == null) {
				LOG.INSTANCE.d("NONE");
				return;
			}

			for (AmpLocation loc : locations) {
				LOG.INSTANCE.d("location: "+loc.getName());
			}
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public Drawable getMarker() {
			return marker;
		}

		public void setMarker(Drawable marker) {
			this.marker = marker;
		}

		public String getFilterGroup() {
			return filterGroup;
		}

		public void setFilterGroup(String filterGroup) {
			this.filterGroup = filterGroup;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
	}
}
