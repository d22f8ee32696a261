/*
 * Runs one content sync: it fetches per-table revision numbers from the server, compares them with
 * the highest revisions stored locally, and queues a web-service callable on SyncCallableService
 * for each table with a newer server revision, plus every sponsor table, date-ranged event fetches
 * and an event cleanup step. Subclasses supply the database, file directory, service URLs and
 * event range through abstract hooks, which launchWebServices calls in a fixed order before any
 * revision check. Progress comes back through updateProgress as a count of callables still
 * pending, and is turned into completed-of-total for the LoadingDelegate. At zero pending, it
 * sends the sync-complete broadcast, updates the launch preferences, fetches topics and then
 * notifies the delegate. The event date window shared by calculateEventValues, addServiceToSync
 * and addFutureEventService is held in the protected range fields.
 */
package com.zenvevia.amp.lib.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.TableRevision;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.provider.TopicPreferenceProvider;
import com.zenvevia.amp.lib.provider.UserSessionProvider;
import com.zenvevia.amp.lib.repository.TopicRepositoryCallback;
import com.zenvevia.amp.lib.repository.TopicRepositoryImpl;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.transfer.MaxRevisionTO;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

public abstract class AbstractLoadingService implements SyncCallableService.CallableDelegate {

    public static final String EVENT_CACHE_PREF = "NumDaysToCache";
    public static final String ADS_NUM_DAYS_IN_PAST = "numDaysInPast";
    public static final String ADS_NUM_DAYS_IN_FUTURE = "numDaysInFuture";
    public static final int CACHE_NEXT_MONTH = -60;
    public static final int CACHE_REST_OF_MONTH = -30;
    /**
     * Twenty-four hours in milliseconds (24 × 60 × 60 × 1000). It is used with integer division,
     * so partial days are dropped.
     */
    public static final int MILLISECONDS_IN_DAY = 86400000;
    private static final Logger logger = Logger.getLogger(AbstractLoadingService.class.getName());

    @Inject
    protected SyncCallableService callableSvc;
    @Inject
    protected HostProvider hostProvider;
    @Inject
    protected ServiceToTableMap serviceToTableMap;

    /**
     * Total number of callables counted for progress reporting, and the denominator passed to the
     * delegate. launchWebServices and addFutureEventService only ever add to it, so reset must run
     * between launches or the totals accumulate.
     */
    private int numServicesUpdating = 0;
    private LoadingDelegate delegate;
    /**
     * Must become non-null before getTablesToUpdate can get past its polling loop. It is handed to
     * the callable service just before the sync starts.
     */
    private DatabaseService database;
    private DatabaseService databaseTemp;
    /**
     * When set, progress updates are posted to this handler's thread; when null they run on the
     * calling thread.
     */
    private Handler uiHandler;
    private String appDomainString;
    private String filesDirectory;
    private String surveyService;
    private String contentService;
    private String sponsorWebService;
    private String beaconService;
    private String eventServiceName;
    boolean finishedSync;
    /**
     * Stored for each run. A forced sync is always reported as finishedLoading rather than
     * backgroundSyncComplete.
     */
    boolean forceSync;
    /**
     * Days of events to request, starting at minEventDateString, for the ordinary event services.
     */
    protected long numCachedDaysToSync;
    /**
     * Days beyond maxEventDateString that are still missing locally. When positive,
     * launchWebServices queues the future event services for this span.
     */
    protected long numUncachedDaysToSync;
    protected int totalFutureDaysToSync;
    protected int totalPastDaysToSync;
    /**
     * Both date strings use the M/d/yyyy format in GMT. maxEventDateString is the start point for
     * the future-event fetch.
     */
    protected String maxEventDateString;
    protected String minEventDateString;

    /**
     * Fills the injected fields from the application component, so LibraryApplication.context must
     * already hold the LibraryApplication instance when a subclass is constructed.
     */
    public AbstractLoadingService() {
        ((LibraryApplication) LibraryApplication.context).getComponent().inject(this);
    }

    /**
     * Clears the progress total and the callable service's content syncer, so that a new launch
     * counts only its own services.
     */
    public void reset() {
        numServicesUpdating = 0;
        callableSvc.resetContentSyncer();
    }

    /**
     * Called on every launch after loadDatabase and setLocalFilesDirectory, and before the service
     * URLs are built.
     */
    public abstract void setupContentSyncer();

    /**
     * Runs before calculateEventValues and the revision check. addServiceToSync later reads the
     * URL fields that setContentStrings(host, appDomain) builds.
     */
    public abstract void setContentStrings();

    /**
     * Provides the latest stored event date, which the floating range calculation starts from.
     */
    public abstract EventService getEventService();

    public abstract void setLocalFilesDirectory();

    /**
     * Looked up by the lowercased table names that come from the server. Entries whose local
     * revision is at least the server's drop out of the update map.
     */
    public abstract Map<String, TableRevision> getMaxRevisionsFromDb();

    public abstract void addGeoLocationServices();

    /**
     * getTablesToUpdate blocks until the database field is non-null, so a database must be
     * supplied through setDatabase for a launch to progress.
     */
    public abstract void loadDatabase();

    /**
     * Replaces the injected mapping, which decides the service path used for each server table
     * name.
     */
    public void setServiceToTableMap(final ServiceToTableMap serviceToTableMap) {
        this.serviceToTableMap = serviceToTableMap;
    }

    public void setAppDomainString(final String appDomainString) {
        this.appDomainString = appDomainString;
    }

    public String getAppDomainString() {
        return appDomainString;
    }

    public SyncCallableService getCallableService() {
        return callableSvc;
    }

    public void setFilesDirectory(final String dir) {
        this.filesDirectory = dir;
    }

    public String getFilesDirectory() {
        return filesDirectory;
    }

    public void killServices() {
        callableSvc.killServices();
    }

    /**
     * Uses the current app domain and host with no UI handler, and forces the sync.
     * resyncOnCacheRangeChange defaults to true further down the chain.
     */
    public boolean launchWebServices(final LoadingDelegate delegate) {
        return launchWebServices(null, null, delegate, null, true);
    }

    public boolean launchWebServices(final LoadingDelegate delegate,
                                     final Handler uiHandler, final boolean forceSync) {
        return launchWebServices(null, null, delegate, uiHandler, forceSync);
    }

    /**
     * The fourth argument is passed on as resyncOnCacheRangeChange. When it is false, event tables
     * are skipped and no future-event range is queued.
     */
    public boolean launchWebServices(final LoadingDelegate delegate,
                                     final Handler uiHandler, final boolean forceSync,
                                     final boolean restrictToCachePref) {
        return launchWebServices(null, null, delegate, uiHandler, forceSync, restrictToCachePref);
    }

    /**
     * Works out the event window. If cachePref is "Fixed" and at least one of the
     * EventSyncRangeStart/End settings is present, the window is the fixed dates. Otherwise it is
     * a floating window of rangeStart days back and rangeEnd days ahead of today, extended by what
     * the local event table already covers. Results go only into the protected range fields.
     */
    public void calculateEventValues(String cachePref, int rangeStart, int rangeEnd) {
        // if this is a fixed range server setting, need to deal with dates
        // differently
        SimpleDateFormat eventDateFormat = new SimpleDateFormat("M/d/yyyy");
        // Parsing and formatting in GMT keeps the day strings free of local daylight-saving
        // shifts. The floating branch adds the zone offset itself to get the local day.
        eventDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        String eventStart = LibraryApplication.getAppDomainSetting("EventSyncRangeStart", "N/A");
        String eventEnd = LibraryApplication.getAppDomainSetting("EventSyncRangeEnd", "N/A");

        // If only one of the two settings is given, the other is still "N/A". It fails to parse
        // and drops into the floating fallback below.
        if (cachePref.equalsIgnoreCase("Fixed")
                && (!eventStart.equalsIgnoreCase("N/A") || !eventEnd
                .equalsIgnoreCase("N/A"))) {
            try {
                Date startDate = eventDateFormat.parse(eventStart);
                Date endDate = eventDateFormat.parse(eventEnd);
                // Re-formatting normalises the stored strings; for example, leading zeros in the
                // settings are dropped.
                minEventDateString = eventDateFormat.format(startDate.getTime());
                // The day count below is inclusive: a start and end ten days apart give 10 + 1 =
                // 11 days. The future and past totals are not touched in this branch.
                maxEventDateString = eventDateFormat.format(endDate.getTime());
                // convert the millisecond range to days
                numCachedDaysToSync = (int) TimeUnit.DAYS.convert(
                        (endDate.getTime() - startDate.getTime()),
                        TimeUnit.MILLISECONDS) + 1;
            } catch (ParseException e) {
                // Recursing with "Floating" always takes the else branch, so the fallback cannot
                // loop.
                LOG.INSTANCE.e("Failed to parse EventSyncRangeStart or EventSyncRangeEnd");
                // default to Floating
                calculateEventValues("Floating", rangeStart, rangeEnd);
            }
        } else {
            // use the range start and end to calculate date range
            totalFutureDaysToSync = rangeEnd;
            // rangeStart is the number of past days and rangeEnd the number of future days, both
            // counted from today.
            totalPastDaysToSync = rangeStart;
            LOG.INSTANCE.d("calculateEventValues addFutureEventService totalFutureDaysToSync=" + totalFutureDaysToSync + "--totalPastDaysToSync=" + totalPastDaysToSync);

            GregorianCalendar gc = new GregorianCalendar();
            // ZONE_OFFSET is the raw offset without daylight saving. Adding it to UTC milliseconds
            // and formatting in GMT yields the local calendar day in standard time.
            long rawOffset = gc.get(Calendar.ZONE_OFFSET);
            long startDateInMillis = new Date().getTime() + rawOffset;
            long extendedStartDate;

            // now query the database to figure out the max event endDate
            long maxEventDateTime = getEventService().getMaxDate();

            // Example: with the latest stored event 10.5 days ahead, diff / day gives 10 under
            // integer division, so there are 11 cached days. A latest event in the past gives a
            // negative count, which is clamped to zero below.
            if (maxEventDateTime > 0) {
                // cached days is the difference divided by millis in a day
                long diffInMillis = maxEventDateTime - startDateInMillis;
                this.numCachedDaysToSync = (diffInMillis / MILLISECONDS_IN_DAY) + 1;
            } else {
                numCachedDaysToSync = 364;// set to one year if no events are
                // found

                // fall back to the start of the past range
                Calendar maxDateCal = GregorianCalendar.getInstance();
                // When totalPastDaysToSync is positive, this value is overwritten below, because
                // the count of 364 takes the first inner branch. Otherwise it stays, and with zero
                // past days it equals today.
                maxDateCal.setTime(new Date(startDateInMillis));
                maxDateCal.add(Calendar.DATE, -totalPastDaysToSync);
                maxEventDateTime = maxDateCal.getTime().getTime();
            }

            // don't ever want a negative number, would mean we failed to find
            // data
            if (numCachedDaysToSync < 0) {
                numCachedDaysToSync = 0;
            }

            // check if range is already cached
            if (numCachedDaysToSync >= totalFutureDaysToSync) {
                // Example: rangeEnd 30 with 11 cached days gives 30 - 11 + 1 = 20 uncached days.
                // With 364 cached days (an empty table) it gives 0.
                numUncachedDaysToSync = 0;
            } else {
                // otherwise augment the range to the correct size
                numUncachedDaysToSync = totalFutureDaysToSync - numCachedDaysToSync + 1;
            }

            if (totalPastDaysToSync > 0) {
                // Continuing the example with 7 past days: cached becomes 11 + 7 = 18 and uncached
                // 20 + 30 = 50. The end moves to today + 30 days and the logged start to today - 7
                // days.
                if (numCachedDaysToSync > 0) {
                    // augment the cached day range with the past days
                    numCachedDaysToSync = numCachedDaysToSync
                            + totalPastDaysToSync;
                    numUncachedDaysToSync = numUncachedDaysToSync
                            + totalFutureDaysToSync;
                    maxEventDateTime = startDateInMillis
                            + ((long) totalFutureDaysToSync * MILLISECONDS_IN_DAY);
                    extendedStartDate = startDateInMillis
                            - ((long) totalPastDaysToSync * MILLISECONDS_IN_DAY);
                } else {
                    // just add everything to the uncached days
                    numUncachedDaysToSync = numUncachedDaysToSync
                            + totalPastDaysToSync;
                    // Reached only when the cached count was clamped to zero, since an empty table
                    // yields 364 instead.
                    maxEventDateTime = maxEventDateTime
                            - ((long) totalPastDaysToSync * MILLISECONDS_IN_DAY);
                    extendedStartDate = startDateInMillis;
                }
            } else {
                extendedStartDate = startDateInMillis;
            }
            // startDate feeds only the debug log below, and endDate also becomes
            // maxEventDateString. Sync requests use minEventDateString and maxEventDateString.
            String startDate = eventDateFormat.format(new Date(extendedStartDate));
            String endDate = eventDateFormat.format(new Date(maxEventDateTime));

            // minEventDateString is always today minus the past days, whichever branch ran above.
            // It is the start date sent with the ordinary event services.
            Calendar minDateCal = GregorianCalendar.getInstance();
            minDateCal.setTime(new Date(startDateInMillis));
            minDateCal.add(Calendar.DATE, -(totalPastDaysToSync));
            minEventDateString = eventDateFormat.format(minDateCal.getTime());

            LOG.INSTANCE.d("calculateEventValues addFutureEventService maxEventDate=" + endDate + "--startDate=" + startDate + "--minEventDateString=" + minEventDateString);

            maxEventDateString = endDate;
        }
    }

    /**
     * @return valid host/app combo - doesn't mean new files were downloaded (
     * true if all is well)
     */
    public boolean launchWebServices(final String appDomainHost, final String appId, final LoadingDelegate delegate) {
        return launchWebServices(appDomainHost, appId, delegate, null, true);
    }

    /**
     * @return valid host/app combo - doesn't mean new files were downloaded (
     * true if all is well)
     */
    public boolean launchWebServices(final String appDomainHost, final String appId, final LoadingDelegate delegate,
                                     final Handler uiHandler, final boolean forceSync) {
        return launchWebServices(appDomainHost, appId, delegate, uiHandler, forceSync, true);
    }

    /**
     * @return valid host/app combo - doesn't mean new files were downloaded (
     * true if all is well)
     */
    public boolean launchWebServices(final String appDomainHost,
                                     final String appId,
                                     final LoadingDelegate delegate,
                                     final Handler uiHandler,
                                     final boolean forceSync,
                                     final boolean resyncOnCacheRangeChange) {
        // Marks the session as unsynced until handleUpdate sees zero callables remaining.
        UserSessionProvider.INSTANCE.setSyncCompleted(false);
        this.delegate = delegate;

        this.uiHandler = uiHandler;
        this.forceSync = forceSync;

        // The hook order matters. The URL fields from setContentStrings and the event range from
        // calculateEventValues are both read by addServiceToSync in the loop below, and
        // getTablesToUpdate waits for the database field to be set.
        loadDatabase();
        setLocalFilesDirectory();
        setupContentSyncer();

        setContentStrings();
        calculateEventValues();

        Map<String, TableRevision> tablesToUpdate = null;
        try {
            // Both null means use the current app domain and data service host. If only one is
            // given, the call goes to the explicit overload, which falls back to the current
            // domain only when appId is null.
            if (appId == null && appDomainHost == null) {
                tablesToUpdate = getTablesToUpdate(resyncOnCacheRangeChange);
            } else {
                tablesToUpdate = getTablesToUpdate(appDomainHost, appId, resyncOnCacheRangeChange);
            }
        } catch (Exception e) {
            // Any exception, not only a timeout, is handed to ConnectionModeService and leaves the
            // map null, so the method returns false.
            LOG.INSTANCE.e("Catching timeout on getTablesToUpdate", e);
            ConnectionModeService.handleTimeout();
        }

        if (tablesToUpdate == null) {
            LOG.INSTANCE.d("tables to update is null. there was a problem");
            return false;
        } else {
            SharedPreferences prefs = LibraryApplication.context.getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
            // Zero means that no sync time has been stored yet.
            long lastSyncTime = prefs.getLong("LastSync", 0);
            LOG.INSTANCE.d("lastSyncTime==" + lastSyncTime);

            for (String servicePath : tablesToUpdate.keySet()) {
                LOG.INSTANCE.d("launchWebServices tableName=" + servicePath);
                // On a first sync, keywords are requested from revision 0, that is in full, and so
                // is every sponsor service, instead of starting from the server revision.
                // incrementServiceCount runs only when the callable service accepted the entry.
                if ((lastSyncTime == 0 && servicePath.equalsIgnoreCase("keywords")) || servicePath.startsWith("sponsor")) {
                    if (addServiceToSync(servicePath, 0)) {
                        incrementServiceCount();
                    }
                } else {
                    if (addServiceToSync(servicePath, tablesToUpdate.get(servicePath).getRevisionNumber())) {
                        incrementServiceCount();
                    }
                }
            }

            // Future events are queued only when event tables take part in this run and the stored
            // events do not already cover the full rangeEnd window.
            if (resyncOnCacheRangeChange && totalFutureDaysToSync > 0 && numUncachedDaysToSync > 0) {
                addFutureEventService();
            }

            addGeoLocationServices();
            // The past-event cleanup callable is queued on every run, after the fetch callables,
            // and is given totalPastDaysToSync.
            callableSvc.addCallable(callableSvc.getDeleteEventsCallable(this, totalPastDaysToSync));
            callableSvc.setDatabase(database);
            // startSync receives this object as its delegate, so progress comes back through
            // updateProgress.
            callableSvc.startSync(this);
            return true;
        }
    }

    public abstract void calculateEventValues();

    /**
     * Routes a service path to its base URL by prefix, checked in this order. "nonevent..." goes
     * to the event service without a range. Exactly "event" goes to the content service with the
     * range, and any other "event..." to the event service with the range. Anything containing
     * "sponsor" goes to the sponsor service, and everything else to the content service. Because
     * of this order, a path such as "eventsponsor" goes to the event service. Returns the callable
     * service's acceptance flag.
     */
    public boolean addServiceToSync(String service, int rev) {
        if (service.startsWith("nonevent")) {
            return callableSvc
                    .addServiceToSync(eventServiceName, service, rev);
        } else if (service.equals("event")) {
            return callableSvc
                    .addServiceToSync(contentService, service, rev,
                            minEventDateString, numCachedDaysToSync);
        } else if (service.startsWith("event") && !service.equals("event")) {
            return callableSvc
                    .addServiceToSync(eventServiceName, service, rev,
                            minEventDateString, numCachedDaysToSync);
        } else if (service.contains("sponsor")) {
            return callableSvc
                    .addServiceToSync(sponsorWebService, service, rev);
        } else {
            return callableSvc.addServiceToSync(contentService, service, rev);
        }
    }

    public Map<String, TableRevision> getTablesToUpdate() {
        return getTablesToUpdate(true);

    }

    public Map<String, TableRevision> getTablesToUpdate(boolean resyncOnCacheRangeChange) {
        return getTablesToUpdate(null, null, resyncOnCacheRangeChange);
    }

    /**
     * Builds a map from service path to server revision. Only server tables listed in the startup
     * or sponsor map appear, and event paths from the startup map are kept only when
     * resyncOnCacheRangeChange is true. Returns null when the server call fails or the delegate
     * reports an error. Otherwise it drops the startup entries whose local revision is already
     * current.
     */
    public Map<String, TableRevision> getTablesToUpdate(final String appDomainURL,
                                                        final String appDomainID,
                                                        boolean resyncOnCacheRangeChange) {
        Map<String, TableRevision> tablesToUpdate = new HashMap<String, TableRevision>();
        List<TableRevision> revisionsFromServer = null;
        try {
            if (appDomainID == null) {
                revisionsFromServer = getRevisionNumbersFromServer();
            } else {
                revisionsFromServer = getRevisionNumbersFromServer(appDomainURL, appDomainID);
            }
        } catch (RuntimeException e) {
            LOG.INSTANCE.e("Error getting server revisions." , e);
            revisionsFromServer = null;
        }


        if (revisionsFromServer == null) {
            LOG.INSTANCE.d("there was a problem. server revisions is null");
            if (delegate != null) {
                // The delegate is told about the error here, so callers only see null.
                delegate.handleError();
            }
            return null;
        } else {
            // STARTUP MAP
            Map<String, String> startupMap = serviceToTableMap.getStartupMap();
            String serviceString;
            boolean isEventService;
            for (TableRevision revision : revisionsFromServer) {
                serviceString = startupMap.get(revision.getTableName());

                if (serviceString != null) {
                    isEventService = serviceString.startsWith("event");
                    if (isEventService && resyncOnCacheRangeChange) {
                        tablesToUpdate.put(serviceString, revision);
                    } else if (!isEventService) {
                        tablesToUpdate.put(serviceString, revision);
                    }
                }

            }

            // SPONSOR MAP
            Map<String, String> sponsorMap = serviceToTableMap.getSponsorMap();
            // Sponsor entries are never removed by the revision check below, because it looks keys
            // up in the startup map only. Sponsor services are therefore queued on every sync.
            for (TableRevision revision : revisionsFromServer) {
                serviceString = sponsorMap.get(revision.getTableName());
                if (serviceString != null) {
                    tablesToUpdate.put(serviceString, revision);
                }
            }
        }

        if (delegate != null && delegate.hadError()) {
            return null;
        }

        // Polls every 100 ms until setDatabase has run, and returns null if the delegate reports
        // an error in the meantime. An interrupt is logged and polling continues.
        while (database == null) {
            try {
                Thread.sleep(100);
                if (delegate != null && delegate.hadError()) {
                    return null;
                }
            } catch (InterruptedException e) {
                LOG.INSTANCE.e("getTablesToUpdate", e);
            }
        }
        // Blocks until the database reports ready before local revisions are read.
        database.waitForDatabaseReady();

        Map<String, TableRevision> maxRevisionItems = getMaxRevisionsFromDb();
        try {
            // The lock covers only the comparison. Any exception there is logged and the
            // unfiltered map is returned, so every listed table syncs.
            database.lock();
            for (TableRevision revision : revisionsFromServer) {
                String tableName = revision.getTableName();
                TableRevision toUpdate = maxRevisionItems.get(tableName);
                // Example: server revision 12 with local revision 12 removes the entry, while
                // server 13 with local 12 keeps it. Tables with no local row stay in the map.
                if (toUpdate != null && toUpdate.getRevisionNumber() >= revision.getRevisionNumber()) {
                    //remove items with no changes
                    tablesToUpdate.remove(serviceToTableMap.getStartupMap().get(tableName));
                }
            }
        } catch (Exception e) {
            LOG.INSTANCE.e("error retrieving maxRevisions from database",e);
        } finally {
            database.unlock();
        }

        return tablesToUpdate;
    }

    /**
     * Gets the revisions from the data service for the current app domain.
     *
     * @return The table revisions.
     */
    public List<TableRevision> getRevisionNumbersFromServer() {
        String appDomain = AppDomain.getAppDomainID();
        return getRevisionNumbersFromServer(hostProvider.getDataServiceUrl(), appDomain);
    }

    /**
     * Requests the max revision map from the server.
     *
     * @param appDomainURL appdomain url
     * @param appDomainID  appdomain id
     * @return a list of {@link com.zenvevia.amp.lib.TableRevision} which contain the
     * revision numbers of tables available on the server
     */
    public List<TableRevision> getRevisionNumbersFromServer(final String appDomainURL, final String appDomainID) {
        LOG.INSTANCE.d("host name: " + appDomainURL + " appDomain:" + appDomainID);
        List<TableRevision> maxRevisions = new ArrayList<TableRevision>();
        // appDomainURL must end with a slash, since the path is appended to it directly.
        String request = appDomainURL + "eventservice.svc/maxrevisions/app/" + appDomainID;

        logger.log(Level.CONFIG, "url=" + request);
        System.out.println("Getting revision numbers from url: " + request);

        HttpAmpService svc = new HttpAmpService(request);
        Collection<MaxRevisionTO> max = null;
        final Type collectionType = new TypeToken<Collection<MaxRevisionTO>>() {}.getType();

        JsonReader json = svc.getReaderWithTimeout();
        try {
            GsonBuilder b = new GsonBuilder();
            // Upper-camel-case naming matches each Java field to a JSON name with its first letter
            // capitalised.
            b.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
            Gson gson = b.create();
            max = gson.fromJson(json, collectionType);
        } finally {
            // The reader is closed whether or not parsing succeeds; a failure to close is only
            // logged.
            if (json != null) {
                try {
                    json.close();
                } catch (IOException e) {
                    LOG.INSTANCE.e("Error closing revisions reader", e);
                }
            }
        }

        // Table names are lowercased, and the map lookups in getTablesToUpdate use these
        // lowercased names.
        for (MaxRevisionTO item : max) {
            maxRevisions.add(new TableRevision(item.getKey().toLowerCase(), item
                    .getValue()));
        }

        LOG.INSTANCE.d("revisions="+maxRevisions.size());

        return maxRevisions;
    }

    /**
     * Called once for each service the callable service accepts; the total becomes the progress
     * denominator.
     */
    public void incrementServiceCount() {
        numServicesUpdating++;
    }


    /**
     * Queues the event tables from revision 0, starting at maxEventDateString and covering
     * numUncachedDaysToSync days. Event goes on the content service and the other tables on the
     * event service.
     */
    private void addFutureEventService() {
        LOG.INSTANCE.d("addFutureEventService maxEventDateString=" + maxEventDateString + "--numUncachedDaysToSync=" + numUncachedDaysToSync);
        callableSvc.addServiceToSync(contentService, "Event", 0,
                maxEventDateString, numUncachedDaysToSync);
        callableSvc.addServiceToSync(eventServiceName, "EventItem", 0,
                maxEventDateString, numUncachedDaysToSync);
        callableSvc.addServiceToSync(eventServiceName, "EventItemKeywords", 0,
                maxEventDateString, numUncachedDaysToSync);
        callableSvc.addServiceToSync(eventServiceName,
                "eventitemrelationships", 0, maxEventDateString,
                numUncachedDaysToSync);
        callableSvc.addServiceToSync(eventServiceName,
                "EventItemExtraProperties", 0, maxEventDateString,
                numUncachedDaysToSync);
        numServicesUpdating += 6;
    }

    public void setDatabase(final DatabaseService database) {
        this.database = database;
    }

    public DatabaseService getDatabase() {
        return database;
    }

    public void setDatabaseTemp(final DatabaseService databaseTemp) {
        this.databaseTemp = databaseTemp;
    }

    public DatabaseService getDatabaseTemp() {
        return databaseTemp;
    }

    public String getSurveyService() {
        return surveyService;
    }

    public String getContentService() {
        return contentService;
    }

    public String getSponsorWebService() {
        return sponsorWebService;
    }

    public String getEventServiceName() {
        return eventServiceName;
    }

    /**
     * host must end with a slash. Each URL is the host, then a service file name, then "app/" and
     * the app domain.
     */
    public void setContentStrings(final String host, final String appDomain) {
        surveyService = host + "Survey.svc/" + "app/" + appDomain;
        contentService = host + "Content.svc/" + "app/" + appDomain;
        sponsorWebService = host + "SponsorService.svc/" + "app/"
                + appDomain;
        eventServiceName = host + "EventService.svc/" + "app/"
                + appDomain;

        beaconService = host + "Beacon.svc/" + "app/" + appDomain;
    }

    // PROGRESS UPDATE METHOD
    @Override
    public void updateProgress(final int value) {
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    handleUpdate(value);
                }
            });
        } else {
            handleUpdate(value);
        }
    }

    /**
     * synchronized serialises updates that arrive from different threads. Example: 10 services
     * counted with 3 pending gives 7 completed of 10.
     */
    private synchronized void handleUpdate(int value) {
        int numCompleted = numServicesUpdating - value;
        delegate.updateWebservice(numCompleted, numServicesUpdating);

        // when no callables remain the sync is finished
        LOG.INSTANCE.d("-backgroundSyncComplete handleUpdate firstLaunch callablesRemaining=" + value);
        // The session flag is true only at zero pending, so every other update keeps it false.
        UserSessionProvider.INSTANCE.setSyncCompleted(value == 0);
        if (value == 0) {
            sendSyncFinishedBroadcast();
            SharedPreferences prefs = LibraryApplication.context.getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
            // Read before the edit below clears the flag, so the value shows whether the splash
            // screen was still due for this launch.
            final boolean showSplashIntro = prefs.getBoolean("showSplashScreen", true);
            prefs.edit().putBoolean("firstLaunchCheckForSync", false).putBoolean("showSplashScreen", false).apply();
            // Navigation waits for the topic request, which calls navigateToMainScreen on success
            // and on failure alike.
            sendSubscribedTopic(showSplashIntro);
        } else if (value == 1) {
            // When we will only be processing one Callable at end of sync
            // process
            // auto favorite ADS
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Each entry is an {eventId, itemId} pair. Entries that are added successfully
                    // are removed, and the rest are saved for a later sync.
                    ArrayList<Integer[]> autoAddFavoriteEventList = AutoAddFavMyScheduleSharedPrefUtil.getInstance()
                            .getList(LibraryApplication.context);
                    ArrayList<Integer[]> remainingAutoAddFavoriteEventList = new ArrayList<Integer[]>(autoAddFavoriteEventList);

                    for (int i = 0; i < autoAddFavoriteEventList.size(); i++) {
                        // remove item if successful so it is not tried next
                        // time
                        if (checkAutoAddFavoriteItemToMyScheduleADS(autoAddFavoriteEventList.get(i)[0],
                                autoAddFavoriteEventList.get(i)[1])) {
                            // remove(Object) compares arrays by identity. The copy holds the same
                            // array references, so exactly this entry is removed.
                            remainingAutoAddFavoriteEventList.remove(autoAddFavoriteEventList.get(i));
                        }
                    }
                    AutoAddFavMyScheduleSharedPrefUtil.getInstance()
                            .saveList(LibraryApplication.context, remainingAutoAddFavoriteEventList);
                }
            }).start();

        }
    }

    private void sendSyncFinishedBroadcast() {
        final Intent syncCompleteIntent = new Intent();
        syncCompleteIntent.setAction("com.zenvevia.amp.SyncComplete");
        LibraryApplication.context.sendBroadcast(syncCompleteIntent);
    }

    private void navigateToMainScreen(final boolean showSplashIntro) {
        // -1 is the default when the FirstLaunch preference has never been written.
        int firstLaunch = Utils.getPrefInt(LibraryApplication.context,
                "LaunchPrefs", "FirstLaunch", -1);
        LOG.INSTANCE.d("-backgroundSyncComplete handleUpdate firstLaunch=" + firstLaunch + "--forceSync=" + forceSync + "--showSplashScreen=" + showSplashIntro);
        // A sync counts as a background sync only when it is unforced, a FirstLaunch value is
        // stored and no splash is pending. Anything else is reported as finished loading.
        if (firstLaunch != -1 && !forceSync && !showSplashIntro) {
            // if first launch is anything but -1, this is a background sync
            delegate.backgroundSyncComplete();
        } else {
            delegate.finishedLoading();
        }
    }

    /**
     * Requests topic subscriptions for this app domain and device with the stored last-modified
     * value, then navigates whatever the outcome.
     */
    private void sendSubscribedTopic(final boolean showSplashIntro){
        final String lastMod = TopicPreferenceProvider.INSTANCE.getLastModified();
        TopicRepositoryImpl.INSTANCE.getTopics(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), lastMod, new TopicRepositoryCallback() {
            @Override
            public void callSuccess() {
                navigateToMainScreen(showSplashIntro);
            }

            @Override
            public void callFailure() {
               navigateToMainScreen(showSplashIntro);
            }

        });
    }

    /**
     * Tries to add one event to the user's schedule. This happens when auto-add is enabled in the
     * app domain settings and the item linked by keyword to itemIdInt is one of the user's
     * favourites. Returns true only if a UserEvent insert or update returned more than -1. Returns
     * false when the setting is off, nothing matches, the event is already scheduled or an error
     * occurs first.
     */
    protected boolean checkAutoAddFavoriteItemToMyScheduleADS(final int eventIdInt, final int itemIdInt) {
        boolean insertValue = false;
        // The main temp database stays locked and in a transaction for the whole method. The user
        // database is locked inside that, so both are held while the insert runs.
        DatabaseService db = DatabaseManager.getMainTempDatabase();
        try {
            boolean autoAddOption = LibraryApplication.getAppDomainSettingBoolean("autoaddfavoriteitemtomyschedule", false);

            String favoriteItemName = null;
            int favoriteItemId = 0;

            List<Integer> favoriteItemList = ItemManager.getFavoriteItems();

            List<Integer> eventIds = new ArrayList<Integer>();
            List<String> favoriteItemNames = new ArrayList<String>();
            LOG.INSTANCE.d("checkAutoAddFavoriteItemToMyScheduleADS autoaddfavoriteitemtomyschedule=" + autoAddOption + "---favoriteItemList=" + favoriteItemList.size() + "---eventIdInt=" + eventIdInt + "---itemIdInt=" + itemIdInt);

            db.lock();
            db.beginTransaction();

            // The query finds a non-event Item whose name matches, ignoring case, the keyword
            // tagged on itemIdInt. When several rows match, the last one read wins.
            if (autoAddOption && itemIdInt > 0 && favoriteItemList.size() > 0) {
                // query for the favorited item to get its name and id
                String query = "Select Item.* from Item " +
                        "WHERE LOWER(Item.Name) = LOWER((Select Keyword from Keywords " +
                        "WHERE _id = (Select keywordID from ItemKeywords where itemID = " + itemIdInt + "))) " +
                        "AND ItemType != 'event' LIMIT 0,250";
                Cursor results = db.rawQuery(query);
                while (results.moveToNext()) {
                    favoriteItemName = results.getString(results.getColumnIndex("Name"));
                    favoriteItemId = results.getInt(results.getColumnIndex("_id"));
                    LOG.INSTANCE.d("checkAutoAddFavoriteItemToMyScheduleADS favoriteItemName=" + favoriteItemName + "---favoriteItemId=" + favoriteItemId);
                }
                results.close();
                LOG.INSTANCE.d("checkAutoAddFavoriteItemToMyScheduleADS favoriteItemList contains=" + favoriteItemList.contains(favoriteItemId) + "--" + favoriteItemId + "---" + favoriteItemList.toString());
            }
            AnalyticsManager analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

            // try to auto add event to my schedule for the favorited item
            if (autoAddOption && eventIdInt > 0 && favoriteItemList.contains(favoriteItemId)) {
                eventIds.add(eventIdInt);
                favoriteItemNames.add(favoriteItemName);
            }

            DatabaseService userDatabase = DatabaseManager.getUserDatabase();
            try {
                userDatabase.lock();
                userDatabase.beginTransaction();

                for (int i = 0; i < eventIds.size(); i++) {
                    int eventId = eventIds.get(i);
                    String itemName = favoriteItemNames.get(i);

                    ContentValues userEventContentValues = new ContentValues();
                    userEventContentValues.put("[_id]", eventId);

                    // query for the event to see if it is in myschedule already
                    Cursor results = userDatabase.query("UserEvent",
                            new String[]{"_id"}, "_id=" + eventId, null,
                            null, null, null);
                    boolean foundEvent = false;
                    // A row with a positive _id counts as already scheduled; when there are
                    // several rows, the last one decides.
                    while (results.moveToNext()) {
                        int userEventId = results.getInt(results.getColumnIndex("_id"));

                        if (userEventId <= 0) {
                            foundEvent = false;
                        } else {
                            foundEvent = true;
                        }
                    }
                    results.close();

                    LOG.INSTANCE.d("checkAutoAddFavoriteItemToMyScheduleADS inMySchedule=" + foundEvent + "----eventIdInt=" + eventId + "---favoriteItemName=" + itemName);

                    if (!foundEvent) {
                        // attempt to add the event to the user's schedule
                        long insertVal = userDatabase.insertOrUpdate("UserEvent", userEventContentValues, "_id");
                        LOG.INSTANCE.d("checkAutoAddFavoriteItemToMyScheduleADS insertOrUpdate=" + insertVal + "----eventIdInt=" + eventId);
                        // Values of -1 or less leave the result false.
                        if (insertVal > -1) {
                            insertValue = true;
                        }
                        if (!Utils.isNullOrEmpty(itemName)) {
                            analyticsManager.logAutoAddFavoriteToMySchedule("EventAutoAddedToMySchedule", itemName);
                        }
                    }
                }
                // The user database commits only if the loop finishes without an exception.
                // Failures are logged, and the method returns whatever insertValue held by then.
                userDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LOG.INSTANCE.e("checkAutoAddFavoriteItemToMyScheduleADS Error ", e);
            } finally {
                userDatabase.endTransaction();
                userDatabase.unlock();
            }
        } catch (Exception e) {
            LOG.INSTANCE.e("checkAutoAddFavoriteItemToMyScheduleADS Error ", e);
        } finally {
            // The main temp database is only read here. Its transaction is ended and its lock
            // released even when an earlier step throws.
            db.endTransaction();
            db.unlock();
        }
        return insertValue;
    }

    public LoadingDelegate getDelegate() {
        return delegate;
    }
}
