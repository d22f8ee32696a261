package com.zenvevia.amp.lib.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static registry of four holders: main (no prefix), user ("user_"), main temp ("temp_") and user
 * temp ("temp_user_"). User holders take sql.user.version and main ones take sql.version.
 */
public class DatabaseManager {
	
	// Version of the user database
	public static final String SQL_USER_VERSION_PROPERTY = "sql.user.version";
	public static final String SQL_VERSION_PROPERTY = "sql.version";

	private static final String TEMP_DATABASE_PREFIX = "temp_";
	private static final String USER_DATABASE_PREFIX = "user_";

	public static final String LAUNCH_PREFS = "LAUNCH_PREFS";
	public static final String PREFS_APP_DOMAIN_ID_MAIN = "PREFS_APP_DOMAIN_ID_MAIN";
	public static final String PREFS_APP_DOMAIN_ID_USER = "PREFS_APP_DOMAIN_ID_USER";
	public static final String PREFS_APP_DOMAIN_ID_MAIN_TEMP = "PREFS_APP_DOMAIN_ID_MAIN_TEMP";

	private static DatabaseHolder mainDatabase;
	private static DatabaseHolder userDatabase;
	private static DatabaseHolder mainTempDatabase;
	private static DatabaseHolder userTempDatabase;

	
	public static DatabaseService getUserDatabase() {
		
		String appDomainId = AppDomain.getAppDomainID();
		SharedPreferences appDomainPrefs = LibraryApplication.context.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
		String appDomainIdFromPrefs = appDomainPrefs.getString(PREFS_APP_DOMAIN_ID_USER, null);
		LOG.INSTANCE.d("getUserDatabase appDomainId="+appDomainId+"--appDomainIdFromPrefs="+appDomainIdFromPrefs);
		// The prefs record which domain each holder was built for. On first run or a mismatch the
		// holder is dropped, so the next block rebuilds it for the current domain. commit() writes
		// synchronously.
		if (Utils.isNullOrEmpty(appDomainIdFromPrefs) || !appDomainId.equalsIgnoreCase(appDomainIdFromPrefs)) {
			//if we have never stored app domain id, or stored one does not equal new one, null out database
			userDatabase = null;
			//and store new appDomain
			appDomainPrefs.edit().putString(PREFS_APP_DOMAIN_ID_USER, appDomainId).commit();
		}
		
		if(userDatabase == null){
			userDatabase = new DatabaseHolder(USER_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_USER_VERSION_PROPERTY), true);
		}
		return userDatabase.getDatabaseInstance(isMultiDomain());

	}
	
	public static DatabaseService getMainDatabase() {

		String appDomainId = AppDomain.getAppDomainID();
		SharedPreferences appDomainPrefs = LibraryApplication.context.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
		String appDomainIdFromPrefs = appDomainPrefs.getString(PREFS_APP_DOMAIN_ID_MAIN, null);
		LOG.INSTANCE.d("getMainDatabase appDomainId="+appDomainId+"--appDomainIdFromPrefs="+appDomainIdFromPrefs);
		if (Utils.isNullOrEmpty(appDomainIdFromPrefs) || !appDomainId.equalsIgnoreCase(appDomainIdFromPrefs)) {
			//if we have never stored app domain id, or stored one does not equal new one, null out database
			mainDatabase = null;
			//and store new appDomain
			appDomainPrefs.edit().putString(PREFS_APP_DOMAIN_ID_MAIN, appDomainId).apply();
		}
		
		if (mainDatabase == null) {
			mainDatabase = new DatabaseHolder("", getSqlProperty(R.raw.sql, SQL_VERSION_PROPERTY), false);
		}
		
		return mainDatabase.getDatabaseInstance(isMultiDomain());
	}
	
	public static DatabaseService getUserTempDatabase() {
		
		// The holder is reused while its name matches the current domain; otherwise a new holder
		// is made, whose service starts null, so a new DatabaseService is opened.
		if (userTempDatabase == null || !userTempDatabase.getFullDBName().equals(getUserTempDbName())) {
			userTempDatabase = new DatabaseHolder(TEMP_DATABASE_PREFIX+USER_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_USER_VERSION_PROPERTY), true);
		}

		return userTempDatabase.getDatabaseInstance(isMultiDomain());
	}
	
	public static DatabaseService getMainTempDatabase() {
		
		String appDomainId = AppDomain.getAppDomainID();
		SharedPreferences appDomainPrefs = LibraryApplication.context.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
		String appDomainIdFromPrefs = appDomainPrefs.getString(PREFS_APP_DOMAIN_ID_MAIN_TEMP, null);
		LOG.INSTANCE.d("getMainTempDatabase appDomainId="+appDomainId+"--appDomainIdFromPrefs="+appDomainIdFromPrefs);
		if (Utils.isNullOrEmpty(appDomainIdFromPrefs) || !appDomainId.equalsIgnoreCase(appDomainIdFromPrefs)) {
			//if we have never stored app domain id, or stored one does not equal new one, null out database
			mainTempDatabase = null;
			//and store new appDomain
			appDomainPrefs.edit().putString(PREFS_APP_DOMAIN_ID_MAIN_TEMP, appDomainId).commit();
		}
		
		if(mainTempDatabase == null){
			mainTempDatabase = new DatabaseHolder(TEMP_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_VERSION_PROPERTY), false);
		}
		return mainTempDatabase.getDatabaseInstance(isMultiDomain());
	}
	
	public static synchronized DatabaseService getDatabase(boolean useUser) throws IOException {
		Integer curDomain = Integer.valueOf(AppDomain.getAppDomainID());
		// The domain-change check covers only the main database, and it also resets the shared
		// lastDomainStarted. While that field is null, cached services are reused.
		if (!useUser && DatabaseServiceImpl.lastDomainStarted != null && 
				curDomain != DatabaseServiceImpl.lastDomainStarted.get()) {
			
			// The domain isn't what it was before
			DatabaseServiceImpl.lastDomainStarted = new AtomicInteger(curDomain);
			return createMainDatabase();

		} else if (useUser) {
			if (userDatabase != null && userDatabase.getDatabaseService() != null && userDatabase.getFullDBName().equals(getUserDbName())) {
				return userDatabase.getDatabaseService();
			} else { 
				// Init for the first time
				return createUserDatabase();
			} 
		} else{
			if (mainDatabase != null && mainDatabase.getDatabaseService() != null) {
				return mainDatabase.getDatabaseService();
			} else {
				// Init for the first time
				return createMainDatabase();
			}
		}
	}
	
	public static synchronized DatabaseService getDatabaseTemp(boolean useUser) throws IOException {
		Integer curDomain = Integer.valueOf(AppDomain.getAppDomainID());
		if (!useUser && DatabaseServiceImpl.lastDomainStarted != null && 
				curDomain != DatabaseServiceImpl.lastDomainStarted.get()) {
			
			// The domain isn't what it was before
			DatabaseServiceImpl.lastDomainStarted = new AtomicInteger(curDomain);
			return createMainTempDatabase();

		} else if (useUser) {
			if (userTempDatabase != null && userTempDatabase.getDatabaseService() != null && userTempDatabase.getFullDBName().equals(getUserTempDbName())) {
				return userTempDatabase.getDatabaseService();
			} else { 
				// Init for the first time
				return createUserTempDatabase();
			} 
		} else{
			if (mainTempDatabase != null && mainTempDatabase.getDatabaseService() != null) {
				return mainTempDatabase.getDatabaseService();
			} else {
				// Init for the first time
				return createMainTempDatabase();
			}
		}
	}

	/**
	 * Includes the domain ID, unlike DatabaseHolder.getDBName. It equals
	 * DatabaseHolder.getFullDBName with an empty prefix.
	 */
	public static String getDBName(){
		//check if app has multiple domains
		String domIdStr = LibraryApplication.context.getResources().getString(R.string.app_domain_id);
		String appDomainId = AppDomain.getAppDomainID();
		//if app is single domain, then use name from english resources
		if(Integer.parseInt(domIdStr) == 0){ // if app domain equals zero (single domain)
			return Utils.getStringFromEnglishRes(R.string.db_name)+appDomainId;
		} else {
			// if multi domain, look up the name's resource through AppDomain
			int dbNameRId = AppDomain.getResID(LibraryApplication.context, "db_name");
			return LibraryApplication.context.getResources().getString(dbNameRId)+appDomainId;
		}
    }

	public static String getUserDbName(){
		return USER_DATABASE_PREFIX + getDBName();
	}

	public static String getUserTempDbName(){
		return TEMP_DATABASE_PREFIX + USER_DATABASE_PREFIX + getDBName();
	}

	/**
	 * The holder is created lazily, but createDatabase always opens a new service and replaces the
	 * holder's previous one.
	 */
	private synchronized static DatabaseService createUserDatabase() throws IOException {
		if(userDatabase == null){
			userDatabase = new DatabaseHolder(USER_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_USER_VERSION_PROPERTY), true);
		}
		
		return userDatabase.createDatabase();
	}
	
	private synchronized static DatabaseService createMainDatabase() throws IOException {
		if(mainDatabase == null){
			mainDatabase = new DatabaseHolder("", getSqlProperty(R.raw.sql, SQL_VERSION_PROPERTY), false);
		}
		
		return mainDatabase.createDatabase();
	}
	
	private synchronized static DatabaseService createUserTempDatabase() throws IOException {
		if(userTempDatabase == null){
			userTempDatabase = new DatabaseHolder(TEMP_DATABASE_PREFIX+USER_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_USER_VERSION_PROPERTY), true);
		}
		
		return userTempDatabase.createDatabase();
	}
	
	private synchronized static DatabaseService createMainTempDatabase() throws IOException {
		if(mainTempDatabase == null){
			mainTempDatabase = new DatabaseHolder(TEMP_DATABASE_PREFIX, getSqlProperty(R.raw.sql, SQL_VERSION_PROPERTY), false);
		}
		
		return mainTempDatabase.createDatabase();
	}

	private static boolean isMultiDomain() {
		return LibraryApplication.context.getResources().getBoolean(R.bool.has_multiple_domains);
	}
	
	public static boolean migrateData() throws IOException{

		boolean errors = false;
		Cursor cursor = null;
		try{

			// Main stays locked from before the attach until the finally block.
			mainDatabase.getDatabase().lock();
			mainDatabase.getDatabaseService().attachDatabase(getMainTempDatabase());
			List<String> allTables = new ArrayList<String>();

			cursor = mainDatabase.getDatabase().rawQuery("Select name from sqlite_master WHERE type='table'");

	        String useDB = getMainTempDatabase().getDatabaseName();
			LOG.INSTANCE.d("migrateData useDB="+useDB);
	        // For each main table, rows whose key is absent from temp are deleted, then every temp
	        // row is copied in with INSERT OR REPLACE, so the table ends up matching temp.
	        while (cursor.moveToNext()) {
	        	String tableName = cursor.getString(cursor.getColumnIndex("name"));
	        	LOG.INSTANCE.d("migrateData tableName="+tableName);
	            allTables.add(tableName);

				// cart is keyed on ID and other tables on _id. sqlite_sequence and
				// android_metadata are never pruned, only overwritten from temp.
				if(tableName.equalsIgnoreCase("cart")) {
					mainDatabase.getDatabase().execSQL("DELETE FROM " + tableName + " WHERE ID NOT IN (SELECT ID FROM " + useDB + "." + tableName + ")");
				}else if(!tableName.equalsIgnoreCase("sqlite_sequence") && !tableName.equalsIgnoreCase("android_metadata")){
	        		//delete all rows that are NOT in temp db
					mainDatabase.getDatabase().execSQL("DELETE FROM " + tableName + " WHERE _id NOT IN (SELECT _id FROM " + useDB + "." + tableName + ")");
	        	}

				//copy all rows of the temp table over, replacing existing ones
				mainDatabase.getDatabase().execSQL("INSERT OR REPLACE INTO "+tableName+" "+
	            		"SELECT * FROM " + useDB + "." + tableName);
	        }


	        mainDatabase.getDatabase().detachDatabase(getMainTempDatabase());


		}catch(Exception e){
			// Any exception stops the loop, including a table that exists in main but not in temp.
			// Tables already processed keep their changes, detach is still attempted and false is
			// returned. If mainDatabase was never created, the resulting NullPointerException is
			// caught the same way.
			errors= true;
			e.printStackTrace();
			try{
				mainDatabase.getDatabase().detachDatabase(getMainTempDatabase());
			}catch(Exception e3){
				e3.printStackTrace();
			}
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			try{
				// Unlock is always attempted. Its failure is only printed and does not change the
				// result.
				mainDatabase.getDatabase().unlock();
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}
		return !errors;
	}


	public static int getSqlProperty(int file, String key) {
		Resources resources = LibraryApplication.context.getResources();
		InputStream stream = null;
		int retval = 0;
		try {
			stream = resources.openRawResource(file);
			Properties properties = new Properties();
			properties.load(stream);
			// A missing key passes null to parseInt, which throws NumberFormatException, so the
			// result is 0. An unreadable file also gives 0. For example, "sql.version=12" gives
			// 12.
			retval = Integer.parseInt(properties.getProperty(key));
		}catch (NumberFormatException e){
			LOG.INSTANCE.e(e.getMessage(), e);
		}catch (IOException e){
			LOG.INSTANCE.e(e.getMessage(), e);
		}finally{
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LOG.INSTANCE.e(e.getMessage(), e);
				}
			}
		}

		return retval;
	}
}
