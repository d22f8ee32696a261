/*
 * Holds the location state of a map screen. After init injects the location manager and debug
 * plugin and stores the arguments, settings, activity and controller, loadMap works out the bounds
 * and initial center from the arguments and records whether a fix exists. resumeMap and pauseMap
 * register and remove this object as a location listener. Each callback stores the fix, may
 * recenter the camera once when no center was known, and feeds the GPS debug display. init must
 * come before every other call, since the other methods read the fields it sets.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.util.LOG;

import javax.inject.Inject;

public class MapStateDelegate implements AmpLocationListener {

	/**
	 * Status codes kept in locationStatus; showLocationUnknownAlert raises its dialog only for the
	 * first two.
	 */
	public static final int LOCATION_SVC_NOT_ENABLED = 1;
	public static final int LOCATION_UNKNOWN = 2;
	public static final int LOCATION_VALID = 3;
	private Activity activity = null;

	private MapController mapController = null;
	private int locationStatus;
	protected LatLngPair cornerNE;
	protected LatLngPair cornerSW;
	private Location currLocation;
	@Inject
	AmpLocationManager locationManager;
	private AmpLocation landmarkLocation;
	private Bundle arguments;
	private MapSettings mapSettings;
	/**
	 * Set once an alert has been raised so onLocationChanged does not raise a second one;
	 * setupLocationUpdates raises its alert whenever GPS is off without reading this flag.
	 */
	boolean haveNotifiedLocationStatus = false;
	protected boolean displayGpsInfo;
	@Inject
	GpsMapDebugPlugin debugPlugin;
	/**
	 * Set by getMapCenter when it falls back to 0,0, or by the setter; the next location update
	 * then recenters the camera and clears it.
	 */
	protected boolean waitForLocationUpdate;

	@Inject
	public MapStateDelegate() {
		
	}

	public void init(Bundle arguments, MapController mapController, MapSettings mapSettings, Activity activity) {
		((HasActivityComponent)activity).getComponent().inject(this);
		this.arguments = arguments;
		this.mapSettings = mapSettings;
		this.activity = activity;
		this.mapController = mapController;
	}

	public void loadMap(){
		// Corners must be set first because getMapCenter falls back to their midpoint.
		setMapCorners();
		mapSettings.setInitialMapCenter(getMapCenter());
		// Unless a fix has already arrived, currLocation is still null here, so the status comes
		// out as LOCATION_UNKNOWN, or LOCATION_SVC_NOT_ENABLED when GPS is off.
		locationStatus = checkMyCurrentLocationStatus();
	}

	public void mapLoaded() {

	}

	public void resumeMap(){
		setupLocationUpdates();



	}
	
	public void pauseMap() {
		// Guards a pause that comes before init has injected the manager.
		if(locationManager != null){
			locationManager.removeUpdates(this);
			
			if( displayGpsInfo == true ){
				debugPlugin.setRequestedLocationUpdates( false );
			}
		}
	}
	
	private void setupLocationUpdates(){
		/// request location updates
		locationManager.requestLocationUpdates(this);
		
		if( displayGpsInfo == true ){
			debugPlugin.setRequestedLocationUpdates( true );
		}
		
		// With GPS off the status is overwritten and the dialog shown at once; setting the flag
		// stops onLocationChanged from showing it again.
		if (!locationManager.gpsEnabled()) {
			locationStatus = LOCATION_SVC_NOT_ENABLED;
			showLocationUnknownAlert();
			haveNotifiedLocationStatus = true;
		}
	}

	@Override
	public void onLocationChanged(Location last) {
		currLocation = last;

		// Only the first update after a 0,0 fallback moves the camera. Since currLocation is now
		// set, the recomputed status is LOCATION_VALID unless GPS is off, so the alert that
		// follows appears only in that case.
		if (this.waitForLocationUpdate) {
			setCenter(new LatLngPair(last.getLatitude(), last.getLongitude()));
			waitForLocationUpdate = false;
			locationStatus = checkMyCurrentLocationStatus();

			if (!haveNotifiedLocationStatus) {
				showLocationUnknownAlert();
				haveNotifiedLocationStatus = true;
			}
		}

		if( displayGpsInfo ){
			debugPlugin.updateGpsInfoDisplay( last );
		}
	}

	@Override
	public void onLocationSourceUnavailable() {
	}

	/**
	 * Tries sources in order: friend pin (which overrides a landmark), the "initialmapcenter"
	 * text, the corner midpoint, the last gps then network fix, getLastLocation, and finally 0,0.
	 * For example "45.5,-122.6" gives (45.5, -122.6), and corners NE (40,-70) and SW (38,-74) give
	 * (39,-72).
	 */
	protected LatLngPair getMapCenter() {
		LOG.INSTANCE.d("getMapCenter");
		LatLngPair center = null;

		// center on the landmark, or on the friend pin if one is given
		if (this.landmarkLocation != null){
			center = new LatLngPair(
					this.landmarkLocation.getLatitude(),
					this.landmarkLocation.getLongitude());

		}

		// Only the presence of the key is checked; a missing FriendLat or FriendLon reads as 0.0
		// from the Bundle.
		if (arguments.containsKey("FriendPin")) {
			center = new LatLngPair(arguments.getDouble("FriendLat"),
					arguments.getDouble("FriendLon"));

		}

		// if a center point is supplied, get that
		if (center == null) {
			if (arguments.getString("initialmapcenter") != null) {
				String centerString = arguments.getString("initialmapcenter");
				String[] centerValues = centerString.split(",");
				try {
					// Text without a comma leaves center null; a part that is not a number is
					// logged, and the later fallbacks are then tried.
					if (centerValues.length > 1 && centerValues[0] != null && centerValues[1] != null) {
						
						center = new LatLngPair (Double
								.parseDouble(centerValues[0]), Double
								.parseDouble(centerValues[1]));
					}
				} catch (java.lang.NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		// if center not supplied but bounds are, calculate the center point
		if (center == null) {

			if ((this.cornerNE != null && this.cornerSW != null)) {

				double centerLat = (this.cornerNE.latitude + this.cornerSW.latitude) / 2;
				double centerLon = (this.cornerNE.longitude + this.cornerSW.longitude) / 2;
				
				center = new LatLngPair(centerLat, centerLon);
			}
		}

		// otherwise use the last known gps or network location
		if (center == null) {
			// The gps provider is preferred and network is used only when gps has no fix.
			if (locationManager.getLastKnownLocation("gps", activity) != null
					|| locationManager.getLastKnownLocation("network", activity) != null) {
				Location currLastKnown = locationManager.getLastKnownLocation("gps", activity);
				if (currLastKnown == null) {
					currLastKnown = locationManager.getLastKnownLocation("network", activity);
				}

				double centerLat = 0;
				double centerLon = 0;
				if( currLastKnown != null ) {
					centerLat = currLastKnown.getLatitude();
					centerLon = currLastKnown.getLongitude();
				}
				center = new LatLngPair(centerLat, centerLon);
			}
		}

		if (center == null) {
			Location l = locationManager.getLastLocation(activity);
			// A fix at exactly 0,0 is treated as no fix, which leads to the wait-for-update path.
			if (l != null && (l.getLatitude() != 0 || l.getLongitude() != 0)) {
				center = new LatLngPair(l.getLatitude(), l.getLongitude());
			} else {
				this.waitForLocationUpdate = true;
				LOG.INSTANCE.e( "No value set for center. Centering on 0,0");
				center = new LatLngPair(0, 0);
			}
		}

		return center;
	}

	/**
	 * Sets the map bounds from the corners, or the center and span, given in the arguments
	 */
	private void setMapCorners() {
		double cornerNELon = 0.0;
		double cornerNELat = 0.0;
		double cornerSWLat = 0.0;
		double cornerSWLon = 0.0;

		double centerLat = 0.0;
		double centerLon = 0.0;

		// First we check to see if explicitly passed bounds
		try {
			// Parsing stops at the first missing or non-numeric value; values parsed before it are
			// kept and the rest stay 0.
			cornerNELon = Double.valueOf(arguments.getString("nelon"));
			cornerNELat = Double.valueOf(arguments.getString("nelat"));
			cornerSWLat = Double.valueOf(arguments.getString("swlat"));
			cornerSWLon = Double.valueOf(arguments.getString("swlon"));

		} catch (NumberFormatException e) {
		} catch (NullPointerException npe) {
		}

		LOG.INSTANCE.d( "cornerNELon is " + cornerNELon);

		// If no bounds provided check for center and span
		double latSpan = 0;
		double lonSpan = 0;
		try {
			centerLat = Double.valueOf(arguments
					.getString("mapcenterlat"));
			centerLon = Double.valueOf(arguments
					.getString("mapcenterlon"));
			// The one "spansetting" value serves as both the latitude and the longitude span.
			latSpan = Double.valueOf(arguments
					.getString("spansetting"));
			lonSpan = Double.valueOf(arguments
					.getString("spansetting"));

		} catch (NumberFormatException e) {
		} catch (NullPointerException npe) {
		}

		// Center plus span wins over explicit corners, and a center with a zero latitude or
		// longitude counts as absent. Example: center (40,-75) with span 2 gives NE (41,-74) and
		// SW (39,-76).
		if (centerLat != 0 && centerLon != 0) {
			double latSpan_half = latSpan / 2;
			double lonSpan_half = lonSpan / 2;

			cornerNE = new LatLngPair(centerLat + latSpan_half, centerLon + lonSpan_half);
			
			cornerSW = new LatLngPair(centerLat - latSpan_half, centerLon - lonSpan_half);

		} else {
			// Explicit corners are used only when both latitudes are non-zero; the longitudes are
			// not checked. Otherwise the corners keep their earlier values, which are null on
			// first load.
			if (cornerNELat != 0 && cornerSWLat != 0) {
				cornerNE = new LatLngPair(	
						cornerNELat,
						cornerNELon);
			
				cornerSW = new LatLngPair(
						cornerSWLat,
						cornerSWLon);
				
			}
		}
	}

	
	public MapBounds getMapCorners() {
		if (cornerNE != null && cornerSW != null) {
			// Passes NE latitude, SW latitude, NE longitude and SW longitude in that order; the
			// result is null until both corners are set.
			return new MapBounds(cornerNE.latitude, cornerSW.latitude, cornerNE.longitude,
					cornerSW.longitude);
		} else {
			return null;
		}
	}
	

	public void setCenter(LatLngPair pair) {
		LOG.INSTANCE.d("move camera to center");
		mapController.moveCamera(pair.latitude, pair.longitude);
	}

	private int checkMyCurrentLocationStatus() {
		// GPS being off takes precedence over having a fix.
		if (locationManager.gpsEnabled() == false ) {
			return LOCATION_SVC_NOT_ENABLED;
		}
		if (currLocation == null) {
			return LOCATION_UNKNOWN;
		} else {
			return LOCATION_VALID;
		}
	}

	/**
	 * Returns null after giving feedback in three cases: location disabled (the dialog, shown only
	 * for the non-valid statuses), no last location (a toast), or a fix outside the bounds while
	 * restriction is on (a toast).
	 */
	public Location getValidLocation() {
		if (!getLocationManager().locationEnabled()) {
			showLocationUnknownAlert();
			return null;
		} else {
			Location location = getLastLocation(activity);
		
			if (location != null) {

				LatLngPair pair = new LatLngPair(location.getLatitude(),
						location.getLongitude());

				// if the map has defined bounds and isn't marked to ignore
				// those bounds check to see if we are out of range
				if (getMapCorners() != null &&
						!mapSettings.dontRestrictMapBounds() &&  
						!getMapCorners().contains(pair)) {

					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.location_off_map),
							Toast.LENGTH_LONG).show();
					return null;

				}
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.location_unavailable),
						Toast.LENGTH_LONG).show();
				return null;
			}

			return location;

		}
	}

	public void showLocationUnknownAlert() {
		// Reads the stored status, not the live state, so a status left at LOCATION_VALID shows
		// nothing.
		if (locationStatus == LOCATION_UNKNOWN
				|| locationStatus == LOCATION_SVC_NOT_ENABLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.location_unavailable);
			builder.setMessage(R.string.location_unavailable_message);
			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			builder.show();
		}
	}

	public Location getCurrentLocation(){
		return this.currLocation;
	}
	
	public Location getLastLocation(Activity activity){
		return locationManager.getLastLocation(activity);
	}




	/**
	 * Moves the map camera to the actual initial zoom and recenters the map and
	 * removes any rotation
	 */

	public void zoomToActualInitialZoom() {
		// initial map position should be initial center with actual initial
		// zoom
		if (this.mapSettings.isTour() == false || MapSettings.isChallenge()) {
			 // Outside tours, or in challenges, and with no landmark, the camera goes to the
			 // stored initial center at the actual initial zoom.
			 if (this.landmarkLocation == null){
					LOG.INSTANCE.d("zoom to actual initial zoom");
					mapController.moveCamera(this.mapSettings
							.getInitialMapCenter().latitude, this.mapSettings.getInitialMapCenter().longitude,
							this.mapSettings.getActualInitialZoom());
				}
		} 
		// With a landmark, only the zoom changes, whatever the tour mode.
		if( this.landmarkLocation != null){
			mapController.moveCamera(this.mapSettings.getActualInitialZoom());
		}
		// When animations are on (the default is true), the camera is placed again at its current
		// center and zoom with 0 as the fourth argument. Half a second later it is rotated to 0.
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one.
		if (SettingsManager.getBooleanSetting("usemapanimations", true)){
			LatLngPair center=mapController.getMapCenter();
			float zoom=mapController.getMapZoomLevel();
			mapController.moveCamera(center.latitude,center.longitude,zoom,0);
	        Handler handler = new Handler();
	        handler.postDelayed(new Runnable(){public void run() {
	        	mapController.animateRotate(0);
	        }}, 500);
		}
	}

	public void setMapType() {
		// Hybrid is chosen for satellite mode or the is_pbn resource. Otherwise terrain, normal
		// and none are checked in that order, and hybrid is the fallback when no flag is set.
		if (this.mapSettings.getSatelliteModeIsDefault()
				|| LibraryApplication.context.getResources()
						.getBoolean(R.bool.is_pbn)) {
			mapController.setMapType(MapController.MAP_TYPE_HYBRID);
		} else {
			if (mapSettings.getTerrainModeIsDefault()) {
				mapController.setMapType(MapController.MAP_TYPE_TERRAIN);
			} else {
				// normal map type
				if (mapSettings.getNormalModeIsDefault()) {
					mapController.setMapType(MapController.MAP_TYPE_NORMAL);
				} else {
					if (mapSettings.getNoneModeIsDefault()) {
						mapController.setMapType(MapController.MAP_TYPE_NONE);
					} else {
						mapController.setMapType(MapController.MAP_TYPE_HYBRID);
					}
				}
			}
		}
	}

	private void setupDiagDashboard( View parentView ){
		// The resource gives the default, and a non-blank "displaygpsinfo" argument overrides it.
		// Boolean.parseBoolean yields true only for "true" in any case.
		displayGpsInfo = LibraryApplication.context.getResources().getBoolean( R.bool.display_gps_info );

		String displayGpsInfoForFragment = arguments.getString("displaygpsinfo");

		if (displayGpsInfoForFragment != null && displayGpsInfoForFragment.trim().length() > 0 ) {

			displayGpsInfo = Boolean.parseBoolean(displayGpsInfoForFragment);
		}

		if( displayGpsInfo == true ){

			// The plugin gets this delegate, so init must already have run.
			debugPlugin.init( this, activity, parentView);

			debugPlugin.displayDashboard();


		}
	}

	public void setDisplayGpsInfo(boolean displayGpsInfo) {
		this.displayGpsInfo = displayGpsInfo;
	}

	public Bundle getArguments() {
		return arguments;
	}

	public MapSettings getMapSettings() {
		return mapSettings;
	}

	public void setWaitForLocationUpdate(boolean waitForLocationUpdate) {
		this.waitForLocationUpdate = waitForLocationUpdate;
	}

	public Activity getActivity() {
		return activity;
	}

	public MapController getMapController() {
		return mapController;
	}

	public void setLandmarkLocation(AmpLocation landmarkLocation) {
		this.landmarkLocation = landmarkLocation;
	}

	public AmpLocationManager getLocationManager() {
		return locationManager;
	}
}
