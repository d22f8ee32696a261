// Stand-in for Splunk Mint crash reporting (com.splunk.mint.Mint): breadcrumbs go to android.util.Log.
package com.splunk.mint;

import android.util.Log;

public final class Mint {
    private Mint() {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Log.d("Mint", "breadcrumb: " + breadcrumb);
    }
}
