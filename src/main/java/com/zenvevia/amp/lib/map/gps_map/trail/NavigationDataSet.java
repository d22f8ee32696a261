package com.zenvevia.amp.lib.map.gps_map.trail;

import java.util.ArrayList;
import java.util.List;

/**
 * The placemarks of one KML document: its points, and its route (the last line placemark).
 */
public class NavigationDataSet {
    private final List<Placemark> placemarks = new ArrayList<Placemark>();
    private Placemark routePlacemark;

    public void addPlacemark(Placemark placemark) {
        if (placemark.isRoute()) {
            routePlacemark = placemark;
        } else {
            placemarks.add(placemark);
        }
    }

    public List<Placemark> getPlacemarks() {
        return placemarks;
    }

    /** Null when the document has no line. */
    public Placemark getRoutePlacemark() {
        return routePlacemark;
    }
}
