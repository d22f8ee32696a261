/*
 * Queues per-table sync jobs and runs them on a pool of four threads, holding a database open
 * until the queue drains. Callers build jobs with the getCallableForTableName overloads, which map
 * a table name to a service URL template and a target table. They queue the jobs with addCallable,
 * then call startSync, which submits each queued job. Each job removes itself from the shared
 * startupCallables list in onCallableFinished and reports the remaining count to the delegate.
 * Once the list is empty, the pool is shut down and the database released. The unlocked flag and
 * the synchronized blocks on the service keep queueing, submission and removal in order.
 */
package com.zenvevia.amp.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.util.LOG;
import com.facebook.FacebookSdk;

import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

public class SyncCallableService
{
    private static final Logger logger = Logger.getLogger(SyncCallableService.class.getName());

    /**
     * Shared list of pending jobs. addCallable adds to it and onCallableFinished removes from it,
     * so its size is the number of jobs still outstanding. It stays null until the first
     * addCallable or resetContentSyncer call.
     */
    private Vector<StartupCallable> startupCallables;
    /**
     * Database held open for one sync run. If setDatabase was not called first, startSync falls
     * back to the main temp database and keeps that one.
     */
    private DatabaseService database;
    /**
     * A new pool is created on each startSync call, so killServices only reaches the pool of the
     * latest run.
     */
    private ExecutorService executorSvc;
    private CallableDelegate delegate;
    /**
     * Volatile so the spin loops in addCallable and onCallableFinished, running on other threads,
     * see the writes startSync makes. It is false only while startSync is submitting jobs.
     */
    volatile boolean unlocked = true;

    @Inject
    AbstractContentSyncer contentSyncer;

    @Inject
    public SyncCallableService()
    {
        // Resolves the syncer from the application component directly. LibraryApplication.context
        // must be a LibraryApplication, or the cast throws ClassCastException.
        contentSyncer = ((LibraryApplication)LibraryApplication.context).component.contentSyncer();
    }

    public void resetContentSyncer()
    {
        contentSyncer.reset();
        // Replacing the list drops every job that was queued but not yet submitted.
        startupCallables = new Vector<StartupCallable>();
    }

    public void killServices()
    {
        // shutdownNow interrupts running jobs and discards ones not yet started. executorSvc is
        // only set by startSync, so that call must come first.
        executorSvc.shutdownNow();
    }

    public boolean addServiceToSync(String serviceBase, String tableName, int currentRevisionNumberOfServer)
    {
        LOG.INSTANCE.d("addServiceToSync noforceSync tableName=" + tableName);
        // An unknown table name yields a null callable, so nothing is queued and false is
        // returned.
        SyncWebServiceCallable call = getCallableForTableName(serviceBase, tableName, currentRevisionNumberOfServer);
        return addCallable(call);
    }

    public boolean addServiceToSync(String serviceBase, String tableName, int currentRevisionNumberOfServer, String minDate, long daysToLoad)
    {
        LOG.INSTANCE.d("addServiceToSync eventDB tableName=" + tableName);
        // For the event overload, a null callable also results when daysToLoad is zero or
        // negative.
        SyncWebServiceCallable call = getCallableForTableName(serviceBase, tableName, currentRevisionNumberOfServer, minDate, daysToLoad);
        return addCallable(call);
    }

    public boolean addCallable(StartupCallable call)
    {
        // wait until startSync has finished submitting callables
        while(!unlocked)
        {

        }
        if(startupCallables == null)
        {
            startupCallables = new Vector<StartupCallable>();
        }

        if(call != null)
        {
            startupCallables.add(call);
            return true;
        }
        return false;
    }

    public void setDatabase(DatabaseService database)
    {
        this.database = database;
    }

    public void startSync(CallableDelegate delegate)
    {
        // Cleared before submitting, and combined with the synchronized block below. This keeps a
        // job that finishes early from removing itself from the Vector while the loop is still
        // iterating it.
        unlocked = false;
        this.delegate = delegate;
        executorSvc  = Executors.newFixedThreadPool(4);

        // The goal is to keep the db open until all callables are finished.
        if (database == null)
        {
            database = DatabaseManager.getMainTempDatabase();
            // holdOpen is paired with finishHoldOpen. The pairing call happens either in
            // onCallableFinished after the last job, or just below when nothing was queued.
            database.holdOpen();
        }

        synchronized(this)
        {
            if(startupCallables != null)
            {
                for(StartupCallable call : startupCallables)
                {
                    executorSvc.submit(call);
                }
            }
            // With no queued jobs, onCallableFinished never runs. The pool shutdown and the
            // database release have to happen here instead.
            if(startupCallables == null || startupCallables.isEmpty())
            {
                executorSvc.shutdownNow();
                try
                {
                    database.finishHoldOpen();
                }
                catch(Exception e)
                {
                    logger.log(Level.SEVERE, "finishHoldOpen failed with no callables queued", e);
                }
            }
        }
        unlocked = true;
    }

    /**
     * Maps a table name, compared case-insensitively, to a URL template ending in "since/%d" and
     * to a local target table. The %d placeholder is left unformatted here. For example, "Image"
     * with base B gives B + "/images/since/%d" targeting "noneventitems". Only the three sponsor
     * names target their own tables.
     */
    public SyncWebServiceCallable getCallableForTableName(final String serviceBase, String tableName, int currentRevisionNumberOfServer)
    {
        String serviceUrl = null;
        String tableToUpdate = null;
        // Default field names. noneventitemlocation overrides the revision name with
        // "RevisionNumber", and noneventitemkeywords overrides the id name with "ID".
        String revisionName = "Revision";
        String serviceIdName = "Id";
        if (tableName.equalsIgnoreCase("appdomainsettings"))
        {
            serviceUrl = serviceBase + "/appdomainsettings/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("image"))
        {
            serviceUrl = serviceBase + "/images/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("keywords"))
        {
            serviceUrl = serviceBase + "/keywords/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("location"))
        {
            serviceUrl = serviceBase + "/locations/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("lookup"))
        {
            serviceUrl = serviceBase + "/locationlookup/since/%d";
            tableToUpdate = "noneventitems";
        }

        //add noneventitems
        else if (tableName.equalsIgnoreCase("noneventitems"))
        {
            serviceUrl = serviceBase + "/noneventitems/since/%d";
            tableToUpdate = "noneventitems";

        }

        //add noneventitemextraproperties
        else if (tableName.equalsIgnoreCase("noneventitemextraproperties"))
        {
            serviceUrl = serviceBase + "/noneventitemextraproperties/since/%d";
            tableToUpdate = "noneventitems";
        }

        //add noneventitemlocations
        else if (tableName.equalsIgnoreCase("noneventitemlocation"))
        {
            serviceUrl = serviceBase + "/noneventitemlocations/since/%d";
            revisionName = "RevisionNumber";
            tableToUpdate = "noneventitems";
        }

        //add noneventitemkeywords
        else if (tableName.equalsIgnoreCase("noneventitemkeywords"))
        {
            serviceUrl = serviceBase + "/noneventitemkeywords/since/%d";
            serviceIdName = "ID";
            tableToUpdate = "noneventitems";
        }

        //add noneventitemrelationships
        else if (tableName.equalsIgnoreCase("noneventitemrelationships"))
        {
            serviceUrl = serviceBase + "/noneventitemrelationships/since/%d";
            tableToUpdate = "noneventitems";
        }

        // surveys
        else if (tableName.equalsIgnoreCase("surveyanswer"))
        {
            serviceUrl = serviceBase + "/surveys/answers/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("surveyquestion"))
        {
            serviceUrl = serviceBase + "/surveys/questions/since/%d";
            tableToUpdate = "noneventitems";
        }
        else if (tableName.equalsIgnoreCase("sponsor"))
        {
            serviceUrl = serviceBase + "/sponsors/alltypes/androiddevice/since/%d";
            tableToUpdate = "Sponsor";
        }
        else if (tableName.equalsIgnoreCase("sponsororder"))
        {
            serviceUrl = serviceBase + "/sponsororder/androiddevice/since/%d";
            tableToUpdate = "SponsorOrder";
        }
        else if (tableName.equalsIgnoreCase("staticsponsor"))
        {
            serviceUrl = serviceBase + "/sponsoritemsubitem/androiddevice/since/%d";
            tableToUpdate = "StaticSponsor";
        }
        else if (tableName.equalsIgnoreCase("beaconnotifications"))
        {
            serviceUrl = serviceBase + "/notifications/since/%d";
            tableToUpdate = "noneventitems";
        }
        else
        {
            logger.log(Level.SEVERE, "Could not find table to sync: " + tableName);
        }

        // For an unmatched name, both values are still null, so the error logged above is followed
        // by a null return.
        if(tableToUpdate != null && serviceUrl != null)
        {
            return new SyncWebServiceCallable(tableToUpdate, serviceUrl, serviceIdName, revisionName, currentRevisionNumberOfServer, false);
        }
        else
        {
            return null;
        }
    }

    /**
     * Event variant: the target is always "Event" and the URL gains startDate and numDays query
     * parameters. For example, "eventitem" with minDate M and daysToLoad 7 gives base +
     * "/eventitems/since/%d?startDate=M&numDays=7".
     */
    public SyncWebServiceCallable getCallableForTableName(final String serviceBase, String tableName, int currentRevisionNumberOfServer, String minDate, long daysToLoad)
    {
        String tableToUpdate = "Event";
        String serviceIdName = "Id";
        String revisionName = "Revision";
        String serviceUrl = null;

        // A daysToLoad of zero or less builds no URL for any name, so the method returns null
        // without logging.
        if(daysToLoad > 0)
        {
            if (tableName.equalsIgnoreCase("event"))
            {
                serviceUrl = serviceBase + "/events/since/%d" + "?startDate=" + minDate + "&numDays=" + daysToLoad;
            }

            else if (tableName.equalsIgnoreCase("eventitem"))
            {
                serviceUrl = serviceBase + "/eventitems/since/%d" + "?startDate=" + minDate + "&numDays=" + daysToLoad;
            }

            else if (tableName.equalsIgnoreCase("eventitemkeywords"))
            {
                serviceUrl = serviceBase + "/eventitemkeywords/since/%d" + "?startDate=" + minDate + "&numDays=" + daysToLoad;
            }

            else if (tableName.equalsIgnoreCase("eventitemrelationships"))
            {
                serviceUrl = serviceBase + "/eventitemrelationships/since/%d" + "?startDate=" + minDate + "&numDays=" + daysToLoad;
            }

            else if (tableName.equalsIgnoreCase("eventitemextraproperties"))
            {
                serviceUrl = serviceBase + "/eventitemextraproperties/since/%d" + "?startDate=" + minDate + "&numDays=" + daysToLoad;
            }

            else
            {
                logger.log(Level.SEVERE, "Could not find table to sync: " + tableName);
            }
        }


        if(serviceUrl != null)
        {
            return new SyncWebServiceCallable(tableToUpdate, serviceUrl, serviceIdName, revisionName, currentRevisionNumberOfServer, false);
        }
        else
        {
            return null;
        }
    }

    public DeleteEventsCallable getDeleteEventsCallable(CallableDelegate delegate, int daysToCache)
    {
        // The job only forwards daysToCache to handleOldEvents on the shared syncer.
        return new DeleteEventsCallable(daysToCache);
    }

    /**
     * One queued sync job for a single target table. All its parameters are fixed at construction.
     */
    public class SyncWebServiceCallable extends StartupCallable
    {
        private String service;
        private String tableName;
        private int serverRevisionNumber;
        private String serviceIdName;
        private String serviceRevisionName;
        private boolean paged;

        public SyncWebServiceCallable(String tableName, String service, String serviceIdName, int currentRevisionNumber)
        {
            // This shorter constructor leaves the revision field name null and paging off.
            this(tableName, service, serviceIdName, null, currentRevisionNumber, false);
        }

        public SyncWebServiceCallable(String tableName, String service, String serviceIdName, String serviceRevisionName, int currentRevisionNumber, boolean paged)
        {
            this.tableName = tableName;
            this.service = service;
            this.serviceIdName = serviceIdName;
            this.serviceRevisionName = serviceRevisionName;
            this.serverRevisionNumber = currentRevisionNumber;
            this.paged = paged;
        }

        /**
         * The "noneventitems" and "event" targets run syncNewWSWithoutRecursion. Since most tables
         * map to "noneventitems", each of those callables makes its own sync call. Every other
         * table (the sponsor tables) is synced from its own service.
         */
        @Override
        public Void call() throws Exception
        {
            try
            {
                logger.log(Level.CONFIG, "begin execution of SyncWebServiceCallable. tableName=" + tableName);
                LOG.INSTANCE.d("begin execution of SyncWebServiceCallable. tableName=" + tableName);

                // Lowercased so the "Event" target from the event overload matches "event" below.
                String tablename = this.tableName.toLowerCase();

                if(tablename.equals("noneventitems") || tablename.equals("event"))
                {
                    // The last-modified value comes from preferences first. A non-null but empty
                    // root item list discards it, and a missing value falls back to the main
                    // database's SyncSettings table.
                    SharedPreferences prefs = LibraryApplication.context.getSharedPreferences("PREFS_SYNC_LAST_MOD", Context.MODE_PRIVATE);
                    String lastMod = prefs.getString("PREFS_SYNC_LAST_MODIFIED_DATE", null);

                    List<Item> rootItems = ItemManager.getRootItems();
                    if(rootItems != null && rootItems.size() == 0)
                    {
                        lastMod = null;
                    }

                    if(lastMod == null)
                    {
                        lastMod = getLastModFromSyncSettingsTableMainDB();
                    }

                    LOG.INSTANCE.d("noneventitems lastMod=" + lastMod);
                    contentSyncer.syncNewWSWithoutRecursion();
                }
                else
                {
                    // Every non-item target, such as Sponsor, passes null in the third argument
                    // together with its revision name, revision number and paging flag.
                    contentSyncer.syncWebService(this.tableName, service, null, serviceRevisionName, serverRevisionNumber, paged);
                }

                logger.log(Level.CONFIG, "finish execution of SyncWebServiceCallable. tableName=" + tableName);
                LOG.INSTANCE.d("finish execution of SyncWebServiceCallable. tableName=" + tableName);
            }
            catch(Throwable e)
            {
                // Catching Throwable and storing it means call returns normally even on failure.
                // onCallableFinished reads the failure through getThrowable.
                logger.log(Level.SEVERE, "SyncWebServiceCallable threw an exception.tableName=" + tableName, e);
                setThrowable(e);
            }
            finally
            {
                // Runs after success or failure, so a freshly synced Facebook app id setting is
                // applied either way.
                updateFacebookAppId();
            }

            // Runs after the finally block. An IOException from finishHoldOpen propagates out of
            // call.
            onCallableFinished(this);
            return null;
        }

        private void updateFacebookAppId()
        {
            String fbAppId = LibraryApplication.getAppDomainSetting("facebookappid");
            LOG.INSTANCE.d("updateFacebookAppId: " + fbAppId);

            // if set in appdomainsettings, set it
            if(!TextUtils.isEmpty(fbAppId)){
                // A null or empty setting leaves the SDK's current application id unchanged.
                FacebookSdk.setApplicationId(fbAppId);
            }
        }

        /**
         * Reads every SyncSettings row, and the last row's lastMod wins. Null comes back when
         * there are no rows or the query fails. The lock is taken before the query, and the
         * finally block releases it even on error.
         */
        public String getLastModFromSyncSettingsTableMainDB()
        {
            String lastMod = null;
            Cursor cur = null;

            DatabaseService db = DatabaseManager.getMainDatabase();
            try
            {
                db.lock();
                cur = db.rawQuery("SELECT * FROM SyncSettings");

                while (cur.moveToNext())
                {
                    lastMod = cur.getString(cur.getColumnIndex("lastMod"));
                    LOG.INSTANCE.d("getValuesFromSyncSettingsTable getLastModFromSyncSettingsTable lastMod=" + lastMod);
                }
                cur.close();
            }
            catch (Exception ex)
            {
                LOG.INSTANCE.e("getLastModFromSyncSettingsTableMainDB", ex);
            }
            finally
            {
                db.unlock();
            }
            return lastMod;
        }

        @Override
        public String getDescription()
        {
            // For example, "Table:Sponsor service:" followed by the URL template.
            return "Table:" + tableName + " service:" + service;
        }

        @Override
        public void logException()
        {

        }
    }

    /**
     * Job that prunes cached events. It uses the same completion path as the sync jobs, so it
     * counts toward the remaining total.
     */
    public class DeleteEventsCallable extends StartupCallable
    {
        private int daysToCache;

        public DeleteEventsCallable(int daysToCache)
        {
            this.daysToCache = daysToCache;
        }

        public Void call() throws Exception
        {
            try
            {
                // Any error is stored rather than thrown, so the job always reaches
                // onCallableFinished.
                contentSyncer.handleOldEvents(daysToCache);
            }
            catch(Throwable e)
            {
                logger.log(Level.SEVERE, "SyncWebServiceCallable threw an exception.", e);
                setThrowable(e);
            }
            onCallableFinished(this);
            return null;
        }

        @Override
        public String getDescription()
        {
            return "delete events";
        }

        @Override
        public void logException()
        {

        }

    }

    /**
     * Called on a worker thread as each job ends. It first waits for submission to finish, then
     * removes the job under the service lock. For example, with three queued jobs, the first to
     * finish reports 2. The last reports 0 and then releases the database that startSync held
     * open.
     */
    private void onCallableFinished(StartupCallable callable) throws IOException
    {
        while(!unlocked)
        {

        }
        synchronized(this)
        {
            startupCallables.remove(callable);
            delegate.updateProgress(startupCallables.size());

            if (callable.getThrowable() != null)
            {
                // Both subclasses here implement logException as a no-op, so a stored failure is
                // only logged where the job caught it.
                callable.logException();
            }

            if (startupCallables.isEmpty())
            {
                // The last job to finish clears the syncer's static started flag and stops this
                // run's pool.
                AbstractContentSyncer.newContentSyncStarted = false;
                executorSvc.shutdownNow();
                database.finishHoldOpen();
            }
        }
    }

    public static abstract class StartupCallable implements Callable<Void>
    {
        /**
         * Set by the job's own catch block and read by onCallableFinished after call completes.
         */
        private Throwable throwable;

        public Throwable getThrowable()
        {
            return throwable;
        }

        public void setThrowable(Throwable throwable)
        {
            this.throwable = throwable;
        }

        public abstract String getDescription();
        public abstract void logException();
    }

    public interface CallableDelegate
    {
        /**
         * Receives the number of jobs still in the list after each removal, ending at 0.
         */
        public void updateProgress(int remaining);
    }
}
