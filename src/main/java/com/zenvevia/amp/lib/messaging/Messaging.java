/*
 * Static helpers for push registration and for routing tapped notifications. Registration state
 * lives in one SharedPreferences file named by MESSAGING_PREFERENCE. It holds the registration id
 * and app version code written after a successful server registration, a device id generated once
 * and reused, a backoff value and a last-change timestamp. registerGCM builds a registration
 * request intent and hands it to MessageReceiver through BaseReceiver.runIntentInService.
 * getNotificationIntent decides where a notification tap leads: straight to content when the app
 * domain disables the intermediate push screen, otherwise to NotificationLandingActivity with
 * every notification field attached.
 */
package com.zenvevia.amp.lib.messaging;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.mobile.PinPointWebViewActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.UUID;

public class Messaging {
    /**
     * Extra keys under which getNotificationIntent attaches each notification field for
     * NotificationLandingActivity.
     */
    public static final String EXTRA_MESSAGE = "NotificationMessage";
    public static final String EXTRA_TARGETPATH = "NotificationTargetPath";
    public static final String EXTRA_URL = "NotificationURL";
    public static final String EXTRA_IMAGE_URL = "NotificationImageURL";
    public static final String EXTRA_TITLE = "NotificationTitle";
    public static final String EXTRA_TIMESTAMP = "NotificationTimestamp";
    public static final String EXTRA_FORCE_SYNC = "NotificationForceSync";
    public static final String REGISTRATION_ID_WITH_IMEI = "dm_registration";
    /**
     * IntentFilter action for registering c2dm
     */
    public static final String REQUEST_REGISTRATION_C2DM_INTENT = "com.google.android.c2dm.intent.REGISTER";

    /**
     * IntentFilter action for unregistering c2dm
     */
    public static final String REQUEST_UNREGISTRATION_C2DM_INTENT = "com.google.android.c2dm.intent.UNREGISTER";

    public static final String SENDER_ID_C2DM = "push-sender@mail.example";
    public static final String GSF_PACKAGE = "com.google.android.gsf";

    /**
     * Keys within MESSAGING_PREFERENCE; REGISTRATION_ID and APP_VERSION_NUMBER are written by
     * MessageReceiver after a successful registration.
     */
    public static final String REGISTRATION_ID = "GcmRegistration";
    public static final String APP_VERSION_NUMBER = "AppVersionNumber";
    public static final String MESSAGING_DEVICE_ID = "DeviceId";

    // Extras in the registration intent message for the device id and 
    // Package app that gets called back with the registration response.
    public static final String EXTRA_APPLICATION_PENDING_INTENT = "app";
    public static final String EXTRA_SENDER = "sender";

    public static final String BACKOFF = "backoff";
    /**
     * Backoff returned by getBackoff when none has been stored, in milliseconds (30 seconds).
     */
    private static final long DEFAULT_BACKOFF = 30000;
    public static final String LAST_REGISTRATION_CHANGE = "last_registration_change";
    /**
     * Shared preference name for saving registration c2dm data
     */
    public static final String MESSAGING_PREFERENCE = "com.google.android.c2dm";

    /**
     * Registers with only the sender id from the gcm_sender_id string resource.
     */
    public static void registerGCM(Context context) {
        registerGCM(context, null);
    }

    /**
     * A non-null customSendID is appended after a comma, so a resource value "A" with custom id
     * "B" sends "A,B".
     */
    public static void registerGCM(final Context context, @Nullable String customSendID) {
        final Intent intent = new Intent(REQUEST_REGISTRATION_C2DM_INTENT);

        // set the pending intent apps that react to a new id look for (this app)
        intent.putExtra(EXTRA_APPLICATION_PENDING_INTENT,
                PendingIntent.getBroadcast(context, 0, new Intent(), 0));

        // setAction replaces the REGISTER action given to the constructor. The intent that reaches
        // MessageReceiver therefore carries the REGISTRATION action and the currently stored
        // registration id, which is an empty string when none is saved.
        intent.setAction("com.google.android.c2dm.intent.REGISTRATION");
        intent.putExtra("registration_id", getRegistrationId());

        // The sender id is read through the application context, not the context passed in.
        String senderIdString = LibraryApplication.Companion.getContext().getString(R.string.gcm_sender_id);
        if (customSendID != null) {
            senderIdString += "," + customSendID;
        }

        LOG.INSTANCE.d("sender id is:" + senderIdString);

        // Tell the gsf service how to handle this (who is the sender)
        intent.putExtra(EXTRA_SENDER, senderIdString);

        LOG.INSTANCE.d("Starting registration intent gcm");

        //register with google
        intent.setComponent(new ComponentName(context, MessageReceiver.class));
        // The explicit component delivers the intent only to MessageReceiver, a job service.
        BaseReceiver.runIntentInService(context, intent);
    }

    /**
     * @param registrationId Sets the c2dm registration ID in shared preferences
     */
    public static void setRegistrationId(String registrationId) {
        // apply persists asynchronously, but readers in the same process see the new value at once
        // through the shared preferences instance.
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Messaging.REGISTRATION_ID, registrationId).apply();
    }

    /**
     * Fetch a c2dm registration ID from shared preferences
     */
    public static String getRegistrationId() {
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no id is stored or after the key was removed.
        return prefs.getString(Messaging.REGISTRATION_ID, "");
    }

    /**
     * Lookup order is the saved DeviceId, then the value under REGISTRATION_ID_WITH_IMEI, then
     * Settings.Secure.ANDROID_ID, then a random UUID. Only the last two are written back, under
     * DeviceId, so later calls hit the first branch and return the same id. A stored empty string
     * is not null and is returned unchanged.
     */
    public static String getGcmDeviceId() {
        String deviceId = null;
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);

        if (prefs.contains(MESSAGING_DEVICE_ID)) {
            LOG.INSTANCE.d("The device id is being set by shared prefs from MESSAGING_DEVICE_ID");
            deviceId = prefs.getString(MESSAGING_DEVICE_ID, null);
        }
        else if (prefs.contains(REGISTRATION_ID_WITH_IMEI)) {
            LOG.INSTANCE.d("The device id is being set by shared prefs from REGISTRATION_ID_WITH_IMEI");
            deviceId = prefs.getString(REGISTRATION_ID_WITH_IMEI, null);
        }

        if (deviceId == null) {
            LOG.INSTANCE.d("The device id was null from shared prefs so it is being generated from Settings.Secure.ANDROID_ID");
            deviceId = Settings.Secure.getString(LibraryApplication.Companion.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            LOG.INSTANCE.d("The device id was null from shared prefs so it is being randomly generated.");

            if (deviceId == null) {
                LOG.INSTANCE.d("The device id was null from shared prefs so it is being randomly generated.");
                UUID uuid = UUID.randomUUID();
                deviceId = uuid.toString();
            }
            LOG.INSTANCE.d("The device id is being saved to shared prefs. deviceId=" + deviceId);
            // commit writes synchronously, so the id is on disk before it is returned.
            prefs.edit().putString(MESSAGING_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    public static int getCurrentVersionNumber(Context context) {
        try {
            // A missing own package is treated as fatal: the checked exception is rethrown as a
            // RuntimeException.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static int getStoredVersionNumber() {
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        // Returns 0 until MessageReceiver stores a version after a successful registration.
        return prefs.getInt(APP_VERSION_NUMBER, 0);

    }

    /**
     * Get the backoff counter.
     *
     * @return current backoff counter, in milliseconds.
     */
    static long getBackoff(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        return prefs.getLong(BACKOFF, DEFAULT_BACKOFF);
    }

    /**
     * Sets the backoff counter.
     * <p>
     * This method does not schedule an alarm for the subsequent backoff.
     *
     * @param backoff backoff counter, in milliseconds.
     */
    static void setBackoff(Context context, long backoff) {
        SharedPreferences prefs = context.getSharedPreferences(MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(BACKOFF, backoff);
        editor.apply();
    }

    /**
     * Blanks the REGISTRATION_ID_WITH_IMEI value and records the current time under
     * LAST_REGISTRATION_CHANGE. The REGISTRATION_ID key used by getRegistrationId is left as is.
     */
    static void clearRegistrationId(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MESSAGING_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString(REGISTRATION_ID_WITH_IMEI, "");
        editor.putLong(LAST_REGISTRATION_CHANGE, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * The direct route is taken only when a NavigationManager is passed and the app domain setting
     * DisableIntermediatePushScreen is true; otherwise every argument goes into an intent for
     * NotificationLandingActivity.
     */
    public static Intent getNotificationIntent(NavigationManager navigationManager, String timestamp, String title, String message, String targetPath, String url, String imageUrl, boolean forceSync) {
		Intent intent = null;

        if (navigationManager != null && LibraryApplication.Companion.getAppDomainSettingBoolean("DisableIntermediatePushScreen", false)) {
	        if (!Utils.isNullOrEmpty(targetPath)) {
				if (targetPath.contains("settings://")) {
					intent = navigationManager.getSettingsLinkIntent(LibraryApplication.Companion.getContext(), targetPath);
				}
				else if (targetPath.contains("://") && forceSync) {
	                // split and parse last value
					int idStartIndex = targetPath.indexOf("://");
					if (idStartIndex != -1) {
						String targetPathBySlashes = targetPath.substring(idStartIndex + 3);
						if (targetPathBySlashes.endsWith("/")) {
							targetPathBySlashes = targetPathBySlashes.substring(0, targetPathBySlashes.length() - 1);
						}

						LibraryApplication context = (LibraryApplication)LibraryApplication.Companion.getContext();
                        intent =  new Intent(LibraryApplication.Companion.getContext(), context.getLoadingActivityClass());
	                    try {
		                    int targetPathId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(targetPathBySlashes));
		                    intent.putExtra("ItemIdToLoad", targetPathId);
	                    } catch (NumberFormatException ex) {
		                    ex.printStackTrace();
		                    intent.putExtra("ItemIdToLoad", 0);
	                    }

	                    // This branch returns directly, so it gets CLEAR_TASK, ForceSync and
	                    // ForceVideo but not the SHOW_VIDEO_EXTRA extra added at the end.
	                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                    intent.putExtra("ForceSync", true);
	                    intent.putExtra("ForceVideo", true);

	                    return intent;
					}
				}
				else if (targetPath.contains("://")) {
					//deep link
					int idStartIndex = targetPath.indexOf("://");
					if (idStartIndex != -1) {
						String targetPathBySlashes = targetPath.substring(idStartIndex + 3);
						if (targetPathBySlashes.endsWith("/")) {
							targetPathBySlashes = targetPathBySlashes.substring(0, targetPathBySlashes.length() - 1);
						}
						// A non-numeric id leaves intent null, which falls through to the
						// loading-activity default below.
						try {
							int targetPathId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(targetPathBySlashes));

							intent = LibraryApplication.Companion.getNavigationManager().getIntentForItemId(targetPathId);
						} catch (NumberFormatException ex) {
							ex.printStackTrace();
						}
					}
				}
	        } else if (!Utils.isNullOrEmpty(url)) {
                // A URL is used only when targetPath is null or empty.
                intent = new Intent(LibraryApplication.Companion.getContext(), PinPointWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

	        // Any case that produced no intent falls back to the loading activity. This includes
	        // an unparseable deep link, a target path without "://" and a null from the navigation
	        // manager.
	        if (intent == null) {
                LOG.INSTANCE.d("intent = null");
		        LibraryApplication context = (LibraryApplication)LibraryApplication.Companion.getContext();
                intent =  new Intent(LibraryApplication.Companion.getContext(), context.getLoadingActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SHOW_VIDEO_EXTRA", false);
	        } else {
		        // Intents from the settings, deep link or URL branches get NEW_TASK and CLEAR_TOP
		        // added to any flags they already carry, plus SHOW_VIDEO_EXTRA false.
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SHOW_VIDEO_EXTRA", false);
	        }

	        return intent;

        } else {
			// The title is attached under both "Name" and EXTRA_TITLE, and null arguments are
			// stored as given.
			intent = new Intent(LibraryApplication.Companion.getContext(), NotificationLandingActivity.class);
            intent.putExtra(EXTRA_TIMESTAMP, timestamp);
            intent.putExtra("Name", title);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, message);
            intent.putExtra(EXTRA_TARGETPATH, targetPath);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
            intent.putExtra(EXTRA_FORCE_SYNC, forceSync);

			return intent;
		}
    }
}
