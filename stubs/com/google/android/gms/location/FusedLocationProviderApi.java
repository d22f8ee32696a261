// Stand-in for Play services' fused location provider (com.google.android.gms.location.FusedLocationProviderApi):
// hands on to the framework's android.location.LocationManager. High accuracy asks the GPS
// provider, anything else the network provider; the last location is the newest of all providers.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("MissingPermission")
public final class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> registered = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    FusedLocationProviderApi() {
    }

    /**
     * Every call below reaches the framework whatever the client's state, whereas Play services
     * throws IllegalStateException when the client is not connected yet.
     */
    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Returns nothing, whereas Play services returns a PendingResult of the request's status.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        final long fastest = request.getFastestInterval();
        android.location.LocationListener relay = new android.location.LocationListener() {
            private long last = Long.MIN_VALUE / 2;

            @Override
            public void onLocationChanged(Location location) {
                if (location.getTime() - last >= fastest) {
                    last = location.getTime();
                    listener.onLocationChanged(location);
                }
            }
        };
        registered.put(listener, relay);
        manager(client).requestLocationUpdates(provider, request.getInterval(), 0f, relay, Looper.getMainLooper());
        if (request.getExpirationDuration() != Long.MAX_VALUE) {
            handler.postDelayed(() -> {
                if (registered.get(listener) == relay) {
                    removeLocationUpdates(client, listener);
                }
            }, request.getExpirationDuration());
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener relay = registered.remove(listener);
        if (relay != null) {
            manager(client).removeUpdates(relay);
        }
    }
}
