// Stand-in for Play services' Cloud Messaging client (com.google.android.gms.gcm.GoogleCloudMessaging):
// registration hands out the device-made Instance ID token for the sender.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public final class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        return InstanceID.getInstance(context).getToken(String.join(",", senderIds), INSTANCE_ID_SCOPE, null);
    }
}
