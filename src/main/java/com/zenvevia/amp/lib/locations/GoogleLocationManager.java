/*
 * Supplies locations from Google Play services' fused provider. Starting updates builds one
 * GoogleApiClient, then a background task disconnects and reconnects it. onConnected then builds a
 * LocationRequest from the base class's requestInterval and registers this object as the listener,
 * so fixes reach the base class's onLocationChanged and are handed on to the listeners. Connection
 * failures and suspensions are reported to the listeners through broadcastLocationUnavailable.
 * Stopping removes the updates and disconnects, but only while connected.
 */
package com.zenvevia.amp.lib.locations;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * This source is backed by the fused location provider through a GoogleApiClient. The update
 * interval comes from requestInterval in the base class.
 */
public class GoogleLocationManager extends AmpLocationManager
        implements GoogleApiClient.ConnectionCallbacks, LocationListener
{
    /**
     * Built once in setupLocationClient and reused for every later start.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Stays null until the first onConnected.
     */
    private FusedLocationProviderApi fusedLocationProviderApi;
    /**
     * A one-shot value. The three-argument request stores it, and getLocationRequest consumes it
     * and resets it to 0.
     */
    private long expirationDuration = 0;
    /**
     * Registered on the client each time a start task runs. It only logs, unlike the builder's
     * failure listener, which also notifies listeners.
     */
    private final GoogleApiClient.OnConnectionFailedListener registeringFailureListener =
        new GoogleApiClient.OnConnectionFailedListener()
        {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult)
            {
                LOG.INSTANCE.d("REGISTERING FAILURE!!!");
            }
        };

    public GoogleLocationManager(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected void requestLocationUpdates()
    {
        // The client must exist before the task runs, because the task calls methods on it.
        setupLocationClient();
        startLocationClient();
    }

    @Override
    protected void requestLocationUpdates(long minTime, float minDistance)
    {
        // minTime and minDistance are not used here. requestInterval already carries the interval.
        requestLocationUpdates();
    }

    @Override
    protected void requestLocationUpdates(long minTime, float minDistance, long expirationDuration)
    {
        // Stored before starting so that the next getLocationRequest picks it up.
        this.expirationDuration = expirationDuration;
        requestLocationUpdates();
    }

    @Override
    protected boolean isLocationSourceReady()
    {
        // Ready means connected. This also decides whether getCurrentLocation and
        // removeLocationUpdates do anything.
        return googleApiClient != null && googleApiClient.isConnected();
    }

    @Override
    protected Location getCurrentLocation()
    {
        if(isLocationSourceReady() && ContextCompat.checkSelfPermission(
            LibraryApplication.context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)
        {
            // The fused provider's cached fix, which can be null. The base lookup then falls back
            // to the system providers.
            return fusedLocationProviderApi.getLastLocation(googleApiClient);
        }
        return null;
    }

    @Override
    protected void removeLocationUpdates()
    {
        // Both steps run only while connected. Otherwise the call does nothing.
        if(isLocationSourceReady())
        {
            // Updates are removed before disconnecting, because removal goes through the connected
            // client.
            fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
    }

    private void setupLocationClient()
    {
        if(googleApiClient == null)
        {
            googleApiClient = new GoogleApiClient.Builder(LibraryApplication.context)
                .addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(
                    new GoogleApiClient.OnConnectionFailedListener()
                    {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult)
                        {
                            LOG.INSTANCE.d("DIFFERENT FAILED");
                            // Besides logging, a failed connection tells every listener that the
                            // source is unavailable.
                            broadcastLocationUnavailable();
                        }
                    })
                    .build();
        }
    }

    private void startLocationClient()
    {
        // A new task each time, since an AsyncTask instance can be executed only once.
        RequestLocationTask requestLocationTask = new RequestLocationTask();
        requestLocationTask.execute();
    }

    private class RequestLocationTask extends AsyncTask<Void, Void, LocationRequest>
    {
        @Override
        protected LocationRequest doInBackground(Void... objects)
        {
            // The forced disconnect restarts the connection. When the connect branch is taken the
            // task returns null, and registration is left to onConnected.
            googleApiClient.disconnect();
            googleApiClient.registerConnectionFailedListener(registeringFailureListener);
            if(!googleApiClient.isConnected() && !googleApiClient.isConnecting())
            {
                googleApiClient.connect();
                return null;
            }
            return getLocationRequest();
        }

        @Override
        protected void onPostExecute(LocationRequest request)
        {
            super.onPostExecute(request);
            // Runs on the main thread. It registers only when a request was built and fine
            // location permission is held.
            if(request != null && ContextCompat.checkSelfPermission(
                LibraryApplication.context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)
            {
                // register this manager so updates reach the delegates and can be removed again
                fusedLocationProviderApi.requestLocationUpdates(googleApiClient, request,
                    GoogleLocationManager.this);
            }
        }
    }

    /**
     * Reading this also resets expirationDuration, so only the first request built after a
     * three-argument start carries an expiration.
     */
    private LocationRequest getLocationRequest()
    {
        LocationRequest locationRequest = LocationRequest.create();
        // The base class set requestInterval to the registering listener's minTime just before the
        // start.
        locationRequest.setInterval(requestInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Fixes are capped at one per second, whatever interval requestInterval gives.
        locationRequest.setFastestInterval(1000);
        // Set the expiration duration
        if(expirationDuration > AmpLocationManager.MIN_UPDATE_INTERVAL_DEFAULT &&
                getLocationDelegates().size() <= 1)
        {
            // For example, 60000 ms with a single listener makes updates expire 60 s after the
            // request. With two listeners no expiration is set, so one listener's limit cannot end
            // updates the other still receives.
            locationRequest.setExpirationDuration(expirationDuration);
        }
        expirationDuration = 0;
        return locationRequest;
    }

    //Connection Methods

    public void connectLocationClient()
    {
        // Needs setupLocationClient to have built the client first, because a null client fails
        // here.
        if(!googleApiClient.isConnected() && !googleApiClient.isConnecting())
        {
            LOG.INSTANCE.d("waiting to connect!!!");
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        LOG.INSTANCE.v("Location Client connected");
        if(fusedLocationProviderApi == null)
        {
            // Assigned on the first connect and kept afterwards. getCurrentLocation and
            // removeLocationUpdates depend on it being set.
            fusedLocationProviderApi = LocationServices.FusedLocationApi;
        }
        if(googleApiClient == null)
        {
            LOG.INSTANCE.v("Error: googleApiClient Is Null");
            return;
        }
        if(fusedLocationProviderApi == null)
        {
            LOG.INSTANCE.v("Error: fusedLocationProviderApi Is Null");
            return;
        }
        // If listeners are waiting, updates are registered. If none are left by the time the
        // connection completes, the client is disconnected at once instead.
        if(isDelegatesWaiting())
        {
            LocationRequest locationRequest = getLocationRequest();
            if(ContextCompat.checkSelfPermission(
                LibraryApplication.context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)
            {
                // register this manager so updates reach the delegates and can be removed again
                fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest,
                    this);
            }
        }
        else
        {
            LOG.INSTANCE.d("immediately disconnect");
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        LOG.INSTANCE.v("Location Client disconnected by the system");
        // Listeners are told the source is unavailable. Nothing here reconnects or removes
        // updates.
        broadcastLocationUnavailable();
    }

}
