package com.zenvevia.amp.lib.device;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zenvevia.amp.lib.LibraryApplication;

import java.util.Arrays;

/**
 * Screen size and platform features of the device.
 */
public class DeviceInfo {
    /** The shared library that devices with Google's apps carry; Kindle devices do not. */
    private static final String GOOGLE_MAPS_LIBRARY = "com.google.android.maps";

    private DeviceInfo() {
    }

    /** In pixels, for the current orientation. */
    public static int getScreenWidth() {
        return LibraryApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    /** In pixels, the height of the activity's display. */
    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static float getScaledDensity(Activity activity) {
        return getMetrics(activity).scaledDensity;
    }

    /**
     * True when the device has Google's libraries, which the Google map features need.
     */
    public static boolean hasGoogleLibraries() {
        String[] libraries = LibraryApplication.context.getPackageManager().getSystemSharedLibraryNames();
        return libraries != null && Arrays.asList(libraries).contains(GOOGLE_MAPS_LIBRARY);
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
