package com.zenvevia.amp.lib.subscriptions;

import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobile.push.PushManager;
import com.zenvevia.amp.lib.mobile.push.SnsTopic;
import com.zenvevia.amp.lib.util.LOG;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tags the device's push endpoint with the topics the user picks: the SNS endpoint of the AWS
 * mobile client subscribes to, or leaves, the SNS topic named by the topic's messaging id (its
 * "topicid" property, a topic ARN). Only the app's subscribable SNS topics are tagged; a topic
 * whose ARN is not one of them, or a device that has no registered endpoint, sends nothing. An
 * app with another push service returns its own subclass from
 * LibraryApplication.getHandleTagsClass().
 */
public class HandleTags {
    /** One call at a time, in the order of the user's switches, so leaving a topic follows joining it. */
    private static final ExecutorService SNS_CALLS = Executors.newSingleThreadExecutor();

    public void sendSubscribe(final Topic topic) {
        send(topic, true);
    }

    public void sendCancel(final Topic topic) {
        send(topic, false);
    }

    /**
     * The SNS calls go over the network, so they run on their own thread; failures are logged.
     */
    private void send(final Topic topic, final boolean subscribe) {
        final String topicArn = TopicUtils.getMessagingTopicID(topic);
        final AWSMobileClient client = AWSMobileClient.defaultMobileClient();
        if (topicArn == null || client == null) {
            return;
        }
        final PushManager pushManager = client.getPushManager();
        final SnsTopic snsTopic = pushManager.getTopics().get(topicArn);
        if (snsTopic == null || !pushManager.isRegistered()) {
            LOG.INSTANCE.d("-send(): no subscribable SNS topic or endpoint for " + topicArn);
            return;
        }
        SNS_CALLS.execute(() -> {
            try {
                if (subscribe) {
                    pushManager.subscribeToTopic(snsTopic);
                } else {
                    pushManager.unsubscribeFromTopic(snsTopic);
                }
            } catch (Exception e) {
                LOG.INSTANCE.e("HandleTags", e);
            }
        });
    }
}
