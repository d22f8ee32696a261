// Stand-in for the Gimbal SDK's communication manager (com.gimbal.android.CommunicationManager).
// A test or the start command hands in communications for a visit through deliver(): each listener
// picks those to present and builds their notifications, which are posted through the framework's
// NotificationManager; notificationClicked() reports a tap on them.
package com.gimbal.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommunicationManager {
    private static final CommunicationManager INSTANCE = new CommunicationManager();
    private final List<CommunicationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean receiving;
    private int nextNotificationId = 1;

    private CommunicationManager() {
    }

    public static CommunicationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(CommunicationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CommunicationListener listener) {
        listeners.remove(listener);
    }

    public boolean isReceivingCommunications() {
        return receiving;
    }

    public void startReceivingCommunications() {
        receiving = true;
    }

    public void stopReceivingCommunications() {
        receiving = false;
    }

    /** Presents the communications of a visit (null for none) to every listener. */
    public synchronized void deliver(Collection<Communication> communications, Visit visit) {
        if (!receiving) {
            return;
        }
        Context context = Gimbal.getContext();
        for (CommunicationListener listener : listeners) {
            Collection<Communication> presented = listener.presentNotificationForCommunications(communications, visit);
            if (presented == null) {
                continue;
            }
            for (Communication communication : presented) {
                int id = nextNotificationId++;
                Notification.Builder builder = listener.prepareCommunicationForDisplay(communication, visit, id);
                if (builder != null && context != null) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
                }
            }
        }
    }

    /** Reports that the user tapped the notification of these communications. */
    public void notificationClicked(List<Communication> communications) {
        for (CommunicationListener listener : listeners) {
            listener.onNotificationClicked(communications);
        }
    }
}
