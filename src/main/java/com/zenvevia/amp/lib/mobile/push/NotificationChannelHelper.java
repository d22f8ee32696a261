package com.zenvevia.amp.lib.mobile.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenvevia.amp.lib.R;

/**
 * The app's one notification channel, used by pushes and by the services that run in the
 * foreground. Its id is the app's package name, so each app built from the library has its own.
 */
public class NotificationChannelHelper {

    private static final int FOREGROUND_NOTIFICATION_ID = 1001;

    private NotificationChannelHelper() {
    }

    public static String getChannelID(Context context) {
        return context.getPackageName();
    }

    /**
     * Creates the channel on Android O and later; creating it again changes nothing.
     */
    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getChannelID(context),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * On Android O and later, a service started with startForegroundService must enter the
     * foreground within seconds, so it does so at once with a plain notification in the app's
     * channel, which the service may replace with its own.
     */
    public static void startForegroundWorkaround(Service service, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelID(context))
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.icon)
                    .setPriority(NotificationCompat.PRIORITY_LOW);
            service.startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
        }
    }
}
