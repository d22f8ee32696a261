// Stand-in for the Gimbal SDK's place manager (com.gimbal.android.PlaceManager). The real SDK
// detects beacons and geofences; here a test or the start command reports arrivals and departures
// through visitStarted/visitEnded, which reach the registered listeners while monitoring is on and
// places consent is not refused.
package com.gimbal.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();
    private final List<PlaceEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Visit> currentVisits = new CopyOnWriteArrayList<>();
    private volatile boolean monitoring;

    private PlaceManager() {
    }

    public static PlaceManager getInstance() {
        return INSTANCE;
    }

    public void addListener(PlaceEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void startMonitoring() {
        monitoring = true;
    }

    /** Stops monitoring; the visits going on are dropped without end events, as no more are seen. */
    public void stopMonitoring() {
        monitoring = false;
        currentVisits.clear();
    }

    public List<Visit> currentVisits() {
        return new ArrayList<>(currentVisits);
    }

    /** Reports an arrival at the place; returns the new visit, or null when it is not delivered. */
    public Visit visitStarted(Place place) {
        if (!monitoring || PrivacyManager.getInstance().isRefused(PrivacyManager.ConsentType.PLACES_CONSENT)) {
            Log.d(Gimbal.TAG, "visit to " + place.getName() + " not delivered: monitoring off or no consent");
            return null;
        }
        Visit visit = new Visit(place, System.currentTimeMillis());
        currentVisits.add(visit);
        for (PlaceEventListener listener : listeners) {
            listener.onVisitStart(visit);
        }
        return visit;
    }

    /** Reports the departure that ends a visit that visitStarted returned. */
    public void visitEnded(Visit visit) {
        if (!currentVisits.remove(visit)) {
            return;
        }
        visit.setDepartureTimeInMillis(System.currentTimeMillis());
        for (PlaceEventListener listener : listeners) {
            listener.onVisitEnd(visit);
        }
    }
}
