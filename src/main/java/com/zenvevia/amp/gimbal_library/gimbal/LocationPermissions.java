/*
 * Checks fine location permission for an activity and starts Gimbal place monitoring when it is
 * held. Otherwise it requests fine and coarse location, first through an OK/Cancel dialog when the
 * system asks for a rationale. The host activity must forward its permission result to
 * onRequestPermissionResult so that monitoring can start after a grant.
 */
package com.zenvevia.amp.gimbal_library.gimbal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.gimbal.android.PlaceManager;

public class LocationPermissions implements DialogInterface.OnClickListener
{
	public static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
	/**
	 * Static, so each new instance replaces the activity used by all instances.
	 */
	private static Activity activity;

	public LocationPermissions(Activity activity)
	{
		LocationPermissions.activity = activity;
	}


	public void checkAndRequestPermission()
	{
		if(isLocationPermissionEnabled())
		{
			enablePlaceMonitoring();
		}
		else
		{
			requestLocationPermission();
		}
	}

	public boolean isLocationPermissionEnabled()
	{
		// Only fine location is checked, although both fine and coarse are requested.
		return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestLocationPermission()
	{
		Log.d("GIMBAL", Boolean.toString(!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)));
		// When the system says a rationale should be shown, a dialog explains it before asking.
		// Otherwise the request is made directly.
		if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION))
		{
			// This object is the OK listener, so pressing OK reaches onClick and makes the
			// request.
			showMessageOKCancel("Location access is needed to monitor places.", activity, this, null);
			return;
		}
		activityRequestPermission();
	}

	private static void showMessageOKCancel(String message, Activity activity, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener)
	{
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", cancelListener).create().show();
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		if(i == DialogInterface.BUTTON_POSITIVE)
		{
			activityRequestPermission();
		}

		if(i == DialogInterface.BUTTON_NEGATIVE)
		{
			activity.finish();
		}
	}

	private void activityRequestPermission()
	{
		ActivityCompat.requestPermissions(activity, new String[] {
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
		}, LOCATION_PERMISSION_REQUEST_CODE);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if(requestCode == LOCATION_PERMISSION_REQUEST_CODE)
		{
			// Only the first result, fine location, decides; a denial does nothing further.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				enablePlaceMonitoring();
			}
		}
	}

	private void enablePlaceMonitoring()
	{
		PlaceManager.getInstance().startMonitoring();
	}
}
