/*
 * One-shot job that runs a content sync in the background. startWork stores a caller's Intent in
 * the job extras and schedules an immediate, non-recurring job that replaces any pending one. In
 * connected mode only, onStartJob reads the intent's action and includeEvents and runs doLaunch,
 * which may apply the days-since-last-launch check before useSyncSettingsAndUpdate either starts
 * LoadingTask or ends the job at once. Every ending path calls jobFinished with the JobParameters
 * kept in mJob.
 */
package com.zenvevia.amp.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.util.LOG;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;

import java.util.Date;

public class BackgroundSyncService extends JobService implements LoadingDelegate {

    public static final String COMPLETE_SYNC_FILTER = "com.zenvevia.amp.SyncComplete";
    private LoadingTask loadingTask;
    /**
     * Read from the job intent, defaulting to true, and passed to each launchWebServices call.
     */
    private boolean includeEvents;
    /**
     * A new instance is created for each started job that has an intent, and every later step of
     * that job uses it.
     */
    public LoadingService loadingService;

    public SubmitStartupValues submitValues;

    /**
     * Needed by every jobFinished call; onStopJob sets it back to null.
     */
    private JobParameters mJob;

    public BackgroundSyncService() {
    }

    @Override
    public void onCreate() {
        LOG.INSTANCE.d("onCreate() called");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LOG.INSTANCE.d("BackgroundSyncService$$onStartJob");
        this.mJob = params;
        // The Intent arrives as a Parcelable under the "intent" key set by startWork. Without it,
        // the job returns false and does nothing.
        Intent intent = params.getExtras().getParcelable("intent");
        if( intent != null ) {
            // A missing action reads as 0, which no case in useSyncSettingsAndUpdate handles.
            int action = intent.getIntExtra("action", 0);
            includeEvents = intent.getBooleanExtra("includeEvents", true);
            LOG.INSTANCE.d("onStartCommand() called action=" + action);
            loadingService = new LoadingService();
            // Work runs only in connected mode. In any other mode, false reports that nothing
            // is still running.
            if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                doLaunch(action);
                // Returning true tells the dispatcher that work continues after this method
                // returns; the job ends only when jobFinished is called.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        this.mJob = null;
        LOG.INSTANCE.d("BackgroundSyncService$$onStopJob");
        // Returning false asks the dispatcher not to retry the stopped job.
        return false;
    }

    public static void startWork(Context context, Intent intent) {
        LOG.INSTANCE.d("BackgroundSyncService$$startWork");
        Bundle myInputBundle = new Bundle();
        myInputBundle.putParcelable("intent", intent);

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The fixed tag together with setReplaceCurrent makes a new call replace a pending job
        // instead of queuing a second one. executionWindow(0, 0) asks for the job to run as soon
        // as possible.
        Job myJob = dispatcher.newJobBuilder()
                .setService(BackgroundSyncService.class)
                .setTag("com.zenvevia.amp.lib.BackgroundSyncService")
                .setExtras(myInputBundle)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setRecurring(false)
                .setReplaceCurrent(true)
                .build();
        // mustSchedule throws when scheduling fails, rather than returning a result code.
        dispatcher.mustSchedule(myJob);
    }

    private void doLaunch(int action) {
        boolean alerted = false;
        Resources res = getResources();
        // When this is enabled, a launch past the day limit shows an alert. The result is passed
        // on as alertShown.
        if (res.getBoolean(R.bool.show_time_since_last_launch_message)) {
            alerted = handleLaunchMessage();
        }
        useSyncSettingsAndUpdate(action, alerted);
    }

    private void useSyncSettingsAndUpdate(int action, boolean alertShown) {
        LOG.INSTANCE.d("-backgroundSyncComplete useSyncSettingsAndUpdate called action=" + action + "--isOfflineCheckForSyncInterval=" + LoadingActivity.isOfflineCheckForSyncInterval);
        // Once the launch check has ended the job, nothing more runs here.
        if (alertShown)
            return;
        // Actions 1, 2 and 4 reset the service and sync, and 2 first clears
        // LoadingActivity.isOfflineCheckForSyncInterval. Actions 3 and 5 end the job without
        // syncing, and any other value does nothing.
        switch (action) {
            case 1:
                resetServiceAndLaunchThread();
                break;
            case 2:
                LoadingActivity.isOfflineCheckForSyncInterval = false;
                resetServiceAndLaunchThread();
                break;
            case 3:
                finishedLoading();
                break;
            case 4:
                resetServiceAndLaunchThread();
                break;
            case 5:
                finishedLoading();
                break;

        }
    }

    private void resetServiceAndLaunchThread() {
        loadingService.reset();
        launchLoadingThread();
    }

    private void launchLoadingThread() {
        // Every sync started by this service passes forceSync as false.
        loadingTask = new LoadingTask(false);
        loadingTask.execute();
    }

    /**
     * Returns true when the launch is past the day limit, which ends the job. The launch time is
     * stored only otherwise, and never when the stored value is still 0.
     */
    private boolean handleLaunchMessage() {
        boolean alerted = false;
        SharedPreferences prefs = getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
        long lastLaunch = prefs.getLong("LastLaunch", 0);
        LOG.INSTANCE.d("last launch:" + lastLaunch);
        long now = new Date().getTime();
        LOG.INSTANCE.d("now:" + now);
        if (lastLaunch != 0) {
            // Counts whole days by integer division. For example, 36 hours is 129600000 /
            // 86400000, which gives 1.
            long daysSinceLaunch = (now - lastLaunch) / (24 * 60 * 60 * 1000);
            LOG.INSTANCE.d("days since last launch:" + daysSinceLaunch);
            Resources res = getResources();
            // With a limit of 7, a launch 7 or more whole days after the stored time ends the job
            // here.
            if (daysSinceLaunch >= res.getInteger(R.integer.max_num_days_since_last_launch)) {
                // A job has no window for showLocalModeAlert, so it takes the Local Mode answer:
                // it ends without syncing and keeps the old launch time for the next launch.
                finishedLoading();
                alerted = true;
            }
            if (!alerted)
                setLastLaunch(now);
        }
        return alerted;
    }

    private void setLastLaunch(long last) {
        SharedPreferences prefs = getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs.edit().putLong("LastLaunch", last).apply();
    }

    private void showLocalModeAlert() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.time_since_last_launch_title);
        adb.setMessage(R.string.time_since_last_launch_message);
        adb.setNegativeButton("Local Mode",
                (dialog, which) -> {
                    // don't reset last launch
                    finishedLoading();
                });
        adb.setPositiveButton("Download",
                (dialog, which) -> {
                    setLastLaunch(new Date().getTime());
                    launchLoadingThread();
                });
        adb.show();
    }

    @Override
    public void finishedLoading() {
        LOG.INSTANCE.d("finishedLoading() called");
        // false means the finished job is not rescheduled.
        jobFinished(mJob, false);
    }

    @Override
    public void backgroundSyncComplete() {
        LOG.INSTANCE.d("backgroundSyncComplete() called");
        SharedPreferences prefs = getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
        // The flag defaults to false when LaunchPrefs has no such key.
        boolean contentSyncFail = prefs.getBoolean("ContentSyncFail", false);
        LOG.INSTANCE.d("-backgroundSyncComplete getJsonForGetNew LoadingTask called contentSyncFail=" + contentSyncFail);

        // When the stored ContentSyncFail flag is set, nothing is loaded, the new-activity screen
        // opens, and the job is reported done.
        if (contentSyncFail) {
            contentSyncFailed();
            jobFinished(mJob, false);
        } else {

        // Offline mode always loads the database. Connected mode loads it only when migrateData
        // returns false.
        if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_OFFLINE) {
            loadingService.loadDatabase();
        } else if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                if (!(loadingService.migrateData())) {
                    loadingService.loadDatabase();
                }
            }
            // Runs after either database step. It also runs in modes other than offline and
            // connected, where no database step happens.
            LibraryApplication.populateAppDomainSettings();
            jobFinished(mJob, false);
        }
    }

    @Override
    public boolean hadError() {
        return false;
    }

    /**
     * The background job ignores the error and progress callbacks.
     */
    @Override
    public void handleError() {
    }

    @Override
    public void updateWebservice(int progress, int numServicesUpdating) {
    }

    /**
     * Runs the web-service sync off the main thread. onPreExecute runs on the main thread, so
     * uiHandler is bound to the main Looper before doInBackground hands it to launchWebServices.
     */
    private class LoadingTask extends AsyncTask<Void, Void, Boolean> {
        boolean forceSync;
        Handler uiHandler;

        LoadingTask(boolean forceSync) {
            this.forceSync = forceSync;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            uiHandler = new Handler();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            boolean success = loadingService.launchWebServices(BackgroundSyncService.this, uiHandler, forceSync, includeEvents);
            // LastSync is stamped after launchWebServices returns, whether or not it succeeded.
            SharedPreferences prefs = getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
            prefs.edit().putLong("LastSync", System.currentTimeMillis()).apply();
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            LOG.INSTANCE.d("-backgroundSyncComplete LoadingTask called result=" + result);
            // On failure the job is ended here. On success nothing in this method ends it; that is
            // left to backgroundSyncComplete or finishedLoading.
            if (!result) {
                LOG.INSTANCE.d("Error launching app");
                finishedLoading();
            }
            super.onPostExecute(result);
        }
    }

    protected void contentSyncFailed() {
        LOG.INSTANCE.d("showMainActivity called contentSyncFailed");
        LibraryApplication context = (LibraryApplication) LibraryApplication.context;
        Intent i;
        i = new Intent(this, context.getNewActivitySubClass());
        // NEW_TASK is required because the start comes from a service rather than an activity.
        // CLEAR_TOP drops any activities above an existing instance of the target.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("clearKeys", true);
        startActivity(i);
    }

}
