// Stand-in for Firebase JobDispatcher's job lifetimes (com.firebase.jobdispatcher.Lifetime): a job
// that lasts until the next boot is not persisted by JobScheduler.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;

    private Lifetime() {
    }
}
