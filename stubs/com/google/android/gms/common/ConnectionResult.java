// Stand-in for Play services' connection result (com.google.android.gms.common.ConnectionResult):
// whether the services the stand-ins hand on to (the framework's location service) are there.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{" + (errorCode == SUCCESS ? "SUCCESS" : "SERVICE_MISSING") + "}";
    }
}
