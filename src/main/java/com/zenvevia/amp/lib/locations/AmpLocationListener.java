package com.zenvevia.amp.lib.locations;

import android.location.Location;

/**
 * Receives the fixes that AmpLocationManager fans out to its registered listeners.
 */
public interface AmpLocationListener {

	void onLocationChanged(Location location);

	/** The location source has stopped delivering fixes. */
	void onLocationSourceUnavailable();
}
