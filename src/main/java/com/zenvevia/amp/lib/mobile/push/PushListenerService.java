/*
 * Receives GCM push messages and drops those carrying an Urban Airship push id, those flagged
 * fromPinpoint=false, and all pushes when Pinpoint push is off. A push whose Pinpoint JSON action
 * is contentchanged starts a forced background sync. Any other push goes to Pinpoint's
 * NotificationClient, and the result chooses what happens next: open the target screen, post the
 * app's own notification through sendNotification, or do nothing visible. On every non-sync path
 * the message is stored exactly once through MessageManager, either inside sendNotification or at
 * the end of onMessageReceived. The injected NavigationManager and MessageManager are filled in
 * the constructor and used by the helper methods.
 */
package com.zenvevia.amp.lib.mobile.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient;
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails;
import com.zenvevia.amp.lib.BackgroundSyncService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.analytics.event.EventDescription;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.gms.gcm.GcmListenerService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PushListenerService extends GcmListenerService {

	/**
	 * Intent extra key for the Pinpoint messageid on intents built for opened or tapped
	 * notifications; its value is null when the JSON body could not be read.
	 */
	public static final String PUSH_MESSAGE_ID = "messageId";

	@Inject
	protected NavigationManager navManager;

	@Inject
    protected MessageManager messageManager;

	public PushListenerService() {
		super();
		// Throws ClassCastException if the application context does not implement
		// HasApplicationComponent; the injection must run here because the fields are read by
		// every handler.
		HasApplicationComponent hasApplicationComponent = (HasApplicationComponent) LibraryApplication.context;
		hasApplicationComponent.getComponent().inject(this);
	}

	public static String getMessage(Bundle data) {
		// The "default" key wins whenever it is present, even when its value is null; otherwise
		// "message" is used, or "" when it is missing.
		return data.containsKey("default") ? data.getString("default") : data.getString("message", "");
	}

	@Override
	public void onMessageReceived(String from, Bundle cloudDataFields) {
		// Urban airship receiving push notifications too, so bail out for this notification
		boolean isUAPush = cloudDataFields.containsKey("com.urbanairship.push.PUSH_ID");
		if (isUAPush) return;

		getMessage(cloudDataFields);
		// Pushes explicitly flagged with fromPinpoint=false are not handled here
		boolean isNotPinpointPush = cloudDataFields.getString("fromPinpoint", "true").equalsIgnoreCase("false");
		// A missing fromPinpoint key defaults to "true", so only an explicit "false", in any
		// letter case, stops handling here.
		if (isNotPinpointPush) return;

		// Ignore Pinpoint push if the app is set to UA
		if (!PushUtils.isPinpointPushTypeAndEnabled()) return;
		// Must run before defaultMobileClient() is used further down for the NotificationClient.
		AWSMobileClient.initializeMobileClientIfNecessary(getApplicationContext());

		// Retrieves the JSON analytics of the push from the bundle
		String messageId = "";
		String action = null;
		try {
			// JSONObject.getString throws when a key is missing. Without "messageid", no received
			// event is logged and action stays null, so the push takes the notification path;
			// without only "action", the event is still logged.
			if (!Utils.isNullOrEmpty(cloudDataFields.getString("pinpoint.jsonBody"))) {
				JSONObject jsonObject = new JSONObject(cloudDataFields.getString("pinpoint.jsonBody"));
				messageId = jsonObject.getString("messageid");
				((LibraryApplication)getApplicationContext())
						.getAnalyticsManager()
						.logEvent(new AmpEvent.Builder(EventDescription.PUSH_NOTIFICATION_RECEIVED).setLabel(messageId).build());
				action = jsonObject.getString("action");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If the action in the push is contentchanged then we force sync the app
		if (!Utils.isNullOrEmpty(action) && action.equalsIgnoreCase("contentchanged")) {
			Intent workIntent = new Intent();
			workIntent.putExtra("ForceSync", true);
			// The ForceSync extra on this scratch intent is the only input given to
			// Utils.syncSettingIntervals, and its result becomes the "action" extra for
			// BackgroundSyncService.
			final int actionType = Utils.syncSettingIntervals(workIntent, false);
			Intent intent = new Intent(this, BackgroundSyncService.class);
			intent.putExtra("action", actionType);
			intent.putExtra("includeEvents", false);
			BackgroundSyncService.startWork(this, intent);
		} else {
			// Retrieves the attributes of the notification
			String notificationTitle = cloudDataFields.getString("pinpoint.notification.title");
			String notificationBody = cloudDataFields.getString("pinpoint.notification.body");
			String image = cloudDataFields.getString("pinpoint.notification.imageUrl");
			String icon = cloudDataFields.getString("pinpoint.notification.imageIconUrl");
			String newsId = cloudDataFields.getString("google.message_id");
			String pulseContentURL = cloudDataFields.getString("pinpoint.url");
			String deeplink = cloudDataFields.getString("pinpoint.deeplink");

			String silentPush = cloudDataFields.getString("pinpoint.notification.silentPush", null);

			// Retrieves the time stamp of the push
			SimpleDateFormat sdf = new SimpleDateFormat("M/d/yy h:mm a");
			// Bundle.getLong returns 0 when google.sent_time is absent. The pattern uses no
			// leading zeros, a 12-hour clock and an AM/PM marker, in the default time zone.
			String notificationTimeStamp = sdf.format(cloudDataFields.getLong("google.sent_time"));

			String actionURL = "";
			boolean sendForceSync = false;
			if (!Utils.isNullOrEmpty(deeplink))
			{
				sendForceSync = deeplink.contains("forcesync");
				deeplink = deeplink.replace("-forcesync", "");
				int ppTagIndex = deeplink.indexOf("-pp");
				deeplink = deeplink.substring(0, ppTagIndex == -1 ? deeplink.length() : ppTagIndex);

				// the deeplink for page navigation on back page push will look like this:
				// test://test-pppage-SamplePage-ppid-0-disabledBack
				// which results in the filtered deeplink = "test://test"
				// but we are not sending this deeplink to the intent builder because the deeplinks on page has to match "page://" and not "test://"
				// Hence below, if deeplink is test://test we set it to empty string so it wont affect our back nav behavior
				if (deeplink.equalsIgnoreCase("test://test")) deeplink = "";
				actionURL = deeplink;
			}

			final NotificationClient pushClient = AWSMobileClient.defaultMobileClient().getPinpointManager().getNotificationClient();

			// The channel id is passed so that notifications posted by the Pinpoint client use the
			// same channel as sendNotification.
			final NotificationClient.CampaignPushResult campaignPushResult = pushClient.handleCampaignPush(
					NotificationDetails.builder()
					.from(from)
					.bundle(cloudDataFields)
					.serviceClass(this.getClass())
					.notificationChannelId(NotificationChannelHelper.getChannelID(this.getApplicationContext()))
					.intentAction("com.google.android.c2dm.intent.RECEIVE")
					.build());
			boolean foreground = Utils.foreground(this);
			boolean messageSaved = false;

			// An opened campaign notification goes straight to its target screen; the message is
			// still saved below because messageSaved stays false.
			if (NotificationClient.CampaignPushResult.NOTIFICATION_OPENED.equals(campaignPushResult)) {
				notificationOpened(pulseContentURL,
						notificationTimeStamp,
						notificationTitle,
						notificationBody,
						actionURL,
						image,
						messageId);
			} else if (!NotificationClient.CampaignPushResult.NOT_HANDLED.equals(campaignPushResult) && (Utils.isNullOrEmpty(silentPush) || !silentPush.equalsIgnoreCase("1"))) {
				// Reached for any result other than NOTIFICATION_OPENED and NOT_HANDLED, provided
				// silentPush is absent or not "1". Only APP_IN_FOREGROUND posts a notification
				// here, with sound and vibration; other results fall through to the save below.
				LOG.INSTANCE.d("NOT_HANDLED APP_IN_FOREGROUND--"+NotificationClient.CampaignPushResult.APP_IN_FOREGROUND.equals(campaignPushResult));
				if (NotificationClient.CampaignPushResult.APP_IN_FOREGROUND.equals(campaignPushResult)) {
					LOG.INSTANCE.d("APP_IN_FOREGROUND");
					sendNotification(cloudDataFields,
							notificationTimeStamp,
							actionURL,
							newsId,
							notificationBody,
							notificationTitle,
							image,
							icon,
							pulseContentURL,
							false, sendForceSync);
					messageSaved = true;
				}
			} else if (NotificationClient.CampaignPushResult.NOT_HANDLED.equals(campaignPushResult) && foreground) {
				// A push that Pinpoint did not handle is shown only while the app is in the
				// foreground, and only when it has a "notification" sub-bundle. Its title and body
				// replace the Pinpoint ones, and soundOnly is true.
				Bundle dataBundle = cloudDataFields.getBundle("notification");
				if (dataBundle != null) {
					notificationTitle = dataBundle.getString("title");
					notificationBody = dataBundle.getString("body");

					sendNotification(cloudDataFields,
							notificationTimeStamp,
							actionURL,
							newsId,
							notificationBody,
							notificationTitle,
							image,
							icon,
							pulseContentURL,
							true, sendForceSync);
					messageSaved = true;
				}
			}
			// Trims one leading and one trailing slash, so "/news/12/" becomes "news/12".
			if (actionURL.length() > 0) {
				//(remove a beginning '/' and a trailing '/')
				if (actionURL.charAt(0) == '/') {
					actionURL = actionURL.substring(1);
				}
				// The length check is needed because "/" becomes "" after the first trim, and
				// charAt would then throw.
				if (actionURL.length() > 0 && actionURL.charAt(actionURL.length() - 1) == '/') {
					actionURL = actionURL.substring(0, actionURL.length() - 1);
				}
			}
			// save message anyway (in background or foreground) unless sendNotification already saved it
			if (!messageSaved) {
				// The route falls back to pulseContentURL when the cleaned deeplink is empty.
				messageManager.addMessage(notificationBody);
				String actRoute = !Utils.isNullOrEmpty(actionURL) ? actionURL : pulseContentURL;
				messageManager.saveMessageToDb(newsId, notificationTitle, notificationBody, actRoute, new Date(), null, null, image);
			}
		}
	}

	protected Intent getTransactionIntent(String transactionId) {
		// Returning null here keeps the general notification intent; the transaction branch in
		// sendNotification applies only when an override returns an intent.
		return null;
	}

	/*
	*  Opens the notification's target screen
	*/
	protected void notificationOpened(String pulseContentURL,
			String notificationTimestampString,
			String notificationTitle, String notificationBody,
			String action, String image, String messageId) {
		// A null intent from Messaging means nothing is started. NEW_TASK is required because the
		// activity is started from the application context rather than an activity.
		Intent notificationIntent = Messaging.getNotificationIntent(navManager, notificationTimestampString, notificationTitle,
				notificationBody,
				action, pulseContentURL, image, false);

		if (notificationIntent != null) {
			notificationIntent.putExtra("url", pulseContentURL);
			notificationIntent.putExtra("appBackground", !Utils.foreground(this));
			notificationIntent.putExtra(PUSH_MESSAGE_ID, messageId);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			LibraryApplication.context.startActivity(notificationIntent);
		}
	}

	private int getRandomNumber() {
		Random generator = new Random();
		// A notification id in 0..999; a repeat of an id that is still shown replaces that
		// notification.
		return generator.nextInt(1000);
	}

	public void sendNotification(Bundle data, String notificationTimestampString,
			String deeplinkNotificationURL, String newsId, String notificationBody, String notificationTitle,
			String image, String icon, String pulseContentURL, boolean soundOnly, boolean isForceSync) {
		// Creates an notification channel for Android API level 26+ devices
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannelHelper.createChannels(LibraryApplication.context);
		}
		NotificationCompat.Builder notificationBuilderCompat = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelHelper.getChannelID(getApplicationContext()));
		notificationBuilderCompat.setContentTitle(notificationTitle);
		notificationBuilderCompat.setContentText(notificationBody);
		notificationBuilderCompat.setAutoCancel(true);
		// soundOnly is true only on the not-handled foreground path; the Pinpoint foreground path
		// also vibrates.
		if (soundOnly) {
			notificationBuilderCompat.setDefaults(NotificationCompat.DEFAULT_SOUND);
		} else {
			notificationBuilderCompat.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
		}

		notificationBuilderCompat.setPriority(NotificationCompat.PRIORITY_HIGH);

		Intent notificationSelectedIntent = Messaging.getNotificationIntent(navManager, notificationTimestampString, notificationTitle,
																  notificationBody,
																  deeplinkNotificationURL, pulseContentURL, image, isForceSync);

		// Use the transaction intent when the push carries a transaction id
		JSONObject jsonObject = null;
		String messageId = null;
		try {
			// A missing jsonBody makes the JSONObject constructor throw, and catching Exception
			// covers that case. A missing transactionid still leaves messageId set, since
			// messageid is read first.
			jsonObject = new JSONObject(data.getString("pinpoint.jsonBody", null));
			messageId = jsonObject.getString("messageid");
			String transactionId = jsonObject.getString("transactionid");
			if (!Utils.isNullOrEmpty(transactionId) && (getTransactionIntent(transactionId) != null)) {
				notificationSelectedIntent = getTransactionIntent(transactionId);
			}
		} catch (Exception e) {
			// send to general push intent
			e.printStackTrace();
		}
		if (notificationSelectedIntent != null) {
			notificationSelectedIntent.putExtra("url", pulseContentURL);
			notificationSelectedIntent.putExtra("appBackground", !Utils.foreground(this));
			notificationSelectedIntent.putExtra(PUSH_MESSAGE_ID, messageId);
			LOG.INSTANCE.d("appBackground="+!Utils.foreground(this));
			// Every notification uses request code 5 with FLAG_CANCEL_CURRENT, so each new
			// PendingIntent cancels the one made for the previous notification and carries the
			// latest extras.
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 5,
					notificationSelectedIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			notificationBuilderCompat.setContentIntent(contentIntent);
		}

		// Set notification icon
		notificationBuilderCompat.setSmallIcon(getNotificationIconResourceId());
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(notificationBody);

		// This text style stays in place unless a picture loads, in which case the picture
		// callback replaces it.
		notificationBuilderCompat.setStyle(bigTextStyle);

		final int random = getRandomNumber();
		final boolean shouldWaitForLargeIcon = !Utils.isNullOrEmpty(icon);
		final boolean shouldWaitForPicture = !Utils.isNullOrEmpty(image);
		// With neither URL set, the notification is posted at once. Otherwise posting is left to
		// an image callback, and every path reuses the same id so the later post replaces the
		// earlier one.
		if (!shouldWaitForLargeIcon && !shouldWaitForPicture) {
			NotificationManager notificationManager = (NotificationManager) LibraryApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(random, notificationBuilderCompat.build());
		}

		if (shouldWaitForLargeIcon) {
			ImageFinder.getDrawable(icon, drawable -> {
				// A null drawable leaves the large icon unset.
				if (drawable != null) {
					final Bitmap iconBitmap = Utils.convertDrawableToBitmap(drawable);
					notificationBuilderCompat.setLargeIcon(iconBitmap);
				}
				// With both URLs set, this callback only sets the large icon and leaves posting to
				// the picture callback.
				if (Utils.isNullOrEmpty(image)) {
					NotificationManager notificationManager = (NotificationManager) LibraryApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.notify(random, notificationBuilderCompat.build());
				}
			});
		}

		if (shouldWaitForPicture) {
			ImageFinder.getDrawable(image, drawable -> {
				if (drawable != null) {
					NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(Utils.convertDrawableToBitmap(drawable));
					bigPictureStyle.setSummaryText(notificationBody);

					notificationBuilderCompat.setStyle(bigPictureStyle);
				}
				NotificationManager notificationManager = (NotificationManager) LibraryApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Posts even when the picture failed to load, keeping the big-text style in that
				// case.
				notificationManager.notify(random, notificationBuilderCompat.build());
			});
		}

		// Trim the deeplink URL before it is stored as the message route
		if (deeplinkNotificationURL != null && deeplinkNotificationURL.length() > 0) {
			//(remove a beginning '/' and a trailing '/')
			if (deeplinkNotificationURL.charAt(0) == '/') {
				deeplinkNotificationURL = deeplinkNotificationURL.substring(1);
			}
			if (deeplinkNotificationURL.length() > 0 && deeplinkNotificationURL.charAt(deeplinkNotificationURL.length() - 1) == '/') {
				deeplinkNotificationURL = deeplinkNotificationURL.substring(0, deeplinkNotificationURL.length() - 1);
			}
		}
		// save message anyway (in background or foreground)
		messageManager.addMessage(notificationBody);
		// The message is saved straight away, whether or not the image callbacks have posted yet;
		// the route prefers the trimmed deeplink over pulseContentURL.
		String actRoute = !Utils.isNullOrEmpty(deeplinkNotificationURL) ? deeplinkNotificationURL : pulseContentURL;
		messageManager.saveMessageToDb(newsId, notificationTitle, notificationBody, actRoute, new Date(), null, null, image);
	}

	// Sample Custom Event
	private void generateCustomEvent() {
		final AnalyticsClient analyticsClient = AWSMobileClient.defaultMobileClient().getPinpointManager().getAnalyticsClient();

		final AnalyticsEvent demoEvent = analyticsClient.createEvent("DemoCustomEventAndroid")
				.withAttribute("DemoAttribute1", "DemoAttributeValue1")
				.withAttribute("DemoAttribute2", "DemoAttributeValue2")
				.withMetric("DemoMetric1", Math.random());

		analyticsClient.recordEvent(demoEvent);

		analyticsClient.submitEvents();
	}

	public int getNotificationIconResourceId() {
		int notificationIcon = 0;
		// On API 21 and above the new_message drawable is used; below that notificationIcon stays
		// 0, and the zero check falls back to the app icon.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			notificationIcon = R.drawable.new_message;
		}

		if (notificationIcon == 0) {
			return R.drawable.icon;
		} else {
			return notificationIcon;
		}
	}
}
