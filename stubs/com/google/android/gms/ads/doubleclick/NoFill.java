// Part of the Google Ad Manager stand-ins: answers every ad request with "no ad" by calling the
// listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread, after the current call, so a
// listener set just after loadAd still hears it.
package com.google.android.gms.ads.doubleclick;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

final class NoFill {
    interface ListenerSource {
        AdListener listener();
    }

    private NoFill() {
    }

    static void answer(String adUnitId, ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            android.util.Log.d("Ads", "no ad for " + adUnitId);
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
