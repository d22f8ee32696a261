// Stand-in for Firebase JobDispatcher's Play services driver (com.firebase.jobdispatcher.GooglePlayDriver):
// schedules jobs on android.app.job.JobScheduler. A job's id is its tag's hash; its service must be
// declared with android:permission="android.permission.BIND_JOB_SERVICE".
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    boolean schedule(Job job) {
        int id = job.getTag().hashCode();
        JobScheduler scheduler = scheduler();
        if (!job.shouldReplaceCurrent() && scheduler.getPendingJob(id) != null) {
            return true;
        }
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.getService()))
                .setPersisted(job.getLifetime() != Lifetime.UNTIL_NEXT_BOOT);
        if (job.getExtras() != null) {
            info.setTransientExtras(job.getExtras());
        }
        // Only ON_ANY_NETWORK becomes a JobInfo requirement; the library also honours its
        // unmetered-network, charging and idle constraints.
        for (int constraint : job.getConstraints()) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        Trigger.ExecutionWindow window = job.getTrigger();
        if (job.isRecurring()) {
            info.setPeriodic(window.getWindowEnd() * 1000L, (window.getWindowEnd() - window.getWindowStart()) * 1000L);
        } else {
            info.setMinimumLatency(window.getWindowStart() * 1000L);
            info.setOverrideDeadline(window.getWindowEnd() * 1000L);
        }
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }

    void cancel(String tag) {
        scheduler().cancel(tag.hashCode());
    }
}
