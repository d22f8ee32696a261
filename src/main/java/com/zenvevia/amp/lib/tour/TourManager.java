/*
 * Keeps the user's custom tour in the CustomTour table of the main database: one row per location
 * id (SiteId), with a TourOrder that sets its place. Every method locks the database inside try
 * and unlocks in finally, so the lock is released even when a query throws. Items are appended by
 * taking the current maximum order plus one. They are read back by joining CustomTour to Item and
 * sorting by TourOrder.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class TourManager {

	//DB tables entries
	private static final String TOUR_TABLE = "CustomTour";
	private static final String ID_COLUMN = "SiteId";
	private static final String ORDER_COLUMN = "TourOrder";

	/**
	 * Returns false without writing when the id is already present, and false when the insert
	 * reports -1. The existence check and the insert each take the lock separately.
	 */
	public static boolean addItemToTour(int id) {
		if(isInTour(id)) {
			return false;
		}
		
		// Appends after the current last entry: with a maximum order of 4, the new row gets order
		// 5.
		int order = getMaxOrder()+1;

		ContentValues cv = new ContentValues();
		cv.put(ID_COLUMN, id);
		cv.put(ORDER_COLUMN, order);
		
		DatabaseService database = DatabaseManager.getMainDatabase();
		long status;
		try {
			database.lock();
			status = database.insert(TOUR_TABLE, cv);
		}
		finally {
			database.unlock();
		}
		
		LOG.INSTANCE.d("tour manager success add: "+status);
		if (status == -1)
			return false;
		else
			return true;
	}

	/**
	 * Inserts the items in list order with consecutive orders after the current maximum; for
	 * example, a maximum of 2 and three items gives orders 3, 4 and 5. There is no isInTour check.
	 * Insertion continues after a failed insert, and the method returns false if any insert
	 * failed.
	 */
	public static boolean addAllToTour(List<Item> items) {
		boolean allAdded = true;
		int order = getMaxOrder();
		order++;
		for (Item i : items) {
			ContentValues cv = new ContentValues();
			cv.put(ID_COLUMN, i.getId());
			cv.put(ORDER_COLUMN, order);
			
			DatabaseService database = DatabaseManager.getMainDatabase();
			long status;
			try {
				database.lock();
				status = database.insert(TOUR_TABLE, cv);
			}
			finally {
				database.unlock();
			}
			
			if (status == -1)
				allAdded = false;
			order++;
		}
		return allAdded;
	}

	public static int getMaxOrder() {
		String query = "Select max(TourOrder) from CustomTour";

		// Stays -1 only if the query returns no row; otherwise the value read from the row
		// replaces it.
		int order = -1;		

		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor cursor = database.rawQuery(query);

			while (cursor.moveToNext()) {
				order = cursor.getInt(0);
			}
			cursor.close();
		}
		finally {
			database.unlock();
		}
		LOG.INSTANCE.d("max order tour manager: " + order);
		return order;
	}

	/**
	 * Deletes every row with this item's id, and returns true when at least one row was removed.
	 */
	public static boolean removeItemFromTour(Item i) {
		DatabaseService database = DatabaseManager.getMainDatabase();
		int status;
		try{
			database.lock();
			status = database.delete(TOUR_TABLE, ID_COLUMN + "=" + i.getId());
		}
		finally {
			database.unlock();
		}
		if (status > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Same as the Item overload, but takes the id directly and logs on success.
	 */
	public static boolean removeItemFromTour(int id) {
		DatabaseService database = DatabaseManager.getMainDatabase();
		int status;
		try {
			database.lock();
			status = database.delete(TOUR_TABLE, ID_COLUMN + "=" + id);
		}
		finally {
			database.unlock();
		}
		
		if (status > 0) {
			LOG.INSTANCE.d("custom tour remove item success.");
			return true;
		}
		else {
			return false;
		}
	}

	public static void emptyCustomTour() {
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			database.deleteAll(TOUR_TABLE);
		}
		finally {
			database.unlock();
		}		
	}

	/**
	 * True as soon as any row has this SiteId; the loop only checks that a row exists.
	 */
	public static boolean isInTour(int id) {

		boolean isInTour = false;

		String query = "Select * from " + TOUR_TABLE + " WHERE " + ID_COLUMN + " = " + id;
		
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor cursor = database.rawQuery(query);
			while (cursor.moveToNext()) {
				isInTour = true;
			}
			cursor.close();	
		}
		finally {
			database.unlock();
		}
		
		return isInTour;
	}	

	/**
	 * Uses the lowest-order tour entry that has a matching Item row. Returns null for an empty
	 * tour or when either image column is null.
	 */
	public static Drawable getCustomTourIcon(Activity activity) {
		String imageFileName = null;
		String imageUrl = null;
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor c = database.rawQuery("SELECT * FROM Item"
					+ " JOIN " + TOUR_TABLE 
					+ " ON Item._id"
					+ " = " + TOUR_TABLE + "." + ID_COLUMN 
					+ " ORDER BY " + ORDER_COLUMN);
			if (c.moveToNext()) {
				imageFileName = c.getString(c.getColumnIndex("ImageFileName"));
				imageUrl = c.getString(c.getColumnIndex("ImageUrl"));		
			}
			c.close();
		}
		finally {
			database.unlock();
		}
		
		if((imageFileName != null) && (imageUrl != null)) {
			return ImageFinder.getDrawable(imageFileName, imageUrl);
		} else {
			return null;
		}
	}

	/**
	 * Builds an Item from the same first joined row, filling only the columns set below; returns
	 * null for an empty tour.
	 */
	public static Item getCustomTourFirstItem() {
		Item item = null;
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor cursor =
					database.rawQuery("SELECT Item.* FROM Item"
							+" JOIN "+TOUR_TABLE
							+" ON Item._id"
							+" = "+TOUR_TABLE+"."+ID_COLUMN
							+" ORDER BY "+ORDER_COLUMN);		

			if (cursor.moveToNext()) {
				item = new Item();
				item.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
				item.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				item.setName(cursor.getString(cursor.getColumnIndex("Name")));
				item.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
				item.setImageFolderName(cursor.getString(cursor.getColumnIndex("ImageFolderName")));
				item.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				item.setItemType(cursor.getString(cursor.getColumnIndex("ItemType")));			
			}
			cursor.close();
		}
		finally {
			database.unlock();
		}
		
		if(item != null) {
			return item;
		} else {
			return null;
		}
	}


	/**
	 * Returns every tour item in TourOrder, each built the same way as in getCustomTourFirstItem.
	 * Entries whose SiteId matches no Item are left out by the join, and an empty tour gives an
	 * empty list, not null.
	 */
	public static ArrayList<Item> getCustomTourItems() {
		ArrayList<Item> items = new ArrayList<Item>();

		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			Cursor cursor =
					database.rawQuery("SELECT Item.* FROM Item"
							+" JOIN "+TOUR_TABLE
							+" ON Item._id"
							+" = "+TOUR_TABLE+"."+ID_COLUMN
							+" ORDER BY "+ORDER_COLUMN);		

			while (cursor.moveToNext()) {
				Item item = new Item();
				item.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
				item.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				LOG.INSTANCE.d("Custom Tour gettouritems, id: " + item.getId());
				item.setName(cursor.getString(cursor.getColumnIndex("Name")));
				item.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
				item.setImageFolderName(cursor.getString(cursor.getColumnIndex("ImageFolderName")));
				item.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				item.setItemType(cursor.getString(cursor.getColumnIndex("ItemType")));
				items.add(item);
			}
			cursor.close();
		}
		finally {
			database.unlock();
		}

		return items;
	}

	/**
	 * Returns the _id of the first location item whose name matches exactly, or -1 when none
	 * matches.
	 */
	public static int getLocationFromPage(String pageName) {
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();

			// Quotes are doubled so the name stays inside the SQL literal
			String escapedName = pageName == null ? null : pageName.replace("'", "''");
			String query = "SELECT Item._id FROM Item"
					+ " WHERE ItemType = 'location'"
					+ " AND Name = '" + escapedName + "'";

			LOG.INSTANCE.d("location from page loc query: " + query);

			Cursor c = database.rawQuery(query);
			int id = -1;
			if (c.moveToNext())
				id = c.getInt(c.getColumnIndex("_id"));
			c.close();
			return id;
		}finally {
			database.unlock();
		}

	}

}
