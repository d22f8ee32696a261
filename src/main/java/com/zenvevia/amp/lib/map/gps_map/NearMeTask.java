/*
 * Finds stored locations within a near-me radius of a given position on a background thread and
 * collects a marker for each in a LocationMarkers set built on the map controller. doInBackground
 * picks a pin bitmap and walks the all-locations query, where consecutive rows with the same
 * ItemId form one location and each extra row adds a keyword. Each finished location goes to
 * handleLastLocation, which publishes it as progress when it qualifies. onProgressUpdate adds
 * markers on the UI thread, and onPostExecute hands the finished set to the delegate.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearMeTask extends AsyncTask<Location, AmpLocation, Void>{
	/**
	 * Fallback pin used when no custom pin path resolves.
	 */
	public static final int NEAR_ME_DRAWABLE = R.drawable.near_me_pin;
	
	private MapController mapController;
	private int mapId;
	private final Activity activity;
	private final NearMeDelegate delegate;
	LocationMarkers markers;
	private String mapPinPath;
	/**
	 * Drawables already loaded in this task, keyed by icon path.
	 */
	private HashMap<String, Drawable> pinDrawables = new HashMap<String, Drawable>();
	
	/**
	 * Supplies the pin width and the radius (compared in miles) and receives the finished markers.
	 */
	public interface NearMeDelegate{
		public int getMapPinWidth();
		public int getNearMeRadius();
		public void finishedNearMeUpdate(LocationMarkers markers);
	}
	
	public NearMeTask(NearMeDelegate delegate, MapController mapController, int mapId, String mapPinPath,
			Activity activity) {
		this.activity = activity;
		this.delegate = delegate;
		this.mapId = mapId;
		this.mapPinPath = mapPinPath;
		this.mapController = mapController;
	}
	
	@Override
	protected Void doInBackground(Location... location){
		

	
		// The per-map "mappinmaxdimension" setting wins, with the delegate's width as its default.
		int pinWidth = SettingsManager.getIntegerSetting(mapId, "mappinmaxdimension", delegate.getMapPinWidth());
		
		
		Drawable pinForType = null;
		
		if( this.mapPinPath != null){
			
			// The file name is the text after the last slash, or the whole path when there is no
			// slash.
			String pinName = mapPinPath.substring(mapPinPath.lastIndexOf("/")+1);
			
			pinForType = ImageFinder.getDrawable(pinName,mapPinPath,pinWidth);
		}
		
		Bitmap pinBitmap = null;
		if(pinForType != null) {
			// The cast expects a BitmapDrawable; any other drawable type throws
			// ClassCastException.
			pinBitmap = ((BitmapDrawable)pinForType).getBitmap();
		} else {
			if (activity!=null && activity.getResources().getBoolean(R.bool.is_pbn))
				pinBitmap = ((BitmapDrawable)LibraryApplication.context.getResources().getDrawable(R.drawable.spacer)).getBitmap();
			else
				 pinBitmap = ((BitmapDrawable)LibraryApplication.context.getResources().getDrawable(NEAR_ME_DRAWABLE)).getBitmap();
		}
		// Created before any publishProgress call, so onProgressUpdate finds it already set.
		markers = new LocationMarkers(mapController,pinBitmap);
		String query = LocationInfoManager.getAllLocationsQuery();
		List<AmpLocation> locations = new ArrayList<AmpLocation>();
		int prevItemId = 0;
		DatabaseService db = DatabaseManager.getMainDatabase();
		Cursor c = null;
		try {
			// The database stays locked for the whole read and is unlocked in finally even when
			// the query fails.
			db.lock();
			

			c = db.rawQuery(query);
			while (c.moveToNext()) {
				// Grouping depends on rows arriving sorted by ItemId; prevItemId 0 means no
				// location yet. Example: rows (7,"a"), (7,"b"), (9,null) give location 7 with
				// keywords a and b, then location 9 with none.
				int currItemId = (c.getInt(c
						.getColumnIndex("ItemId")));

				// A new item id starts a new location
				if (currItemId != prevItemId) {
					// Before proceeding past the first location, handle the previous one
					if (prevItemId != 0) {
						// Only the first argument is the reference position; when it is null,
						// handleLastLocation publishes nothing.
						handleLastLocation(locations.get(locations.size() - 1), 
								location[0]);

					}

					locations.add(createNewLocation(c, currItemId));

					prevItemId = currItemId;

				} else {
					AmpLocation tempLoc = locations
							.get(locations.size() - 1);
					String currKeyword = c
							.getString(c
									.getColumnIndex("Keyword"));
					if (currKeyword != null)
					{
						tempLoc.addKeyword(currKeyword);
					}
				}

			}
			c.close();
			// The loop hands each location on when the next one starts; the last one goes here
			if (prevItemId != 0) {
				handleLastLocation(locations.get(locations.size() - 1), location[0]);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.unlock();
		}
		return null;
	}

	/**
	 * distanceTo gives metres, and dividing by 1609.344 gives miles; 3218.688 m is 2 miles, which
	 * is published when the radius is at least 2. A candidate is published only when its icon path
	 * is non-null, no keyword contains "gis" (case-sensitive substring), and a reference position
	 * exists.
	 */
	private void handleLastLocation(AmpLocation candidate,Location location ) {
		
		// Only publish locations within the near-me radius
		// whose keywords don't contain gis

		Location candidatePoint = new Location("null");
		candidatePoint.setLatitude(candidate.getLatitude());

		candidatePoint.setLongitude(candidate.getLongitude());
		
		// distance in miles
		double dist = location != null ? location.distanceTo(candidatePoint) / 1609.344 : 0;



		boolean isGis = false;
		for (String keyword : candidate.getKeywords()) {

			if (keyword.contains("gis")) {
				isGis = true;
				break;
			}
		}

		// locations without an icon are skipped
		String iconPath = candidate.getIconPath();
		if( iconPath != null) {
			Drawable pinDrawable = null;
			String filename = null;

			// lastSlash is the index just past the last slash, or 0 with no slash; a path ending
			// in a slash leaves filename null, so both image lookups are skipped.
			int lastSlash = iconPath.lastIndexOf("/") + 1;

			if (lastSlash < iconPath.length()) {
				filename = iconPath.substring(lastSlash);
				LOG.INSTANCE.d( "filename:'" + filename + "'" );
			}


			// check to see if its a spacer image - if it is - just don't put an image on it
			if (filename != null && filename.equals("spacer.gif") == false) {
				LOG.INSTANCE.d( "loading marker " + filename + " at " + iconPath );
				if( pinDrawables.containsKey( iconPath ) == true ){
					pinDrawable = pinDrawables.get( iconPath );
				} else {
					// get the drawable from its url and store the drawable for possible
					// reuse later
					pinDrawable = ImageFinder.getDrawable( filename, iconPath, delegate.getMapPinWidth() );
					pinDrawables.put( iconPath, pinDrawable );
				}
			}
			
			// if there was not drawable for whatever reason
			// or the image was a spacer image
			// load the default drawable
			if( filename != null && (pinDrawable==null || filename.equals("spacer.gif") == true) ){
				LOG.INSTANCE.d( "loading default marker" );
				
				if( pinDrawables.containsKey( "default" ) == true ){
					pinDrawable = pinDrawables.get( "default" );
				} else {
					pinDrawable = ImageFinder.getDrawable( filename, iconPath, delegate.getMapPinWidth() );
				}
			}

			if( isGis == false && location != null ){
				// The radius test is inclusive.
				if( dist <= delegate.getNearMeRadius() ){
					publishProgress(candidate);
				}
			}
		}
	
	}
	
	/**
	 * Builds a location from the first row of its group: Name, float Latitude and Longitude,
	 * ImageUrl, and that row's Keyword if present.
	 */
	private AmpLocation createNewLocation(Cursor c, int currItemId) {
		String name = (c.getString(c
				.getColumnIndex("Name")));
		float latitude = (c.getFloat(c.getColumnIndex("Latitude")));
		float longitude = (c.getFloat(c
				.getColumnIndex("Longitude")));
		
		AmpLocation tempLocation = new AmpLocation(name,
				latitude, longitude, currItemId);

		String iconPath = c.getString(c
				.getColumnIndex("ImageUrl"));
		tempLocation.setIconPath(iconPath);
		
		LOG.INSTANCE.d( "icon path for: " + name + " is "
				+ iconPath);

		String currKeyword = c
				.getString(c
						.getColumnIndex("Keyword"));
		if (currKeyword != null)
		{
			tempLocation.addKeyword(currKeyword);
		}

		return tempLocation;
	}

	@Override
	protected void onProgressUpdate(AmpLocation... location) {
		super.onProgressUpdate(location);
		AmpLocation loc = location[0];
		// Runs on the UI thread, once for each location published.
		markers.addMarker(loc.getName(), loc.getItemId(), new LatLngPair(loc.getLatitude(), loc.getLongitude()));
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Called even when no location qualified, with an empty marker set.
		delegate.finishedNearMeUpdate(markers);
	}
	
}
