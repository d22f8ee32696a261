/*
 * Answers trail queries for the map by joining the Item and ItemExtraProperties tables in the main
 * database for items of type geographicannotation, and keeps a per-trail visibility flag in the
 * TrailVisibility table of the user database. Each trail's Content column holds KML-style XML,
 * which getNavigationDataSet parses with a SAX handler into placemarks and a route for a Trail.
 * The two listing methods read the whole visibility table first, then walk the park's trail rows
 * while holding both database locks, inserting a visible row for any trail not yet recorded. All
 * database access is bracketed by lock and unlock on the relevant DatabaseService.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TrailManager {

	/**
	 * Check database to see whether this park has trails.
	 */
	public static boolean hasTrails(int parkId) {
		// LIMIT 1 stops the scan at the first match, so the boolean comes from whether moveToNext
		// finds a row, not from counting rows.
		String query = "SELECT Item.* " + "FROM ItemExtraProperties " + "JOIN Item ON ItemExtraProperties.ItemId = Item._id "
				+ "WHERE PropertyName = 'parkid' " + "AND ItemType = 'geographicannotation' " + "AND Value = ? " + "LIMIT 1";
		LOG.INSTANCE.d("query is " + query);
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery(query, Integer.toString(parkId));
			LOG.INSTANCE.d("getTrailsForPark has " + cursor.getCount() + " results");
			boolean hasTrails = cursor.moveToNext();
			cursor.close();
			return hasTrails;
		} finally {
			db.unlock();
		}
	}

	/**
	 * Check database to see whether any trails exist.
	 */
	public static boolean hasTrails() {
		// Unlike the park overload, this query has no parkid filter, so a single
		// geographicannotation row of any park makes the result true.
		String query = "SELECT Item.* " + "FROM ItemExtraProperties " + "JOIN Item ON ItemExtraProperties.ItemId = Item._id "
				+ "WHERE ItemType = 'geographicannotation' " + "LIMIT 1";
		LOG.INSTANCE.d("query is " + query);
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery(query);
			LOG.INSTANCE.d("getTrailsForPark has " + cursor.getCount() + " results");
			boolean hasTrails = cursor.moveToNext();
			cursor.close();
			return hasTrails;
		} finally {
			db.unlock();
		}
	}

	/**
	 * Takes database and queries trails local to this park id.
	 * 
	 * @return List of trails
	 */
	public static List<Trail> getTrailsForPark(int parkId) {
		// The visibility map is read first; getTrailVisibility takes and releases the user
		// database lock itself, before the two locks below are taken.
		Map<Integer, TrailHolder> trailVisibility = getTrailVisibility();
		List<Trail> returnList = new ArrayList<Trail>();
		String query = "SELECT Item.* " + "FROM ItemExtraProperties "
				+ "JOIN Item ON ItemExtraProperties.ItemId = Item._id " + "WHERE PropertyName = 'parkid' "
				+ "AND ItemType = 'geographicannotation' " + "AND Value = ?";
		LOG.INSTANCE.d("query is " + query);
		DatabaseService db = DatabaseManager.getMainDatabase();
		DatabaseService userDb = DatabaseManager.getUserDatabase();
		try {
			// Both locks are held for the whole loop because rows are inserted into the user
			// database while the main database cursor is still open; they are released in the same
			// order, main then user.
			db.lock();
			userDb.lock();
			Cursor cursor = db.rawQuery(query, Integer.toString(parkId));
			try {
			LOG.INSTANCE.d("getTrailsForPark has " + cursor.getCount() + " results");

			while (cursor.moveToNext()) {
				List<NavigationDataSet> navigationDataSets = getNavigationDataSet(cursor.getString(cursor
						.getColumnIndex("Content")));
				// A trail whose XML fails to parse (null) or yields no data sets is left out of
				// the result rather than ending the loop.
				if (navigationDataSets == null || navigationDataSets.isEmpty()) {
					continue;
				}
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				// Only the first parsed data set is used for the trail's placemarks and route; any
				// further sets are ignored.
				Trail trail = new Trail(id, name, navigationDataSets.get(0).getPlacemarks(), navigationDataSets.get(0).getRoutePlacemark());

				if (!trailVisibility.containsKey(id)) {
					// not in db, add to db
					ContentValues cv = new ContentValues();
					cv.put("ItemId", id);
					// The stored text is "True", while the setters below write Boolean.toString's
					// lowercase "true"; Boolean.parseBoolean ignores case, so both read back as
					// true.
					cv.put("Visible", "True");
					userDb.insert("TrailVisibility", cv);
					trail.setVisible(true);
				} else {
					trail.setVisible(trailVisibility.get(id).visible);
				}
				String imageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
				String imageFileName = cursor.getString(cursor.getColumnIndex("ImageFileName"));
				trail.setImageUrl(imageUrl);
				trail.setImageFileName(imageFileName);
				returnList.add(trail);
			}
			} finally {
				cursor.close();
			}
		} finally {
			db.unlock();
			userDb.unlock();
		}
		return returnList;
	}

	public static void setAllTrailVisibility(boolean visibility) {
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			ContentValues cv = new ContentValues();
			cv.put("Visible", Boolean.toString(visibility));
			// A null where clause updates every row already in TrailVisibility; trails with no row
			// yet are unaffected and are still inserted as visible the first time they are listed.
			db.update("TrailVisibility", cv, null);
		} finally {
			db.unlock();
		}

	}

	public static void setTrailVisibility(int itemid, boolean visibility) {
		LOG.INSTANCE.d("setting trail: " + itemid + " visibility:" + visibility);
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			ContentValues cv = new ContentValues();
			cv.put("Visible", Boolean.toString(visibility));
			// If no row exists for this item id, the update matches zero rows and nothing is
			// inserted; the logged count shows that case.
			int rows = db.update("TrailVisibility", cv, "ItemId" + "=?",
					Integer.toString(itemid));
			LOG.INSTANCE.d("updated " + rows + " rows");
		} finally {
			db.unlock();
		}
	}

	/**
	 * Builds trails exactly as getTrailsForPark does, including inserting missing visibility rows,
	 * but returns only those whose flag is true.
	 */
	public static List<Trail> getVisibleTrails(int parkId) {
		Map<Integer, TrailHolder> trailVisibility = getTrailVisibility();
		List<Trail> returnList = new ArrayList<Trail>();
		String query = "SELECT Item.* " + "FROM ItemExtraProperties "
				+ "JOIN Item ON ItemExtraProperties.ItemId = Item._id " + "WHERE PropertyName = 'parkid' "
				+ "AND ItemType = 'geographicannotation' " + "AND Value = ?";
		DatabaseService db = DatabaseManager.getMainDatabase();
		DatabaseService userDb = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			userDb.lock();

			Cursor cursor = db.rawQuery(query, Integer.toString(parkId));
			try {

			while (cursor.moveToNext()) {
				List<NavigationDataSet> navigationDataSets = getNavigationDataSet(cursor.getString(cursor
						.getColumnIndex("Content")));
				if (navigationDataSets == null || navigationDataSets.isEmpty()) {
					continue;
				}

				String name = cursor.getString(cursor.getColumnIndex("Name"));
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				Trail trail = new Trail(id, name, navigationDataSets.get(0).getPlacemarks(), navigationDataSets.get(0).getRoutePlacemark());

				if (!trailVisibility.containsKey(id)) {
					// not in db, add to db
					ContentValues cv = new ContentValues();
					cv.put("ItemId", id);
					cv.put("Visible", "True");
					userDb.insert("TrailVisibility", cv);
					trail.setVisible(true);
				} else {
					trail.setVisible(trailVisibility.get(id).visible);
				}
				String imageUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
				String imageFileName = cursor.getString(cursor.getColumnIndex("ImageFileName"));
				trail.setImageUrl(imageUrl);
				trail.setImageFileName(imageFileName);
				// The visibility check runs after the insert step, so a trail seen for the first
				// time is recorded and returned as visible.
				if (trail.isVisible()) {
					returnList.add(trail);
				}
			}
			} finally {
				cursor.close();
			}
		} finally {
			db.unlock();
			userDb.unlock();
		}

		return returnList;
	}

	/**
	 * Returns a map keyed by ItemId; a later row with the same ItemId would replace the earlier
	 * entry. Any stored text other than "true" in any case parses as false.
	 */
	public static Map<Integer, TrailHolder> getTrailVisibility() {
		Map<Integer, TrailHolder> visibilityByItemId = new HashMap<Integer, TrailManager.TrailHolder>();
		DatabaseService userDb = DatabaseManager.getUserDatabase();
		try {
			userDb.lock();
			Cursor cursor = userDb.rawQuery("Select ItemId, Visible from TrailVisibility");
			while (cursor.moveToNext()) {
				TrailHolder holder = new TrailHolder();
				holder.itemId = cursor.getInt(0);
				holder.visible = Boolean.parseBoolean(cursor.getString(1));
				visibilityByItemId.put(holder.itemId, holder);
			}
			cursor.close();
		} finally {
			userDb.unlock();
		}
		return visibilityByItemId;
	}

	/**
	 * Carries one TrailVisibility row; the package-private fields are read directly by the listing
	 * methods above.
	 */
	public static class TrailHolder {
		int itemId;
		boolean visible;
	}

	/**
	 * Turns off resolution of external entities where the parser supports it.
	 */
	private static void disableExternalEntities(XMLReader xmlReader) {
		try {
			// Each feature is set in its own try block so a parser that rejects the first still
			// gets the second applied; rejection is only logged.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
			LOG.INSTANCE.d("external-general-entities feature not supported");
		}
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			LOG.INSTANCE.d("external-parameter-entities feature not supported");
		}
	}

	/**
	 * Parses the xml.
	 * 
	 * @param s
	 * @return the parsed data sets, or null if parsing failed
	 */
	public static List<NavigationDataSet> getNavigationDataSet(String s) {
		// Any failure while building the parser or parsing is caught and logged, leaving the null
		// return, which callers must check.
		List<NavigationDataSet> data = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			disableExternalEntities(xmlReader);
			NavigationSaxHandler navSaxHandler = new NavigationSaxHandler();
			xmlReader.setContentHandler(navSaxHandler);
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(s));
			xmlReader.parse(inStream);
			data = navSaxHandler.getParsedData();
		} catch (Exception ex) {
			LOG.INSTANCE.e("error with kml xml", ex);
		}
		return data;
	}

	/**
	 * Same parsing path as the String overload, but reads bytes from the stream and decodes them
	 * as UTF-8 rather than taking already decoded characters.
	 */
	public static List<NavigationDataSet> getNavigationDataSet(InputStream in) {
		List<NavigationDataSet> data = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			disableExternalEntities(xmlReader);
			NavigationSaxHandler navSaxHandler = new NavigationSaxHandler();
			xmlReader.setContentHandler(navSaxHandler);
			InputSource is = new InputSource();
			is.setByteStream(in);
			is.setEncoding("UTF-8");
			xmlReader.parse(is);
			data = navSaxHandler.getParsedData();
		} catch (Exception e) {
			LOG.INSTANCE.e("error with kml xml", e);
		}
		return data;
	}

	/**
	 * Parses the same kind of XML with NavigationStyleSaxHandler to build styles keyed by string;
	 * returns null on any parse failure.
	 */
	public static Map<String, NavigationStyle> getNavigationStyle(String s) {
		Map<String, NavigationStyle> data = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			disableExternalEntities(xmlReader);
			NavigationStyleSaxHandler navSaxHandler = new NavigationStyleSaxHandler();
			xmlReader.setContentHandler(navSaxHandler);
			InputSource inStream = new InputSource();
			inStream.setCharacterStream(new StringReader(s));
			xmlReader.parse(inStream);
			data = navSaxHandler.getParsedData();
		} catch (Exception ex) {
			LOG.INSTANCE.e("error with kml xml", ex);
		}
		return data;
	}

}
