// Stand-in for Firebase JobDispatcher's dispatcher (com.firebase.jobdispatcher.FirebaseJobDispatcher):
// builds jobs and hands them to its driver, which schedules them on the framework's JobScheduler.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job, or throws ScheduleFailedException. */
    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new ScheduleFailedException("JobScheduler refused job " + job.getTag());
        }
    }

    /** Cancels the job with this tag; 0 means success. */
    public int cancel(String tag) {
        driver.cancel(tag);
        return 0;
    }

    public static final class ScheduleFailedException extends RuntimeException {
        ScheduleFailedException(String message) {
            super(message);
        }
    }
}
