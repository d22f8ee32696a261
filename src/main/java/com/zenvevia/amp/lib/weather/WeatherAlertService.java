/*
 * In connected mode, runs a repeating alert check. A handler message spawns GetAlertsThread, which
 * fetches the URL that weatherHelper builds from the latest coordinates. The thread broadcasts any
 * alert found over the local broadcast manager, keeps it for the binder, and posts the next
 * message after the configured delay. Coordinates come first from the last known GPS fix or the
 * configured fallback, then from location updates, and each update restarts the cycle at once.
 * onDestroy sets mDestroyed and clears pending messages under the same lock the thread uses to
 * reschedule, which ends the cycle.
 */
package com.zenvevia.amp.lib.weather;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpClientHelper;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Provides a resident service that periodically checks for weather alerts and
 * broadcasts any alert it finds.
 */
public class WeatherAlertService extends IntentService implements AmpLocationListener {
	
	/**
	 * The fallback latitude for getting weather-alerts if the setting
	 * to use the current location is off.
	 */
	public static final String LATITUDE_SETTING = "WeatherAlertLatitude";
	/**
	 * The fallback longitude for getting weather-alerts if the setting
	 * to use the current location is off.
	 */
	public static final String LONGITUDE_SETTING = "WeatherAlertLongitude";
    /**
     * Whether to use the fallback latitude and longitude when querying for weather alerts
     * or whether the service should use the current location instead.
     */
	public static final String USE_CURRENT_LOCATION_SETTING = "UseCurrentLocationForWeatherAlerts";
	/**
	 * Setting key for displaying weather alert prompts.
	 */
	public static final String DISPLAY_ALERT_SETTING = "DisplayWeatherAlertPrompts";
	
	@Inject AmpLocationManager mLocationManager;
	@Inject WeatherHelper weatherHelper;
	
	private long mMillisecondsAlertDelay;
	/**
	 * Static, so one handler is shared; each onCreate in connected mode replaces it.
	 */
	private static Handler mAlertHandler;
	private String mLat;
	private String mLon;
	private Intent mCurrentAlert;
	private boolean mDestroyed;
	
	public WeatherAlertService() {
		this("WeatherAlertService");
	}

	public WeatherAlertService(String name) {
		super(name);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LOG.INSTANCE.d("WeatherAlertService$$onCreate");
		((HasApplicationComponent) getApplicationContext()).getComponent().inject(this);
		
		// Outside connected mode no handler, location updates or checks are set up; clearAlerts
		// checks for a null handler.
		if (!ConnectionModeService.isConnectedMode())
			return;
		
		// Minutes become milliseconds in int arithmetic before widening to long; a resource value
		// of 15 gives 900000.
		mMillisecondsAlertDelay = this.getResources().getInteger(R.integer.minutes_between_query_for_alerts)*60*1000;
		
		// Created on the main thread, so handleMessage runs there and the network call is moved to
		// a new thread.
		mAlertHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				 new GetAlertsThread(mLat, mLon).start();
			}
		};
				
		int currentLocationUpdateInterval = this.getResources().getInteger(R.integer.minutes_between_location_updates)*60*1000;
		int currentLocationUpdateDistance = this.getResources().getInteger(R.integer.kilometers_between_location_updates)*1000;
		mLocationManager.requestLocationUpdates(this, currentLocationUpdateInterval, currentLocationUpdateDistance);
		
		double latitude = 0.0;
		double longitude = 0.0;
		if (LibraryApplication.getAppDomainSettingBoolean(USE_CURRENT_LOCATION_SETTING, true)) {
			Location lastKnownLocation = mLocationManager.getLastKnownLocation("gps", null);
			if (lastKnownLocation != null) {
				latitude = lastKnownLocation.getLatitude();
				longitude = lastKnownLocation.getLongitude();
			}
		} else {
			latitude = LibraryApplication.getAppDomainSettingDouble(LATITUDE_SETTING, 0.0);
			longitude = LibraryApplication.getAppDomainSettingDouble(LONGITUDE_SETTING, 0.0);
		}
				
		// A zero in either coordinate counts as no location, so a point on the equator stores
		// nothing; the check below still runs.
		if ((latitude != 0.0) && (longitude != 0.0)) {
			updateLocation(latitude, longitude);
		}
		
		checkForAlerts();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Shares the lock with GetAlertsThread's finally block: a finishing thread either sees
		// mDestroyed and schedules nothing, or posts its message before clearAlerts removes it.
		synchronized (this) {
			mDestroyed = true;
			clearAlerts();
		}
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
		}
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return new AlertBinder();
	}

	@Override
	public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
		// Calls onHandleIntent directly instead of super, so intents are not queued to a worker
		// thread and the service is not stopped after them. START_STICKY asks the system to
		// restart the service after its process is killed, possibly with a null intent.
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		LOG.INSTANCE.d("WeatherAlertService$$onHandleIntent");
	}
	
	public boolean checkAlertAfterDelay(long delay) {
		return mAlertHandler.sendEmptyMessageDelayed(0, delay);
	}
	
	public void clearAlerts() {
		if (mAlertHandler != null) {
			mAlertHandler.removeMessages(0);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		updateLocation(location.getLatitude(), location.getLongitude());
		// Each fix replaces the coordinates and restarts the cycle with an immediate check.
		checkForAlerts();
	}
	
	private void updateLocation(double latitude, double longitude) {
		if ((latitude != 0.0) && (longitude != 0.0)) {
			mLat = Double.toString(latitude);
			mLon = Double.toString(longitude);
		}
	}

	private void checkForAlerts() {
		// Removing the pending message first keeps the old delayed check from staying queued
		// beside the new one.
		clearAlerts();
		checkAlertAfterDelay(0);
	}

	@Override
	public void onLocationSourceUnavailable() {
	}
	
	public class AlertBinder extends Binder {
		public String getCurrentAlerts() {
			// Falls back to the no-alerts text until some check has found an alert.
			return mCurrentAlert != null ? 
					mCurrentAlert.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS") :
					getString(R.string.alerts_calc_main_noalerts);		
		}
	}
	
	private class GetAlertsThread extends Thread {
		/**
		 * These shadow the service's fields with the coordinates at spawn time, so later location
		 * updates do not change a request already in flight.
		 */
		private String mLat;
		private String mLon;

		GetAlertsThread (String lat, String lon) {
			mLat = lat;
			mLon = lon;
		}
		@Override
		public void run() {
			try {
				String result = HttpClientHelper.callHttpGET(weatherHelper.buildNdfdUrl(mLat, mLon));
				Intent alert = weatherHelper.findAlert(result);
				if (alert != null) {
					LocalBroadcastManager.getInstance(WeatherAlertService.this).sendBroadcast(alert);
					// Only found alerts replace mCurrentAlert; a check that finds none keeps the
					// previous one.
					mCurrentAlert = alert;
				}
			} catch (IOException e) {
				// finally runs after a network error too, so the cycle continues.
				LOG.INSTANCE.e("Error communicating with network", e);
			} finally {
				// schedule the next check
				synchronized (WeatherAlertService.this) {
					if (!mDestroyed) {
						checkAlertAfterDelay(mMillisecondsAlertDelay);
					}
				}
			}
		}
	}
}
