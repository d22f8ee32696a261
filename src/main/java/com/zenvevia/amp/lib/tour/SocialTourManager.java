/*
 * Reads tour data from the main database with raw SQL. Each query runs between db.lock and
 * db.unlock, with the unlock in a finally block. Tour stops come back as SocialTourItem objects
 * built by fromRow, which reads the first seven columns by position and the location columns by
 * name, so both stop queries keep the same leading column order. getSocialTourLocations also joins
 * each stop's description property and the single next upcoming event, and getImagesAtLocation
 * lists the image media tied to a location. eventsUpdated works on an Event list in memory and
 * drops the events that have already started.
 */
package com.zenvevia.amp.lib.tour;

import android.content.Context;
import android.database.Cursor;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.poi.MediaItem;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class SocialTourManager {
    public static List<Item> getSocialTourLocations(Context context, int parentId) {
        List<Item> locations = new ArrayList<>();

        // Picks the single next event: 13 characters from position 7 of the start field are cast
        // to a number and compared with the current time in milliseconds. A LocationIds value such
        // as "[42]" is trimmed to 42 to join against a stop's id, and a list such as "[4,7]" casts
        // to its leading 4.
        String sub = "SELECT Event._id AS EventId, EventItem.Name as EventName, CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) as StartDate, Event.StartTimeWithOffsetOffsetMinutes as StartOffset, CAST(trim(Event.LocationIds, '[]') AS INTEGER) as EventLocationId, Event.LocationIds, Event.ItemId From Event  " +
                "LEFT OUTER JOIN Item as EventItem ON EventItem._id = Event.ItemId " +
                "WHERE StartDate >= " + new Date().getTime() + " Group BY Event._id ORDER BY StartDate LIMIT 1";

        // Keeps only children of parentId that have a tourstopdescription property, since the
        // WHERE on that left-joined table drops stops without it. GROUP BY gives one row per stop
        // in Rank order, and only the stop whose id matches the next event's location gets event
        // columns.
        String query = "SELECT Item._id, Item.Name, Item.Content, Item.ItemType, Item.ImageFileName, Item.ImageFolderName, Item.ImageUrl, Item.ImageId, Latitude, Longitude, StartDate, StartOffset, EventLocationId, EventId, EventName, Value " +
                " FROM Item JOIN ItemSubItem on Item._id = ItemSubItem.ChildId " +
                "LEFT OUTER JOIN Location ON Location.ItemId = Item._id " +
                "LEFT OUTER JOIN ItemExtraProperties on Item._id = ItemExtraProperties.ItemId " +
                "LEFT OUTER JOIN ("+sub+")  " +
                "ON Item._id =EventLocationId " +
                "WHERE ItemSubItem.ParentId = ? AND PropertyName='tourstopdescription'" +
                " GROUP BY Item._id" +
                " ORDER BY ItemSubItem.Rank ";
        LOG.INSTANCE.d("query is " + query);
        LOG.INSTANCE.d("parentId: " + parentId);
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            Cursor cursor = db.rawQuery(query, Integer.toString(parentId));
            LOG.INSTANCE.d("have " + cursor.getCount() + " rows");
            while (cursor.moveToNext()) {
                SocialTourItem item = fromRow(cursor);
                String description = cursor.getString(cursor.getColumnIndex("Value"));
                // The description property replaces the short description only when it has
                // non-blank text; otherwise fromRow's copy of Content stays.
                if(description != null && description.trim().length() > 0){
                     item.setShortDescription(description);
                }
                locations.add(item);
            }
            cursor.close();
        } finally {
            db.unlock();
        }
        return locations;
    }

    /**
     * Removes every event whose start is before now from the list passed in and returns that same
     * list; an empty list comes back unchanged.
     */
    public static List<Event> eventsUpdated(List<Event> events){
        List<Event> eventsInPast = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            Event event = events.get(i);
            Calendar currCal = Calendar.getInstance();
            // now is built by setting the local date and time fields into a GMT calendar, so it is
            // the local wall-clock reading taken as GMT: 14:00 local gives 14:00 GMT whatever the
            // device's zone.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
            cal.set(currCal.get(Calendar.YEAR), currCal.get(Calendar.MONTH), currCal.get(Calendar.DAY_OF_MONTH),
                    currCal.get(Calendar.HOUR_OF_DAY), currCal.get(Calendar.MINUTE), currCal.get(Calendar.SECOND));
            Date now = cal.getTime();
            if(event.getStartDate().before(now)){
                LOG.INSTANCE.d(event.getName() + " is before now");
                eventsInPast.add(event);
            }
        }
        if(eventsInPast.size() > 0){
            events.removeAll(eventsInPast);
        }
        return events;
    }

    private static AmpLocation fromLocationRow(Cursor cursor, int id) {
        String name = cursor.getString(cursor.getColumnIndex("Name"));
        float latitude = cursor.getFloat(cursor.getColumnIndex("Latitude"));
        float longitude = cursor.getFloat(cursor.getColumnIndex("Longitude"));
        AmpLocation location = new AmpLocation(name, latitude, longitude, id);
        location.setIconPath(cursor.getString(cursor.getColumnIndex("ImageUrl")));
        return location;
    }


    /**
     * Column positions 0 to 6 must be _id, Name, Content, ItemType, ImageFileName, ImageFolderName
     * and ImageUrl; Content also seeds the short description.
     */
    private static SocialTourItem fromRow(Cursor cursor) {
        SocialTourItem item = new SocialTourItem();
        int id = cursor.getInt(0);
        item.setId(id);
        item.setName(cursor.getString(1));
        item.setContent(cursor.getString(2));
        item.setItemType(cursor.getString(3));
        item.setImageFileName(cursor.getString(4));
        item.setImageFolderName(cursor.getString(5));
        item.setImageUrl(cursor.getString(6));
        item.setShortDescription(cursor.getString(2));
        item.setLocation(fromLocationRow(cursor, id));
        return item;
    }

    /**
     * Returns an empty SocialTourItem, not null, when no item has the id; the left join keeps
     * items that have no Location row.
     */
    public static SocialTourItem getTourStop(int id) {

        SocialTourItem item = new SocialTourItem();

        String query = "SELECT Item._id, Item.Name, Item.Content, Item.ItemType, Item.ImageFileName, Item.ImageFolderName, Item.ImageUrl, Item.ImageId, Latitude, Longitude " +
                "FROM Item " +
                "LEFT OUTER JOIN Location ON Location.ItemId = Item._id " +
                "WHERE Item._id = ?";
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            Cursor cursor = db.rawQuery(query, Integer.toString(id));

            if (cursor.moveToNext()) {
                item = fromRow(cursor);
            }
            cursor.close();


        } finally {
            db.unlock();
        }
        return item;
    }


    public static List<MediaItem> getImagesAtLocation(int id) {

        List<MediaItem> mediaItems = new ArrayList<>();
        // Finds media items with a mediaurl property and a mediatype matching Image (SQLite's LIKE
        // ignores ASCII case), linked through ItemLocation to the given location. The WHERE on
        // Location.ItemId drops rows that the left joins would otherwise keep without a location.
        String query = "SELECT Item._id, Item.Name, p1.Value as MediaUrl, Item.Content, Item.ItemType, Item.ImageFileName, Item.ImageFolderName, Item.ImageUrl, Item.ImageId, Latitude, Longitude " +
                "FROM Item " +
                "LEFT OUTER JOIN ItemLocation ON Item._id = ItemLocation.ItemID " +
                "LEFT OUTER JOIN Location ON Location.ItemId = ItemLocation.LocationId " +
                "INNER JOIN ItemExtraProperties p1 ON Item._id = p1.ItemId " +
                "INNER JOIN ItemExtraproperties p2 ON Item._id = p2.ItemId " +
                "WHERE ItemType='media' AND p1.PropertyName='mediaurl' AND p2.PropertyName='mediatype' and p2.Value LIKE 'Image' AND Location.ItemId=? " +
                "ORDER BY Item._id ";
        LOG.INSTANCE.d("query is " + query);
        LOG.INSTANCE.d("id is " + id);
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            Cursor row = db.rawQuery(query, Integer.toString(id));


            // Only the id, the name and the mediaurl value in column 2 are read into each
            // MediaItem.
            while (row.moveToNext()) {
                MediaItem item = new MediaItem();
                item.setId(row.getInt(0));
                item.setName(row.getString(1));
                item.setMediaUrl(row.getString(2));
                mediaItems.add(item);
            }
            row.close();

        } finally {
            db.unlock();
        }
        return mediaItems;
    }
}
