/*
 * Keeps one process-wide client that sets up Pinpoint analytics and GCM/SNS push, all using the
 * credentials of one shared identity manager. initializeMobileClientIfNecessary builds it once
 * through Builder from AWSConfiguration constants and stores it in the static instance, and
 * callers then reach it through defaultMobileClient and the getters. The constructor first records
 * a device id in shared preferences, then creates the Pinpoint manager, then the token helper and
 * both push managers, and starts the helper last. A failed Pinpoint or push setup is only logged
 * or printed, so the matching getters can return null.
 */
package com.zenvevia.amp.lib.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.pinpoint.model.ChannelType;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.push.CampaignPushManager;
import com.zenvevia.amp.lib.mobile.push.GCMTokenHelper;
import com.zenvevia.amp.lib.mobile.push.PushManager;
import com.zenvevia.amp.lib.mobile.user.IdentityManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

public class AWSMobileClient {
	/**
	 * Null until initializeMobileClientIfNecessary or setDefaultMobileClient assigns it; the lazy
	 * path only assigns it while it is still null.
	 */
	private static AWSMobileClient instance;
	private final Context context;
	private PushManager pushManager;
	private ClientConfiguration clientConfiguration;
	private IdentityManager identityManager;
	private PinpointManager pinpointManager;
	private GCMTokenHelper gcmTokenHelper;
	private CampaignPushManager campaignPushManager;

	private AWSMobileClient(Context context, String cognitoIdentityPoolId, Regions cognitoRegion, String mobileAnalyticsAppId, IdentityManager identityManager, ClientConfiguration clientConfiguration) {
		// Runs before any field is set and reads LibraryApplication.context rather than the
		// context passed in.
		storeUniqueId(Messaging.getGcmDeviceId());
		
		this.context = context;
		this.identityManager = identityManager;
		this.clientConfiguration = clientConfiguration;

		// Initialize Pinpoint
		try {
			// A null identityManager from the Builder throws NullPointerException here, and that
			// is not caught by the AmazonClientException handler.
			final PinpointConfiguration config = new PinpointConfiguration(context, mobileAnalyticsAppId, AWSConfiguration.AMAZON_MOBILE_ANALYTICS_REGION, ChannelType.GCM, identityManager.getCredentialsProvider());
			pinpointManager = new PinpointManager(config);
		} catch (AmazonClientException e) {
			// On failure pinpointManager stays null and construction goes on to the push setup.
			LOG.INSTANCE.e("Unable to initalize Amazon Mobile Analytics. " + e.getMessage(), e);
		}
		try {
			// Setup Push Listener
			gcmTokenHelper = new GCMTokenHelper(context, AWSConfiguration.GOOGLE_CLOUD_MESSAGING_SENDER_ID);
			pushManager = new PushManager(context, gcmTokenHelper, identityManager.getCredentialsProvider(), AWSConfiguration.AMAZON_SNS_PLATFORM_APPLICATION_ARN, clientConfiguration, AWSConfiguration.AMAZON_SNS_DEFAULT_TOPIC_ARN, AWSConfiguration.AMAZON_SNS_TOPIC_ARNS, AWSConfiguration.AMAZON_SNS_REGION);
			campaignPushManager = new CampaignPushManager(gcmTokenHelper);
			// init runs last, after the helper has been handed to both PushManager and
			// CampaignPushManager.
			gcmTokenHelper.init();
		} catch (IllegalArgumentException e) {
			// If any step above throws, the later fields stay null; for example, if PushManager
			// throws, campaignPushManager is null and init never runs.
			e.printStackTrace();
		}
	}

	public static void setDefaultMobileClient(AWSMobileClient defaultMobileClient) {
		// Replaces the instance without checks; setting null makes the next
		// initializeMobileClientIfNecessary build a fresh client.
		AWSMobileClient.instance = defaultMobileClient;
	}

	public static AWSMobileClient defaultMobileClient() {
		return instance;
	}

	public IdentityManager getIdentityManager() {
		return identityManager;
	}
	
	public PushManager getPushManager() {
		return pushManager;
	}

	public static void initializeMobileClientIfNecessary(Context context) {
		try {
			// Repeat calls do nothing once a client exists, so every caller shares one
			// IdentityManager and one ClientConfiguration.
			if (defaultMobileClient() == null) {
				LOG.INSTANCE.d("Initializing AWS Mobile Client...");
				// Construct the cloud client
				final ClientConfiguration configuration = new ClientConfiguration();
				configuration.setUserAgent(AWSConfiguration.AWS_MOBILEHUB_USER_AGENT);
				final IdentityManager identityManager = new IdentityManager(context, configuration);
				AWSMobileClient.setDefaultMobileClient(new Builder(context).withCognitoRegion(AWSConfiguration.AMAZON_COGNITO_REGION).withCognitoIdentityPoolID(AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID).withMobileAnalyticsAppID(AWSConfiguration.AMAZON_MOBILE_ANALYTICS_APP_ID).withIdentityManager(identityManager).withClientConfiguration(configuration).build());
			}
		} catch (ExceptionInInitializerError e) {
			// Only ExceptionInInitializerError is handled; instance then stays null, and the log
			// line below runs either way.
			e.printStackTrace();
		}
		LOG.INSTANCE.d("AWS Mobile Client is OK");
	}

	public PinpointManager getPinpointManager() {
		return pinpointManager;
	}

	protected static final String UNIQUE_ID_KEY = "UniqueId";
	private static final String PREFERENCES_AND_FILE_MANAGER_SUFFIX = "515d6767-01b7-49e5-8273-c8d11b0f331d";
	/**
	 * Write-once: an id is stored only when the saved value is missing or empty, so a stored "abc"
	 * is kept and only "" gets replaced. The preference file name is the analytics app id followed
	 * by the fixed suffix.
	 */
	private void storeUniqueId(String uuid){
		//Check shared preferences and store if not present 
		SharedPreferences sharedPreferences = LibraryApplication.context.getSharedPreferences(AWSConfiguration.AMAZON_MOBILE_ANALYTICS_APP_ID + PREFERENCES_AND_FILE_MANAGER_SUFFIX,Context.MODE_PRIVATE);	
		
		String storedId = sharedPreferences.getString(UNIQUE_ID_KEY, "");
		if (Utils.isNullOrEmpty(storedId)) {
			SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();
			try{
				// apply() writes to disk asynchronously.
				preferenceEditor.putString(UNIQUE_ID_KEY, uuid).apply();
			}catch (Exception e) {
				LOG.INSTANCE.e("There was an exception when trying to store the unique id into the Preferences.");
			}
		}
	}
	
	
	/**
	 * Collects the constructor arguments; any setter left uncalled leaves its value null, and
	 * build() does no validation.
	 */
	public static class Builder {
		private ClientConfiguration clientConfiguration;
		private String cognitoIdentityPoolID;
		private Regions cognitoRegion;
		private String mobileAnalyticsAppID;
		private IdentityManager identityManager;
		private Context applicationContext;

		public Builder(Context context) {
			// Keeps the application context, so an Activity passed in is not held by the client.
			applicationContext = context.getApplicationContext();
		}

		public Builder withCognitoIdentityPoolID(String cognitoIdentityPoolID) {
			this.cognitoIdentityPoolID = cognitoIdentityPoolID;
			return this;
		}

		public Builder withCognitoRegion(Regions cognitoRegion) {
			this.cognitoRegion = cognitoRegion;
			return this;
		}

		public Builder withMobileAnalyticsAppID(String mobileAnalyticsAppID) {
			this.mobileAnalyticsAppID = mobileAnalyticsAppID;
			return this;
		}

		public Builder withIdentityManager(IdentityManager identityManager) {
			this.identityManager = identityManager;
			return this;
		}

		public Builder withClientConfiguration(ClientConfiguration clientConfiguration) {
			this.clientConfiguration = clientConfiguration;
			return this;
		}

		public AWSMobileClient build() {
			return new AWSMobileClient(applicationContext, cognitoIdentityPoolID, cognitoRegion, mobileAnalyticsAppID, identityManager, clientConfiguration);
		}
	}

}
