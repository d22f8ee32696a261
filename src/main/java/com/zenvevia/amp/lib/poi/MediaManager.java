/*
 * Loads the media children of one parent item from the main database and builds a MediaItem for
 * each, in the order of ItemSubItem.Rank. For each child row a second query reads its
 * ItemExtraProperties and maps the Caption, AccessibilityCaption, MediaType and MediaUrl names
 * (any letter case) onto the item. The image, type, name and content columns of the Item row are
 * then copied over. The database lock is held for the whole read and released in finally.
 */
package com.zenvevia.amp.lib.poi;

import android.content.Context;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;

public class MediaManager {

	/**
	 * Returns an empty list when the parent has no children; poiId is the parent id matched
	 * against ItemSubItem.ParentId.
	 */
	public static ArrayList<MediaItem> getMediaItems(Context context, int poiId) {
		DatabaseService db = DatabaseManager.getMainDatabase();
		try {
			// Held across both the outer query and every per-item property query, so all reads see
			// the database under one lock.
			db.lock();
			String query="SELECT Item.* from Item JOIN ItemSubItem on Item._id = ItemSubItem.ChildId WHERE ItemSubItem.ParentId=? ORDER BY ItemSubItem.Rank";
			LOG.INSTANCE.d("Query: " + query);
			Cursor cursor = db.rawQuery(query, Integer.toString(poiId));
			LOG.INSTANCE.d("Found "+ Integer.toString(cursor.getCount()) + " items");
			ArrayList<MediaItem> item_list = new ArrayList<MediaItem>();
			while(cursor.moveToNext()) {
				int _id = cursor.getInt(cursor.getColumnIndex("_id"));
				MediaItem i = new MediaItem();
				i.setId(_id);
				//getting caption and access caption
				Cursor extra_prop = db.rawQuery("Select PropertyName, Value FROM ItemExtraProperties WHERE ItemId = ?", Integer.toString(_id));
				LOG.INSTANCE.d(("item extra prop:" + "Select PropertyName, Value FROM ItemExtraProperties WHERE ItemId = ?"));
				while(extra_prop.moveToNext()){
					String pro_name = extra_prop.getString(0);
					String value = extra_prop.getString(1);
					// Property names other than the four handled are ignored; if a name appears
					// more than once, the last row read sets the value.
					if (pro_name.equalsIgnoreCase("Caption"))
						i.setCaption(value);
					else if(pro_name.equalsIgnoreCase("AccessibilityCaption"))
						i.setAccessCaption(value);
					else if(pro_name.equalsIgnoreCase("MediaType")){
						i.setMediaType(value);
						LOG.INSTANCE.d("setting type:" +value);
					}else if(pro_name.equalsIgnoreCase("MediaUrl")){
						i.setMediaUrl(value);
						LOG.INSTANCE.d("setting media url:" + value);
					}
				}
				extra_prop.close();
				LOG.INSTANCE.d("done with item extra props");
				String item_type = cursor.getString(cursor.getColumnIndex("ItemType"));
				String image_filename = cursor.getString(cursor.getColumnIndex("ImageFileName"));
				String image_folder = cursor.getString(cursor.getColumnIndex("ImageFolderName"));
				int image_id = cursor.getInt(cursor.getColumnIndex("ImageId"));
				String image_url = cursor.getString(cursor.getColumnIndex("ImageUrl"));

				i.setImageFileName(image_filename);
				i.setImageFolderName(image_folder);
				i.setImageId(image_id);
				i.setImageUrl(image_url);
				i.setItemType(item_type);
				i.setName(cursor.getString(cursor.getColumnIndex("Name")));
				i.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				item_list.add(i);
			}
			cursor.close();
			return item_list;
		}
		finally {
			db.unlock();
		}
	}
}
