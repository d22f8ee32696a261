package com.zenvevia.amp.lib.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Fetches the device's advertising id from Google Play services. The lookup blocks, so it runs on
 * its own thread, and the answer arrives on that thread.
 */
public abstract class AndroidAdvertisingIDUtil
{
    public abstract void onRetrievedID(String id, boolean limitAdTracking);

    /**
     * Play services are missing or gave no id.
     */
    public abstract void onFailedToRetrieveID();

    public void getID(final Context context)
    {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            AdvertisingIdClient.Info info = null;
            try
            {
                info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            }
            catch (Exception e)
            {
                LOG.INSTANCE.d("no advertising id: " + e);
            }
            if (info == null || Utils.isNullOrEmpty(info.getId()))
            {
                onFailedToRetrieveID();
            }
            else
            {
                onRetrievedID(info.getId(), info.isLimitAdTrackingEnabled());
            }
        }, "AdvertisingId").start();
    }
}
