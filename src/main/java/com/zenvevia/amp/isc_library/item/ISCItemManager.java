/*
 * Static lookups of items and their extra properties in the main database. Every query runs
 * between lock() and unlock() on the shared DatabaseService, with unlock in a finally block so a
 * failing query still releases the lock. getItemWithIEP fills an Item from a join on the
 * extra-property table, then attaches all of that item's extra properties in a second locked call.
 * getCustomScreenItem is that lookup keyed on a custom screen name.
 */
package com.zenvevia.amp.isc_library.item;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.Map;

public class ISCItemManager extends ItemManager {

    private static final String TAG = "ISCItemManager";

    @NonNull
    public static Item getItemWithIEP(@NonNull String propertyName, @NonNull String propertyValue) {

        final DatabaseService mainDatabase = DatabaseManager.getMainDatabase();
        final Item item = new Item();
        Cursor itemsCursor = null;
        try {

            mainDatabase.lock();
            // Both values pass through sqlEscapeString, which wraps them in single quotes and
            // doubles any embedded quote, so O'Brien becomes 'O''Brien'; String.valueOf turns a
            // null into the text "null".
            itemsCursor = mainDatabase.rawQuery("SELECT Item.* FROM Item LEFT OUTER JOIN ItemExtraProperties"
                + " ON Item._id = ItemExtraProperties.ItemId"
                + " WHERE ItemExtraProperties.PropertyName = " + DatabaseUtils.sqlEscapeString(String.valueOf(propertyName))
                + " AND ItemExtraProperties.Value = " + DatabaseUtils.sqlEscapeString(String.valueOf(propertyValue)));

            while (itemsCursor.moveToNext()) {
                item.setId(itemsCursor.getInt(itemsCursor.getColumnIndex("_id")));
                item.setImageFileName(itemsCursor.getString(itemsCursor.getColumnIndex("ImageFileName")));
                item.setImageFolderName(itemsCursor.getString(itemsCursor.getColumnIndex("ImageFolderName")));
                item.setImageId(itemsCursor.getInt(itemsCursor.getColumnIndex("ImageId")));
                item.setImageUrl(itemsCursor.getString(itemsCursor.getColumnIndex("ImageUrl")));
                item.setItemType(itemsCursor.getString(itemsCursor.getColumnIndex("ItemType")));
                item.setName(itemsCursor.getString(itemsCursor.getColumnIndex("Name")));
                item.setContent(itemsCursor.getString(itemsCursor.getColumnIndex("Content")));
            }

        } finally {

            if (itemsCursor != null) {
                itemsCursor.close();
            }

            // Released in finally so an exception from the query or a column read cannot leave the
            // database locked.
            mainDatabase.unlock();
        }

        // Runs after the first lock is released and takes its own lock; it uses the id from the
        // last matched row.
        item.setItemExtraProps(getItemExtraProperties(item.getId()));
        return item;
    }

    private static Map<String, String> getItemExtraProperties(int itemId) {
        final DatabaseService mainDatabase = DatabaseManager.getMainDatabase();

        try {
            mainDatabase.lock();
            return mainDatabase.getItemExtraProperties(itemId, null);
        } finally {
            mainDatabase.unlock();
        }
    }

    public static Item getCustomScreenItem(@NonNull String screenName) {
        // The property name is given in lower case, the same form getItemExtraProperty produces by
        // lower-casing its argument.
        return getItemWithIEP("customscreenname", screenName);
    }

    @Nullable
    public static String getItemExtraProperty(String propertyName) {
        String returnValue = null;
        final DatabaseService mainDatabase = DatabaseManager.getMainDatabase();

        try {
            mainDatabase.lock();
            // The name is bound through the ? placeholder rather than concatenated, so no escaping
            // is needed here.
            final Cursor cursor = mainDatabase.query("ItemExtraProperties", new String[]{"Value"}, "PropertyName = ?", propertyName.toLowerCase());
            while (cursor.moveToNext()) {
                returnValue = cursor.getString(0);
            }
            cursor.close();

        } finally {
            mainDatabase.unlock();
        }

        return returnValue;
    }

    @NonNull
    public static Item getItemWithName(String itemName) {

        final DatabaseService mainDatabase = DatabaseManager.getMainDatabase();
        final Item item = new Item();
        Cursor itemsCursor = null;

        try {

            mainDatabase.lock();
            // The name is quoted by sqlEscapeString before being joined into the query text.
            itemsCursor = mainDatabase.rawQuery("SELECT * FROM Item WHERE Name=" + DatabaseUtils.sqlEscapeString(String.valueOf(itemName)));

            while (itemsCursor.moveToNext()) {
                item.setId(itemsCursor.getInt(itemsCursor.getColumnIndex("_id")));
                item.setImageFileName(itemsCursor.getString(itemsCursor.getColumnIndex("ImageFileName")));
                item.setImageFolderName(itemsCursor.getString(itemsCursor.getColumnIndex("ImageFolderName")));
                item.setImageId(itemsCursor.getInt(itemsCursor.getColumnIndex("ImageId")));
                item.setImageUrl(itemsCursor.getString(itemsCursor.getColumnIndex("ImageUrl")));
                item.setItemType(itemsCursor.getString(itemsCursor.getColumnIndex("ItemType")));
                item.setName(itemsCursor.getString(itemsCursor.getColumnIndex("Name")));
                item.setContent(itemsCursor.getString(itemsCursor.getColumnIndex("Content")));
            }
            itemsCursor.close();

        } finally {

            if (itemsCursor != null) {
                itemsCursor.close();
            }

            mainDatabase.unlock();
        }

        return item;
    }
}
