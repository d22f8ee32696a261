package com.zenvevia.amp.lib.persistance;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHolder {

	private String databasePrefix;
	private int sqlVersion;
	private DatabaseService database;
	private CountDownLatch databaseReadyLatch = new CountDownLatch(1);
	private boolean isUserDatabase;

	public DatabaseHolder(String databasePrefix, int sqlVersion, boolean isUserDatabase) {
		this.databasePrefix = databasePrefix;
		this.sqlVersion = sqlVersion;
		this.isUserDatabase = isUserDatabase;
	}
	
	/**
	 * With multiDomain, the domain check runs on every call and an IOException yields null.
	 * Otherwise the first service is cached and a failure becomes a RuntimeException.
	 */
	public synchronized DatabaseService getDatabaseInstance(boolean multiDomain) {
		if (multiDomain) {
			try {
				return getDatabase();
			} catch (IOException e) {
				LOG.INSTANCE.e(e.getMessage(), e);
			}
			return null;
		} else {
			return getDatabaseInstance();
		}
	}
	
	public DatabaseService getDatabaseService() {
		return database;
	}

	/**
	 * Same as getDBName plus the domain ID. With prefix "user_", db_name "main" and domain "7",
	 * this gives "user_main7" and getDBName gives "user_main". A non-numeric app_domain_id throws
	 * NumberFormatException.
	 */
	public String getFullDBName(){
		//check if app has multiple domains
		String domIdStr = LibraryApplication.context.getResources().getString(R.string.app_domain_id);
		String appDomainId = AppDomain.getAppDomainID();
		//if app is single domain, then use name from english resources
		if(Integer.parseInt(domIdStr) == 0){ // if app domain equals zero (single domain)
			String dbName = databasePrefix + Utils.getStringFromEnglishRes(R.string.db_name)+appDomainId;
			LOG.INSTANCE.d("Holder getDBName: "+ dbName);
			return dbName;
		} else {
			// if multi domain, look up the name's resource through AppDomain
			int dbNameRId = AppDomain.getResID(LibraryApplication.context, "db_name");
			String dbName = databasePrefix + LibraryApplication.context.getResources().getString(dbNameRId)+appDomainId;
			LOG.INSTANCE.d("Holder getDBName: "+ dbName);
			return dbName;
			
		}
	}
	
	public String getDBName(){
		//check if app has multiple domains
		String domIdStr = LibraryApplication.context.getResources().getString(R.string.app_domain_id);
		//if app is single domain, then use name from english resources
		if(Integer.parseInt(domIdStr) == 0){ // if app domain equals zero (single domain)
			String dbName = databasePrefix + Utils.getStringFromEnglishRes(R.string.db_name);
			LOG.INSTANCE.d("Holder getDBName: "+ dbName);
			return dbName;
		} else {
			// if multi domain, look up the name's resource through AppDomain
			int dbNameRId = AppDomain.getResID(LibraryApplication.context, "db_name");
			String dbName = databasePrefix + LibraryApplication.context.getResources().getString(dbNameRId);
			LOG.INSTANCE.d("Holder getDBName: "+ dbName);
			return dbName;
			
		} 
		
	}
	
	private synchronized DatabaseService getDatabaseInstance() {
		if (database == null) {
			try {
				database = getDatabase();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("Database has not been initialized");
			}
		}

		return database;
	}
	
	public synchronized DatabaseService getDatabase() throws IOException {
		Integer curDomain = Integer.valueOf(AppDomain.getAppDomainID());
		// The Integer is unboxed against get(), so this compares values. The field is static and
		// shared, so only the first non-user holder to see a new domain rebuilds. User holders
		// never do, and while the field is null the cached service is kept.
		if (!isUserDatabase
				&& DatabaseServiceImpl.lastDomainStarted != null
				&& curDomain != DatabaseServiceImpl.lastDomainStarted.get()) {
			// The domain isn't what it was before
			DatabaseServiceImpl.lastDomainStarted = new AtomicInteger(curDomain);
			return createDatabase();

		}else if (database != null) {
			return database;
		}
		else {
			// Init for the first time
			return createDatabase();
		}
	}

	public synchronized DatabaseService createDatabase() throws IOException {
		// Always opens a new service named without the domain suffix. The latch starts at 1, so
		// only the first call releases waiters.
		database = new DatabaseServiceImpl(LibraryApplication.context, getDBName(), sqlVersion,  !isUserDatabase);
		this.databaseReadyLatch.countDown();		
		return database;
	}

		
}
