package com.zenvevia.amp.lib.mobile;

import com.amazonaws.regions.Regions;

/**
 * The AWS resources of the app: the Cognito identity pool that hands out credentials, the
 * Pinpoint project that takes analytics and campaign pushes, and the SNS platform application and
 * topics that broadcast pushes go through.
 */
public class AWSConfiguration {
    public static final Regions AMAZON_COGNITO_REGION = Regions.US_EAST_1;
    public static final String AMAZON_COGNITO_IDENTITY_POOL_ID = "us-east-1:00000000-0000-0000-0000-000000000000";

    public static final String AMAZON_MOBILE_ANALYTICS_APP_ID = "00000000000000000000000000000000";
    public static final Regions AMAZON_MOBILE_ANALYTICS_REGION = Regions.US_EAST_1;

    public static final Regions AMAZON_SNS_REGION = Regions.US_EAST_1;
    public static final String AMAZON_SNS_PLATFORM_APPLICATION_ARN = "arn:aws:sns:us-east-1:000000000000:app/GCM/amp_android";
    public static final String AMAZON_SNS_DEFAULT_TOPIC_ARN = "arn:aws:sns:us-east-1:000000000000:amp_alldevices";
    /** Topics a user can subscribe to besides the default one. */
    public static final String[] AMAZON_SNS_TOPIC_ARNS = {"arn:aws:sns:us-east-1:000000000000:amp-messaging-1-customtopics-news"};

    public static final String GOOGLE_CLOUD_MESSAGING_SENDER_ID = "000000000000";

    public static final String AWS_MOBILEHUB_USER_AGENT = "AMP-Android-AWSMobileClient";
}
