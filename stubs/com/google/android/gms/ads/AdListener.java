// Stand-in for Google Mobile Ads' listener (com.google.android.gms.ads.AdListener). The ad
// stand-ins never have an ad, so they call onAdFailedToLoad with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad arrives; the stand-ins have none to give. */
    public void onAdLoaded() {
        android.util.Log.d("Ads", "ad loaded");
    }

    public void onAdFailedToLoad(int errorCode) {
        android.util.Log.d("Ads", "no ad: error " + errorCode);
    }
}
