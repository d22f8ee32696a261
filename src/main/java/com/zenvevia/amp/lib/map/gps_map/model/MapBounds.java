package com.zenvevia.amp.lib.map.gps_map.model;

/**
 * A rectangle of the map given by its north-east and south-west corners. The corners may come in
 * either order; contains() and intersects() compare against the smaller and larger of each pair.
 */
public class MapBounds {

    private final double latNE;
    private final double latSW;
    private final double lonNE;
    private final double lonSW;

    public MapBounds(double latNE, double latSW, double lonNE, double lonSW) {
        this.latNE = latNE;
        this.latSW = latSW;
        this.lonNE = lonNE;
        this.lonSW = lonSW;
    }

    public double getNorth() {
        return Math.max(latNE, latSW);
    }

    public double getSouth() {
        return Math.min(latNE, latSW);
    }

    public double getEast() {
        return Math.max(lonNE, lonSW);
    }

    public double getWest() {
        return Math.min(lonNE, lonSW);
    }

    /** Edges count as inside. */
    public boolean contains(LatLngPair point) {
        return point.latitude >= getSouth() && point.latitude <= getNorth()
                && point.longitude >= getWest() && point.longitude <= getEast();
    }

    public boolean intersects(MapBounds other) {
        return other.getSouth() <= getNorth() && other.getNorth() >= getSouth()
                && other.getWest() <= getEast() && other.getEast() >= getWest();
    }

    @Override
    public String toString() {
        return "MapBounds[NE " + latNE + "," + lonNE + " SW " + latSW + "," + lonSW + "]";
    }
}
