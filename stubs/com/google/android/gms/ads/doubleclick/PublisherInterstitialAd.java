// Stand-in for Google Ad Manager's interstitial (com.google.android.gms.ads.doubleclick.PublisherInterstitialAd):
// every load answers "no ad", so there is never anything to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        NoFill.answer(adUnitId, () -> adListener);
    }

    public void show() {
        Log.w("Ads", "interstitial " + adUnitId + " not shown: no ad loaded");
    }
}
