// Stand-in for Firebase JobDispatcher's constraints (com.firebase.jobdispatcher.Constraint): run
// only when some network is connected.
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
