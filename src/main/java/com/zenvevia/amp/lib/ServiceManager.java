/*
 * Ties the location-sending service to an activity's lifecycle. On resume it starts the service
 * when both the stored user preference and the app-domain startup flag allow it, and it stops the
 * service on pause or destroy. The Intent kept from resume is the handle the later stop calls use,
 * and the other lifecycle hooks do nothing.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.locations.SendLocationService;

import javax.inject.Inject;

public class ServiceManager {

	private Intent sendLocationService;
	private boolean shareLocation;

	private SharedPreferences launchPrefs = LibraryApplication.context.getSharedPreferences(
			"LaunchPrefs", Context.MODE_PRIVATE);

	@Inject
	public ServiceManager() {
		super();
	}

	public void startServices() {

	}

	public void bindServices(Activity activity) {

	}

	public void resumeServices(Activity activity) {
		// Defaults to true, so location sharing stays on until something stores false under this
		// key.
		shareLocation = launchPrefs.getBoolean("SendLocationData", true);
		if (shareLocation && LibraryApplication.getAppDomainSettingBoolean("SendLocationAtStartup", false)) {
			sendLocationService = new Intent(activity, SendLocationService.class);
			SendLocationService.startService(activity);
		}
	}

	public void pauseServices(Activity activity) {
		if (shareLocation && LibraryApplication.getAppDomainSettingBoolean("SendLocationAtStartup", false) && sendLocationService != null) {
			// When frequency-based background sending is enabled, the service keeps running after
			// the activity pauses, and only destroyServices stops it.
			if (!LibraryApplication.getAppDomainSettingBoolean("SendBackgroundLocationOnFrequency", false)) {
				activity.stopService(sendLocationService);
			}
		}
	}

	public void unbindServices(Activity activity) {
	}

	public void stopServices() {

	}

	public void destroyServices(Activity activity) {
		if (sendLocationService != null) {
			activity.stopService(sendLocationService);
		}
	}

}
