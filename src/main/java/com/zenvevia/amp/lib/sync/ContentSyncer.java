/*
 * Keeps sync bookkeeping in the local SQLite databases. It deletes events that ended before a
 * cutoff day, stores the highest revision seen per table, and reads the highest revision in a
 * table, optionally limited to event or non-event items. Each method locks its database before
 * using it and unlocks it in finally. setupDatabases assigns the main and temp databases that the
 * other methods fetch through the base class getters.
 */
package com.zenvevia.amp.lib.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class ContentSyncer extends AbstractContentSyncer {

	/**
	 * Empty, so syncing user data does nothing in this syncer.
	 */
	@Override
	public void syncUserData(String tableName) {

	}

	@Inject
	public ContentSyncer() throws SQLException {
		// A configured page size of 0 leaves the base class value unchanged.
		int numitems = LibraryApplication.context.getResources().getInteger(R.integer.num_items_per_page);
		if(numitems != 0)
			setNumItems(numitems);
	}

	@Override
	public void handleOldEvents(int oldEventsToCache) {
		boolean hideOldEvents = LibraryApplication.context.getResources().getBoolean(R.bool.hide_old_events);
		DatabaseService db = getDatabaseTemp();

		try {
			db.lock();
			LOG.INSTANCE.d("handleOldEvents oldEventsToCache="+oldEventsToCache);
			// A value of -1 means two years (730 days). A value of 0 with hideOldEvents off skips
			// deletion. Any other value is used as the day count, so 0 with hideOldEvents on
			// deletes everything that ended before midnight today.
			int days = -1;
			if (oldEventsToCache == -1) {
				days = 2 * 365;
			} else if (oldEventsToCache == 0 && hideOldEvents == false) {
				return;
			} else {
				days = oldEventsToCache;
			}

			// generate "now" without hours
			GregorianCalendar date = new GregorianCalendar();
			date.set(GregorianCalendar.HOUR_OF_DAY, 0);
			date.set(GregorianCalendar.MINUTE, 0);
			date.set(GregorianCalendar.SECOND, 0);
			// The cutoff is midnight of the current day moved back by days; with days = 30 it is
			// midnight 30 days ago.
			date.add(Calendar.DATE, -1 * days);
			// SQLite substr takes 13 characters starting at position 7 (1-based) of the stored end
			// time and casts them to an integer, which is then compared with the cutoff in
			// milliseconds.
			int deletedEvents = db.delete("Event", "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER) < ?", Long.toString(date.getTimeInMillis()));

			LOG.INSTANCE.d("handleOldEvents Time in millis is " + date.getTimeInMillis() + "---deletedEvents=" + deletedEvents);
		} catch (NoClassDefFoundError e) {
			LOG.INSTANCE.e("Class not defined", e);
		} finally {
			db.unlock();
		}
	}

	@Override
	public void updateMaxRevisionNumber(String tableName, int maxRevisionNumber) {
		// update the maxrevisionnumber for table
		ContentValues updates = new ContentValues();
		// The table name is lowercased so it matches the lowercased keys that
		// LoadingService.getMaxRevisionsFromDb builds when reading this table.
		updates.put("[TableName]", tableName.toLowerCase());
		updates.put("[MaxRevision]", maxRevisionNumber);
		DatabaseService db = getDatabaseTemp();
		try {
			db.lock();
			// TableName is passed to insertOrUpdate as the column that identifies the row for this
			// table.
			db.insertOrUpdate("MaxRevisionNumbers", updates, "TableName");
		} catch (SQLiteException e) {
			LOG.INSTANCE.e("updateMaxRevisionNumber", e);
		} finally {
			db.unlock();
		}

	}

	@Override
	public int getMaxRevNumber(String maxRevisionColumn, String tableName, int serviceType) {
		// Stays 0 when either name is null or when the query throws SQLiteException.
		int maxrevision = 0;
		if (maxRevisionColumn == null || tableName == null)
			return maxrevision;

		DatabaseService db = getDatabaseMain();
		try {
			db.lock();

			// highest revision in the table, optionally limited to event or non-event items
			StringBuilder query = new StringBuilder("SELECT MAX(" + tableName + "." + maxRevisionColumn + ") FROM " + tableName);
			// ItemSubitem links to Item through ChildId and every other table through ItemID; for
			// the Item table itself the join is dropped and the WHERE filters Item directly.
			String itemIdJoin = " INNER JOIN Item ON Item._id=" + (("ItemSubitem".equalsIgnoreCase(tableName) ? tableName + ".ChildId" : tableName + ".ItemID"));
			// SERVICE_TYPE_EVENT keeps only event items, and any other non-zero serviceType keeps
			// only non-event items. For example, ItemSubitem with SERVICE_TYPE_EVENT gives ...
			// INNER JOIN Item ON Item._id=ItemSubitem.ChildId WHERE Item.ItemType='event'.
			String itemTypeWhere = " WHERE Item.ItemType" + ((serviceType == SERVICE_TYPE_EVENT ? "" : "!") + "='event'");
			// SERVICE_TYPE_NORMAL applies no join and no filter.
			query.append(serviceType != SERVICE_TYPE_NORMAL ? (("Item".equalsIgnoreCase(tableName) ? "" : itemIdJoin) + itemTypeWhere) : "");
			Cursor c = db.rawQuery(query.toString());
			// MAX returns a single row, so the loop just reads that one value.
			while (c.moveToNext()) {
				maxrevision = c.getInt(0);
			}

			c.close();

		} catch (SQLiteException e) {
			LOG.INSTANCE.e("getMaxRevNumber", e);
		} finally {
			db.unlock();
		}
		return maxrevision;
	}

	@Override
	public void setupDatabases(){
		setDatabaseMain(DatabaseManager.getMainDatabase());
		setDatabaseTemp(DatabaseManager.getMainTempDatabase());
	}
}
