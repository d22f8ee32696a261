/*
 * Holds the HomeActivity and an injected NavigationManager once init has run. The lifecycle hooks
 * and setup have empty bodies. A static helper stores the bluetooth-dialog-shown flag in a given
 * SharedPreferences.
 */
package com.zenvevia.amp.lib.beacon;

import android.content.SharedPreferences;

import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

public class InitializeBeacons {
    private static final String BASIC_BEACON_ENABLED_ADS = "BasicBeaconIntegrationEnabled";

    public HomeActivity activity;

    static int REQUEST_ENABLE_BT = 4325;

    @Inject
    protected NavigationManager navManager;

    private static final int DEFAULT_TIME_BETWEEN_BEACON_EVENTS_IN_SECONDS = 30;

    //SHARED PREFERENCES STRINGS//
    private static final String BLUETOOTH_DIALOG_ALREADY_SHOWN_PREF = "BLUETOOTH_DIALOG_ALREADY_SHOWN_PREF";
    private static final String BLUETOOTH_DIALOG_PREFS = "BLUETOOTH_DIALOG_PREFS";

    /**
     * Must run before navManager is read. It requires the application context to implement
     * HasApplicationComponent, otherwise the cast throws ClassCastException.
     */
    public void init(HomeActivity activity) {
        this.activity = activity;
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    public void onPauseActions() {
    }

    public void onResumeActions() {
    }

    /**
     * commit writes synchronously on the calling thread; its boolean result is ignored.
     */
    public static void setBluetoothDialogAlreadyShownPref(SharedPreferences settings, boolean before) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(BLUETOOTH_DIALOG_ALREADY_SHOWN_PREF, before);
        editor.commit();
    }

    public void setup() {}
}
