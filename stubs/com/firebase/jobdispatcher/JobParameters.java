// Stand-in for Firebase JobDispatcher's job parameters (com.firebase.jobdispatcher.JobParameters):
// wraps the framework's android.app.job.JobParameters; the extras are the job's transient extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class JobParameters {
    final android.app.job.JobParameters params;

    JobParameters(android.app.job.JobParameters params) {
        this.params = params;
    }

    public Bundle getExtras() {
        return params.getTransientExtras();
    }
}
