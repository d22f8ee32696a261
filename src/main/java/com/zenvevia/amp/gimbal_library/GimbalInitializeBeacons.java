/*
 * Connects the Gimbal SDK to the app's beacon hooks. setup reads an API key and an on/off setting
 * and applies places consent from the stored GDPR choice. It then either starts the background
 * GimbalService, the location permission request and communication receiving, or stops active
 * monitoring. While an activity is resumed, a broadcast receiver reads the newest stored
 * GimbalEvent. For a new communication it shows a dialog on older Android versions and a
 * notification on newer ones; both open the item linked by the event URL. The static
 * beaconsInitialized flag, set by setup, gates receiver registration.
 */
package com.zenvevia.amp.gimbal_library;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.zenvevia.amp.gimbal_library.gimbal.GimbalDAO;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalEvent;
import com.zenvevia.amp.gimbal_library.gimbal.GimbalService;
import com.zenvevia.amp.gimbal_library.gimbal.LocationPermissions;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.Utils;
import com.gimbal.android.CommunicationManager;
import com.gimbal.android.Gimbal;
import com.gimbal.android.PlaceManager;
import com.gimbal.android.PrivacyManager;

import java.util.Date;
import java.util.List;

public class GimbalInitializeBeacons extends InitializeBeacons  {

    // notification id of amp gimbal plugin //
    private static final int NOTIFICATION_ID = 45211;

    /**
     * Names of app domain settings read in setup: the API key string and a boolean switch.
     */
    private static final String GIMBAL_ANDROID_API_KEY_ADS = "gimbalandroidapikey";
    private static final String GIMBAL_INTEGRATION_ENABLED_ADS = "GimbalIntegrationEnabled";

    // whether beacons api is initialized or not //
    protected static boolean beaconsInitialized = false;

    // the last time when gimbal event got generated
    private Date lastTimeStamp  = new Date();

    // broadcast reciever to rereive gimbal events //
    private GimbalEventReceiver gimbalEventReceiver;
    // service to keep scanning when app is in background //
    private GimbalService mGimbalService;

    /*
     * setup method for gimbal beacon
     */
    @Override
    public void setup() {

        Log.d("GimbalControl", "beacontype gimbal");
        String gimbalAppKey = LibraryApplication.getAppDomainSetting(GIMBAL_ANDROID_API_KEY_ADS);

        // Defaults to false, so when the setting is absent the else branch runs and any active
        // monitoring is stopped.
        boolean integrationEnabled = LibraryApplication.getAppDomainSettingBoolean(GIMBAL_INTEGRATION_ENABLED_ADS, false);
        if(integrationEnabled) {
            Log.d("GimbalControl", "gimbalintegratonenabled true");
            // Set first so that onResumeActions will register the event receiver. It is static and
            // nothing in this class sets it back to false, so it stays true for the process even
            // if a later setup takes the disabled branch.
            beaconsInitialized = true;
            // The key, push messaging and consent are applied in both branches, so the SDK is
            // configured even when integration is off.
            Gimbal.setApiKey(activity.getApplication(), gimbalAppKey);
            Gimbal.enablePushMessaging(true);
            setGdprConsent();

            // start gimbal background service
            mGimbalService = ((GimbalApplication)LibraryApplication.context).getGimbalService();
            // init receives the activity before the service is started; mGimbalService is used
            // only for its runtime class to build the start Intent.
            GimbalService.init(activity);
            activity.startService(new Intent(activity, mGimbalService.getClass()));

            // request permissions //
            if(!PlaceManager.getInstance().isMonitoring())
                new LocationPermissions(activity).checkAndRequestPermission();

            // start monitoring communication //
            if(!CommunicationManager.getInstance().isReceivingCommunications())
                CommunicationManager.getInstance().startReceivingCommunications();

        }
        else {
            Log.d("GimbalControl", "gimbalintegratonenabled false");
            Gimbal.setApiKey(activity.getApplication(), gimbalAppKey);
            Gimbal.enablePushMessaging(true);
            setGdprConsent();

            // stop gimbal public api //
            if(PlaceManager.getInstance().isMonitoring()){
                // Runs only while places monitoring is active; communications and the background
                // service are stopped together with it.
                PlaceManager.getInstance().stopMonitoring();
                CommunicationManager.getInstance().stopReceivingCommunications();
                if(mGimbalService!=null)
                    activity.stopService(new Intent(activity, mGimbalService.getClass()));
            }
        }
    }

    /**
     * Maps the boolean "gdprConsent" from the "gdpr" preferences file to places consent: true
     * gives CONSENT_GRANTED, and a missing or false value gives CONSENT_REFUSED.
     */
    private void setGdprConsent() {

        // we get consent status from shared preference
        SharedPreferences gdprSharedPreferences = LibraryApplication.context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
        boolean gdprConsent = gdprSharedPreferences.getBoolean("gdprConsent", false);

        PrivacyManager.ConsentState consentState = gdprConsent ? PrivacyManager.ConsentState.CONSENT_GRANTED :
                PrivacyManager.ConsentState.CONSENT_REFUSED;

        PrivacyManager.getInstance().setUserConsent(PrivacyManager.ConsentType.PLACES_CONSENT, consentState);

    }


    /*
     * on activity resume actions methods like register broadcastreciever - see GimbalEventReceiver
     */
    @Override
    public void onResumeActions() {
        // Any exception while registering is printed and swallowed, so a resume does not fail
        // because of the receiver.
        try {

            // Needs setup to have taken the enabled branch and an activity to be attached.
            if (beaconsInitialized && activity!=null) {

                // A fresh receiver replaces the field on each resume. onPauseActions unregisters
                // whatever the field holds and sets it to null, so each resume is expected to be
                // followed by a pause.
                gimbalEventReceiver = new GimbalEventReceiver();
                IntentFilter in = new IntentFilter();
                // Only broadcasts with exactly this action string reach the receiver.
                in.addAction("GIMBAL_EVENT_ACTION");
                activity.registerReceiver(gimbalEventReceiver, in);
                Log.d("GimbalControlR", "registered GIB");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * on activity pause actions
     */
    @Override
    public void onPauseActions() {

        // The null check makes a pause with no registered receiver, or a second pause in a row,
        // skip unregistering.
        if (gimbalEventReceiver != null && activity != null) {
            activity.unregisterReceiver(gimbalEventReceiver);
            gimbalEventReceiver = null;
        }
        // Logged whether or not anything was unregistered.
        Log.d("GimbalControlR", "unregistered GIB");
    }


    /*
     * Reciever for Gimbal events
     */
    class GimbalEventReceiver extends BroadcastReceiver {

        /**
         * Ignores the broadcast's extras and reads the stored events through GimbalDAO, treating
         * the first as the latest. An empty list returns without touching lastTimeStamp.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("gimbalservice", "gimbal receiver comm received here");
            // get latest event
            List<GimbalEvent> events = GimbalDAO.getEvents(activity.getApplicationContext());
            if (events.size()<1) return;
            GimbalEvent event = events.get(0);
            // check for duplicity. Prevent to display same event many times
            Date timeStamp = event.getDate();
            // Shown only when the date differs from the last one seen and the type is
            // COMMUNICATION_PRESENTED. For example, two broadcasts that read the same stored event
            // share a date, so the second one is dropped.
            if((!timeStamp.equals(lastTimeStamp)) && (event.getType()== GimbalEvent.TYPE.COMMUNICATION_PRESENTED)) {
                // API 21 and below get a vibrating dialog; newer versions get a notification with
                // the default sound.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                    showAlert(event); // for older phones show dialog
                else
                    sendNotification(event.getUrl(), event.getDescription(), event.getTitle(), true);
            }

            // Updated for every non-empty read, including events of other types that were not
            // shown.
            lastTimeStamp = timeStamp;
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification and posts it under the fixed
     * NOTIFICATION_ID, so each new one replaces the previous one from this class. A tap opens the
     * intent from getMessageIntent; with no usable URL the notification has no content intent.
     */
    public void sendNotification(String url, String description, String title, boolean playSound) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(description);

        notificationBuilder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.icon);
        } else
            notificationBuilder.setSmallIcon(R.drawable.icon);

        // playSound == true plays the default sound. playSound == false only vibrates.
        if (playSound){
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Intent msgIntent = getMessageIntent(url);

        if (msgIntent != null) {
            // With request code 5 and FLAG_CANCEL_CURRENT, an earlier matching pending intent is
            // cancelled and replaced, so a tap carries the newest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 5, msgIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | Intent.FLAG_ACTIVITY_NEW_TASK);

            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

    }

    public Intent getMessageIntent(String url) {
        Intent msgIntent = null;
        if (!Utils.isNullOrEmpty(url)) {

            // replaceFirst removes only the first occurrence of the prefix. A URL without the
            // prefix is parsed as it stands, so a plain "42" also works.
            String subItemId = url.replaceFirst("internal://", "");
            if (subItemId.endsWith("/")) {
                subItemId = subItemId.substring(0,subItemId.length()-1);
            }
            // Returns null if what remains is not an integer.
            int subItemIntId;
            try {
                subItemIntId = Integer.parseInt(subItemId);
            } catch (NumberFormatException e) {
                return null;
            }
            int _id = ItemManager.getItemIdForItemSubItem(subItemIntId);

            // navManager picks the target screen. When it has none, the code falls back to the
            // app's loading activity with the item id in the extras.
            msgIntent = navManager.getIntentForItemId(_id);

            if(msgIntent == null){
                Log.d("getMessageIntent", "intent = null");
                LibraryApplication libApplication = (LibraryApplication) LibraryApplication.context;
                msgIntent = new Intent(activity, libApplication.getLoadingActivityClass());
                msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Carries the item id, not the sub-item number parsed from the URL.
                msgIntent.putExtra("ItemIdToLoad", _id);
                msgIntent.putExtra("SHOW_VIDEO_EXTRA", false);
            }
        }

        return msgIntent;
    }


    /**
     * Builds a dialog with only OK when there is no URL. With a URL it offers No thanks and View,
     * and View dismisses the dialog and opens the linked item through handleSubItem. The device
     * vibrates once before the dialog is shown.
     */
    public void showAlert(GimbalEvent event) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(event.getTitle());
        alert.setMessage(event.getDescription());
        // Back presses and outside taps do not close it, so the user must pick a button.
        alert.setCancelable(false);

        // Captured by the View listener, so it must be final.
        final String url = event.getUrl();

        if(Utils.isNullOrEmpty(url)) {
            alert.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        else{
            alert.setNegativeButton(R.string.no_thanks,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alert.setPositiveButton(R.string.view,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handleSubItem(url);
                        }
                    });
        }

        Vibrator v =  (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Wait 400 milliseconds, vibrate for 600 milliseconds, wait 400 milliseconds
        long[] pattern = { 400, 600, 400 };
        // Only perform this pattern one time (-1 means "do not repeat")
        v.vibrate(pattern, -1);

        alert.show();
    }


    /**
     * Uses the same url parsing as getMessageIntent. A non-numeric id is ignored here as well.
     */
    private void handleSubItem(String url) {

        if(Utils.isNullOrEmpty(url))
            return;

        String subItemId = url.replaceFirst("internal://", "");
        if (subItemId.endsWith("/")) {
            subItemId = subItemId.substring(0,subItemId.length()-1);
        }
        int _id;
        try {
            _id = Integer.parseInt(subItemId);
        } catch (NumberFormatException e) {
            return;
        }
        int itemId = ItemManager.getItemIdForItemSubItem(_id);
        Item item = ItemManager.getItemForId(itemId);

        // Only an item that exists and has a positive id is opened, through navManager with
        // position 0; a sub-item with no matching item does nothing.
        if(item != null &&  item.getId() > 0){
            navManager.handleItemClickAndLoadActivity(activity, 0, item);
        }
    }

}
