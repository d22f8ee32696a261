/*
 * Hands each GCM token that GCMTokenHelper reports to the Pinpoint notification client. The call
 * to Pinpoint is skipped when the client already holds that token and forceUpdate is false. The
 * object registers itself as an observer when it is built, so it hears only the updates that come
 * after that. Failures from the helper and from Pinpoint are only logged.
 */
package com.zenvevia.amp.lib.mobile.push;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.util.LOG;

/**
 * Registers the GCM token with Pinpoint, so that Pinpoint campaigns reach this device's endpoint.
 * A token that arrives before the mobile client is set up is registered on the next update.
 */
public class CampaignPushManager implements GCMTokenHelper.GCMTokenUpdateObserver {

    public CampaignPushManager(final GCMTokenHelper gcmTokenHelper) {
        // An update that ran before this call is not replayed, because updateGCMToken tells only
        // the observers in the list at that moment.
        gcmTokenHelper.addTokenUpdateObserver(this);
    }

    @Override
    public void onGCMTokenUpdate(final String token, final boolean forceUpdate) {
        final AWSMobileClient mobileClient = AWSMobileClient.defaultMobileClient();
        final PinpointManager pinpointManager = mobileClient != null ? mobileClient.getPinpointManager() : null;
        // With no client, or a client without Pinpoint, the call ends with nothing registered, and
        // nothing here tries again.
        if (pinpointManager == null) {
            LOG.INSTANCE.d("Pinpoint not ready, campaign push token not registered yet");
            return;
        }
        // When forceUpdate is true, the token is registered again even if Pinpoint's stored token
        // matches it. Otherwise a match skips the network call.
        if (forceUpdate || !token.equals(pinpointManager.getNotificationClient().getDeviceToken())) {
            try {
                pinpointManager.getNotificationClient().registerDeviceToken(token);
                LOG.INSTANCE.d("Campaign push token registered with Pinpoint");
            } catch (final AmazonClientException e) {
                LOG.INSTANCE.e("Campaign push token registration failed: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onGCMTokenUpdateFailed(final Exception e) {
        LOG.INSTANCE.e("Campaign push: GCM registration failed: " + e, e);
    }
}
