package com.zenvevia.amp.lib.util;

import android.support.v4.app.NotificationManagerCompat;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Which push service the app domain uses, from its PushNotificationType setting: "Pinpoint"
 * (AWS Pinpoint), "Airship" or "Standard" (the app's own GCM registration). Without the setting
 * the app uses standard push.
 */
public class PushUtils
{
    private static final String PUSH_TYPE_SETTING = "PushNotificationType";
    private static final String PINPOINT = "pinpoint";
    private static final String STANDARD = "standard";

    private PushUtils()
    {
    }

    public static boolean isPinpointPushType()
    {
        return PINPOINT.equalsIgnoreCase(getPushType());
    }

    public static boolean isStandardPushType()
    {
        return STANDARD.equalsIgnoreCase(getPushType());
    }

    /**
     * Pinpoint push, and the user allows this app's notifications.
     */
    public static boolean isPinpointPushTypeAndEnabled()
    {
        return isPinpointPushType()
                && NotificationManagerCompat.from(LibraryApplication.context).areNotificationsEnabled();
    }

    private static String getPushType()
    {
        return LibraryApplication.getAppDomainSetting(PUSH_TYPE_SETTING, STANDARD).trim();
    }
}
