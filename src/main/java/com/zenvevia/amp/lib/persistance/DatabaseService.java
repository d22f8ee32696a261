/*
 * Declares the operations the app runs against one SQLite database: keeping it open, reading item
 * properties and app settings, querying and changing tables, attaching other databases, and
 * transactions. It states the contracts only, and the behaviour lives in the classes that
 * implement it.
 */
package com.zenvevia.amp.lib.persistance;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.ResultSet;
import java.util.Map;

/**
 * Access to one SQLite database (content, user or their temp copies). Callers take lock() before
 * any query or write and release it with unlock().
 */
public interface DatabaseService
{
    void waitForDatabaseReady();

    void lock();

    void unlock();

    void holdOpen();

    void finishHoldOpen();

    /**
     * Gives out the SQLiteDatabase itself, so a call made on it directly does not pass through any
     * checks this interface's own methods add.
     */
    SQLiteDatabase getDatabase();

    String getItemExtraProperty(int itemId, String propertyName, String defaultString);

    String getItemExtraProperty(int itemId, String propertyName);

    Map<String, String> getItemExtraProperties(int itemId);

    Map<String, String> getItemExtraProperties(int itemId, Object extras);

    String getAppDomainSetting(String name);

    Map<String, String> getAppDomainSettings();

    void execSQL(String statement);

    Cursor rawQuery(String statement);

    Cursor rawQuery(String statement, String... args);

    void attachDatabase(DatabaseService otherDb);

    void detachDatabase(DatabaseService otherDb);

    void attachDatabase(String shortName);

    void detachDatabase(String shortName);

    int delete(String table, String where, String... args);

    int delete(String table, String where);

    int deleteAll(String table);

    int update(String table, ContentValues values, String whereClause);

    int update(String table, ContentValues values, String whereClause, String... args);

    long replace(String table, ContentValues values);

    long insert(String table, ContentValues values);

    void insert(String table, String column, String value);

    void insert(String table, String column, int value);

    void insert(String table, String column, double value);

    long insertOrUpdate(String table, ContentValues values);

    long insertOrUpdate(String table, ContentValues values, String idColumn);

    long insertOrUpdate(String table, ContentValues values, String idColumn, int conflictStrategy);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy);

    Cursor query(String table, String[] columns);

    Cursor query(String table, String[] columns, String where, String... args);

    /**
     * These three have the same names as SQLiteDatabase's transaction methods. Under that API's
     * rules, the work is kept only if setTransactionSuccessful runs before endTransaction.
     */
    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    String getDatabaseName();

    void deleteDatabase();

    /**
     * This is the only query here that returns a java.sql ResultSet instead of an Android Cursor.
     */
    ResultSet rawQueryWithResultSet(String statement);
}
