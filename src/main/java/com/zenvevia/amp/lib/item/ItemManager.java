package com.zenvevia.amp.lib.item;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.web.Bookmark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static lookups of the content tree in the main database, and of the user's own marks on items
 * (favorites, bookmarks, subscribed and filtered topics) in the user database. Items come from
 * Item, their place in the tree from ItemSubItem (ParentId 0 is the root, Rank orders siblings)
 * and their extra properties from ItemExtraProperties. Each lookup takes the database lock and
 * releases it in finally, so callers must not hold the lock of the same database.
 */
public class ItemManager {

	private static final String ITEM_COLUMNS = "SELECT Item.*, ItemSubItem._id AS TreeId, ItemSubItem.ParentId AS ParentId FROM Item ";

	// user marks on items, one UserItemFlag row per item and flag
	private static final String FLAG_FAVORITE = "favorite";
	private static final String FLAG_SUBSCRIBED = "subscribed";
	private static final String FLAG_FILTERED_RSS = "filteredrss";
	private static final String FLAG_FILTERED_EVENTS = "filteredevents";
	private static final String TOPIC_ID = "topicid";

	/**
	 * Never null: an id that is not in the database gives an empty Item with id 0. An item placed
	 * in several menus gets the tree position of its first ItemSubItem row.
	 */
	public static Item getItemForId(int id) {
		List<Item> items = queryItems(ITEM_COLUMNS + "LEFT JOIN ItemSubItem ON ItemSubItem.ChildId = Item._id "
				+ "WHERE Item._id = ? ORDER BY ItemSubItem._id LIMIT 1", Integer.toString(id));
		return items.isEmpty() ? new Item() : items.get(0);
	}

	public static List<Item> getRootItems() {
		return getMenuItems(0);
	}

	/**
	 * The children of the item, in rank order.
	 */
	public static List<Item> getMenuItems(int parentId) {
		return queryItems(ITEM_COLUMNS + "JOIN ItemSubItem ON ItemSubItem.ChildId = Item._id "
				+ "WHERE ItemSubItem.ParentId = ? ORDER BY ItemSubItem.Rank", Integer.toString(parentId));
	}

	/**
	 * The children that have at least one of the keywords; all children when there are none.
	 */
	public static List<Item> getMenuItems(int parentId, List<String> keywords) {
		if (keywords == null || keywords.isEmpty()) {
			return getMenuItems(parentId);
		}
		List<String> args = new ArrayList<String>();
		args.add(Integer.toString(parentId));
		String keywordArgs = addKeywordArgs(keywords, args);
		return queryItems(ITEM_COLUMNS + "JOIN ItemSubItem ON ItemSubItem.ChildId = Item._id "
				+ "WHERE ItemSubItem.ParentId = ? AND Item._id IN (SELECT ItemKeywords.ItemId FROM ItemKeywords "
				+ "JOIN Keywords ON Keywords._id = ItemKeywords.KeywordId WHERE Keywords.Keyword IN (" + keywordArgs + ")) "
				+ "ORDER BY ItemSubItem.Rank", args.toArray(new String[args.size()]));
	}

	public static List<Item> getMenuItemsNoHeaders(int parentId) {
		List<Item> items = getMenuItems(parentId);
		List<Item> noHeaders = new ArrayList<Item>();
		for (Item item : items) {
			if (!"header".equalsIgnoreCase(item.getItemType())) {
				noHeaders.add(item);
			}
		}
		return noHeaders;
	}

	/**
	 * The children, each marked with whether the user made it a favorite.
	 */
	public static List<Item> getMenuItemsWithFavoriteStatus(int parentId) {
		List<Item> items = getMenuItems(parentId);
		List<Integer> favorites = getFavoriteItems();
		for (Item item : items) {
			item.setFavorite(favorites.contains(item.getId()));
		}
		return items;
	}

	/**
	 * Each child of the menu with its own children, in rank order, for a two-level list.
	 */
	public static Map<Item, List<Item>> getAccordionMenuItem(int menuId) {
		Map<Item, List<Item>> groups = new LinkedHashMap<Item, List<Item>>();
		for (Item group : getMenuItems(menuId)) {
			groups.put(group, getMenuItems(group.getId()));
		}
		return groups;
	}

	/**
	 * The items in the order of the ids; ids that are not in the database are left out.
	 */
	public static List<Item> getItemsForIds(List<Integer> ids) {
		List<Item> items = new ArrayList<Item>();
		for (Integer id : ids) {
			Item item = getItemForId(id);
			if (item.getId() != 0) {
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * All items that have at least one of the keywords, by name. Keywords are stored lower-cased
	 * and compared whole, so " b" does not match "b".
	 */
	public static List<Item> getItemsForKeywords(FragmentActivity activity, String[] keywords) {
		List<String> args = new ArrayList<String>();
		String keywordArgs = addKeywordArgs(Arrays.asList(keywords), args);
		return queryItems("SELECT DISTINCT Item.* FROM Item JOIN ItemKeywords ON ItemKeywords.ItemId = Item._id "
				+ "JOIN Keywords ON Keywords._id = ItemKeywords.KeywordId WHERE Keywords.Keyword IN (" + keywordArgs + ") "
				+ "ORDER BY Item.Name", args.toArray(new String[args.size()]));
	}

	public static List<String> getKeywordsForItem(int itemId) {
		List<String> keywords = new ArrayList<String>();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery("SELECT Keywords.Keyword FROM Keywords JOIN ItemKeywords ON ItemKeywords.KeywordId = Keywords._id "
					+ "WHERE ItemKeywords.ItemId = ?", Integer.toString(itemId));
			while (cursor.moveToNext()) {
				keywords.add(cursor.getString(0));
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return keywords;
	}

	/**
	 * Items whose name, content or keyword contains the text, by name. Keywords starting with '$'
	 * are internal and not searched.
	 */
	public static List<Item> getGlobalSearchResults(String searchQuery) {
		String like = "%" + (searchQuery == null ? "" : searchQuery) + "%";
		return queryItems("SELECT DISTINCT Item.* FROM Item LEFT JOIN ItemKeywords ON ItemKeywords.ItemId = Item._id "
				+ "LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordId "
				+ "WHERE Item.Name LIKE ? OR Item.Content LIKE ? OR (Keywords.Keyword LIKE ? AND Keywords.Keyword NOT LIKE '$%') "
				+ "ORDER BY Item.Name", like, like, like);
	}

	/**
	 * The value of the property for every item that has it, by item id.
	 */
	public static Map<Integer, String> getItemExtraProperties(String propertyName) {
		Map<Integer, String> values = new LinkedHashMap<Integer, String>();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.query("ItemExtraProperties", new String[] { "ItemId", "Value" }, "PropertyName = ?",
					propertyName.toLowerCase(Locale.US));
			while (cursor.moveToNext()) {
				values.put(cursor.getInt(0), cursor.getString(1));
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return values;
	}

	/**
	 * Never null: with no match the Item is empty (id 0). With several, the first wins.
	 */
	public static Item getItemWithIEP(String propertyName, String propertyValue) {
		List<Item> items = queryItems("SELECT Item.* FROM Item JOIN ItemExtraProperties ON ItemExtraProperties.ItemId = Item._id "
				+ "WHERE ItemExtraProperties.PropertyName = ? AND ItemExtraProperties.Value = ? ORDER BY Item._id LIMIT 1",
				String.valueOf(propertyName).toLowerCase(Locale.US), String.valueOf(propertyValue));
		return items.isEmpty() ? new Item() : items.get(0);
	}

	/**
	 * Screens made for this app are items whose customscreenname property names them.
	 */
	public static Item getCustomScreenItem(String screenName) {
		return getItemWithIEP("customscreenname", screenName);
	}

	/**
	 * The item of an internal link such as "internal://42/": the number names an ItemSubItem row.
	 * Null when the link has no number.
	 */
	public static Item getItemForInternalLink(String link) {
		String treeId = link;
		int index = treeId.indexOf("://");
		if (index != -1) {
			treeId = treeId.substring(index + 3);
		}
		if (treeId.endsWith("/")) {
			treeId = treeId.substring(0, treeId.length() - 1);
		}
		try {
			return getItemForId(getItemIdForItemSubItem(Integer.parseInt(treeId)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The item placed by an ItemSubItem row (a tree id of links and share urls), or 0.
	 */
	public static int getItemIdForItemSubItem(int treeId) {
		return queryInt("SELECT ChildId FROM ItemSubItem WHERE _id = ?", treeId);
	}

	/**
	 * The ItemSubItem rows that place the item, one for each menu it is in.
	 */
	public static List<Integer> getItemSubItemIdsForItem(int itemId) {
		List<Integer> ids = new ArrayList<Integer>();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery("SELECT _id FROM ItemSubItem WHERE ChildId = ? ORDER BY _id", Integer.toString(itemId));
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return ids;
	}

	/**
	 * The parent in the item's first tree position; 0 for a root item or an unknown one.
	 */
	public static int getParentIdForItem(int itemId) {
		return queryInt("SELECT ParentId FROM ItemSubItem WHERE ChildId = ? ORDER BY _id", itemId);
	}

	/**
	 * The nearest ancestor of type map, or null when there is none.
	 */
	public static Item getParentMapForChild(int childId) {
		int parentId = getParentIdForItem(childId);
		while (parentId != 0) {
			Item parent = getItemForId(parentId);
			if ("map".equalsIgnoreCase(parent.getItemType())) {
				return parent;
			}
			parentId = getParentIdForItem(parentId);
		}
		return null;
	}

	/**
	 * The banner ad unit of the item's screen (its banneradunitid property), or null.
	 */
	public static String getAdUnit(Item item) {
		return item.getItemExtraProperty("banneradunitid");
	}

	/**
	 * The banner ad unit of a calendar screen (its calendaradunitid property), or null.
	 */
	public static String getCalendarAdUnit(Item item) {
		return item.getItemExtraProperty("calendaradunitid");
	}

	// favorites

	public static void setFavorite(int itemId, boolean favorite) {
		setFlag(itemId, FLAG_FAVORITE, favorite);
	}

	public static boolean itemIsFavorite(int itemId) {
		return getFlagged(FLAG_FAVORITE).contains(itemId);
	}

	public static List<Integer> getFavoriteItems() {
		return getFlagged(FLAG_FAVORITE);
	}

	/**
	 * The favorite items, in the order they were made favorites.
	 */
	public static List<Item> getAllFavorites() {
		List<Item> favorites = getItemsForIds(getFavoriteItems());
		for (Item item : favorites) {
			item.setFavorite(true);
		}
		return favorites;
	}

	// bookmarks: web pages the user saved under a title

	/**
	 * Saves the url under the title, or removes the bookmark of the url.
	 */
	public static void setFavorite(String url, String title, boolean favorite) {
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			if (favorite) {
				ContentValues values = new ContentValues();
				values.put("[Url]", url);
				values.put("[Name]", title);
				db.insertOrUpdate("UserBookmark", values, "Url");
			} else {
				db.delete("UserBookmark", "Url = ?", url);
			}
		} finally {
			db.unlock();
		}
	}

	public static boolean itemIsFavorite(String url) {
		return getFavoriteByUrl(url) != null;
	}

	/**
	 * The bookmarks as Bookmark items, oldest first.
	 */
	public static List<Item> getBookmarks() {
		return queryBookmarks(null);
	}

	/**
	 * The bookmark of the url, or null.
	 */
	public static Item getFavoriteByUrl(String url) {
		List<Item> bookmarks = queryBookmarks(url);
		return bookmarks.isEmpty() ? null : bookmarks.get(0);
	}

	// topics: the user's subscriptions, and the topics whose feeds and events they follow

	public static List<Integer> getSubscribed() {
		return getFlagged(FLAG_SUBSCRIBED);
	}

	public static void setSubscribed(int itemId, boolean subscribed) {
		setFlag(itemId, FLAG_SUBSCRIBED, subscribed);
	}

	public static List<Integer> getFilteredRSS() {
		return getFlagged(FLAG_FILTERED_RSS);
	}

	public static void setFilteredRSS(int itemId, boolean filtered) {
		setFlag(itemId, FLAG_FILTERED_RSS, filtered);
	}

	public static List<Integer> getFilteredEvents() {
		return getFlagged(FLAG_FILTERED_EVENTS);
	}

	public static void setFilteredEvents(int itemId, boolean filtered) {
		setFlag(itemId, FLAG_FILTERED_EVENTS, filtered);
	}

	/**
	 * The topic ids (topicid property) of the topics the user is subscribed to.
	 */
	public static List<String> getSubscribedTopics() {
		List<String> topics = new ArrayList<String>();
		List<Integer> subscribed = getSubscribed();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			for (Integer itemId : subscribed) {
				String topicId = db.getItemExtraProperty(itemId, TOPIC_ID);
				if (topicId != null && topicId.trim().length() > 0) {
					topics.add(topicId.trim());
				}
			}
		} finally {
			db.unlock();
		}
		return topics;
	}

	public static boolean isItemSubscribed(Item item) {
		return isItemSubscribed(getSubscribedTopics(), item);
	}

	/**
	 * Content restricted to topics names them in its topicid property (comma separated); the user
	 * may see it when subscribed to one of them. Content without the property is open to all.
	 */
	public static boolean isItemSubscribed(List<String> subscribedTopics, Item item) {
		String topicIds = item.getItemExtraProperty(TOPIC_ID);
		if (topicIds == null || topicIds.trim().length() == 0) {
			return true;
		}
		for (String topicId : topicIds.split(",")) {
			for (String subscribed : subscribedTopics) {
				if (subscribed.equalsIgnoreCase(topicId.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	// helpers

	/**
	 * Runs a query over Item rows and reads them with their extra properties. TreeId and ParentId
	 * are read when the query selects them.
	 */
	private static List<Item> queryItems(String query, String... args) {
		List<Item> items = new ArrayList<Item>();
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery(query, args);
			int treeIdIndex = cursor.getColumnIndex("TreeId");
			int parentIdIndex = cursor.getColumnIndex("ParentId");
			while (cursor.moveToNext()) {
				Item item = new Item();
				item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				item.setName(cursor.getString(cursor.getColumnIndex("Name")));
				item.setItemType(cursor.getString(cursor.getColumnIndex("ItemType")));
				item.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				item.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				item.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
				item.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
				item.setImageFolderName(cursor.getString(cursor.getColumnIndex("ImageFolderName")));
				if (treeIdIndex != -1) {
					item.setTreeId(cursor.getInt(treeIdIndex));
				}
				if (parentIdIndex != -1) {
					item.setParentId(cursor.getInt(parentIdIndex));
				}
				items.add(item);
			}
			cursor.close();
			for (Item item : items) {
				item.setItemExtraProps(db.getItemExtraProperties(item.getId()));
			}
		} finally {
			db.unlock();
		}
		return items;
	}

	/**
	 * The first column of the first row, or 0.
	 */
	private static int queryInt(String query, int arg) {
		int value = 0;
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery(query, Integer.toString(arg));
			if (cursor.moveToFirst()) {
				value = cursor.getInt(0);
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return value;
	}

	/**
	 * Adds the lower-cased keywords to args and returns their placeholders ("?,?").
	 */
	private static String addKeywordArgs(List<String> keywords, List<String> args) {
		StringBuilder placeholders = new StringBuilder();
		for (String keyword : keywords) {
			if (placeholders.length() > 0) {
				placeholders.append(',');
			}
			placeholders.append('?');
			args.add(keyword.toLowerCase(Locale.US));
		}
		return placeholders.toString();
	}

	private static List<Integer> getFlagged(String flag) {
		List<Integer> ids = new ArrayList<Integer>();
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			Cursor cursor = db.rawQuery("SELECT ItemId FROM UserItemFlag WHERE Flag = ? ORDER BY _id", flag);
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return ids;
	}

	private static void setFlag(int itemId, String flag, boolean set) {
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			if (set) {
				ContentValues values = new ContentValues();
				values.put("[ItemId]", itemId);
				values.put("[Flag]", flag);
				// a flag that is already set stays as it is
				db.insertOrUpdate("UserItemFlag", values, "ItemId", SQLiteDatabase.CONFLICT_IGNORE);
			} else {
				db.delete("UserItemFlag", "ItemId = ? AND Flag = ?", Integer.toString(itemId), flag);
			}
		} finally {
			db.unlock();
		}
	}

	private static List<Item> queryBookmarks(String url) {
		List<Item> bookmarks = new ArrayList<Item>();
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			Cursor cursor = url == null
					? db.rawQuery("SELECT _id, Url, Name FROM UserBookmark ORDER BY _id")
					: db.rawQuery("SELECT _id, Url, Name FROM UserBookmark WHERE Url = ?", url);
			while (cursor.moveToNext()) {
				Bookmark bookmark = new Bookmark();
				bookmark.setId(cursor.getInt(0));
				bookmark.setUrl(cursor.getString(1));
				bookmark.setName(cursor.getString(2));
				bookmark.setItemType("Url");
				bookmarks.add(bookmark);
			}
			cursor.close();
		} finally {
			db.unlock();
		}
		return bookmarks;
	}
}
