/*
 * Keeps a list of location listeners, asks a subclass-supplied location source to start or stop
 * updates, and passes each received fix to the listeners. Adding a new listener stores its
 * interval in requestInterval, asks the subclass to start updates, then pushes the best known
 * location at once. Fixes come in through onLocationChanged, which records the last location,
 * posts it once to the server in a background task when a send was scheduled, and stops updates if
 * no listener list was ever created. One-off lookups try a supplied location first, then the
 * subclass's current fix, then the system providers' last known fix. Removing the last listener
 * while the source is ready stops updates.
 */
package com.zenvevia.amp.lib.locations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AmpLocationManager
{
	/**
	 * The constructor copies these defaults, 3 * 1000 = 3000 ms and 1 metre, into the configurable
	 * minimums. GoogleLocationManager also compares expiration durations against the 3000 ms
	 * value.
	 */
	public static final long MIN_UPDATE_INTERVAL_DEFAULT = 3 * 1000; // miliseconds
	public static final float MIN_UPDATE_DISTANCE_DEFAULT = 1; // metres;

	public Context getContext()
	{
		return mCtx;
	}

	/**
	 * Filled in by the injection call in the constructor. SendLocationTask reads the data service
	 * base URL from it.
	 */
	@Inject
	HostProvider hostProvider;
	
	/**
	 * Written only when a listener is newly added, so it holds the minTime of the latest new
	 * registration. Later registrations with a different interval replace it.
	 */
	protected long requestInterval;
	private long minUpdateInterval; // miliseconds
    private float minUpdateDistance; // metres;
	/**
	 * A one-shot flag. scheduleSendLocationToServer sets it, and the next non-null fix in
	 * onLocationChanged clears it and posts that fix.
	 */
	private boolean sendToServer;
	private boolean scheduleRemoveUpdate;
	/**
	 * Stays null until the first addLocationDelegate call. onLocationChanged treats null as having
	 * no listeners. The list object itself is also the lock for its synchronized blocks.
	 */
	private List<AmpLocationListener> locationDelegates;
	/**
	 * Epoch milliseconds of the latest send attempt. It is set before the request goes out,
	 * whether or not the request succeeds.
	 */
	private long lastLocationUpdateTime;
	/**
	 * Overwritten by every non-null fix and by every getLastLocation lookup that reaches the
	 * source or provider fallbacks. Such a lookup can also set it to null.
	 */
	private Location lastLocation;
	private Context mCtx;
	
	
	public AmpLocationManager(Context context)
	{
		// The context is set first. The cast that follows needs LibraryApplication.context to
		// implement HasApplicationComponent, or the constructor throws ClassCastException.
		this.setContext(context);
		((HasApplicationComponent)LibraryApplication.context).getComponent().inject(this);
		
		//make sure the min times get set to defaults
		this.minUpdateInterval = MIN_UPDATE_INTERVAL_DEFAULT;
		this.minUpdateDistance = MIN_UPDATE_DISTANCE_DEFAULT;


	}

	// check if the delegate is in the list
	protected boolean addLocationDelegate(AmpLocationListener locationListener)
	{
		// The list is created outside the synchronized block because the list instance itself is
		// the lock object.
		if(locationDelegates ==null)
		{
			locationDelegates = new ArrayList<AmpLocationListener>();
		}

		synchronized (locationDelegates)
		{
			// Matching uses equals. A listener that is already present returns false, so
			// requestLocationUpdates neither restarts the source nor pushes a location for it.
			if (!locationDelegates.contains(locationListener))
			{
				locationDelegates.add(locationListener);
				return true;
			}
			return false;
		}
	}


	// attach the class to the service
	@Deprecated
	public void requestLocationUpdates(AmpLocationListener locationListener, boolean requestFromCacheWhenAble, boolean sendToServer)
	{
		// Both flags are ignored. This always requests a 10-second interval and zero distance, not
		// the configured minimums.
		requestLocationUpdates(locationListener, 10 * 1000 /* 10secs */, 0);
	}

	@Deprecated
	public void requestLocationUpdates(AmpLocationListener locationListener, long minTime, float minDistance, boolean requestFromCacheWhenAble, boolean sendToServer)
	{			
		// The cache and send flags are dropped. Only time and distance reach the newer overload.
		requestLocationUpdates(locationListener, minTime, minDistance);
	}	
	
	@SuppressWarnings("deprecation")
	public void requestLocationUpdates(AmpLocationListener locationListener)
	{
		//make sure the min times get set
		requestLocationUpdates(locationListener, minUpdateInterval, minUpdateDistance);
	}

	public void requestLocationUpdates(AmpLocationListener locationListener, long minTime, float minDistance)
	{
		requestLocationUpdates(locationListener, minTime, minDistance, 0);
	}

	/**
	 * Shorter overloads pass 0 for expirationDuration. GoogleLocationManager applies an expiration
	 * only above 3000 ms and with at most one listener.
	 */
	public void requestLocationUpdates(AmpLocationListener locationListener, long minTime, float minDistance, long expirationDuration)
	{
		if(addLocationDelegate(locationListener))
		{
			// This must be set before the subclass request, because the subclass reads requestInterval
			// as the interval of the request it builds.
			requestInterval = minTime;

			requestLocationUpdates(minTime, minDistance, expirationDuration);
			
			//make sure we attempt to send at least the previous location straight away without waiting for a location update from the server
			onLocationChanged(getLastLocation());
		}
	}

	public List<AmpLocationListener> getLocationDelegates()
	{
		return locationDelegates;
	}

	
	public boolean isDelegatesWaiting()
	{
		return (getLocationDelegates() != null) && (getLocationDelegates().size() > 0);
	}
	
	// remove a delegate from the list
	protected void removeDelegate(AmpLocationListener ampLocationListener)
	{
		// Because && binds tighter than ||, this rebuilds the list when it is non-empty or when
		// the source is not ready. It stops updates directly only when the list is null or empty
		// and the source is ready.
		if(locationDelegates != null && locationDelegates.size() !=0 || isLocationSourceReady() == false)
		{
			// Every entry not equal to the given listener is copied, so all equal entries are
			// removed. The same list instance is then refilled in place, which keeps both the lock
			// object and the reference returned by getLocationDelegates.
			List<AmpLocationListener> locationDelegates2 = new ArrayList<AmpLocationListener>();

			if (locationDelegates != null && locationDelegates.size() >0)
			{
				synchronized (locationDelegates)
				{
					for (AmpLocationListener ampLocationDelegate : locationDelegates)
					{
						if (!ampLocationDelegate.equals(ampLocationListener))
							locationDelegates2.add(ampLocationDelegate);
					}

					locationDelegates.clear();
					locationDelegates.addAll(locationDelegates2);
				}
				
				// Updates stop only when the last listener is gone and the source is ready. With
				// an unready source, the subclass is left untouched.
				if(locationDelegates.size() == 0 && isLocationSourceReady())
					removeLocationUpdates();
			}
		}
		else
		{
			removeLocationUpdates();
		}
	}
	
	// forcefully removes a delegate from the list
	public void removeUpdates(AmpLocationListener ampLocationListener)
	{
		removeDelegate(ampLocationListener);
	}	
	
	// used internally to send the location to the server, to check for proximity
	// zones
	protected void sendLocationToDelegates(Location location)
	{
		//iterate the delegates on a copy so no concurrent modification issues.  Do this rather than synchronize the delegates because the delegates might need to add/remove or send data to server (for geofences), so might otherwise cause deadlock!
		List<AmpLocationListener> copyDelegates = new ArrayList<AmpLocationListener>(locationDelegates);
		for (AmpLocationListener locationDelegate : copyDelegates)
		{
			locationDelegate.onLocationChanged(location);
		}				
	}
	
	/**
	 * Every listener is notified while the list lock is held. This differs from
	 * sendLocationToDelegates, which loops over a copy. GoogleLocationManager calls this on
	 * connection failure or suspension.
	 */
	protected void broadcastLocationUnavailable()
	{
		synchronized (locationDelegates)
		{
			for (AmpLocationListener locationDelegate : locationDelegates)
			{
				locationDelegate.onLocationSourceUnavailable();
			}			
		}
	}

	
	public void scheduleSendLocationToServer()
	{
		sendToServer = true;
	}

	public AmpLocation getMyAmpLocation(Activity activity)
	{
		Location loc = getLastLocation(activity);
		AmpLocation myAmpLocation = null;
		if (loc != null)
		{
			// Latitude and longitude are narrowed from double to float, about 7 significant
			// digits. The label is fixed.
			myAmpLocation = new AmpLocation("Current Location", (float) loc.getLatitude(), (float) loc.getLongitude(), 0);
		}
		return myAmpLocation;
	}
	
	/** Returns a one-time location: the current location if the location source is ready,
	 * 		otherwise the last known location of the system location providers.
	 */
	public Location getLastLocation(Activity activity)
	{
		// A "none" location with zero coordinates fails the first test in
		// getLastLocation(Location, Activity), so the lookup always goes on to the source and then
		// the system providers.
		return getLastLocation(new Location("none"), activity);
	}


	public Location getLastLocation(AppCompatActivity activity)
	{
		return getLastLocation(new Location("none"), activity);
	}

	public Location getLastLocation()
	{
		// With no activity, the lookup can still read the providers but never prompts for
		// permission.
		return getLastLocation(new Location("none"), null);
	}
	
	/** Get the last location, optionally sending it to the server.
	 * 
	 * @param sendToServer whether a found location is also sent to the server
	 * @return The location if found, or null if not.
	 * 
	 */
	public Location getLastLocation(boolean sendToServer)
	{
		// May be null when neither the source nor the providers have a fix, or when permission is
		// missing.
		Location loc = getLastLocation();
		if (sendToServer && (loc != null))
		{
			(new SendLocationTask()).execute(loc);
		}
		return loc;
	}

	
	public Location getLastLocation(Location loc, Activity activity)
	{	
		// A supplied location is returned as is only if it is non-null, not exactly at 0,0, and
		// its provider is not "none" in any case. For example, a "gps" fix at 51.5, -0.15 comes
		// straight back, while getFakeLocation's result falls through because of its provider.
		if(loc != null && 
			(loc.getLatitude() != 0 || loc.getLongitude() != 0) && 
			loc.getProvider().equalsIgnoreCase("none") == false)
		{	
			return loc;
		}

		if(isLocationSourceReady())
		{
			lastLocation = getCurrentLocation();
			if(lastLocation != null)
				return lastLocation;
		}

		// The result can be null, and it replaces lastLocation even then.
		lastLocation = getLastKnownLocation(activity);
		return lastLocation;
	}

	@SuppressLint("NewApi")
	private Location getLastKnownLocation(Activity activity)
	{
		LocationManager lm = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);


		Location loc = null;
		// Permission is checked against the application context. The providers are then tried in
		// the order GPS, network, passive, and the first non-null fix wins.
		if (ContextCompat.checkSelfPermission(LibraryApplication.context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			}
		}
		else {
			// Without permission on API 23 and later, a non-null activity is asked for fine and
			// coarse location. The activity receives the result under request code 102, and this
			// call still returns null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (activity != null && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_DENIED) {
					activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
				}
			}
		}

		return loc;
	}



	/**
	 * The provider argument is ignored. This runs the same tiered lookup as
	 * getLastLocation(activity).
	 */
	public Location getLastKnownLocation(String provider, Activity activity)
	{
		return getLastLocation(activity);
	}

	public Location getLastKnownLocation(String provider, AppCompatActivity activity)
	{
		return getLastLocation(activity);
	}

	/**
	 * Subclass contract. "Ready" gates the current-location lookup and the stopping of updates in
	 * removeDelegate. The three-argument request is the one called when a listener registers.
	 */
	protected abstract boolean isLocationSourceReady();
	protected abstract void requestLocationUpdates();
	protected abstract void requestLocationUpdates(long minTime, float minDistance);
	protected abstract void requestLocationUpdates(long minTime, float minDistance, long expirationDuration);

	protected abstract Location getCurrentLocation();
	protected abstract void removeLocationUpdates();
	
	/**
	 * The provider is "none", so getLastLocation(Location, Activity) rejects this as a supplied
	 * location despite its non-zero coordinates.
	 */
	public static Location getFakeLocation()
	{
		Location fakeLoc = new Location("none");
		
		fakeLoc.setLatitude(51.53527);
		fakeLoc.setLongitude(-0.15510);
		
		return fakeLoc;
	}

	public boolean gpsEnabled()
	{
		LocationManager lm = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			return false;
		}
		return true;
	}
	
	public boolean locationEnabled()
	{
		LocationManager lm = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
		// True if either GPS or network is enabled. The passive provider is not counted.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public boolean haveALocation()
	{
		// A null argument resolves to the AppCompatActivity overload, the most specific one. The
		// lookup runs without a permission prompt and refreshes lastLocation as a side effect.
		return getLastLocation(null) != null;
	}

	public long getLastLocationUpdateTime()
	{
		return lastLocationUpdateTime;
	}

	public void onLocationChanged(Location location)
	{
		// requestLocationUpdates pushes getLastLocation(), which can be null. Such calls end here
		// without touching state or stopping updates.
		if (location == null)
		{
			LOG.INSTANCE.v("onLocationChanged: location == null");
			return;
		}
		
		
		lastLocation = location; 
		
		// The flag is cleared before the task starts, so each schedule call yields exactly one
		// send.
		if (sendToServer)
		{
			sendToServer = false;
			(new SendLocationTask()).execute(location);
		}		
		
		// Listeners receive the fix from a copy of the list, taken in sendLocationToDelegates.
		if (locationDelegates != null)
		{
			sendLocationToDelegates(location);	
			
			if(scheduleRemoveUpdate)
			{
				scheduleRemoveUpdate = false;
				removeLocationUpdates();
			}
		}
		else	//this means the delegates have been unregistered since service was started - so shut down service
		{
			removeLocationUpdates();			
		}			
		
	}

	/**
	 * A non-static inner task, so it reads hostProvider and writes lastLocationUpdateTime on the
	 * enclosing manager. The body runs on the AsyncTask background thread. Only the first location
	 * passed to execute is used.
	 */
	protected class SendLocationTask extends AsyncTask<Location, Void, Void>
	{
		private static final String SEND_LOCATION_URL_EXT = "app/com.zenvevia.amp.lib/userlocations";

		@Override
		protected Void doInBackground(Location... params)
		{
			lastLocationUpdateTime = System.currentTimeMillis();
			Location location = params[0];
		    // The URL is the host provider's data service base followed by the fixed path suffix,
		    // joined as is with no separator added.
		    String url = hostProvider.getDataServiceUrl() + SEND_LOCATION_URL_EXT;
		    LOG.INSTANCE.d("SendLocationTask send loc url is "+url+"--getGcmDeviceId="+ Messaging.getGcmDeviceId());
		    // The payload carries accuracy, the device id from Messaging, latitude, longitude,
		    // provider name, app domain id and registration id.
		    LocationTO locationTO = new LocationTO(
					location.getAccuracy(),
					Messaging.getGcmDeviceId(),
					location.getLatitude(),
					location.getLongitude(),
					location.getProvider(), AppDomain.getAppDomainID(), Messaging.getRegistrationId());
		    
		    HttpAmpService httpService = new HttpAmpService(url);
		    // The outcome is only logged. A failed send is not retried, and the timestamp set
		    // above stays.
		    httpService.sendRequestOnly(locationTO);
		    if (httpService.isSuccess())
		    {
		    	LOG.INSTANCE.d("sent location successfully at:" + lastLocationUpdateTime);
		    }
		    else
		    {
		    	LOG.INSTANCE.d("could not send location:" + httpService.getResponseStatus());
		    }
			return null;
		}
	}	

	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.mCtx = context;
	}
	
	public long getMinUpdateInterval()
	{
		return minUpdateInterval;
	}
	
	public void setMinUpdateInterval(long minUpdateInterval)
	{
		// Negative values are ignored and the previous value is kept. Zero is accepted.
		if (minUpdateInterval >= 0)
		{
			this.minUpdateInterval = minUpdateInterval;
		}
	}
	
	public float getMinUpdateDistance()
	{
		return minUpdateDistance;
	}
	
	public void setMinUpdateDistance(float minUpdateDistance)
	{
		// Negative distances are ignored in the same way. Zero is accepted.
		if (minUpdateDistance >= 0)
		{
			this.minUpdateDistance = minUpdateDistance;
		}
	}
}
