/*
 * Loads every tour-enabled item from the main database as an Item that carries an AmpLocation. One
 * UNION query covers two cases: Page or Event items linked to a location through ItemLocation, and
 * Location items whose own Location row holds the coordinates. Each row is copied into a new Item
 * with its location attached, and the database lock is held for the whole query and read.
 */
package com.zenvevia.amp.lib.map;

import android.database.Cursor;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class WalkingTourManager {
	
	public static List<Item> getTourLocations(int itemId){
        List<Item> results = new ArrayList<Item>();
        DatabaseService db = DatabaseManager.getMainDatabase();
        Cursor cursor;

        try {
            // Locking before the query and unlocking in finally releases the lock even when the
            // query or the reads throw.
            db.lock();
            // Aliasing the location columns keeps Location.Name apart from Item.Name in the
            // result. UNION also removes rows that are exactly duplicated across the two branches.
            String selectTourLocations = "SELECT Item.*, Location.Name AS LocationName, "
                                                + "Location.Latitude as Latitude, "
                                                + "Location.Longitude as Longitude "
                                                +"FROM ItemExtraProperties "
                                                +"JOIN Item on ItemExtraProperties.ItemId = Item._id "
                                                +"JOIN ItemLocation on Item._id = ItemLocation.ItemId "
                                                +"JOIN Location on ItemLocation.LocationId = Location.ItemId "
                                                +"WHERE PropertyName = 'tourenabled' "
                                                +"AND Value LIKE 'true' and (ItemType LIKE 'Page' OR ItemType LIKE 'Event') "
                                                +"UNION " 
                                                +"SELECT Item.*, Location.Name AS LocationName, "
                                                + "Location.Latitude as Latitude, "
                                                + "Location.Longitude as Longitude "
                                                +"FROM ItemExtraProperties "
                                                +"JOIN Item on ItemExtraProperties.ItemId = Item._id "
                                                +"JOIN Location on Item._id = Location.ItemId "
                                                +"WHERE PropertyName = 'tourenabled' "
                                                +"AND Value LIKE 'true' and ItemType LIKE 'Location' ";
            
            cursor = db.rawQuery(selectTourLocations);

            int id;
            String itemType;
            while(cursor.moveToNext()) {
            	// Column indexes are looked up again for every row by name.
            	id             = cursor.getInt(cursor.getColumnIndex("_id"));
                Item item = new Item();
                item.setId(id);
                itemType = cursor.getString(cursor.getColumnIndex("ItemType"));
                item.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
                item.setImageFolderName(cursor.getString(cursor.getColumnIndex("ImageFolderName")));
                item.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
                item.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                item.setItemType(itemType);
                item.setName(cursor.getString(cursor.getColumnIndex("Name")));
                item.setContent(cursor.getString(cursor.getColumnIndex("Content")));

                LOG.INSTANCE.d("have item named:"+item.getName());
                
                String locationName = cursor.getString(cursor.getColumnIndex("LocationName"));
                // Coordinates are read as float, which keeps about seven significant digits.
                float locationLatitude = cursor.getFloat(cursor.getColumnIndex("Latitude"));
                float locationLongitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
                
                // The location takes the item's id and gets a bearing buffer through this
                // constructor.
                AmpLocation tmpLocation = new AmpLocation(locationName, locationLatitude, locationLongitude, id);
                item.setLocation(tmpLocation);
                
                results.add(item);
                
            }
            cursor.close();
        } finally {
            db.unlock();
        }

        // An empty list is returned when no rows match.
        return results;
	}
}
