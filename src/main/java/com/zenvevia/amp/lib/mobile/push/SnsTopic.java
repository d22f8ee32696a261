package com.zenvevia.amp.lib.mobile.push;

/**
 * An SNS topic and this device's subscription to it. An empty subscription ARN means not
 * subscribed.
 */
public class SnsTopic {
    private final String topicArn;
    private final String displayName;
    private String subscriptionArn;

    public SnsTopic(final String topicArn, final String subscriptionArn) {
        this.topicArn = topicArn;
        // The topic name is the last part of its ARN, e.g. arn:aws:sns:us-east-1:123:news gives news.
        this.displayName = topicArn.substring(topicArn.lastIndexOf(':') + 1);
        this.subscriptionArn = subscriptionArn;
    }

    public String getTopicArn() {
        return topicArn;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSubscriptionArn() {
        return subscriptionArn;
    }

    public void setSubscriptionArn(final String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }

    public boolean isSubscribed() {
        return subscriptionArn != null && !subscriptionArn.isEmpty();
    }
}
