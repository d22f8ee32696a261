package com.zenvevia.amp.lib.challenge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.zenvevia.amp.lib.R;

/**
 * The device's position for a check-in objective: the last fix of the GPS provider, else of the
 * network provider, taken when the tracker is made. Without an enabled provider that has a fix,
 * or without the location permission, canGetLocation is false.
 */
public class ChallengeObjectiveGPSTracker {

	private final Context context;
	private boolean canGetLocation;
	public double latitude;
	public double longitude;

	public ChallengeObjectiveGPSTracker(Context context) {
		this.context = context;
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (locationManager.isProviderEnabled(provider)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					canGetLocation = true;
					return;
				}
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	/**
	 * Tells the user that no position is known and offers the location settings.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.location_reminder_alert_default_title)
				.setMessage(R.string.challenge_location_unavailable)
				.setPositiveButton(R.string.navigate_to_settings_text, (dialog, which) ->
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
				.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
				.show();
	}
}
