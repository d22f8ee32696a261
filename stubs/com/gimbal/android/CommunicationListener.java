// Stand-in for the Gimbal SDK's communication listener (com.gimbal.android.CommunicationListener):
// chooses which communications to present, builds their notifications and hears of clicks.
package com.gimbal.android;

import android.app.Notification;

import java.util.Collection;
import java.util.List;

public abstract class CommunicationListener {
    public abstract Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications, Visit visit);

    public abstract Collection<Communication> presentNotificationForCommunications(Collection<Communication> communications, Push push);

    public abstract void onNotificationClicked(List<Communication> communications);

    public abstract Notification.Builder prepareCommunicationForDisplay(Communication communication, Visit visit, int notificationId);
}
