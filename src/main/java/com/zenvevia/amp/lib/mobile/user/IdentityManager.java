package com.zenvevia.amp.lib.mobile.user;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.zenvevia.amp.lib.mobile.AWSConfiguration;

/**
 * The app's identity towards AWS: an unauthenticated Cognito identity from the app's identity
 * pool, cached on the device, whose temporary credentials sign the Pinpoint and SNS calls.
 */
public class IdentityManager {
    private final CognitoCachingCredentialsProvider credentialsProvider;

    public IdentityManager(final Context context, final ClientConfiguration clientConfiguration) {
        credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(),
                AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION,
                clientConfiguration);
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}
