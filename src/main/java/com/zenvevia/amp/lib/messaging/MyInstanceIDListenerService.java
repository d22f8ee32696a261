/*
 * When the instance ID token is refreshed, removes the stored registration id and starts a new
 * registration through Messaging.registerGCM. Any exception from either step is logged and
 * swallowed.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        LOG.INSTANCE.d(" getRegistrationId onTokenRefresh called");
        try {
            clearRegistrationId();
            Messaging.registerGCM(LibraryApplication.Companion.getContext());
        } catch (Exception ex) {
            LOG.INSTANCE.e(ex.getMessage(), ex);
        }
    }

    public void clearRegistrationId() {
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Putting null removes the key, so Messaging.getRegistrationId returns an empty string
        // until MessageReceiver saves a new id.
        editor.putString(Messaging.REGISTRATION_ID, null);
        editor.apply();
    }
}
