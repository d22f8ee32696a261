/*
 * Caches beacon sightings in a table of the user database, reads them back as BeaconAnalytics
 * objects and clears the table. UploadCachedBeaconAnalyticsTask POSTs a list of sightings as JSON
 * one entry at a time, retrying each entry up to a fixed count. Afterwards the task either writes
 * the unsent entries of a fresh upload back into the table or empties the table after a fully
 * successful cache upload. Every database access is wrapped in lock and unlock on the shared user
 * database, with unlock in a finally block.
 */
package com.zenvevia.amp.lib.beacon;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconCacheDBManager {

	private static final String DB_BEACONANALYTICSCACHE_TABLE = "BeaconAnalytics";
	private static final int MAX_POST_ATTEMPTS = 3;
	private static final String SUBMIT_URL = "Beacon.svc/submit";

	/**
	 * The insert wraps these names in square brackets, which SQLite accepts as quoted identifiers,
	 * while the cursor looks them up bare.
	 */
	private static final String COLUMN_UUID = "uuid";
	private static final String COLUMN_MAJOR = "major";
	private static final String COLUMN_MINOR = "minor";
	private static final String COLUMN_GUID = "GUID";
	private static final String COLUMN_TIMESTAMP = "timeStamp";
	private static final String COLUMN_PROX = "prox";

	/**
	 * Inserts beacon analytics data into db
	 * 
	 * @param uuid
	 * @param major
	 * @param minor
	 * @param guid
	 * @param timeStamp
	 * @param prox
	 */
	public static void insertValuesIntoBeaconAnalyticsTable(String uuid,
			int major, int minor, String guid, String timeStamp, String prox) {

		ContentValues beaconRows = new ContentValues();
		beaconRows.put("["+ COLUMN_UUID+"]", uuid);
		beaconRows.put("["+ COLUMN_MAJOR+"]", major);
		beaconRows.put("["+ COLUMN_MINOR+"]", minor);
		beaconRows.put("["+ COLUMN_GUID+"]", guid);
		beaconRows.put("["+ COLUMN_TIMESTAMP+"]", timeStamp);
		beaconRows.put("["+ COLUMN_PROX+"]", prox);

		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();

			long val = db.insert(DB_BEACONANALYTICSCACHE_TABLE, beaconRows);
			// The insert result is only logged and never checked.
			LOG.INSTANCE.i("val=" + val);
		} finally {
			db.unlock();
		}
	}
	
	/**
	 * Plain holder whose package-private fields are read directly by the upload task and by
	 * onPostExecute when re-caching.
	 */
	public static class BeaconAnalytics{
		
	/**
	 * @param uuid
	 * @param major
	 * @param minor
	 * @param guid
	 * @param timeStamp
	 * @param prox
	 */
	public BeaconAnalytics(String uuid, int major, int minor, String guid, String timeStamp, String prox) {
		super();
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
		this.GUID = guid;
		this.timeStamp = timeStamp;
		this.prox = prox;
	}
	String uuid;
	int major;
	int minor;
	String GUID;
	String timeStamp;
	String prox;
	}

	/**
	 * Returns cached beacon analytics data entries
	 */
	public static List<BeaconAnalytics> getValuesFromBeaconCacheTable() {

		// Returns every row in table order. If an exception occurs, it is printed and the entries
		// read up to that point are returned; an empty table yields an empty list.
		DatabaseService db = DatabaseManager.getUserDatabase();
		List<BeaconAnalytics> entries = new ArrayList<BeaconAnalytics>();
		Cursor d = null;
		try {
			db.lock();
			String GetBeacon_SQL = "SELECT * FROM " + DB_BEACONANALYTICSCACHE_TABLE;
			d = db.rawQuery(GetBeacon_SQL);

			while (d.moveToNext()) {
				String uuid =  d.getString(d.getColumnIndex(COLUMN_UUID));
				int major = d.getInt(d.getColumnIndex(COLUMN_MAJOR));
				int minor =  d.getInt(d.getColumnIndex(COLUMN_MINOR ));
				String guid =  d.getString(d.getColumnIndex(COLUMN_GUID));
				String timeStamp = d.getString(d.getColumnIndex(COLUMN_TIMESTAMP));
				String prox = d.getString(d.getColumnIndex(COLUMN_PROX));
				entries.add(new BeaconAnalytics(uuid, major, minor, guid, timeStamp, prox));
			}
			if (d != null)
				d.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			db.unlock();
		}

		return entries;
	}

	/**
	 * Clears the cached beacon analytics data
	 */
	public static void deleteBeaconAnalyticsTableContents() {
		DatabaseService db = DatabaseManager.getUserDatabase();
		try {
			db.lock();
			// Removes every cached row; the upload task calls this after a cache upload has sent
			// everything.
			db.deleteAll(DB_BEACONANALYTICSCACHE_TABLE);
		} finally {
			db.unlock();
		}

	}

	static public class UploadCachedBeaconAnalyticsTask extends AsyncTask<List<BeaconAnalytics>, JSONObject, Boolean> {

		private boolean fromCache = false;
		
		/**
		 * Holds the very list passed to execute. doInBackground removes each sent entry through
		 * its iterator, so afterwards only unsent entries remain for onPostExecute to re-cache.
		 */
		List<BeaconAnalytics> localList = new ArrayList<BeaconAnalytics>();


		/**
		 * @param fromCache
		 *            if true, I won't add old cached stuff back into cache if
		 *            it fails to upload - it would be an infinite loop
		 */

		public void init(boolean fromCache) {

			this.fromCache = fromCache;
		}

		/**
		 * Renames fields for the wire: GUID is sent as "deviceid" and prox as "proximity". A
		 * JSONException is only printed, so the body may be missing later fields.
		 */
		private String getJsonBody(BeaconAnalytics entry) {
			JSONObject jsonBody = new JSONObject();

			try {
				jsonBody.put("uuid", entry.uuid);
				jsonBody.put("major", entry.major);
				jsonBody.put("minor", entry.minor);
				jsonBody.put("deviceid", entry.GUID);
				jsonBody.put("proximity", entry.prox);
				jsonBody.put("timestamp", entry.timeStamp);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonBody.toString();
		}

		/**
		 * Counts only HTTP 200 as success; any other status or any exception gives false. Each
		 * call builds its own client and shuts its connection manager down afterwards.
		 */
		private boolean sendAnalytic(BeaconAnalytics entry) {

			boolean success = false;

			String jsonBody;
			jsonBody = getJsonBody(entry);
			String buildingId = "262";
			HttpPost post = new HttpPost("https://beacons-api.example/uat/app/" + buildingId + "/beacons/logging");

			post.addHeader("Content-Type", "application/json");
			HttpParams params = post.getParams();
			// Turns off the Expect: 100-continue handshake so the body goes out with the headers
			// without waiting for an interim reply.
			params.setBooleanParameter("http.protocol.expect-continue", false);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				StringEntity stringEntity;
				stringEntity = new StringEntity(jsonBody, "UTF-8");
				post.setEntity(stringEntity);
				HttpResponse response = httpClient.execute(post);
				response.getEntity().getContent();

				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					success = true;
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}

			return success;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Boolean doInBackground(List<BeaconAnalytics>... params) {

			boolean success = false;
			localList = params[0];
			boolean allSent = !localList.isEmpty();
			// A failed entry does not stop the loop; later entries are still tried.
			for (Iterator<BeaconAnalytics> iterator = localList.iterator(); iterator.hasNext();) {
				BeaconAnalytics entry = iterator.next();
				
				// Example: an entry that fails twice and then succeeds uses all three tries and is
				// removed; one that fails three times stays in the list and clears allSent.
				int attemptCount = MAX_POST_ATTEMPTS;
				success = false;

				while (!success && attemptCount > 0) {
					success = sendAnalytic(entry);
					
					if (!success)
						attemptCount--;
					if (success)
						iterator.remove();
				}
				if (!success)
					allSent = false;
			}
			// Returns true only if every entry was sent. An empty list returns false.
			LOG.INSTANCE.d("from Cache: " + Boolean.toString(fromCache) +"success: " + Boolean.toString(allSent));
			return allSent;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread. A failed fresh upload re-caches the remaining entries. A
			// cache upload does not, which avoids re-queuing the same rows forever. A successful
			// cache upload clears the cache table.
			if (!fromCache && !success) {
				for(BeaconAnalytics entry : localList)
				insertValuesIntoBeaconAnalyticsTable(entry.uuid, entry.major, entry.minor, entry.GUID, entry.timeStamp, entry.prox);
			}

			if (success && fromCache) {
				deleteBeaconAnalyticsTableContents();
			}
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onProgressUpdate(java.lang.Object[])
		 */
		@Override
		protected void onProgressUpdate(JSONObject... values) {
		}

	}
	private static String getISO8601StringForDate(Date date) {
        DateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }
}
