package com.zenvevia.amp.lib.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.zenvevia.amp.lib.mobile.util.ThreadUtils;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class responsible for holding push notification information for the app such as the Push
 * Notification Platform ARN, the SNS endpoint and the topic subscriptions.
 */
public class PushManager implements GCMTokenHelper.GCMTokenUpdateObserver {

    private static final String SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION = "previousPlatformApp";
    private static final String SHARED_PREFS_PUSH_ENABLED = "pushEnabled";
    private static final String SHARED_PREFS_KEY_ENDPOINT_ARN = "endpointArn";
    private static final String SNS_ENDPOINT_ATTRIBUTE_ENABLED = "Enabled";
    private static final String SNS_PROTOCOL_APPLICATION = "application";
    /**
     * The preferences file is named after this class's fully qualified name. Renaming or moving
     * the class starts from empty stored state.
     */
    private static final String SHARED_PREFS_FILE_NAME = PushManager.class.getName();

    /**
     * Listener interface used to monitor state changes to push notifications
     */
    public interface PushStateListener {
        /**
         * This function will be called on the main thread when the push enabled state changes.
         *
         * @param pushManager A reference to the push manager that is broadcasting the state change
         * @param isEnabled the current state of push notifications.
         */
        void onPushStateChange(PushManager pushManager, boolean isEnabled);
    }

    /**
     * Static, so one listener is shared by every PushManager instance.
     */
    private static PushStateListener pushStateListener;

    // AWS SNS interface
    private final AmazonSNS sns;

    private final String platformApplicationArn;
    private final String defaultTopicArn;
    private Map<String, SnsTopic> topics;
    private String endpointArn;
    private boolean pushEnabled;
    private boolean shouldEnablePush;
    /**
     * Null until the first informStateListener call, so that first call always notifies.
     */
    private Boolean previousPushState = null;

    private final GCMTokenHelper gcmTokenHelper;
    private final SharedPreferences sharedPreferences;

    public PushManager(final Context context,
                       final GCMTokenHelper gcmTokenHelper,
                       final AWSCredentialsProvider credentialsProvider,
                       final String platformApplicationArn,
                       final ClientConfiguration clientConfiguration,
                       final String defaultTopicArn,
                       final String[] topicArns,
                       final Regions region) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        this.gcmTokenHelper = gcmTokenHelper;
        this.platformApplicationArn = platformApplicationArn;
        this.defaultTopicArn = defaultTopicArn;

        // Create a new SNS Client using the provided credentials provider.
        this.sns = new AmazonSNSClient(credentialsProvider, clientConfiguration);
        this.sns.setRegion(Region.getRegion(region));

        // Initialize the topics and registration map

        topics = new TreeMap<>();

        // Initialize the push topics list and the current push device endpoint. The Topic ARN is used
        // as the key to lookups and the user friendly display name is used for display purposes only.
        setTopics(topicArns);

        // The ARN comparison ignores case. A mismatch clears the whole file, including per-topic
        // subscription ARNs. resubscribeToTopics then finds every topic absent and subscribes only
        // the default one.
        final String previousPlatformApplication = sharedPreferences.getString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, "");
        if (!previousPlatformApplication.equalsIgnoreCase(this.platformApplicationArn)) {
            LOG.INSTANCE.d("SNS platform application ARN changed or not set. Triggering SNS endpoint refresh.");
            this.endpointArn = ""; // Ensure a new platform endpoint is created.
            sharedPreferences.edit().clear().apply();
            setTopics(topicArns);
            // pushEnabled false with shouldEnablePush true makes the next token update enable the
            // endpoint and report a state change.
            this.pushEnabled = false; // Ensure subscriptions are (re)established
            this.shouldEnablePush = true; // Ensure subscriptions are (re)established

        } else {
            this.endpointArn = sharedPreferences.getString(SHARED_PREFS_KEY_ENDPOINT_ARN, "");
            this.pushEnabled = sharedPreferences.getBoolean(SHARED_PREFS_PUSH_ENABLED, false);
            this.shouldEnablePush = this.pushEnabled;
        }

        // The observer is registered last because the callback reads the endpointArn and
        // shouldEnablePush loaded above.
        gcmTokenHelper.addTokenUpdateObserver(this);
    }

    /**
     * Register a platform endpoint, and subscribe to previously subscribed topics.
     */
    @Override
    public void onGCMTokenUpdate(String token, boolean forceUpdate) {
        // Runs on a forced update or when no endpoint ARN is stored.
        if (forceUpdate || !isRegistered()) {

            try {
                LOG.INSTANCE.d("GCM Token changed or SNS endpoint not registered.");

                try {
                    //Create the platform endpoint
                    createPlatformArn();
                } catch (final AmazonClientException e) {
                    LOG.INSTANCE.e("Error creating platform endpoint ARN: " + e.getMessage(), e);
                    pushEnabled = false;
                    throw e;
                }
                // Stored at once: a PushManager built meanwhile (the subscription screen rebuilds
                // the mobile client) would otherwise find no endpoint and clear the file.
                sharedPreferences.edit()
                        .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, platformApplicationArn)
                        .putString(SHARED_PREFS_KEY_ENDPOINT_ARN, endpointArn)
                        .putBoolean(SHARED_PREFS_PUSH_ENABLED, this.shouldEnablePush)
                        .apply();

                try {
                    // Enable / disable push notifications using user specified preference as a starting point.
                    LOG.INSTANCE.d("Updating push enabled state to " + shouldEnablePush);
                    setSNSEndpointEnabled(shouldEnablePush);
                } catch (final AmazonClientException e) {
                    LOG.INSTANCE.e("Failed to set push enabled state : " + e, e);
                    throw e;
                }

                try {
                    LOG.INSTANCE.d("Resubscribing to subscribed topics.");
                    resubscribeToTopics();
                } catch (final AmazonClientException e) {
                    LOG.INSTANCE.e("Failed resubscribing to topics : " + e, e);
                    throw e;
                }

            } catch (final AmazonClientException e) {
                // Clearing the ARN makes isRegistered false, so the next token update retries. The
                // finally block still runs before the return: it persists the empty ARN and
                // informs the listener.
                this.endpointArn = "";
                LOG.INSTANCE.e("Push Notifications - FAILED : " + e, e);
                return;
            } finally {
                // Persist settings
                sharedPreferences.edit()
                        .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, platformApplicationArn)
                        .putString(SHARED_PREFS_KEY_ENDPOINT_ARN, endpointArn)
                        .putBoolean(SHARED_PREFS_PUSH_ENABLED, this.shouldEnablePush)
                .apply();

                informStateListener();
            }
        }
        LOG.INSTANCE.d("Push Notifications - OK ");
    }

    @Override
    public void onGCMTokenUpdateFailed(Exception e) {
        LOG.INSTANCE.e("Push Notifications - FAILED : GCM registration failed : " + e, e);
        // shouldEnablePush is left as is, so the user's preference survives a GCM failure.
        pushEnabled = false;
        informStateListener();
    }

    public void registerDevice() {
        gcmTokenHelper.updateGCMToken();
    }

    /**
     * Used to create the platform endpoint. If not created they cannot be registered to topics for
     * announcements.
     */
    private void createPlatformArn() {
        final CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
        request.setPlatformApplicationArn(platformApplicationArn);
        request.setToken(gcmTokenHelper.getGCMToken());
        try {
            // On failure endpointArn keeps its previous value.
            this.endpointArn = sns.createPlatformEndpoint(request).getEndpointArn();
        } catch (final Exception e) {
            e.printStackTrace();
            throw e instanceof AmazonClientException ? (AmazonClientException) e : new AmazonClientException(e.getMessage(), e);
        }
        LOG.INSTANCE.d("endpoint arn: " + endpointArn);
    }

    /**
     * The TreeMap is keyed by topic ARN, so iteration is ordered by ARN and duplicate ARNs
     * collapse into one entry. The stored value for each ARN is its subscription ARN: "" means
     * unsubscribed, and no entry means never seen.
     */
    private void setTopics(final String[] subscribableTopics) {
        topics.clear();

        // Add default topic
        topics.put(defaultTopicArn, new SnsTopic(defaultTopicArn, sharedPreferences.getString(defaultTopicArn, "")));

        // Add subscribable topics
        for (String topicArn : subscribableTopics) {
            topics.put(topicArn, new SnsTopic(topicArn, sharedPreferences.getString(topicArn, "")));
        }
    }

    /**
     * A missing entry auto-subscribes only the default topic. "" means the topic was unsubscribed
     * and is skipped, even for the default topic. A non-empty value is resubscribed against the
     * new endpoint.
     */
    private void resubscribeToTopics() {
        SnsTopic defaultTopic = getDefaultTopic();
        for (final SnsTopic topic : topics.values()) {
            final String result = sharedPreferences.getString(topic.getTopicArn(), null);
            if (result == null) {
                if (topic == defaultTopic) {
                    // Automatically subscribe to default topic
                    subscribeToTopic(topic);
                    LOG.INSTANCE.d("Push Notifications - Registered for default topic: " + topic.getDisplayName());
                }
            } else if (!result.equals("")) {
                // Only register if the topic was created
                subscribeToTopic(topic);
                LOG.INSTANCE.d("Push Notifications - Registered for topic: " + topic.getDisplayName());
            }
        }
    }

    /**
     * Registers the endpoint under the particular interest topic so that they can be notified
     * when the topic receives a message.
     *
     * @param topic the topic that this device should subscribe to.
     */
    public void subscribeToTopic(final SnsTopic topic) {
        final SubscribeRequest request = new SubscribeRequest();
        // Needs a registered endpoint ARN. Before registration the endpoint is empty.
        request.setEndpoint(endpointArn);
        request.setTopicArn(topic.getTopicArn());
        request.setProtocol(SNS_PROTOCOL_APPLICATION);
        try {
            if (sns != null) {
                final String resultArn = sns.subscribe(request).getSubscriptionArn();
                topic.setSubscriptionArn(resultArn);
                sharedPreferences.edit().putString(topic.getTopicArn(), resultArn).apply();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            throw e instanceof AmazonClientException ? (AmazonClientException) e : new AmazonClientException(e.getMessage(), e);
        }
    }

    public void unsubscribeFromTopic(final SnsTopic topic) {
        // The stored subscription is the latest: a later PushManager of the rebuilt mobile client
        // may have subscribed the topic since this one read the file.
        topic.setSubscriptionArn(sharedPreferences.getString(topic.getTopicArn(), topic.getSubscriptionArn()));
        if (!topic.isSubscribed()) {
            return;
        }
        final UnsubscribeRequest request = new UnsubscribeRequest();
        request.setSubscriptionArn(topic.getSubscriptionArn());
        // Exceptions from unsubscribe propagate, leaving the local and stored state unchanged.
        sns.unsubscribe(request);
        topic.setSubscriptionArn("");
        // Storing "" marks a deliberate unsubscribe so resubscribeToTopics skips this topic.
        sharedPreferences.edit().putString(topic.getTopicArn(), "").apply();
    }

    private void setSNSEndpointEnabled(boolean enabled) {
        final Map<String, String> attributes = new HashMap<>();
        // SNS takes the flag as the string "true" or "false".
        attributes.put(SNS_ENDPOINT_ATTRIBUTE_ENABLED, String.valueOf(enabled));
        final SetEndpointAttributesRequest endpointAttributesRequest = new SetEndpointAttributesRequest();
        endpointAttributesRequest.setEndpointArn(endpointArn);
        endpointAttributesRequest.setAttributes(attributes);
        try {
            if (sns != null) {
                sns.setEndpointAttributes(endpointAttributesRequest);
                LOG.INSTANCE.d(String.format("Set push %s for endpoint arn: %s", enabled ? "enabled" : "disabled", endpointArn));

                // pushEnabled changes only when the SNS call returns without an exception.
                pushEnabled = enabled;
            }
        } catch (final Exception e) {
            LOG.INSTANCE.e(e.getMessage(), e);
        }
    }

    public void setPushEnabled(boolean enabled) {
        // The preference is stored even if the SNS call fails, so the next registration applies
        // it.
        shouldEnablePush = enabled;
        setSNSEndpointEnabled(enabled);
        informStateListener();
        sharedPreferences.edit()
                .putBoolean(SHARED_PREFS_PUSH_ENABLED, enabled)
                .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, platformApplicationArn)
                .apply();
    }

    /**
     * Checks if the device is registered to receive push notifications.
     *
     * @return true if a platform endpoint ARN is set; otherwise false.
     */
    public boolean isRegistered() {
        // Both null and empty count as unregistered.
        return this.endpointArn != null && !this.endpointArn.isEmpty();
    }

    /**
     * Returns the platform endpoint ARN, or an empty string if none is registered.
     *
     * @return the platform endpoint ARN; otherwise empty string.
     */
    public String getEndpointArn() {
        return this.endpointArn;
    }

    /**
     * Returns a map from the Topic ARN to the push topic object.
     */
    public Map<String, SnsTopic> getTopics() {
        // A read-only view, not a copy, so it reflects later changes to topics.
        return Collections.unmodifiableMap(topics);
    }

    /**
     * Gets the default topic.
     *
     * @return The default topic for this app.
     */
    public SnsTopic getDefaultTopic() { return topics.get(defaultTopicArn); }


    public static void setPushStateListener(PushStateListener listener) {
        pushStateListener = listener;
    }

    /**
     * Informs the listener, if one is registered, of a state change in push notifications.
     */
    private void informStateListener() {
        // Notifies only when the state differs from the last reported one.
        if (previousPushState == null || pushEnabled != previousPushState) {
            previousPushState = pushEnabled;
            if (pushStateListener == null) {
                return;
            }
            // The listener runs on the UI thread. pushEnabled is read when the task runs, not when
            // it was queued, and exceptions from the listener are logged rather than rethrown.
            ThreadUtils.runOnUiThread(() -> {
                LOG.INSTANCE.d("PushStateListener: State changed to : "+(pushEnabled?"PUSH ENABLED":"PUSH DISABLED"));
                try {
                    pushStateListener.onPushStateChange(PushManager.this, pushEnabled);
                    LOG.INSTANCE.d("PushStateListener:onPushStateChange ok");
                } catch (Exception e) {
                    LOG.INSTANCE.e("PushStateListener:onPushStateChange Failed : "+e.getMessage(), e);
                }
            });
        }
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
