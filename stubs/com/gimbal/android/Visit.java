// Stand-in for the Gimbal SDK's visit (com.gimbal.android.Visit): one stay at a place, from arrival
// to departure (0 while the visit goes on).
package com.gimbal.android;

public class Visit {
    private final Place place;
    private final long arrivalTimeInMillis;
    private long departureTimeInMillis;

    public Visit(Place place, long arrivalTimeInMillis) {
        this.place = place;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
    }

    public Place getPlace() {
        return place;
    }

    public long getArrivalTimeInMillis() {
        return arrivalTimeInMillis;
    }

    public long getDepartureTimeInMillis() {
        return departureTimeInMillis;
    }

    void setDepartureTimeInMillis(long departureTimeInMillis) {
        this.departureTimeInMillis = departureTimeInMillis;
    }

    /** Time spent at the place: up to the departure, or up to now while the visit goes on. */
    public long getDwellTimeInMillis() {
        long end = departureTimeInMillis > 0 ? departureTimeInMillis : System.currentTimeMillis();
        return end - arrivalTimeInMillis;
    }
}
