package com.zenvevia.amp.lib;

/**
 * Converts the metre distances that Location.distanceTo gives into the miles the screens show.
 */
public class DistanceConverter {
    private static final double METERS_PER_MILE = 1609.344;

    private DistanceConverter() {
    }

    /**
     * 1609.344 m gives 1.0.
     */
    public static double toMiles(double meters) {
        return meters / METERS_PER_MILE;
    }
}
