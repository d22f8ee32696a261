package com.zenvevia.amp.gimbal_library.gimbal;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps the Gimbal event history, newest first, in the GimbalEvents table of the user database.
 * setEvents replaces the stored list and announces the change with the GIMBAL_EVENT_ACTION broadcast
 * that GimbalInitializeBeacons listens for; getEvents reads the list back in the same order.
 */
public class GimbalDAO {

    private static final String GIMBAL_EVENT_ACTION = "GIMBAL_EVENT_ACTION";
    private static final String DB_GIMBALEVENTS_TABLE = "GimbalEvents";

    private static final String COLUMN_TYPE = "Type";
    private static final String COLUMN_TITLE = "Title";
    private static final String COLUMN_DESCRIPTION = "Description";
    private static final String COLUMN_URL = "Url";
    private static final String COLUMN_DATE = "Date";

    /**
     * Returns the stored events, newest first; an empty list when there are none.
     */
    public static List<GimbalEvent> getEvents(Context context) {
        List<GimbalEvent> events = new ArrayList<>();
        DatabaseService db = DatabaseManager.getUserDatabase();
        Cursor c = null;
        try {
            db.lock();
            c = db.query(DB_GIMBALEVENTS_TABLE, new String[] {COLUMN_TYPE, COLUMN_TITLE, COLUMN_DATE, COLUMN_DESCRIPTION, COLUMN_URL},
                    null, null, null, null, "_id");
            while (c.moveToNext()) {
                events.add(new GimbalEvent(GimbalEvent.TYPE.valueOf(c.getString(0)), c.getString(1), new Date(c.getLong(2)),
                        c.getString(3), c.getString(4)));
            }
        } finally {
            if (c != null)
                c.close();
            db.unlock();
        }
        return events;
    }

    /**
     * Replaces the stored history with the given events, kept in their order, then tells the
     * app's receivers that the history changed.
     */
    public static void setEvents(Context context, List<GimbalEvent> events) {
        DatabaseService db = DatabaseManager.getUserDatabase();
        try {
            db.lock();
            db.beginTransaction();
            db.deleteAll(DB_GIMBALEVENTS_TABLE);
            for (GimbalEvent event : events) {
                ContentValues row = new ContentValues();
                row.put(COLUMN_TYPE, event.getType().name());
                row.put(COLUMN_TITLE, event.getTitle());
                row.put(COLUMN_DATE, event.getDate().getTime());
                row.put(COLUMN_DESCRIPTION, event.getDescription());
                row.put(COLUMN_URL, event.getUrl());
                db.insert(DB_GIMBALEVENTS_TABLE, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.unlock();
        }
        context.sendBroadcast(new Intent(GIMBAL_EVENT_ACTION).setPackage(context.getPackageName()));
    }
}
