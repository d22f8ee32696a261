/*
 * Keeps the followed friends in the user database's Friends table and refreshes them from a remote
 * friend-finder service. The read methods turn Friends rows into Friend objects. Every write goes
 * through saveFriend, which updates the row when the pin already exists and inserts it otherwise.
 * Remote requests build a URL from the host provider's service URL, the app domain id and a pin,
 * then parse the JSON reply with Gson using upper camel case names. Static friends come from a
 * comma-separated app domain setting; they are followed on demand and kept by the bulk delete.
 * Callers in this class lock the database before calling saveFriend, because saveFriend does not
 * lock it.
 */
package com.zenvevia.amp.lib.ff;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.AnalyticsManagerImpl;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FriendFinderManager
{

	/**
	 * Setting key for the comma-separated list of static friend pins that getStaticFriendIds
	 * reads.
	 */
	public final static String ADS_STATIC_FRIEND_IDS = "staticfriendids";

	@Inject
	HostProvider hostProvider;

	@Inject
	public FriendFinderManager()
	{
	}

	/**
	 * Returns the friend whose row has the given pin, or null when no row matches; if several rows
	 * match, each one overwrites friend, so the last one is returned. There is no catch here, so a
	 * query error is thrown to the caller after unlock runs.
	 */
	public Friend getFriend(int pin)
	{
		Friend friend = null;
		DatabaseService db = DatabaseManager.getUserDatabase();
		try
		{
			db.lock();

			Cursor cursor = db.rawQuery("SELECT * FROM Friends WHERE pin=" + pin);
			while (cursor.moveToNext())
			{
				String name = cursor.getString(cursor.getColumnIndex("Name"));

				friend = new Friend(name);
				friend.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
				friend.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
				friend.setPin(cursor.getInt(cursor.getColumnIndex("Pin")));
				// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
				// stored text, and null, becomes false.
				friend.setSessionTimedOut(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("SessionTimedOut"))));
				friend.setLogTime(cursor.getString(cursor.getColumnIndex("LogTime")));
				friend.setImageUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
			}

			cursor.close();
		}
		finally
		{
			db.unlock();
		}
		return friend;
	}

	/**
	 * Returns every row as a Friend; on an exception it prints the stack trace and returns the
	 * friends built so far, which may be an empty list.
	 */
	public List<Friend> getFriends()
	{
		DatabaseService db = DatabaseManager.getUserDatabase();
		List<Friend> friends = new ArrayList<Friend>();
		try
		{
			db.lock();

			Cursor cursor = db.rawQuery("SELECT * FROM Friends");
			while (cursor.moveToNext())
			{
				String name = cursor.getString(cursor.getColumnIndex("Name"));

				Friend friend = new Friend(name);
				friend.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
				friend.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
				friend.setPin(cursor.getInt(cursor.getColumnIndex("Pin")));
				friend.setSessionTimedOut(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("SessionTimedOut"))));
				friend.setLogTime(cursor.getString(cursor.getColumnIndex("LogTime")));
				friend.setImageUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
				friends.add(friend);
			}

			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}
		return friends;
	}

	/**
	 * Returns the pin of each row in cursor order, or an empty list for an empty table or on an
	 * error.
	 */
	public List<Integer> getFriendIds()
	{
		DatabaseService db = DatabaseManager.getUserDatabase();
		List<Integer> friendIds = new ArrayList<Integer>();
		try
		{
			db.lock();

			Cursor cursor = db.rawQuery("SELECT Pin FROM Friends");
			while (cursor.moveToNext())
			{
				friendIds.add(cursor.getInt(0));
			}

			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}
		return friendIds;
	}

	/**
	 * Same as getFriends but leaves out rows whose pin is static; the static pins are read before
	 * the lock is taken.
	 */
	public List<Friend> getNonstaticFriends(Context ctx)
	{
		DatabaseService db = DatabaseManager.getUserDatabase();
		List<Friend> friends = new ArrayList<Friend>();
		ArrayList<Integer> staticFriendPins = getStaticFriendIds(ctx);
		try
		{
			db.lock();

			Cursor cursor = db.rawQuery("SELECT * FROM Friends");
			while (cursor.moveToNext())
			{
				int pin = cursor.getInt(cursor.getColumnIndex("Pin"));
				// List.contains boxes the int, so pins are compared by value.
				if (staticFriendPins.contains(pin))
				{
					continue;
				}
				String name = cursor.getString(cursor.getColumnIndex("Name"));

				Friend friend = new Friend(name);
				friend.setPin(pin);
				friend.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
				friend.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
				friend.setSessionTimedOut(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("SessionTimedOut"))));
				friend.setLogTime(cursor.getString(cursor.getColumnIndex("LogTime")));
				// The icon URL is read only when the cursor has that column; otherwise the Friend
				// keeps whatever its constructor set.
				if (cursor.getColumnIndex("IconUrl") != -1)
					friend.setImageUrl(cursor.getString(cursor.getColumnIndex("IconUrl")));
				// -1 (negative 1) indicates, this value was not found in Cursor

				friends.add(friend);
			}

			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}
		return friends;
	}

	/**
	 * Inserts or updates one friend, keyed by pin, through the given database without locking it.
	 * Example: if pin 42 already has a row, it is updated with the where clause "Pin=?" and the
	 * argument "42"; otherwise a new row is inserted.
	 */
	public void saveFriend(Friend friend, DatabaseService db)
	{
		int pin = friend.getPin();
		boolean exists = false;

		Cursor cursor = db.rawQuery("SELECT Pin FROM Friends WHERE Pin=" + pin);
		while (cursor.moveToNext())
		{
			exists = true;
		}
		cursor.close();

		ContentValues contentValues = new ContentValues();
		contentValues.put("Pin", pin);
		contentValues.put("Name", friend.getName());
		contentValues.put("Latitude", friend.getLatitude());
		contentValues.put("Longitude", friend.getLongitude());
		contentValues.put("SessionTimedOut", friend.getSessionTimedOut());
		// Stored as epoch milliseconds, so getLogDate must not return null; the read methods fetch
		// this column with getString, so setLogTime receives the number as text.
		contentValues.put("LogTime", friend.getLogDate().getTime());

		// only store a non-blank icon URL
		String iconUrl = friend.getImageUrl();
		if (iconUrl != null && iconUrl.trim().length() > 0)
		{
			// When the URL is blank, the column is left out, so an update keeps the icon URL
			// already in the row.
			contentValues.put("IconUrl", iconUrl);
		}

		if (exists)
		{
			db.update("Friends", contentValues, "Pin=?", Integer.toString(pin));
		}
		else
		{
			db.insert("Friends", contentValues);
		}
	}

	/*
	 * Starts following a friend. Returns the friend entity, which was
	 * requested, otherwise null.
	 */
	public Friend followFriend(Context ctx, int pin)
	{
		Friend dbFriend = null;
		FriendStatusTo status = null;

		int currentMode = ConnectionModeService.getCurrentMode();

		// The remote status is requested only in connected mode. In any other mode status stays
		// null and nothing is saved.
		if (currentMode == ConnectionModeService.MODE_CONNECTED)
		{
			status = handleFriendStatusUpdate(pin);
		}
		// A status without a name counts as a failure, so nothing is tracked or saved.
		if (status == null || status.getName() == null)
		{
			// was not able to follow the friend
			return dbFriend;
		}

		// tracking
		AnalyticsManagerImpl.followFriend();

		// the name is known, while following
		dbFriend = new Friend(status, pin);

		// now we have to save the new friend with name, pin, and initial coordinates 
		DatabaseService db = DatabaseManager.getUserDatabase();
		try
		{
			db.lock();
			// A failed save is only printed, so the caller still gets a non-null friend that may
			// not be stored.
			saveFriend(dbFriend, db);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}

		// return
		return dbFriend;
	}

	/*
	 * read ADS setting and return list of friend's PINs we should follow 
	 */
	public ArrayList<Integer> getStaticFriendIds(Context ctx)
	{
		String staticPins = LibraryApplication.getAppDomainSetting(ADS_STATIC_FRIEND_IDS);

		ArrayList<Integer> staticFriendPins = new ArrayList<Integer>();

		// With no setting there are no static friends and the list is empty.
		if (staticPins == null)
		{
			return staticFriendPins;
		}

		// Example: " 12, abc,0, 7" splits into four parts; after trimming, 12 and 7 are kept,
		// "abc" fails to parse and is skipped, and 0 fails the pin > 0 check, giving [12, 7].
		// Duplicate pins are kept.
		String[] pinArray = staticPins.split(",");
		// The count covers the raw parts, including ones rejected below.
		LOG.INSTANCE.i("Found " + pinArray.length + " static friends.");

		// parse a pin
		int pin = 0;
		for (String pinStr : pinArray)
		{
			try
			{
				pin = Integer.parseInt(pinStr.trim());
				if (pin > 0)
				{
					staticFriendPins.add(pin);
				}
			}
			catch (NumberFormatException ex)
			{
				// ignore this PIN and try the next one
			}
		}

		return staticFriendPins;
	}

	/*
	 * follow every static friend from the ADS setting that is not followed yet
	 */
	public void followStaticFriends(Context ctx)
	{
		// Follows each static pin that has no row yet: followFriend saves it, then its info is
		// fetched and the friend is saved again with the icon URL.
		ArrayList<Integer> staticFriendPins = getStaticFriendIds(ctx);
		List<Integer> existingFriendPins = getFriendIds();

		if (staticFriendPins == null)
		{
			return;
		}

		for (Integer pin : staticFriendPins)
		{
			if (!existingFriendPins.contains(pin))
			{
				Friend friend = followFriend(ctx, pin);
				if (friend != null)
				{
					FriendInfoTO info = handleFriendInfo(pin, ctx);
					if (info != null)
					{
						friend.setImageUrl(info.getIconUrl());
					}
					// store in DB
					DatabaseService db = DatabaseManager.getUserDatabase();
					try
					{
						db.lock();
						// This second save takes the update path, because followFriend has just
						// inserted the pin, unless that insert failed.
						saveFriend(friend, db);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						db.unlock();
					}

					LOG.INSTANCE.i("Following static friend with PIN " + pin + ": " + friend.getName());
				}
				else
				{
					LOG.INSTANCE.i("Static friend with PIN " + pin + " not found on remote service!");
				}
			}
			else
			{
				LOG.INSTANCE.i("Static friend not added. Already following PIN " + pin);
			}
		}
	}

	/**
	 * Requests the friend's info and parses it only on HTTP 200. It returns null for any other
	 * status, for a null reader, for an error while opening the reader, or for a runtime error
	 * while parsing. A non-numeric app domain id makes parseInt throw before any request is made.
	 */
	public FriendInfoTO handleFriendInfo(int pin, Context ctx)
	{
		FriendInfoTO info = null;

		int activeAppId = Integer.parseInt(AppDomain.getAppDomainID());
		String baseUrl = hostProvider.getFFServiceUrl();
		// The service URL is joined directly, so it needs a trailing slash. Example: with app id 5
		// and pin 42 the path ends in "app/5/session/42/info".
		baseUrl += "app/" + activeAppId + "/session/";

		String pinUrl = baseUrl + pin + "/info";
		HttpAmpService httpAmpService = new HttpAmpService(pinUrl);
		JsonReader reader = null;
		try
		{
			// Failures to open the reader are caught here.
			reader = httpAmpService.getReader();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return info;
		}

		GsonBuilder builder = new GsonBuilder();
		// Upper camel case maps a Java field such as iconUrl to the JSON key IconUrl.
		builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		Gson gson = builder.create();

		if (reader == null)
		{
			return info;
		}

		try
		{
			if (httpAmpService.getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				info = gson.fromJson(reader, FriendInfoTO.class);
			}
		}
		catch (RuntimeException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Runs after parsing on every path, so a reader that was opened is always closed.
			closeReader(reader);
		}

		return info;
	}

	/**
	 * Fetches the friend's current location from ".../session/{pin}/currentlocation". It returns
	 * null when opening the reader throws a RuntimeException or when the status is not 200. Parse
	 * errors are not caught here; they reach the caller after the reader is closed.
	 */
	public FriendStatusTo handleFriendStatusUpdate(int pin)
	{
		FriendStatusTo status = null;

		int activeAppId = Integer.parseInt(AppDomain.getAppDomainID());
		String baseUrl = hostProvider.getFFServiceUrl();
		baseUrl += "app/" + activeAppId + "/session/";

		String pinUrl = baseUrl + pin + "/currentlocation";

		HttpAmpService httpAmpService = new HttpAmpService(pinUrl);
		JsonReader reader = null;
		try
		{
			reader = httpAmpService.getReader();
		}
		catch (RuntimeException rte)
		{
			LOG.INSTANCE.e("RuntimeException", rte);
			return status;
		}

		// The status is checked before the null-reader check; closeReader ignores null.
		if (httpAmpService.getStatusCode() != HttpURLConnection.HTTP_OK)
		{
			LOG.INSTANCE.d("bad status:" + httpAmpService.getStatusCode());
			closeReader(reader);
			return status;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		Gson gson = builder.create();

		if (reader == null)
		{
			return status;
		}

		try
		{
			status = gson.fromJson(reader, FriendStatusTo.class);
		}
		finally
		{
			closeReader(reader);
		}
		return status;

	}

	/**
	 * Closes the reader, ignoring null and printing any IOException, so callers never see a close
	 * failure.
	 */
	private void closeReader(JsonReader reader)
	{
		if (reader == null)
		{
			return;
		}
		try
		{
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes every stored friend from its remote status while holding the lock for the whole
	 * loop, so each network request runs under the lock. The connection mode is checked again for
	 * each row, and a friend whose status is null keeps its row. Any exception stops the rows not
	 * yet handled.
	 */
	public void updateFriends()
	{
		DatabaseService db = DatabaseManager.getUserDatabase();
		Cursor cursor = null;
		try
		{
			db.lock();

			String table = "Friends";
			String[] cols =
			{ "Pin" };

			cursor = db.query(table, cols, null, null, null, null, null);

			while (cursor.moveToNext())
			{
				Integer pin = cursor.getInt(cursor.getColumnIndex("Pin"));

				FriendStatusTo friendStatus = null;
				int currentMode = ConnectionModeService.getCurrentMode();
				if (currentMode == ConnectionModeService.MODE_CONNECTED)
				{
					friendStatus = handleFriendStatusUpdate(pin.intValue());
				}

				if (friendStatus != null)
				{
					Friend friend = new Friend(friendStatus, pin.intValue());
					// Writes through the same database while the cursor on it is still open.
					saveFriend(friend, db);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			db.unlock();
		}
	}

	/*
	 * deletes all friends, which are not in static list
	 */
	public void deleteAllNonStaticFriends(Context ctx)
	{
		// Deletes every row whose pin is not static. A failure is only printed, and the lock is
		// always released.
		DatabaseService db = DatabaseManager.getUserDatabase();
		int rowsDeleted = 0;

		ArrayList<Integer> staticFriendPins = getStaticFriendIds(ctx);
		final char COMMA = ',';
		final char BRACKET_END = ')';

		try
		{
			db.lock();

			if (staticFriendPins.size() == 0)
			{
				// all friends are to delete
				LOG.INSTANCE.d("static friends size is 0");
				// The where clause "1" matches every row, so the table is emptied.
				rowsDeleted = db.delete("Friends", "1");
				LOG.INSTANCE.d("removed " + rowsDeleted + " real friends from Friends table");
			}
			else
			{
				// delete some friends 
				StringBuilder sqlClause = new StringBuilder();
				sqlClause.append("Pin NOT IN (");
				for (Integer pin : staticFriendPins)
				{
					sqlClause.append(pin);
					sqlClause.append(COMMA);
				}
				// Example: for pins [12, 7] the builder holds "Pin NOT IN (12,7,", and replacing
				// the trailing comma gives "Pin NOT IN (12,7)". The pins are ints, so the clause
				// contains only digits and commas.
				sqlClause.setCharAt(sqlClause.length() - 1, BRACKET_END);
				LOG.INSTANCE.d("delete all friends sql where clause: " + sqlClause.toString());
				rowsDeleted = db.delete("Friends", sqlClause.toString());
				LOG.INSTANCE.d("removed " + rowsDeleted + " records from Friends table");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}
	}

	/**
	 * Reads the first Item row from the main database whose ItemType matches "FriendFinder";
	 * SQLite's LIKE ignores ASCII letter case. When no row matches or an error occurs, a new,
	 * unfilled Item is returned, never null.
	 */
	public Item getItemForFriendFinder()
	{
		Item item = new Item();

		DatabaseService db = DatabaseManager.getMainDatabase();
		try
		{
			db.lock();

			String sql = "SELECT * FROM Item WHERE ItemType Like \"FriendFinder\"";
			Cursor cursor = db.rawQuery(sql);
			if (cursor.moveToNext())
			{
				item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				item.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
				item.setImageFolderName(cursor.getString(cursor.getColumnIndex("ImageFolderName")));
				item.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
				item.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
				item.setItemType(cursor.getString(cursor.getColumnIndex("ItemType")));
				item.setName(cursor.getString(cursor.getColumnIndex("Name")));
				item.setContent(cursor.getString(cursor.getColumnIndex("Content")));
			}

			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			db.unlock();
		}

		return item;
	}
}
