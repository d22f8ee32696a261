/*
 * Stores a latitude and longitude as two final doubles, so a pair cannot change after it is built.
 * Equality and hashing use both coordinates, so pairs can serve as map keys. The class is
 * Serializable and can be passed in bundles or written to storage.
 */
package com.zenvevia.amp.lib.map.gps_map.model;

import java.io.Serializable;

/**
 * A latitude/longitude pair in degrees, independent of any map library.
 */
public class LatLngPair implements Serializable {

    /**
     * Fixed so that serialized pairs still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public LatLngPair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngPair)) {
            return false;
        }
        LatLngPair other = (LatLngPair) o;
        // Compares the exact double values, so 37.54 and 37.540001 count as different points.
        return latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        // Mixes the latitude hash with a factor of 31, so that swapping the two coordinates
        // usually gives a different hash.
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        // Gives "latitude,longitude" with no space, for example "37.54,-77.43".
        return latitude + "," + longitude;
    }
}
