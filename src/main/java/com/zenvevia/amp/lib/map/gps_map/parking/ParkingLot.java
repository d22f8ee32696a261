package com.zenvevia.amp.lib.map.gps_map.parking;

/**
 * One parking lot as the parking service reports it, e.g.
 * {"ItemId":812,"Name":"Lot A","PercentFull":65,"Latitude":37.54,"Longitude":-77.43}. A percent of
 * -1 means the lot reports no level.
 */
public class ParkingLot {
    private int itemId;
    private String name;
    private int percentFull = -1;
    private double latitude;
    private double longitude;

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public int getPercentFull() {
        return percentFull;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
