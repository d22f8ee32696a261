/*
 * Receives push broadcasts and forwards them unchanged to BaseReceiver.runIntentInService, except
 * those whose extras contain the push-ID key checked below, which are dropped.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.util.LOG;

public class MessagingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        final String pushID = "com.urbanairship.push.PUSH_ID";
        if (extras.containsKey(pushID)) {
            // Ignore Urban Airship push messages.
            return;
        }
        LOG.INSTANCE.d("broadcast receiver received message");
        BaseReceiver.runIntentInService(context, intent);
    }
}
