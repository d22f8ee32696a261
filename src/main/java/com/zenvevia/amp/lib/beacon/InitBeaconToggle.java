package com.zenvevia.amp.lib.beacon;

/**
 * Remembers, for the life of the process, whether a screen has already run the beacon setup
 * (HomeActivity.initBeacons), so that it runs once.
 */
public class InitBeaconToggle {

    private static InitBeaconToggle instance;

    private boolean beaconsInitialized;

    private InitBeaconToggle() {
    }

    public static synchronized InitBeaconToggle getInstance() {
        if (instance == null) {
            instance = new InitBeaconToggle();
        }
        return instance;
    }

    public boolean getBeaconInitialized() {
        return beaconsInitialized;
    }

    public void setBeaconsInitialized(boolean beaconsInitialized) {
        this.beaconsInitialized = beaconsInitialized;
    }
}
