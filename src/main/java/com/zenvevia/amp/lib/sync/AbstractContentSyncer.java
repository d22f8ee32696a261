/*
 * Keeps local SQLite tables in step with a remote content service by two routes. In the revision
 * route, syncWebService builds a per-table URL, fetches it page by page through getHttpService,
 * turns the JSON into a typed response in getResponse and writes it into the temp database in
 * handleResponse. In the feed route, syncNewWSWithoutRecursion (or the recursive
 * syncNewWebServices) reads batches of records tagged with a group, and storeValuesDB writes or
 * deletes each one in the main temp database. Between batches the feed route saves the last
 * modified date in SharedPreferences. Subclasses supply database setup, revision bookkeeping and
 * user-data sync, and instances share the static newContentSyncStarted guard.
 */
package com.zenvevia.amp.lib.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.TableToServiceNameMap;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.transfer.AbstractResponseTO;
import com.zenvevia.amp.lib.transfer.AppDomainSettingsResponseTO;
import com.zenvevia.amp.lib.transfer.BeaconResponseTO;
import com.zenvevia.amp.lib.transfer.BeaconTO;
import com.zenvevia.amp.lib.transfer.EventResponseTO;
import com.zenvevia.amp.lib.transfer.ImageResponseTO;
import com.zenvevia.amp.lib.transfer.ItemExtraPropertyResponseTO;
import com.zenvevia.amp.lib.transfer.ItemKeywordResponseTO;
import com.zenvevia.amp.lib.transfer.ItemLocationResponseTO;
import com.zenvevia.amp.lib.transfer.ItemRelationshipResponseTO;
import com.zenvevia.amp.lib.transfer.ItemResponseTO;
import com.zenvevia.amp.lib.transfer.KeywordResponseTO;
import com.zenvevia.amp.lib.transfer.LocationResponseTO;
import com.zenvevia.amp.lib.transfer.LookupResponseTO;
import com.zenvevia.amp.lib.transfer.ObjectTO;
import com.zenvevia.amp.lib.transfer.SponsorOrderResponseTO;
import com.zenvevia.amp.lib.transfer.SponsorResponseTO;
import com.zenvevia.amp.lib.transfer.StaticSponsorResponseTO;
import com.zenvevia.amp.lib.transfer.SurveyAnswerResponseTO;
import com.zenvevia.amp.lib.transfer.SurveyQuestionResponseTO;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for content syncers. Its constructor calls the abstract setupDatabases, so a
 * subclass override runs before that subclass's own field initializers and constructor body.
 */
public abstract class AbstractContentSyncer {
	private static final Logger logger = Logger.getLogger(AbstractContentSyncer.class.getName());

	@Getter
	@Setter
	private DatabaseService databaseMain;

	/**
	 * Target of every per-table batch in handleResponse, so setupDatabases must have set it before
	 * syncWebService runs.
	 */
	@Getter
	@Setter
	private DatabaseService databaseTemp;

	/**
	 * Filled by the application component's inject call in the constructor, not by the setter in
	 * normal use.
	 */
	@Inject
	@Setter
	protected ServiceToTableMap serviceToTableMap;

	/**
	 * Page size appended to paged URLs. A value of 0 is replaced with DEFAULT_NUM_ITEMS on the
	 * first syncWebService call.
	 */
	@Getter
	@Setter
	private int numItems;
	public static boolean moreResults;
	/**
	 * Static, so one feed sync at a time across all instances. It is cleared by reset and by the
	 * exception handlers in syncNewWSWithoutRecursion. It stays true after a normal finish or a
	 * null response, so later calls return at once until reset.
	 */
	public static boolean newContentSyncStarted;
	private static final int DEFAULT_NUM_ITEMS = 200;
	private AnalyticsManager analyticsManager;
	/**
	 * Service type codes come from getServiceType and are passed to getMaxRevNumber and
	 * TableToServiceNameMap to pick the revision entry.
	 */
	public static final int SERVICE_TYPE_NORMAL = 0;
	public static final int SERVICE_TYPE_NONEVENT = 1;
	public static final int SERVICE_TYPE_EVENT = 2;
	public static final String PREFS_SYNC_APP_DOMAIN = "PREFS_SYNC_APP_DOMAIN";
	/**
	 * SharedPreferences file that holds the feed's hasMore flag and last modified date under the
	 * two keys below.
	 */
	public static final String PREFS_SYNC_LAST_MOD = "PREFS_SYNC_LAST_MOD";
	public static final String PREFS_SYNC_LAST_MODIFIED_DATE = "PREFS_SYNC_LAST_MODIFIED_DATE";
	public static final String PREFS_SYNC_LAST_HAS_MORE = "PREFS_SYNC_LAST_HAS_MORE";

	/**
	 * Injected instance used by the feed route, which replaces its URL before every page.
	 * syncWebService uses its own instance from getHttpService instead.
	 */
	@Inject
	protected HttpAmpService httpAmpService;
	/**
	 * Created lazily by getGsonParser and then reused for every response.
	 */
	private Gson myGsonParser;
	/**
	 * last_mod of the most recently stored feed record. It is an instance field, so it keeps its
	 * value across pages and calls. An empty batch therefore leaves the previous date in place.
	 */
	private String lastModifiedDate;
	/**
	 * Collects the group of every feed record handled by this instance. Nothing in the shown code
	 * clears it.
	 */
	private List<String> groupNameList = new ArrayList<String>();

	/**
	 * Requires LibraryApplication.context to be both a HasApplicationComponent and a
	 * LibraryApplication. Otherwise the casts throw ClassCastException.
	 */
	public AbstractContentSyncer() {
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);

		setupDatabases();
		this.analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
	}

	/**
	 * Lets a new feed sync start by clearing the static guard, then rebuilds the database handles
	 * through the subclass.
	 */
	public void reset() {
		LOG.INSTANCE.d("RESET");
		newContentSyncStarted = false;
		setupDatabases();
		LOG.INSTANCE.d("done reset");

	}

	/**
	 * Decided by URL text alone, and tableName is ignored. For example, ".../nonevent/%d" gives 1,
	 * ".../event/%d" gives 2 and ".../item/%d" gives 0.
	 */
	public int getServiceType(String tableName, String url) {
		if( url.contains("/nonevent") )
			return SERVICE_TYPE_NONEVENT;
		if( url.contains("/event") )
			return SERVICE_TYPE_EVENT;
		return SERVICE_TYPE_NORMAL;
	}

	/**
	 * A maxRevisionLocal of 0 forces a full sync from revision 0. Otherwise the subclass supplies
	 * the stored revision for this table and service type. The literal 0 matches the int overload
	 * below.
	 */
	public void syncWebService(String tableName, String url, String urlParams, String maxRevisionColumn,
			int maxRevisionLocal, boolean paged) {
		int serviceType = getServiceType(tableName, url);
		if(maxRevisionLocal == 0) {
			syncWebService(tableName, url, urlParams, 0, maxRevisionLocal, paged);
		} else {
			int maxRevisionDb = getMaxRevNumber(maxRevisionColumn, tableName, serviceType);
			syncWebService(tableName, url, urlParams, maxRevisionDb, maxRevisionLocal, paged);
		}
	}

	public void syncWebService(String tableName, String url, String urlParams, int maxRevisionDb,
			int maxRevisionLocal, boolean paged) {
		int serviceType = getServiceType(tableName, url);
		// url is a format template. For example, ".../item/%d" with revision 57 becomes
		// ".../item/57". A template without a specifier simply ignores the argument.
		String formattedUrl = String.format(url, maxRevisionDb);
		logger.log(Level.CONFIG, "Syncing " + tableName + " with service: " + formattedUrl);
		LOG.INSTANCE.d("Syncing " + tableName + " with service: " + formattedUrl + " revision:" + maxRevisionDb);

		if( 0 == numItems )
			numItems = DEFAULT_NUM_ITEMS;
		boolean doLoop;
		int page = 0;
		int maxDbRev = 0;
		int maxRev;
		int objectCount;
		do {
			doLoop = false;
			StringBuilder thisUrl = new StringBuilder();
			thisUrl.append(formattedUrl);
			// Paged URLs get "/page/size", such as ".../item/57/0/200" and then
			// ".../item/57/1/200".
			if( paged ) {
				thisUrl.append('/');
				thisUrl.append(page);
				thisUrl.append('/');
				thisUrl.append(numItems);
			}
			logger.log(Level.CONFIG, "url " + thisUrl);
			LOG.INSTANCE.d("url=" + thisUrl);

			// These three user tables have their user data synced again before every page request.
			if( tableName.equalsIgnoreCase("Geocache") ||
					tableName.equalsIgnoreCase("ObjectiveMet") ||
					tableName.equalsIgnoreCase("ChallengeStatus"))
			{
				syncUserData(tableName);
			}

			// The local variable hides the injected field, so overriding getHttpService changes
			// the service used here.
			HttpAmpService httpAmpService = getHttpService(thisUrl.toString(), tableName);
			AbstractResponseTO responseObj = null;
			JsonReader reader = null;
			try {
				// A RuntimeException leaves reader null. The page then counts 0 objects, which
				// ends the loop.
				reader = httpAmpService.getReader();
			} catch (RuntimeException re) {
				LOG.INSTANCE.e("Problem with " + tableName, re);
			}
			if( null != reader ) {
				responseObj = getResponse(tableName, reader, urlParams, url);
			}

			objectCount = 0;
			if( null != responseObj ) {
				// Only page 0 passes isFirstCall=true, so the response's delete list is applied
				// once per sync.
				maxRev = handleResponse(responseObj, tableName, (page == 0));
				if( maxRev > maxDbRev )
					maxDbRev = maxRev;
				objectCount = responseObj.getAddedOrUpdated().size();
			} else {
				LOG.INSTANCE.d("response is null for table " + tableName);
			}

			// Paging continues only while the last page returned at least one added or updated
			// object. An unpaged service makes exactly one request.
			if( objectCount != 0 && paged) {
				page++;
				doLoop = true;
			}
		} while( doLoop );

		// Stores maxRevisionLocal under the table's service name. A full sync that starts from
		// revision 0 skips this step.
		if( maxRevisionDb > 0 )
			updateMaxRevisionNumber(TableToServiceNameMap.getServiceName(tableName,serviceType), maxRevisionLocal);
	}

	public abstract void syncUserData(String tableName);

	public abstract void handleOldEvents(int oldEventsToCache);

	/**
	 * Creates the HTTP service used to fetch the given URL. Subclasses may
	 * override this to supply a different HttpAmpService.
	 */
	public HttpAmpService getHttpService(String url, String tableName) {
		return new HttpAmpService( url );
	}

	/**
	 * Picks the response class by case-insensitive table name. An unmatched name logs an error and
	 * returns null, which syncWebService treats as an empty page.
	 */
	public AbstractResponseTO getResponse(String tableName, JsonReader reader, String urlParams, String url) {
		AbstractResponseTO responseObj = null;
		if( tableName.equalsIgnoreCase("Item") ) {
			responseObj = getGsonParser().fromJson(reader, ItemResponseTO.class);
		} else if( tableName.equalsIgnoreCase("ItemExtraProperties") ) {
			responseObj = getGsonParser().fromJson(reader,
					ItemExtraPropertyResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Event") ) {
			responseObj = getGsonParser().fromJson(reader, EventResponseTO.class);
		} else if( tableName.equalsIgnoreCase("AppDomainSettings") ) {
			responseObj = getGsonParser().fromJson(reader,
					AppDomainSettingsResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Image") ) {
			responseObj = getGsonParser().fromJson(reader, ImageResponseTO.class);
		} else if( tableName.equalsIgnoreCase("ItemKeywords") ) {
			responseObj = getGsonParser().fromJson(reader,
					ItemKeywordResponseTO.class);
		} else if( tableName.equalsIgnoreCase("ItemLocation") ) {
			responseObj = getGsonParser().fromJson(reader,
					ItemLocationResponseTO.class);
		} else if( tableName.equalsIgnoreCase("ItemSubItem") ) {
			responseObj = getGsonParser().fromJson(reader,
					ItemRelationshipResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Keywords") ) {
			responseObj = getGsonParser().fromJson(reader, KeywordResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Location") ) {
			responseObj = getGsonParser().fromJson(reader, LocationResponseTO.class);
		} else if( tableName.equalsIgnoreCase("SurveyAnswer") ) {
			responseObj = getGsonParser().fromJson(reader,
					SurveyAnswerResponseTO.class);
		} else if( tableName.equalsIgnoreCase("SurveyQuestion") ) {
			responseObj = getGsonParser().fromJson(reader,
					SurveyQuestionResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Sponsor") ) {
			responseObj = getGsonParser().fromJson(reader, SponsorResponseTO.class);
		} else if( tableName.equalsIgnoreCase("SponsorOrder") ) {
			responseObj = getGsonParser().fromJson(reader,
					SponsorOrderResponseTO.class);
		} else if( tableName.equalsIgnoreCase("StaticSponsor") ) {
			responseObj = getGsonParser().fromJson(reader,
					StaticSponsorResponseTO.class);
		} else if( tableName.equalsIgnoreCase("Lookup") ) {
			responseObj = getGsonParser().fromJson(reader, LookupResponseTO.class);
		} else if( tableName.equalsIgnoreCase("BeaconNotifications") ) {
			LOG.INSTANCE.d("brt beaconnotifications");
			// This service returns a bare JSON array rather than a response object. The array is
			// wrapped into a BeaconResponseTO by hand.
			BeaconTO[] beacons = getGsonParser().fromJson(reader, BeaconTO[].class);
			BeaconResponseTO brt = new BeaconResponseTO();
			for(int r=0;r<beacons.length;r++) {
				// Each beacon's xid is its position in the array, so three beacons get 0, 1 and 2.
				beacons[r].xid = r;
			}
			LOG.INSTANCE.d("beacons.size()="+beacons.length);
			// The empty delete list makes the delete step in handleResponse a no-op for beacons.
			brt.setDeleted(new ArrayList<Integer>());
			brt.setAddedOrUpdated(Arrays.asList(  beacons));
			LOG.INSTANCE.d("brt="+brt);
			responseObj = brt;

		} else {
			LOG.INSTANCE.e("No tablename to TO match! for tableName="+tableName);
		}
		return responseObj;
	}

	/**
	 * Reads every SyncSettings row and keeps the lastMod of the last one. It returns null when the
	 * table has no rows or the query fails, and the finally block always releases the lock.
	 */
	public String getLastModFromSyncSettingsTableMainDB() {
		DatabaseService db = DatabaseManager.getMainDatabase();
		String lastMod = null;
		try {
			db.lock();
			Cursor cursorSyncSettings =
					db.rawQuery("SELECT * FROM SyncSettings");
			while( cursorSyncSettings.moveToNext() ) {
				lastMod = cursorSyncSettings.getString(
						cursorSyncSettings.getColumnIndex("lastMod"));
				LOG.INSTANCE.d("getValuesFromSyncSettingsTable getLastModFromSyncSettingsTable lastMod=" + lastMod);
			}
			cursorSyncSettings.close();
		} catch(Exception e) {
			LOG.INSTANCE.e("getLastMod",e);
		} finally {
			db.unlock();
		}
		return lastMod;
	}

	/**
	 * Pages through the content sync service, storing each batch of records in the
	 * temp database and saving the last modified date between pages until the
	 * service reports no more results.
	 */
	public void syncNewWSWithoutRecursion() {
		// Makes a second call return at once while newContentSyncStarted is set, whether a sync is
		// running or one ended without clearing it.
		if(newContentSyncStarted) {
			return;
		} else {
			newContentSyncStarted=true;
		}

		String appDomain = AppDomain.getAppDomainID();
		String hardCodedUrl;
		// The host_environment_prefix resource picks the host. Any value containing "uat" selects
		// the UAT sync host.
		String env = LibraryApplication.context.getResources().getString(R.string.host_environment_prefix);
		if(env.contains("uat")) {
			hardCodedUrl = "https://uat-sync.content.example/app/" + appDomain + "/contentsync";
		} else {
			hardCodedUrl = "https://sync.content.example/app/" + appDomain + "/contentsync";
		}

		SharedPreferences syncPreferences = LibraryApplication.context.getSharedPreferences(PREFS_SYNC_LAST_MOD,
				Context.MODE_PRIVATE);
		String lastMod = null;

		// a stored date is ignored while there are no root items yet
		String sharedPrefLastModDate = syncPreferences.getString(PREFS_SYNC_LAST_MODIFIED_DATE, null);
		// Only an empty list discards the stored date. A null result from getRootItems keeps it.
		List<Item> rootItems = ItemManager.getRootItems();
		if(rootItems!=null && rootItems.size()==0){
			sharedPrefLastModDate = null;
		}

		// Without a usable stored date, the last value in the main database's SyncSettings table
		// is used instead.
		if(sharedPrefLastModDate == null) {
			lastMod = getLastModFromSyncSettingsTableMainDB();
		} else {
			lastMod = sharedPrefLastModDate;
		}
		String tempLastMod = lastMod;

		LOG.INSTANCE.d("syncNewWSWithoutRecursion lastMod="+lastMod+"--hasMore=true");
		boolean hasMore = true;
		while( hasMore ) {
			String url;
			// With no date, the request carries no lastmodified parameter and so asks for the
			// whole feed.
			if(!Utils.isNullOrEmpty(tempLastMod)) {
				url = hardCodedUrl + "?lastmodified=" + tempLastMod;
			} else {
				url = hardCodedUrl;
			}
			LOG.INSTANCE.d("syncNewWSWithoutRecursion url="+url);
			try {
				SharedPreferences launchPrefs;
				httpAmpService.setUrl(url);
				JSONObject response = httpAmpService.getJsonForGetNew();

				LOG.INSTANCE.d("response getResponseStatus="+httpAmpService.getResponseStatus());
				launchPrefs = LibraryApplication.context.getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
				// Both launch flags are reset before the response is checked. They are set back to
				// true only when a null response came with HTTP 401.
				launchPrefs.edit().putBoolean("ContentSyncFail", false).apply();
				launchPrefs.edit().putBoolean("setFirstLaunchCheckForSync", false).apply();
				if(response==null) {
					LOG.INSTANCE.d("response was null try again getResponseStatus="+httpAmpService.getResponseStatus()+"---getStatusCode="+httpAmpService.getStatusCode());
					if(httpAmpService.getStatusCode()==HttpURLConnection.HTTP_UNAUTHORIZED) {
						launchPrefs.edit().putBoolean("setFirstLaunchCheckForSync", true).apply();
						launchPrefs.edit().putBoolean("ContentSyncFail", true).apply();
					}
					// This return leaves newContentSyncStarted true.
					return;
				}
				// getBoolean and getJSONArray throw JSONException when the key is missing. The
				// outer handler then clears the guard and stops the loop.
				hasMore = response.getBoolean("hasMore");
				LOG.INSTANCE.d("lastMod hasMore="+hasMore+"--lastMod="+lastMod+"--maxDate="+tempLastMod);
				JSONArray results = response.getJSONArray("results");
				DatabaseService db = DatabaseManager.getMainTempDatabase();
				SQLiteDatabase database = db.getDatabase();

				db.lock();
				// The whole batch goes into one transaction. storeValuesDB's JSONException is
				// caught per record, so one bad record does not roll back the others. A missing
				// group or last_mod key escapes the loop, and the batch is then rolled back.
				database.beginTransactionNonExclusive();

				try {
					for(int r=0;r<results.length();r++) {
						JSONObject record = results.getJSONObject(r);
						String group = record.getString("group");
						lastModifiedDate = record.getString("last_mod");
						groupNameList.add(group);
						try {
							storeValuesDB(group, record, database, db);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					database.setTransactionSuccessful();
				} finally {
					// Runs on success and failure alike. It ends the transaction, closes the
					// SQLiteDatabase obtained for this batch and releases the lock.
					database.endTransaction();
					database.close();
					db.unlock();
				}

				LOG.INSTANCE.d("before saving lastMod="+lastModifiedDate+"--hasMore="+hasMore);
				// The next page resumes from the last record's last_mod. For example, records
				// dated A, B and C make the next URL end in "?lastmodified=C".
				if(lastModifiedDate!=null) {
					//save the hasMore flag and the last modified date
					SharedPreferences.Editor editor = syncPreferences.edit();
					editor.putBoolean(PREFS_SYNC_LAST_HAS_MORE, hasMore);
					editor.putString(PREFS_SYNC_LAST_MODIFIED_DATE, lastModifiedDate);
					editor.apply();

					tempLastMod = lastModifiedDate;
				}
			} catch(RuntimeException re) {
				LOG.INSTANCE.e("syncNewWS",re);
				newContentSyncStarted=false;
				hasMore = false;
			} catch (JSONException je) {
				LOG.INSTANCE.e("syncNewWS",je);
				newContentSyncStarted=false;
				hasMore = false;
			}
		}
	}

	/**
	 * Recursive form of the feed sync. It does not check newContentSyncStarted and uses its own
	 * HttpAmpService. Each page with hasMore true calls this method again with the batch's last
	 * date.
	 */
	public void syncNewWebServices(String lastMod) {
		LOG.INSTANCE.d("lastMod="+lastMod);
		String appDomain = AppDomain.getAppDomainID();

		String hardCodedUrl;

		String env = LibraryApplication.context.getResources().getString(R.string.host_environment_prefix);
		if(env.contains("uat")) {
			hardCodedUrl = "https://uat-sync.content.example/app/" + appDomain + "/contentsync";
		} else {
			hardCodedUrl = "https://sync.content.example/app/" + appDomain + "/contentsync";
		}

		String url =  hardCodedUrl;
		if(lastMod != null) {
			url = url + "?lastmodified=" + lastMod;
		}
		try {
			JSONObject response = new HttpAmpService(url).getJsonForGetNew();
			if(response==null) {
				LOG.INSTANCE.d("response was null try again");
				return;
			}
			// The same preferences file as PREFS_SYNC_LAST_MOD, named by its literal value.
			SharedPreferences syncPreferences = LibraryApplication.context.getSharedPreferences("PREFS_SYNC_LAST_MOD",
					Context.MODE_PRIVATE);

			boolean hasMore = response.getBoolean("hasMore");
			LOG.INSTANCE.d("lastMod hasMore="+hasMore);
			JSONArray results = response.getJSONArray("results");
			DatabaseService db = DatabaseManager.getMainTempDatabase();
			SQLiteDatabase database = db.getDatabase();

			db.lock();
			database.beginTransactionNonExclusive();

			try {
				for(int r=0;r<results.length();r++) {
					JSONObject record = results.getJSONObject(r);
					String group = record.getString("group");
					lastModifiedDate = record.getString("last_mod");
					groupNameList.add(group);
					try {
						storeValuesDB(group, record, database, db);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			} finally {
				database.close();
				db.unlock();
			}

			LOG.INSTANCE.d("before saving lastMod="+lastModifiedDate);
			if(lastModifiedDate!=null) {
				SharedPreferences.Editor editor = syncPreferences.edit();
				//save the hasMore flag
				editor.putBoolean(PREFS_SYNC_LAST_HAS_MORE, hasMore);
				editor.apply();

				if( hasMore ) {
					syncNewWebServices(lastModifiedDate);
				}
				editor.putString(PREFS_SYNC_LAST_MODIFIED_DATE, lastModifiedDate);
				editor.commit();
			}
		} catch(RuntimeException re) {
			LOG.INSTANCE.e("syncNewWebServices",re);
		} catch (JSONException je) {
			LOG.INSTANCE.e("syncNewWebServices",je);
		}
	}

	/**
	 * Applies one feed record to the given database. The caller holds the lock and the open
	 * transaction. Content without "{" is a marker: "Deleted" removes the row whose _id equals
	 * recordid, and any other marker is ignored.
	 */
	private void storeValuesDB(String group, JSONObject record,
			SQLiteDatabase database, DatabaseService db) throws JSONException {

		String dataRaw = record.getString("content");
		if(!dataRaw.contains("{")) {
			if(dataRaw.equalsIgnoreCase("Deleted")) {
				String tableName = null;
				if(group.equalsIgnoreCase("items")) {
					tableName = "Item";
				} else if(group.equalsIgnoreCase("appdomainsettings")) {
					tableName = "AppDomainSettings";
				} else if(group.equalsIgnoreCase("itemextraproperties")) {
					tableName = "ItemExtraProperties";
				} else if(group.equalsIgnoreCase("itemrelationships")) {
					tableName = "ItemSubItem";
				} else if(group.equalsIgnoreCase("images")) {
					tableName = "Image";
				} else if(group.equalsIgnoreCase("locations")) {
					tableName = "Location";
				}else if(group.equalsIgnoreCase("itemlocations")) {
					tableName = "ItemLocation";
				} else if(group.equalsIgnoreCase("itemkeywords")) {
					tableName = "ItemKeywords";
				} else if(group.equalsIgnoreCase("questions")) {
					tableName = "SurveyQuestion";
				} else if(group.equalsIgnoreCase("answers")) {
					tableName = "SurveyAnswer";
				} else if(group.equalsIgnoreCase("events")) {
					tableName = "Event";
				} else if(group.equalsIgnoreCase("keywords")) {
					tableName = "Keywords";
				} else if(group.equalsIgnoreCase("lookup")) {
					// Both "lookup" and "locationlookup" map to the same table name apart from
					// letter case, and SQLite table names ignore case.
					tableName = "lookup";
				} else if(group.equalsIgnoreCase("locationlookup")) {
					tableName = "Lookup";
				} else if(group.equalsIgnoreCase("beaconnotifications")) {
					tableName = "BeaconNotifications";
				}

				// For a group outside this mapping, tableName stays null and is logged. The
				// exception from the DELETE statement is then caught and printed below.
				if(tableName==null) {
					LOG.INSTANCE.d("storeValuesDB tableName="+tableName+"--group="+group);
				}
				try {
					SQLiteStatement pStmt = database.compileStatement("DELETE FROM "+tableName+ " WHERE " + "_id" + "=?");
					pStmt.bindString(1, record.getString("recordid"));
					pStmt.execute();
					pStmt.clearBindings();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}

		// Every group below uses INSERT OR REPLACE keyed on _id, so a record sent again overwrites
		// the earlier row. Groups not listed are ignored.
		JSONObject pullData = new JSONObject(record.getString("content"));
		if(group.equalsIgnoreCase("items")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO Item" +
						" ( _id, ImageFileName, ImageFolderName, ImageId, ImageUrl, ItemType, Name," +
						" Content) " +
						"VALUES (?,?,?,?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("ImageFileName"));
				// ImageFolderName is optional. When it is absent, parameter 3 is left unbound and
				// SQLite stores NULL.
				int exists = pullData.has("ImageFolderName") ? 1 : 0;
				if(exists==1)
					pStmt.bindString(3, pullData.getString("ImageFolderName"));
				pStmt.bindString(4, pullData.getString("ImageId"));
				pStmt.bindString(5, pullData.getString("ImageUrl"));
				// ItemType is stored in lower case.
				pStmt.bindString(6, pullData.getString("ItemType").toLowerCase());
				pStmt.bindString(7, pullData.getString("Name"));
				pStmt.bindString(8, pullData.getString("Content"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("events")) {
			String query = "INSERT OR REPLACE INTO Event" +
					" (_id, ItemId, LocationIds, StartTime, EndTime, StartTimeWithOffsetDateTime, StartTimeWithOffsetOffsetMinutes, EndTimeWithOffsetDateTime, EndTimeWithOffsetOffsetMinutes) " +
					"VALUES (?,?,?,?,?,?,?,?,?)";
			SQLiteStatement pStmt = database.compileStatement(query);
			Integer[] itemEvent = new Integer[2];
			try {
				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("ItemId"));
				if(pullData.getString("LocationIds") != null) {
					String location = pullData.getString("LocationIds");
					// Strips the first and last characters of the value, so "[12,15]" is stored as
					// "12,15".
					pStmt.bindString(3, location.substring(1,location.length()-1));
				} else {
					pStmt.bindString(3, null);
				}
				pStmt.bindString(4, pullData.getString("StartTime"));
				pStmt.bindString(5, pullData.getString("EndTime"));
				JSONObject jsonObject = pullData.getJSONObject("StartTimeWithOffset");
				pStmt.bindString(6, jsonObject.getString("DateTime"));
				pStmt.bindString(7, jsonObject.getString("OffsetMinutes"));
				jsonObject = pullData.getJSONObject("EndTimeWithOffset");
				pStmt.bindString(8, jsonObject.getString("DateTime"));
				pStmt.bindString(9, jsonObject.getString("OffsetMinutes"));
				pStmt.execute();

				// Unless the resource flag disables it, each stored event appends an [eventId,
				// itemId] pair to the auto-add schedule list. This is a read and a write of
				// SharedPreferences per event.
				if(! LibraryApplication.context.getResources().getBoolean(R.bool.disable_auto_add_myschedule))
				{
					//add the eventid and itemid to a list to send to sharedpreferences
					itemEvent[0] = pullData.getInt("Id");
					itemEvent[1] = pullData.getInt("ItemId");

					LOG.INSTANCE.d("eventIdInt itemEvent[0]=" + itemEvent[0] + "--itemEvent[1]=" + itemEvent[1]);
					ArrayList<Integer[]> eventsandItems = AutoAddFavMyScheduleSharedPrefUtil.getInstance().getList(LibraryApplication.context);
					eventsandItems.add(itemEvent);
					AutoAddFavMyScheduleSharedPrefUtil.getInstance().saveList(LibraryApplication.context, eventsandItems);
				}

			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			} finally{
				// Bindings are cleared whether the event insert succeeded or failed.
				pStmt.clearBindings();
			}
		}  else if(group.equalsIgnoreCase("appdomainsettings")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO AppDomainSettings" +
						" ( _id, Name, Value) " +
						"VALUES (?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Name"));
				pStmt.bindString(3, pullData.getString("Value"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("itemextraproperties")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO ItemExtraProperties" +
						" ( _id, ItemId, PropertyName, Value) " +
						"VALUES (?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("ItemId"));
				pStmt.bindString(3, pullData.getString("PropertyName").toLowerCase());
				pStmt.bindString(4, pullData.getString("Value"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("itemrelationships")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO ItemSubItem" +
						" ( _id, ChildId, ParentId, Rank, Path) " +
						"VALUES (?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("ChildId"));
				String parentId=pullData.getString("ParentId");
				// getString turns a JSON null into the text "null". Relationships with no parent
				// are stored with ParentId "0".
				if ( parentId == null || parentId.equalsIgnoreCase("null") ) {
					parentId="0";
				}
				pStmt.bindString(3, parentId);
				pStmt.bindString(4, pullData.getString("Rank"));
				pStmt.bindString(5, pullData.getString("Path"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		}  else if(group.equalsIgnoreCase("images")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO Image" +
						" ( _id, Url, Location) " +
						"VALUES (?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Url"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("locations")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO Location" +
						" ( _id, Longitude, Latitude, ItemId, Name, Description) " +
						"VALUES (?,?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Longitude"));
				pStmt.bindString(3, pullData.getString("Latitude"));
				pStmt.bindString(4, pullData.getString("ItemId"));
				pStmt.bindString(5, pullData.getString("Name"));
				pStmt.bindString(6, pullData.getString("Description"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("itemlocations")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO ItemLocation" +
						" ( _id, ItemId, LocationId, RevisionNumber) " +
						"VALUES (?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("ItemId"));
				pStmt.bindString(3, pullData.getString("LocationId"));
				pStmt.bindString(4, pullData.getString("RevisionNumber"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("itemkeywords")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO ItemKeywords" +
						" ( _id, ItemId, KeywordId) " +
						"VALUES (?,?,?)";
				pStmt = database.compileStatement(query);

				// This group's keys use the capitalisation "ID", "ItemID" and "KeywordID", unlike
				// the other groups.
				pStmt.bindLong(1, pullData.getInt("ID"));
				pStmt.bindString(2, pullData.getString("ItemID"));
				pStmt.bindString(3, pullData.getString("KeywordID"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("questions")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO SurveyQuestion" +
						" ( _id, Rank, Revision, SurveyId, Text) " +
						"VALUES (?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Rank"));
				// Revision is always stored as "0" for feed-synced questions and answers.
				pStmt.bindString(3, "0");
				pStmt.bindString(4, pullData.getString("SurveyId"));
				pStmt.bindString(5, pullData.getString("Text"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("answers")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO SurveyAnswer" +
						" ( _id, Rank, Revision, SurveyQuestionId, Text) " +
						"VALUES (?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Rank"));
				pStmt.bindString(3, "0");
				pStmt.bindString(4, pullData.getString("SurveyQuestionId"));
				pStmt.bindString(5, pullData.getString("Text"));
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("keywords")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO Keywords" +
						" ( _id, Keyword) " +
						"VALUES (?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				pStmt.bindString(2, pullData.getString("Keyword").toLowerCase());
				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		} else if(group.equalsIgnoreCase("locationlookup")) {
			SQLiteStatement pStmt = null;
			try {
				String query = "INSERT OR REPLACE INTO Lookup" +
						" ( _id, Latitude, Longitude, X, Y, Revision, ItemId) " +
						"VALUES (?,?,?,?,?,?,?)";
				pStmt = database.compileStatement(query);

				pStmt.bindLong(1, pullData.getInt("Id"));
				// Coordinates and grid values are bound as numbers, not strings as in the other
				// groups.
				pStmt.bindDouble(2, pullData.getDouble("Latitude"));
				pStmt.bindDouble(3, pullData.getDouble("Longitude"));
				pStmt.bindLong(4, pullData.getInt("X"));
				pStmt.bindLong(5, pullData.getInt("Y"));
				pStmt.bindLong(6, pullData.getInt("Revision"));
				pStmt.bindLong(7, pullData.getInt("ItemId"));

				pStmt.execute();
				pStmt.clearBindings();
			} catch (Exception e) {
				LOG.INSTANCE.e("storeValuesDB",e);
			}
		}
	}

	/**
	 * Writes one typed response into databaseTemp inside a single transaction and returns the
	 * highest revision among its objects. Any exception ends the transaction without success,
	 * which rolls the batch back, and then propagates to the caller.
	 */
	public int handleResponse(AbstractResponseTO responseObj, String tableName, boolean isFirstCall) {
		logger.log(Level.CONFIG, "handleResponse:" + tableName);

		if( null == responseObj ) {
			throw new RuntimeException("responseObj is null.");
		}

		int maxRev = 0;
		int num = 0;
		String eventId = "0";
		String itemId = "0";

		List<? extends ObjectTO> addedOrUpdated = responseObj.getAddedOrUpdated();
		List<Integer> deleted;

		DatabaseService dbTemp = databaseTemp;
		ContentValues values;
		try {
			dbTemp.lock();
			dbTemp.beginTransaction();

			ObjectTO obj;
			for( int i = 0; i < addedOrUpdated.size(); i++ ) {
				eventId = "0";
				itemId = "0";

				obj = addedOrUpdated.get(i);
				// Each object is canonicalized before its revision is read and before it is turned
				// into ContentValues.
				obj.canonicalize();
				if( obj.getRevision() > maxRev )
					maxRev = obj.getRevision();

				values = obj.asContentValues();

				if(tableName.equalsIgnoreCase("Event")) {
					// For events, the event and item ids are taken from the ContentValues keys in
					// bracketed form, "[_id]" and "[ItemId]". If a key is absent, its value stays
					// "0".
					Set<Map.Entry<String, Object>> entries = values.valueSet();
					for (Map.Entry<String, Object> entry : entries) {
						String colName = entry.getKey().toString();
						Object colValue = entry.getValue();
						if(colName.equalsIgnoreCase("[_id]")) {
							eventId = colValue.toString();
						} else if(colName.equalsIgnoreCase("[ItemId]")) {
							itemId = colValue.toString();
						}
					}
				}
				long result = dbTemp.insertOrUpdate(tableName, values);
				System.out.println("Result: " + result);
				// Runs after the object's own row has been written, inside the same transaction.
				obj.doExtraDbWork();

				if(  !LibraryApplication.context.getResources().getBoolean
						(R.bool.disable_auto_add_myschedule) )
				{
					// For tables other than Event both ids stay "0". For events the values must be
					// numeric text, or parseInt throws and the batch rolls back.
					int eventIdInt = Integer.parseInt(eventId);
					int itemIdInt = Integer.parseInt(itemId);
					if( tableName.equalsIgnoreCase("Event") )
					{
						Integer[] itemEvent = new Integer[2];
						itemEvent[0] = eventIdInt;
						itemEvent[1] = itemIdInt;
						LOG.INSTANCE.d("eventIdInt=" + eventIdInt + "--itemIdInt=" + itemIdInt);
						ArrayList<Integer[]> eventsandItems =
								AutoAddFavMyScheduleSharedPrefUtil.getInstance().getList(
										LibraryApplication.context
								);
						eventsandItems.add(itemEvent);
						AutoAddFavMyScheduleSharedPrefUtil.getInstance().saveList(
								LibraryApplication.context,
								eventsandItems
						);
					}
				}
				if( result == -1 ) {
					num++;
				} else if( result == 0 ) {
					num++;
				} else {
					num++;
				}
				num++;
			}

			if( isFirstCall ) {
				// Deletions are applied only when isFirstCall is true and match rows by _id.
				deleted = responseObj.getDeleted();
				for( int i = 0; i < deleted.size(); i++ ) {
					int d = deleted.get(i);

					dbTemp.delete( tableName, "_id=?", Integer.toString(d) );
				}
				LOG.INSTANCE.d(tableName + " completed " + addedOrUpdated.size() +
						" inserts/updates and " + deleted.size() + " deletes");
			} else {
				LOG.INSTANCE.d(tableName + " completed " + addedOrUpdated.size() +
						" inserts/updates and NOT doing deletes");
			}
			dbTemp.setTransactionSuccessful();
		} finally {
			dbTemp.endTransaction();
			dbTemp.unlock();
		}

		return maxRev;
	}

	/**
	 * Returns the JSON parser used to read the sync responses, created on first use.
	 *
	 * @return The Gson parser that handles the JSON produced by the server.
	 */
	public Gson getGsonParser() {
		// UPPER_CAMEL_CASE maps a Java field such as itemId to the JSON key ItemId.
		if( null == myGsonParser ) {
			GsonBuilder builder = new GsonBuilder();
			builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
			myGsonParser = builder.create();
		}

		return myGsonParser;
	}

	/**
	 * Called from the constructor and from reset. It is expected to set the database handles,
	 * databaseTemp above all.
	 */
	public abstract void setupDatabases();
	/**
	 * Returns the stored revision used to fill the URL template in the five-argument
	 * syncWebService.
	 */
	public abstract int getMaxRevNumber(String maxRevisionColumn, String tableName, int serviceType);
	public abstract void updateMaxRevisionNumber(String tableName, int maxRev);

	/**
	 * Deletes the cached page "<id>.html" from the app's files directory, so id 42 removes
	 * "42.html". A missing file is a no-op, and a failed delete throws. It returns early when
	 * there is no context or the application class cannot be loaded.
	 */
	private void purgeFromFileCache(long id) {
		try{
			if (LibraryApplication.context == null)
				return;
		}catch(NoClassDefFoundError|VerifyError e){
			e.printStackTrace();
			return;
		}
		File folder = LibraryApplication.context.getFilesDir();
		String path = folder.getAbsolutePath();
		String cacheFileName = Long.toString(id) + ".html";
		File cacheFile = new File(path + "/" + cacheFileName);
		// delete existing cache file
		if (cacheFile.exists()) {
			boolean deleteSuccessful = cacheFile.delete();
			if (!deleteSuccessful) {
				throw new RuntimeException("failed to delete existing file "
						+ "in file cache. unable to continue.");
			}
		}
	}
}
