package com.zenvevia.amp.lib.persistance;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Use lock() and unlock() around database access to make it thread safe.
 */
public class DatabaseServiceImpl implements DatabaseService
{

    private Context mCtx = null;
    private MySQLiteOpenHelper myHelper;
    private String dbName;
    private String dbPath;
    private int versionNumber;
    private boolean wipeOldVersions;
    private ReentrantLock myLock = new ReentrantLock();
    private CountDownLatch myDatabaseReady = new CountDownLatch(1);
    private boolean myHoldDbOpen = false;
    public static AtomicInteger lastDomainStarted = new AtomicInteger(0);

    public DatabaseServiceImpl(Context context, String database, int version, boolean shouldWipeOldVersions) throws IOException
    {
        mCtx = context;
        dbName = database;
        versionNumber = version;
        wipeOldVersions = shouldWipeOldVersions;
        init();
    }

    @Override
    public void waitForDatabaseReady()
    {
        try
        {
            myDatabaseReady.await();
        }
        catch (InterruptedException e)
        {
            // An interrupt returns without waiting any further. The database may not be ready.
            LOG.INSTANCE.e("waiting for database was interrupted. expect errors.", e);
        }
    }

    private void init() throws IOException
    {
        dbPath = mCtx.getDatabasePath(dbName).getParent() + "/";
        myHelper = new MySQLiteOpenHelper(mCtx, dbPath, dbName, null, versionNumber);
        try
        {
            // Opening once here makes the helper run onCreate or onUpgrade before any caller takes
            // the lock.
            myHelper.getWritableDatabase().close();
        }
        catch (Exception e)
        {
            LOG.INSTANCE.e("exception while trying to open the database on init. expect more errors.", e);
        }
        finally
        {
            // Released in finally, so waiters never block forever, even when opening failed.
            myDatabaseReady.countDown();
        }
    }

    /**
     * You MUST call unlock() to complete an access
     */
    @Override
    public final void lock()
    {
        // A second lock() by the same thread throws instead of nesting, so each lock() pairs with
        // exactly one unlock().
        if (myLock.isHeldByCurrentThread())
            throw new RuntimeException("lock already taken by this thread. unlock could result in unlocking too early.");
        // Calls on the main thread are only logged, never refused.
        if (Looper.getMainLooper().getThread() == Thread.currentThread())
            LOG.INSTANCE.d("You are about to execute a Database request on the main thread. Are you sure this is what you want to do?");
        myLock.lock();
    }

    @Override
    public final void unlock()
    {
        ensureLocked(); // not required but enforced in case usage in another thread could cause an accidental unlock
        // closeDatabase() does nothing, so the connection stays open whether or not the hold flag
        // is set.
        if (!myHoldDbOpen)
            closeDatabase();
        myLock.unlock();
    }

    @Override
    public final void holdOpen()
    {
        myHoldDbOpen = true;
    }

    @Override
    public final void finishHoldOpen()
    {
        // finishHoldOpen() must follow a matching holdOpen().
        if (!myHoldDbOpen)
            throw new RuntimeException("finishHoldOpen was called when the db was not being held open. this should never happen.");
        myHoldDbOpen = false;
        closeDatabase();
    }

    private final void ensureLocked()
    {
        if (!myLock.isHeldByCurrentThread())
            throw new RuntimeException("Database lock is not held by this thread. Must try with lock() first.");
    }

    @Override
    public final SQLiteDatabase getDatabase()
    {
        // This method does no lock check. The helper keeps the writable database open once it is
        // created.
        return myHelper.getWritableDatabase();
    }

    @Override
    public final String getItemExtraProperty(int itemId, String propertyName, String defaultString)
    {
        String returnString = getItemExtraProperty(itemId, propertyName);
        return (returnString == null ? defaultString : returnString);
    }

    @Override
    public final String getItemExtraProperty(int itemId, String propertyName)
    {
        // The value is matched with LIKE on the lower-cased name, so matching ignores ASCII case,
        // and % or _ in the name act as wildcards. query() requires the caller to hold the lock.
        String lowerPropertyName = propertyName.toLowerCase();
        String value = null;
        Cursor myCursor =
                query("ItemExtraProperties", new String[]
                { "ItemId", "PropertyName", "Value" },
                        "PropertyName LIKE ? AND ItemId=" + itemId, new String[]
                { lowerPropertyName }, null, null, null);
        // If several rows match, the last one read wins. The result is null when none match.
        while (myCursor.moveToNext())
        {
            value = myCursor.getString(myCursor.getColumnIndex("Value"));
        }
        myCursor.close();
        return value;
    }
    @Override
    public Map<String, String> getItemExtraProperties(int itemId)
    {
        return getItemExtraProperties(itemId, null);
    }

    @Override
    public Map<String, String> getItemExtraProperties(int itemId, Object extras)
    {
        Map<String, String> results = new HashMap<String, String>();
        Cursor c =
                query("ItemExtraProperties", new String[] { "PropertyName", "Value"},
                        "ItemId=?", Integer.toString(itemId));
        while (c.moveToNext())
        {
            String key = c.getString(0).toLowerCase();
            String value = c.getString(1);
            results.put(key, value);
            // A non-null extras must be an Intent, or the cast throws ClassCastException.
            if(extras != null)
                ((Intent)extras).putExtra(key, value);
        }
        c.close();
        return results;
    }

    /**
     * Reads a setting from the AppDomainSettings table.
     * 
     * @param name
     */
    @Override
    public final String getAppDomainSetting(String name)
    {
        String value = "";
        Cursor myCursor =
                query("AppDomainSettings", new String[]
                { "Name", "Value" }, "Name LIKE ?", new String[]
                { name },
                        null, null, null);
        // The last matching row wins. An empty string is returned when no row matches. LIKE makes
        // % and _ in name act as wildcards.
        while (myCursor.moveToNext())
        {
            value = myCursor.getString(myCursor.getColumnIndex("Value"));
        }
        myCursor.close();
        return value;
    }


    @Override
    public final Map<String, String> getAppDomainSettings()
    {
        HashMap<String, String> appDomainSettings = new HashMap<String, String>();
        Cursor myCursor = query("AppDomainSettings", new String[] { "Name", "Value" });
        while (myCursor.moveToNext())
        {
            // Keys are lower-cased, so names that differ only by case collapse, and the last row
            // read wins.
            appDomainSettings.put(myCursor.getString(0).toLowerCase(),
                    myCursor.getString(1));
        }
        myCursor.close();
        return appDomainSettings;
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param statement
     */
    @Override
    public final void execSQL(String statement)
    {
        ensureLocked();
        getDatabase().execSQL(statement);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param statement
     */
    @Override
    public final Cursor rawQuery(String statement)
    {
        ensureLocked();
        return rawQuery(statement, (String[]) null);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param statement
     * @param args
     */
    @Override
    public final Cursor rawQuery(String statement, String... args)
    {
        ensureLocked();
        return getDatabase().rawQuery(statement, args);
    }

    @Override
    public void attachDatabase(DatabaseService otherDb)
    {
        // The other database's full name, including the domain id, is both the file name and the
        // alias.
        this.attachDatabase(otherDb.getDatabaseName());
    }

    @Override
    public void detachDatabase(DatabaseService otherDb)
    {
        this.detachDatabase(otherDb.getDatabaseName());
    }

    /**
     * Attaches the database file with the given name from the databases folder, using that name as alias.
     * 
     * @param shortName
     */
    @Override
    public void attachDatabase(String shortName)
    {
        // The file path is bound as an argument. The alias is concatenated into the SQL, so
        // shortName must be a plain identifier. Failures are only printed.
        String statement = "attach database ? as " + shortName;
        String[] args =
        { dbPath + shortName };
        try
        {
            getDatabase().execSQL(statement, args);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void detachDatabase(String shortName)
    {
        try
        {
            getDatabase().execSQL("detach database " + shortName);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int delete(String table, String where, String... args)
    {
        ensureLocked();
        return getDatabase().delete(table, where, args);
    }

    @Override
    public int delete(String table, String where)
    {
        ensureLocked();
        return delete(table, where, (String[]) null);
    }

    @Override
    public int deleteAll(String table)
    {
        ensureLocked();
        // A where clause of "1" matches every row, and SQLite then reports the number of rows
        // deleted.
        return delete(table, "1", (String[]) null);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param table
     * @param values
     * @param whereClause
     */
    @Override
    public final int update(String table, ContentValues values, String whereClause)
    {
        ensureLocked();
        return getDatabase().update(table, values, whereClause, null);
    }

    @Override
    public final int update(String table, ContentValues values, String whereClause, String... args)
    {
        ensureLocked();
        return getDatabase().update(table, values, whereClause, args);
    }

    @Override
    public long replace(String table, ContentValues values)
    {
        ensureLocked();
        return getDatabase().replace(table, null, values);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param table
     * @param values
     */
    @Override
    public final long insert(String table, ContentValues values)
    {
        ensureLocked();
        return (getDatabase().insert(table, null, values));
    }

    @Override
    public final void insert(String table, String column, String value)
    {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        insert(table, cv);
    }

    @Override
    public final void insert(String table, String column, int value)
    {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        insert(table, cv);
    }

    @Override
    public final void insert(String table, String column, double value)
    {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        insert(table, cv);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param table
     * @param values
     */
    @Override
    public final long insertOrUpdate(String table, ContentValues values)
    {
        return insertOrUpdate(table, values, "_id");
    }
    
    public final long insertWithConflict(String table, ContentValues values, String idColumn, int c)
    {
        return insertOrUpdate(table, values, idColumn, c);
    }

    /**
     * Make sure to run a lock before hand.
     * 
     * This call will always fire off a replace() and assume you know what you're doing to either replace or insert.
     * 
     * @param table
     * @param values
     * @param idColumn
     *            - the 'key' column for the values to be replaced
     * @return the id of the item updated or inserted
     */
    @Override
    public final long insertOrUpdate(String table, ContentValues values, String idColumn)
    {
        return insertOrUpdate(table, values, idColumn, SQLiteDatabase.CONFLICT_NONE);
    }

    @Override
    public final long insertOrUpdate(String table, ContentValues values, String idColumn, int conflictStrategy)
    {
        ensureLocked();
        LOG.INSTANCE.d("-insertOrUpdate(): values=" + values);
        // The key is read in bracketed form. For example, idColumn "_id" requires the values to
        // contain the key "[_id]". Otherwise an exception is thrown before any write.
        String contentValueId = values.getAsString("[" + idColumn + "]");
        LOG.INSTANCE.d("-insertOrUpdate(): contentValueId=" + contentValueId);
        if (contentValueId == null)
        {
            throw new RuntimeException("[" + idColumn + "] is missing from the ContentValues.");
        }
        long id;
        // A strategy of 0 uses replace(), which deletes a row with a conflicting key and inserts
        // the new one. Any other value is passed to insertWithOnConflict().
        if (conflictStrategy == SQLiteDatabase.CONFLICT_NONE)
        {
            id = getDatabase().replace(table, null, values);
        }
        else
        {
            id = getDatabase().insertWithOnConflict(table, null, values, conflictStrategy);
        }
        LOG.INSTANCE.d("-insertOrUpdate(): done table:" + table + " replace=" + contentValueId + " returned id=" + id);
        return id;
    }

    @Override
    public final Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit)
    {
        ensureLocked();
        return getDatabase().query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit)
    {
        ensureLocked();
        return getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Make sure to run a lock before hand
     * 
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     */
    @Override
    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy)
    {
        ensureLocked();
        return getDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Make sure to run a lock before hand. Uses query with Null to indicate selection, groupBy, having and orderBy and returns all rows if
     * no where is involved
     * 
     * @param table
     * @param columns
     */
    @Override
    public final Cursor query(String table, String[] columns)
    {
        return this.query(table, columns, null);
    }

    /**
     * Make sure to run a lock before hand. Uses query with Null to indicate groupBy, having and orderBy.
     * 
     * @param table
     * @param columns
     * @param where
     *            - where clause with ? in to substitute in arguments
     * @param args
     *            - arguments
     */
    @Override
    public final Cursor query(String table, String[] columns, String where, String... args)
    {
        ensureLocked();
        return getDatabase().query(table, columns, where, args, null, null, null);
    }

    @Override
    public final void beginTransaction()
    {
        ensureLocked();
        getDatabase().beginTransaction();
    }

    @Override
    public final void endTransaction()
    {
        ensureLocked();
        // Without an open transaction this is a no-op, so it is harmless to call after a failed
        // beginTransaction().
        if (getDatabase().inTransaction())
        {
            getDatabase().endTransaction();
        }
    }

    @Override
    public final void setTransactionSuccessful()
    {
        ensureLocked();
        if (getDatabase().inTransaction())
        {
            getDatabase().setTransactionSuccessful();
        }
    }

    @Override
    public String getDatabaseName()
    {
        // Must match the file name built by MySQLiteOpenHelper.
        return dbName + AppDomain.getAppDomainID();
    }

    /**
     * Deletes all the data in the database.
     */
    @Override
    public void deleteDatabase()
    {
        List<String> allTables = new ArrayList<String>();
        Cursor c = getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext())
        {
            String tableName = c.getString(0);
            // android_metadata is kept. Its rows hold the locale used by the Android framework.
            if (tableName.equals("android_metadata"))
            {
                continue;
            }
            allTables.add(tableName);
        }
        c.close();

        for (String table : allTables)
        {
            // Only rows are deleted, and tables stay. Names are collected first so the cursor is
            // closed before any delete runs.
            getDatabase().delete(table, null, null);
        }
    }

    /**
     * Class that will be responsible for handling the copying of the db file as required and helping with upgrade DML and DDL
     */
    private class MySQLiteOpenHelper extends SQLiteOpenHelper
    {
        private String dbPath;
        private String dbName;
        private String fullDbName;
        SQLiteDatabase db_Read = null;

        public MySQLiteOpenHelper(Context context, String databaseFilePath, String databaseShortName, SQLiteDatabase.CursorFactory factory,
                int versionNumber_) throws IOException
        {
            // The file name always carries the app domain id. getDatabaseName() builds the same
            // name, so both refer to one file.
            super(context, databaseShortName + AppDomain.getAppDomainID(), factory, versionNumber_);
            LOG.INSTANCE.d("checkDatabase initialize database " + databaseShortName + " with version:" + versionNumber_);

            dbPath = databaseFilePath;
            dbName = databaseShortName;
            fullDbName = dbName + AppDomain.getAppDomainID();

            if (!wipeOldVersions)
            {
                // Copy old to new file name if the old one exists
                Utils.copyDBToNewName(dbPath + dbName, dbPath + fullDbName);
            }

            // On a missing or rejected file, an empty database is created first, so onCreate sets
            // the page size. The asset parts are then copied over that file.
            boolean dbExist = checkDatabase(versionNumber_);
            if (!dbExist)
            {
                // By calling this method on first load, we create an empty db
                LOG.INSTANCE.d("copy database");
                db_Read = this.getReadableDatabase();
                db_Read.close();
                this.getWritableDatabase().close();
                copyDatabase();
                SQLiteDatabase db_Write = this.getWritableDatabase();
                // make sure the version number is high enough before running the upgrade scripts
                if (versionNumber_ > 0 && !wipeOldVersions)
                {
                    LOG.INSTANCE.d("have a new db, force upgrade");
                    // start from version 0 so the scripts for every version up to this one are run
                    runUpgradeScripts(db_Write, 0, versionNumber_);
                }
                close();
                LOG.INSTANCE.d("finished initializing db:" + fullDbName);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase arg0)
        {
            // update the PageSize to 8*1024
            // setPageSize _only_ works when the DB is new, so it is done on creation
            arg0.setPageSize(8 * 1024);
            LOG.INSTANCE.d("created database at version:" + arg0.getVersion());
        }

        @Override
        public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion)
        {
            // When wiping, no scripts run, but the helper still records newVersion.
            if (!wipeOldVersions)
            {
                runUpgradeScripts(arg0, oldVersion, newVersion);
            }
        }
        /**
         * uses scripts to update all the versions from oldVersion to newVersion.
         * 
         * @param arg0
         * @param oldVersion
         * @param newVersion
         */
        private void runUpgradeScripts(SQLiteDatabase arg0, int oldVersion, int newVersion)
        {
            String dbNameTemp = dbName;
            String fileName = mCtx.getResources().getString(R.string.db_name);
            // For example, if R.string.db_name is "foo", then "user_foo" becomes "user_amp". Names
            // without the "user_" prefix are used unchanged.
            if (dbName.startsWith("user_"))
            {
                dbNameTemp = dbNameTemp.replace("user_" + fileName, "user_amp");
            }
            LOG.INSTANCE.d("Upgrading dbName=" + fileName + "--dbNametemp=" + dbNameTemp + " from " + oldVersion + " to " + newVersion);
            // update the old version to the new version at each iteration
            Resources res = mCtx.getResources();
            for (int i = oldVersion + 1; i <= newVersion; i++)
            {
                // For example, upgrading from 2 to 4 with dbNameTemp "user_amp" loads the raw
                // resources "user_amp_3" and then "user_amp_4", in that order.
                String nameOfFile = dbNameTemp + "_" + i;
                InputStream inputStream = null;
                String statementSQL = "";
                int raw = 0;
                try
                {
                    // The script is looked up by field name in the app package's R.raw class. A
                    // missing field throws, and that version's script is skipped.
                    raw = Class.forName(LibraryApplication.context.getPackageName() + ".R$raw").getField(nameOfFile)
                            .getInt(null);
                    // check if i is valid resource
                    if (raw > 0)
                    {
                        inputStream = res.openRawResource(raw);
                        statementSQL = FileService.getStringForInputStream(inputStream).replaceAll("%DB_PATH%", this.dbPath);
                        // Statements are split on every ';', and blank pieces are skipped. A
                        // %DB_PATH% placeholder in a script becomes the databases folder path.
                        for (String statement : statementSQL.split(";"))
                        {
                            if (statement.trim().length() > 0)
                            {
                                boolean executeWithinRecreatedTransaction = false;
                                LOG.INSTANCE.d("in a transaction?" + arg0.inTransaction());
                                // attach and detach cannot run inside a transaction
                                if ((statement.toLowerCase().contains("attach")
                                        || statement.toLowerCase().contains("detach")) && arg0.inTransaction())
                                {
                                    // Work already done is marked successful before the
                                    // transaction ends, so it is kept. A new transaction is
                                    // started after the statement so the caller's transaction is
                                    // still open to end.
                                    executeWithinRecreatedTransaction = true;
                                    arg0.setTransactionSuccessful();
                                    arg0.endTransaction();
                                }
                                LOG.INSTANCE.d("executing statement:" + statement);
                                try
                                {
                                    arg0.execSQL(statement);
                                }
                                finally
                                {
                                    if (executeWithinRecreatedTransaction)
                                    {
                                        arg0.beginTransaction();
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // An exception stops only the rest of this version's statements. The loop goes
                    // on to the next version.
                    e.printStackTrace();
                }
                finally
                {
                    if (inputStream != null)
                    {
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            LOG.INSTANCE.d("finished running upgrade scripts");
        }

        /**
         * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can
         * be accessed and handled.
         * 
         * This is done by transferring bytestream.
         * */
        private void copyDatabase() throws IOException
        {
            LOG.INSTANCE.d("copy database");
            String fullPath = dbPath + fullDbName;
            OutputStream myOutput = new FileOutputStream(fullPath);

            // the database is split into assets named <name>aa, <name>ab, ... until one cannot be opened
            char c = 'a';
            // first try the parts carrying the app domain id
            try
            {
                while (true)
                {
                    // Parts are named dbName + "a" + letter + domain id. For example, with dbName
                    // "content" and domain id 5, the names are "contentaa5", "contentab5" and so
                    // on, until an open fails.
                    String filename = dbName + "a" + c + AppDomain.getAppDomainID();
                    InputStream myInput = mCtx.getAssets().open(filename);
                    LOG.INSTANCE.d("Copying :" + filename);

                    // transfer bytes from the inputfile to the outputfile
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0)
                    {
                        myOutput.write(buffer, 0, length);
                    }

                    c++;
                    // Close the streams
                    myInput.close();
                }
            }
            catch (IOException e)
            {
                // The first asset that cannot be opened ends this loop. A read error partway
                // through a part also lands here, with part of that asset already written.
                LOG.INSTANCE.e("IOException thrown when trying to open an asset: " + e.getMessage(), e);
            }

            // continue from the same letter with the plain form
            try
            {
                while (true)
                {
                    String filename = dbName + "a" + c;
                    InputStream myInput = mCtx.getAssets().open(filename);
                    LOG.INSTANCE.d("Copying :" + filename);

                    // transfer bytes from the inputfile to the outputfile
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0)
                    {
                        myOutput.write(buffer, 0, length);
                    }

                    c++;
                    // Close the streams
                    myInput.close();
                }
            }
            catch (IOException e)
            {
                LOG.INSTANCE.e("IOException thrown when trying to open an asset: " + e.getMessage(), e);
            }

            // The output is closed only on this path. An exception thrown by write() or flush()
            // escapes before the close.
            myOutput.flush();
            myOutput.close();
            LOG.INSTANCE.d("finished copying database");
        }

        /**
         * Check if the database already exist to avoid re-copying the file each time you open the application
         * 
         * @return true if it exists, false if it doesn't
         */
        private boolean checkDatabase(int versionNum)
        {
            // Returns true only when the file exists, opens read-only and its version can be read.
            // A missing file or an open failure returns false.
            boolean exist = false, result = false;
            SQLiteDatabase checkDB = null;
            int oldVersion = 0;
            try
            {
                String fullPath = dbPath + fullDbName;
                File file = new File(fullPath);
                LOG.INSTANCE.d("checkDatabase fullPath=" + fullPath + "---file.exists()=" + file.exists());
                if (file.exists())
                {
                    // The file is opened read-only on its own connection, outside the helper, so
                    // the check does not fire onCreate or onUpgrade.
                    checkDB = SQLiteDatabase.openDatabase(fullPath, null, SQLiteDatabase.OPEN_READONLY);
                    this.onOpen(checkDB);
                    LOG.INSTANCE.d("checkDatabase onOpen called");
                }
            }
            catch (SQLiteException sqle)
            {
                // Database doesn't exist yet.
                LOG.INSTANCE.e("checkDatabase database does't exist:" + fullDbName, sqle);
            }

            if (checkDB != null)
            {
                try
                {
                    oldVersion = checkDB.getVersion();
                    exist = true;
                }
                catch (SQLiteException e)
                {
                    LOG.INSTANCE.e("checkDatabase Something went wrong initializing DB.", e);
                    exist = false;
                    oldVersion = 0;
                }
                checkDB.close();
            }

            // When wipeOldVersions is set or R.bool.is_pbn is true, an existing file only counts
            // if its version equals versionNum. Otherwise any readable existing file counts,
            // whatever its version. For example, with wiping on, a file at version 3 and
            // versionNum 4 returns false, so the constructor copies the assets again.
            boolean versionMustMatch = (wipeOldVersions || (LibraryApplication.context.getResources()
                    .getBoolean(R.bool.is_pbn))) ? true : false;
            LOG.INSTANCE.d("checkDatabase wipeOldVersions=" + wipeOldVersions + "---newVersion=" + versionNum + "---oldVersion=" + oldVersion
                    + "---exist=" + exist);
            // when the version must match, an existing database with another version counts as missing
            result = !(versionMustMatch);
            result = result || versionNum == oldVersion;
            return exist && result;
        }
    }

    /**
     * Does nothing; the database is not closed between operations.
     */
    private final void closeDatabase()
    {
    }
    @Override
    public ResultSet rawQueryWithResultSet(String statement)
    {
        return null;
    }
}
