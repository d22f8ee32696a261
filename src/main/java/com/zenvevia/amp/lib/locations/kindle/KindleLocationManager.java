/*
 * Tracks the device's location through Android's LocationManager, using the enabled provider that
 * best meets a coarse-accuracy criterion. The chosen provider is kept in bestProvider and shared
 * by every method: readiness checks, last-known-location reads and update requests all use it.
 * This object is also the listener, so provider status, enable and disable callbacks can swap
 * bestProvider at run time, moving the update registration from the old provider to the new one.
 */
package com.zenvevia.amp.lib.locations.kindle;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.zenvevia.amp.lib.locations.AmpLocationManager;

import javax.inject.Inject;

public class KindleLocationManager extends AmpLocationManager implements LocationListener {

    private LocationManager locationManager;

    /**
     * Null when no enabled provider matches; it is looked up again lazily in
     * isLocationSourceReady.
     */
    private String bestProvider;

    @Inject
    public KindleLocationManager(Context context) {
        super ( context);
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        bestProvider = getBestProvider();
    }

    @Override
    protected boolean isLocationSourceReady() {
        // Retrying here lets a provider enabled after construction be picked up on the next
        // readiness check.
        if(bestProvider == null) {
            bestProvider = getBestProvider();
        }
        return bestProvider != null;
    }

    @Override
    protected Location getCurrentLocation() {
        // Reads from whichever provider is selected now and does no readiness check of its own.
        return locationManager.getLastKnownLocation(bestProvider);
    }

    @Override
    protected void removeLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // AVAILABLE is handled like an enable; any other status, such as out of service or
        // temporarily unavailable, is handled like a disable.
        if(status == LocationProvider.AVAILABLE){
            onProviderEnabled(provider);
        }
        else{
            onProviderDisabled(provider);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Nothing to do if the current provider came back.
        if(provider.equals(bestProvider)) {
            return;
        }
        String newBestProvider = getBestProvider();
        // Switches only when the new choice is non-null and different, so the existing
        // registration is dropped and the updates are requested again on the new provider with the
        // default interval and distance.
        if(newBestProvider != null && !newBestProvider.equals(bestProvider)) {
            removeLocationUpdates();
            bestProvider = newBestProvider;
            requestLocationUpdates();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Losing any provider other than the current one has no effect.
        if(provider.equals(bestProvider)) {
            bestProvider = getBestProvider();
            if(bestProvider == null) {
                this.broadcastLocationUnavailable();
            } else {
                removeLocationUpdates();
                requestLocationUpdates();
            }
        }
    }

    public String getBestProvider() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        // With enabledOnly set to true, only enabled providers are considered, so this returns
        // null when none of them is usable.
        return locationManager.getBestProvider(criteria, true);
    }

    @Override
    protected void requestLocationUpdates(long minTime, float minDistance) {
        // When no provider can be found, the request does nothing and no error is raised.
        if(isLocationSourceReady()) {
            locationManager.requestLocationUpdates(bestProvider, minTime, minDistance, this);
        }
    }

    /*
     * The expiration duration is ignored; updates are requested with minTime and minDistance only.
     */
    @Override
    protected void requestLocationUpdates(long minTime, float minDistance, long expirationDuration) {
        requestLocationUpdates(minTime, minDistance);
    }

    @Override
    protected void requestLocationUpdates() {
        requestLocationUpdates(MIN_UPDATE_INTERVAL_DEFAULT, MIN_UPDATE_DISTANCE_DEFAULT);
    }
}
