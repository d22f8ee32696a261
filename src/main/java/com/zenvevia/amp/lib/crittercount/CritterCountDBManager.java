/*
 * Stores the critter tally in the user database table Critter_Count, with one column per critter
 * and a total. The counting fragment writes the full set of counts after each tap, reads them back
 * when its view is built, and clears the table on start over. Each method takes the database lock
 * before touching the table and releases it in a finally block. CritterCount holds one row's
 * values.
 */
package com.zenvevia.amp.lib.crittercount;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

public class CritterCountDBManager {
	private static final	String DB_CRITTERCOUNT_TABLE	= "Critter_Count";
	//fixed column values
	private static final	String	COLUMN_BUTTERFLY				= "butterfly";
	private static final    String	COLUMN_BIRD						= "bird";
	private static final    String	COLUMN_RABBIT					= "rabbit";
	private static final    String	COLUMN_FROG						= "frog";
	private static final    String	COLUMN_FOX						= "fox";	
	private static final    String	COLUMN_TOTAL_COUNT				= "total_count";

	public static void insertValuesIntoCritterCountTable(int butterflyCount, int birdCount, int rabbitCount, int frogCount, int foxCount, int totalCount) {
		ContentValues updates = new ContentValues();
			// Column names are wrapped in square brackets, which is SQLite's identifier quoting;
			// the reads below use the bare names.
			updates.put("[" + COLUMN_BUTTERFLY + "]", 			butterflyCount);
			updates.put("[" + COLUMN_BIRD + "]",	 	        	birdCount);
			updates.put("[" + COLUMN_RABBIT + "]",  			rabbitCount);
			updates.put("[" + COLUMN_FROG + "]",  	        	frogCount);
			updates.put("[" + COLUMN_FOX + "]",			        foxCount);
			updates.put("[" + COLUMN_TOTAL_COUNT + "]", 		totalCount);
		LOG.INSTANCE.i("totalCount=" + totalCount);
			DatabaseService db = DatabaseManager.getUserDatabase();
			try {
				db.lock();
                // The butterfly column is passed as the third argument to insertOrUpdate, and the
                // returned value is only logged.
                long val = db.insertOrUpdate(DB_CRITTERCOUNT_TABLE, updates, COLUMN_BUTTERFLY);
				LOG.INSTANCE.i("val=" + val);
			} 
			finally {
				db.unlock();
			}
	}

	/**
	 * Returns null when the table is empty or the query throws, and the fragment turns null into
	 * all-zero counts. With several rows, each loop pass replaces ccount, so the last row wins.
	 */
	public static CritterCount getValuesFromCritterCountTable(){
		DatabaseService db = DatabaseManager.getUserDatabase();
		CritterCount ccount = null; 
		try {
			db.lock();
			Cursor cursor =   db.rawQuery("SELECT * FROM "+DB_CRITTERCOUNT_TABLE);
			while (cursor.moveToNext()) {
				int butterflyCount = cursor.getInt(cursor.getColumnIndex(COLUMN_BUTTERFLY));
				int birdCount = cursor.getInt(cursor.getColumnIndex(COLUMN_BIRD));
				int rabbitCount = cursor.getInt(cursor.getColumnIndex(COLUMN_RABBIT));
				int frogCount = cursor.getInt(cursor.getColumnIndex(COLUMN_FROG));
				int foxCount = cursor.getInt(cursor.getColumnIndex(COLUMN_FOX));
				int totalCount = cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL_COUNT));
				ccount = new CritterCount();
				ccount.setButterflyCount(butterflyCount);
				ccount.setBirdCount(birdCount);
				ccount.setRabbitCount(rabbitCount);
				ccount.setFrogCount(frogCount);
				ccount.setFoxCount(foxCount);
				ccount.setTotalCount(totalCount);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		    db.unlock();
		}
		return ccount;
	}
	public static void deleteCritterCountTable(){
		DatabaseService db = DatabaseManager.getUserDatabase(); 
		try {
			db.lock();
			// Deletes every row but keeps the table, so the next read returns null.
			db.execSQL("DELETE from "+DB_CRITTERCOUNT_TABLE);
		} 
		finally {
			db.unlock();
		}
	}
	/**
	 * Plain value holder for one row. totalCount is stored as read, while the fragment recomputes
	 * the total from the five counts.
	 */
	public static class CritterCount{
		private int butterflyCount;
		private int birdCount;
		private int rabbitCount;
		private int frogCount;
		private int foxCount;
		private int totalCount;

		public int getButterflyCount() {
			return butterflyCount;
		}
		public void setButterflyCount(int butterflyCount) {
			this.butterflyCount = butterflyCount;
		}
		public int getBirdCount() {
			return birdCount;
		}
		public void setBirdCount(int birdCount) {
			this.birdCount = birdCount;
		}
		public int getRabbitCount() {
			return rabbitCount;
		}
		public void setRabbitCount(int rabbitCount) {
			this.rabbitCount = rabbitCount;
		}
		public int getFrogCount() {
			return frogCount;
		}
		public void setFrogCount(int frogCount) {
			this.frogCount = frogCount;
		}
		public int getFoxCount() {
			return foxCount;
		}
		public void setFoxCount(int foxCount) {
			this.foxCount = foxCount;
		}
		public int getTotalCount() {
			return totalCount;
		}
		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

	}
}
