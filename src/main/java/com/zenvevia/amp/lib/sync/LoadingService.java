/*
 * Supplies the app-specific steps of a loading sequence to its base class. These steps open the
 * main and temp databases on a background thread, migrate data, build content strings from the
 * host provider and app domain, and work out how many past and future days of events to cache. It
 * also reads the stored highest revision per table. The number of future days comes from user
 * preferences first, then from app domain settings, then from resources, and two sentinel values
 * are expanded into day counts from the calendar.
 */
package com.zenvevia.amp.lib.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.TableRevision;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoadingService extends AbstractLoadingService {

	private Context mCtx;
	@Inject EventService eventSvc;
	@Inject HostProvider hostProvider;

    @Inject
	public LoadingService() {
		// Injection runs inside the constructor, so eventSvc and hostProvider are set before any
		// method is called; the application context must be a LibraryApplication.
		mCtx = LibraryApplication.context;
        ((LibraryApplication)mCtx).getComponent().inject(this);
	}

	@Override
	public void loadDatabase(){

		// Databases are opened off the calling thread. An IOException goes to the delegate when
		// one is set, and nothing here reports success.
		Thread t = new Thread(() -> {
            try {
                getDatabasesToLoad();
            } catch (IOException e) {
                LoadingDelegate delegate = getDelegate();
                if (delegate != null) {
                    delegate.handleError();
                }
            }
        });

		t.start();
	}

	public boolean migrateData() {
		LOG.INSTANCE.d("-migrateData(): finishedSync="+finishedSync);
		// finishedSync is set to true before migration starts, so it stays true even when
		// migration fails; the log shows the value it had before.
		finishedSync = true;
		boolean migrate = true;

		try{
			migrate =  DatabaseManager.migrateData();
		} catch(IOException ioex) {
			Log.e("DATA_MIGRATE", "Error migrating", ioex);
			// An IOException turns into false; otherwise the result from DatabaseManager is
			// returned as is.
			migrate = false;
		}

		return migrate;
	}

	protected void getDatabasesToLoad() throws IOException{
		// Open the regular and the temp database
		DatabaseService database;
		// Each database is fetched twice, first with true and then with false, and only the second
		// result is kept and passed to the base class.
		database = DatabaseManager.getDatabase(true);

		database = DatabaseManager.getDatabase(false);
		setDatabase(database);

		database = DatabaseManager.getDatabaseTemp(true);
		database = DatabaseManager.getDatabaseTemp(false);
		setDatabaseTemp(database);

	}

	@Override
	public void setContentStrings(){

		String dataServiceUrl = hostProvider.getDataServiceUrl();
		String appDomainID = AppDomain.getAppDomainID();
		setAppDomainString(appDomainID);
		super.setContentStrings(dataServiceUrl, appDomainID);
	}

	@Override
	public void calculateEventValues() {

		int futureDays = getFutureDays();

		// CACHE_REST_OF_MONTH means the rest of the current month including today. On the 10th of
		// a 31-day month that is 31 - 10 + 1 = 22.
		if(futureDays == CACHE_REST_OF_MONTH) {
			GregorianCalendar calendar = new GregorianCalendar();
			futureDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) + 1;
		} else if(futureDays == CACHE_NEXT_MONTH) {
			GregorianCalendar calendar = new GregorianCalendar();
			// CACHE_NEXT_MONTH counts the days left after today, plus the whole next month, plus
			// one. On the 10th of a 31-day month followed by a 30-day month that gives 21 + 30 + 1
			// = 52.
			futureDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
			// Adding a month from the 31st clamps to the last day of the next month, which leaves
			// its getActualMaximum unchanged.
			calendar.add(Calendar.MONTH, 1);
			futureDays += calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;
		}

		// -1 marks the app domain setting as unset, and in that case the resource default is used
		// instead.
		int oldEventsToCache = LibraryApplication.getAppDomainSettingInt("numDaysInPast", -1);
		if (oldEventsToCache == -1) {
			oldEventsToCache = mCtx.getResources().getInteger(R.integer.old_events_cached);
		}

		super.calculateEventValues(LibraryApplication.getAppDomainSetting("EventSyncDateRange", "Floating"), oldEventsToCache, futureDays);
	}

	/**
	 * -1 means unset at each level, so the lookup falls through from LaunchPrefs to app domain
	 * settings to resources. The stored value may be a sentinel saved by SyncSettingsActivity, and
	 * a resource string that is not an integer makes parseInt throw NumberFormatException.
	 */
	public int getFutureDays(){
		SharedPreferences settings = mCtx.getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
		int futureDays = settings.getInt("NumDaysToCache", -1);

		if(futureDays == -1)
			futureDays = LibraryApplication.getAppDomainSettingInt("numDaysInFuture", -1);

		if (futureDays == -1)
			futureDays = Integer.parseInt(mCtx.getResources().getString(R.string.event_days_to_cache));

		return futureDays;
	}

	@Override
	public void setLocalFilesDirectory() {
		setFilesDirectory(mCtx.getFilesDir().getAbsolutePath());
	}

	@Override
	public Map<String, TableRevision> getMaxRevisionsFromDb() {
		Map<String, TableRevision> result = new HashMap<String, TableRevision>();

		DatabaseService db = getDatabase();
		LOG.INSTANCE.d("is database null?"+(db==null));

		// get the rows, and store them.
		try {
			db.lock();

			/*
			 * Get the values from the MaxRevisionNumbers table
			 */
			Cursor cursor = db.rawQuery("SELECT TableName, MaxRevision FROM MaxRevisionNumbers");
			LOG.INSTANCE.d("have rows: " + cursor.getCount());

			while (cursor.moveToNext()) {
				// Keys are lowercased to match the lowercase names that
				// ContentSyncer.updateMaxRevisionNumber writes.
				String table = cursor.getString(0).toLowerCase();
				result.put(table, new TableRevision(table, cursor.getInt(1)));
			}
			cursor.close();

		} catch (SQLiteException e) {
			LOG.INSTANCE.e("There was an error querying maxrevisionnumbers.", e);
			e.printStackTrace();
		} finally {
			db.unlock();
		}

		return result;
	}

	@Override
    public EventService getEventService(){
		return eventSvc;
	}

	@Override
	public void addGeoLocationServices(){
	}

	@Override
	public void setupContentSyncer(){

	}

}
