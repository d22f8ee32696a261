/*
 * Holds two pieces of state, the updates-requested flag and the last location, and rebuilds the
 * whole text from them each time either one changes. init must be called before displayDashboard,
 * which reads the delegate and the parent view. Until a dashboard has been added, every change is
 * written to the log instead of the screen.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevia.amp.lib.util.LOG;

import java.text.DateFormat;
import java.util.Date;

/**
 * A dashboard over the map that shows whether location updates are requested and the last fix
 * with its accuracy, provider and time. Without a dashboard the readings are only logged.
 */
public class GpsMapDebugPlugin {

    private MapStateDelegate mapStateDelegate;
    private Activity activity;
    private View parentView;
    private TextView dashboard;
    private boolean requestedLocationUpdates;
    private Location lastLocation;

    public void init(MapStateDelegate mapStateDelegate, Activity activity, View parentView) {
        this.mapStateDelegate = mapStateDelegate;
        this.activity = activity;
        this.parentView = parentView;
    }

    /** Adds the dashboard to the map's layout, starting from the delegate's last location. */
    public void displayDashboard() {
        // When the parent view is not a ViewGroup, no dashboard is added and the readings keep
        // going to the log.
        if (!(parentView instanceof ViewGroup)) {
            return;
        }
        dashboard = new TextView(activity);
        // An alpha of 0xC0, about 75% opaque, lets the map show faintly through the white panel.
        dashboard.setBackgroundColor(Color.argb(0xC0, 0xFF, 0xFF, 0xFF));
        dashboard.setTextColor(Color.BLACK);
        ((ViewGroup) parentView).addView(dashboard, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The location may be null, in which case the text holds only the updates line. Calling
        // this method again adds another TextView, and only the newest one keeps being updated.
        lastLocation = mapStateDelegate.getCurrentLocation();
        show();
    }

    public void setRequestedLocationUpdates(boolean requested) {
        requestedLocationUpdates = requested;
        show();
    }

    public void updateGpsInfoDisplay(Location location) {
        lastLocation = location;
        show();
    }

    private void show() {
        // Example output: "GPS updates: on", then "51.5, -0.12", then "accuracy 12.0 m (gps)",
        // then the fix time in the device's default time format.
        StringBuilder text = new StringBuilder("GPS updates: ").append(requestedLocationUpdates ? "on" : "off");
        if (lastLocation != null) {
            text.append("\n").append(lastLocation.getLatitude()).append(", ").append(lastLocation.getLongitude())
                    .append("\naccuracy ").append(lastLocation.getAccuracy()).append(" m (")
                    .append(lastLocation.getProvider()).append(")\n")
                    .append(DateFormat.getTimeInstance().format(new Date(lastLocation.getTime())));
        }
        // Any text built before displayDashboard runs goes to the log rather than being lost.
        if (dashboard != null) {
            dashboard.setText(text);
        } else {
            LOG.INSTANCE.d(text.toString());
        }
    }
}
