/*
 * Handles push registration and incoming push messages for the app. When a registration ID
 * arrives, handleRegistration posts it to the data service along with the app domain and a
 * persistent device id. Only on a non-null response does it store the ID and the current version
 * code in the messaging preferences that Messaging reads. When a message arrives, onMessage pulls
 * the text, target path and message id from the extras, and showMessage turns them into one
 * notification, counting earlier messages from MessageManager before recording the new one.
 * MessageManager and HostProvider are injected in the constructor and must be in place before
 * either callback runs.
 */
package com.zenvevia.amp.lib.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.mobile.push.NotificationChannelHelper;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BaseReceiver {

    /**
     * Every notification is posted under this single id, so each new message replaces the previous
     * notification instead of adding another; the inbox style rebuilds the history from
     * MessageManager. On Android O and later the same id is also passed to startForeground.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Relative path appended directly to the host provider's data service URL in
     * handleRegistration, with no separator added.
     */
    public final String REGISTER_URL = "content.svc/push/register";
    @Inject
    protected MessageManager messageManager;
    @Inject
    protected HostProvider hostProvider;

    /**
     * Field injection happens here through the application component, so the application context
     * must implement HasApplicationComponent when the receiver is created; otherwise the cast
     * throws ClassCastException.
     */
    public MessageReceiver() {
        super("dummy@google.com");
        ((HasApplicationComponent) LibraryApplication.Companion.getContext()).getComponent().inject(this);
    }

    /**
     * Called when a registration ID has been received.
     *
     * @param context application's context.
     * @param registrationId registration ID associated with UDID.
     */
    @Override
    public void onRegistered(Context context, String registrationId) throws IOException {
        LOG.INSTANCE.d("Registration ID arrived: Fantastic!!!");

        handleRegistration(context, registrationId);
    }

    /**
     * Called when a cloud message has been received.
     *
     * @param context application's context.
     * @param intent intent containing the message
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        LOG.INSTANCE.d("Message: More Fantastic!!!");

        // Each getString below returns null for an absent key, and a null message makes
        // showMessage return without notifying.
        Bundle extras = intent.getExtras();

        LOG.INSTANCE.d("-onMessage(): extras=" + extras);
        LOG.INSTANCE.d("-onMessage(): from=" + extras.getString("from"));
        LOG.INSTANCE.d("-onMessage(): mess=" + extras.getString("message"));
        LOG.INSTANCE.d("-onMessage(): fromPinpoint=" + extras.getString("fromPinpoint"));

        String msg = extras.getString("message");
        String targetPath = extras.getString("path");
        String messageId = extras.getString("message_id");

        showMessage(context, msg, targetPath, messageId);
    }

    protected void showMessage(Context context, String msg, String targetPath, String messageId) {
        // A message without text produces no notification and nothing is saved.
        if (msg == null) {
            return;
        }

        // Channels must exist before a notification is posted on Android O and later, so they are
        // created again on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannelHelper.createChannels(LibraryApplication.Companion.getContext());
        }

        // Figure out which item the target path is for. Alternately, set to 0 if unable to parse
        int itemIdToLoad = 0;
        // The leading slash and the trailing slash are each trimmed once, and the last segment is
        // parsed as the item id. For example, "/items/42/" becomes "items/42", splits to
        // ["items","42"] and yields 42. A non-numeric last segment, or a path of just "/" that
        // leaves an empty string, throws NumberFormatException and the id stays 0.
        if (targetPath != null && targetPath.length() > 0) {
            String itemPath = targetPath;
            // remove leading slash
            if (itemPath.charAt(0) == '/') {
                // After this a path of "/" is empty, which is why the trailing-slash check tests
                // the length first.
                itemPath = itemPath.substring(1);
            }
            // remove trailing slash
            if (itemPath.length() > 0 && itemPath.charAt(itemPath.length() -1) == '/') {
                itemPath = itemPath.substring(0, itemPath.length() -1);
            }

            // split and parse last value
            String[] pathParts = itemPath.split("/");
            try {
                itemIdToLoad = Integer.valueOf(pathParts[pathParts.length-1]);
            }
            catch (NumberFormatException ex) {
                LOG.INSTANCE.e(ex.getMessage(), ex);
            }
        }

        // Build the notification
        int messageCount = messageManager.getMessageCount();
        // The count read above comes before addMessage further down, so it excludes the current
        // message; that is why the text and badge use messageCount + 1.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, NotificationChannelHelper.getChannelID(this.getApplicationContext()));
        notification.setContentTitle(context.getString(R.string.app_name));
        notification.setSmallIcon(getNotificationIconResourceId());
        // The large icon comes from loading the drawable into a throwaway ImageView and casting
        // its drawable to BitmapDrawable. R.drawable.icon must therefore be a bitmap resource, or
        // the cast throws ClassCastException.
        ImageView largeIconImageView = new ImageView(this);
        largeIconImageView.setImageResource(R.drawable.icon);
        Bitmap bitmap = ((BitmapDrawable)largeIconImageView.getDrawable()).getBitmap();
        notification.setLargeIcon(bitmap);
        notification.setAutoCancel(true);
        notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        notification.setPriority(Notification.PRIORITY_HIGH);
        if (messageCount > 0) { // If there are existing messages, collapse this one into the association message style of line item.
            // Example: with 2 stored messages the text reads "3 new messages" and the badge number
            // is 3.
            notification.setContentText((messageCount + 1) +" new messages");
            notification.setNumber(messageCount + 1);

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            List<String> lastMessages = messageManager.getLastMessages();

            // Latest message should get done first
            style.addLine(msg);
            // Earlier messages follow the new one in the order getLastMessages returns them; the
            // new message is not yet among them because addMessage runs later.
            for (String lastMessage: lastMessages) {
                style.addLine(lastMessage);
            }

            notification.setStyle(style);
        }
        else { // otherwise, just display the message as is
            notification.setContentText(msg);
            notification.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        }

        // A tap opens NotificationActivity with the parsed item id, which is 0 when parsing failed
        // or no path was sent.
        PendingIntent intent = getMessageIntent(itemIdToLoad, msg);
        notification.setContentIntent(intent);

        // Save the message to the profile and save message to the database.
        messageManager.addMessage(msg);
        // The message is stored twice. It goes into the manager's running list, which feeds the
        // next notification's count and inbox lines, and into a database row with the raw target
        // path, the current time and nulls for the remaining fields.
        messageManager.saveMessageToDb(
                messageId,
                null,
                msg,
                targetPath,
                new Date(),
                null,
                null,
                null
        );

        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification.build());

        // On Android O and later the notification is built a second time and handed to
        // startForeground with the same id, tying it to this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, notification.build());
        }
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent each time, so a
     * tap always delivers the latest extras. The "NotificationMessage" key has the same value as
     * Messaging.EXTRA_MESSAGE.
     */
    private PendingIntent getMessageIntent(int itemIdToLoad, String msg) {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("ItemIdToLoad", itemIdToLoad);
        intent.putExtra("NotificationMessage", msg);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Posts the registration to the server and records it locally only when the POST returns a
     * non-null JSON body.
     */
    public void handleRegistration(Context context, String registrationId) {
        String url = hostProvider.getDataServiceUrl() + REGISTER_URL;

        LOG.INSTANCE.d("registering c2dm with server:" + url);

        //Register the platform info with Pinpoint
        JSONObject json = new JSONObject();
        boolean hasMultipleDomains = context.getResources().getBoolean(R.bool.has_multiple_domains);
        String appDomainId;

        if (hasMultipleDomains) {
            appDomainId = AppDomain.getAppDomainID();
        } else {
            appDomainId = AppDomain.getAppDomainID();
        }

        // The device id is created and persisted on first use, so repeated registrations send the
        // same UDID.
        String udid = Messaging.getGcmDeviceId();
        int versionNumber = Messaging.getCurrentVersionNumber(context);
        // A JSONException here is printed, and the partly filled object is still posted.
        try {
            json.put("AppDomainId", appDomainId);
            json.put("DeviceToken", registrationId);
            json.put("DeviceType", "AndroidGcm");
            json.put("UDID", udid);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LOG.INSTANCE.d("registering");

        LOG.INSTANCE.d("Post object:" + json.toString());

        HttpAmpService h = new HttpAmpService(url);
        JSONObject response = h.getJsonForPost(json.toString());

        // A null response leaves the stored registration id and version number untouched, so the
        // previous values remain.
        if (response != null) {
            LOG.INSTANCE.d("response:" + (response != null ? response.toString() : "null"));
            saveRegistrationInfo(registrationId, versionNumber);
        }
    }

    /**
     * Writes to the same preference file and keys that Messaging.getRegistrationId and
     * getStoredVersionNumber read; apply writes to disk asynchronously.
     */
    private void saveRegistrationInfo(String gcmRegistration, int appVersionNumber) {
        LOG.INSTANCE.d("saveRegistrationInfo() is saving registrationId and versionCode");
        SharedPreferences prefs = LibraryApplication.Companion.getContext().getSharedPreferences(Messaging.MESSAGING_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(Messaging.REGISTRATION_ID, gcmRegistration);
        editor.putInt(Messaging.APP_VERSION_NUMBER, appVersionNumber);
        editor.apply();
    }

    @Override
    public void onError(Context context, String errorId) {
        LOG.INSTANCE.e("Error occured!!! errorId = " + errorId);
    }

    /**
     * Below Lollipop the id stays 0 and the fallback selects R.drawable.icon; from Lollipop on,
     * R.drawable.new_message is returned.
     */
    public int getNotificationIconResourceId() {
        int notificationImageResourceId = 0;

        // starting for Lollipop a new image must be used in the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationImageResourceId = R.drawable.new_message;
        }

        // Fall back to the app icon.
        if (notificationImageResourceId == 0) {
            notificationImageResourceId = R.drawable.icon;
        }

        LOG.INSTANCE.d("notificationImageResourceId=" + notificationImageResourceId);

        return notificationImageResourceId;
    }
}
