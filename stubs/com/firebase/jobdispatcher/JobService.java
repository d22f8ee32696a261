// Stand-in for Firebase JobDispatcher's job service (com.firebase.jobdispatcher.JobService): a
// framework android.app.job.JobService that passes the framework's calls on to the
// JobDispatcher-style onStartJob/onStopJob.
package com.firebase.jobdispatcher;

import android.util.Log;

public abstract class JobService extends android.app.job.JobService {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    /** Ends a job that onStartJob left running; a null job (already stopped) is only logged. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (job == null) {
            Log.w("JobService", "jobFinished called with null JobParameters");
            return;
        }
        jobFinished(job.params, needsReschedule);
    }
}
