package com.zenvevia.amp.lib.map.gps_map.track;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One point of a track: where and when it was taken, the speed from the previous point (mph),
 * and for a route step its instructions, distance text and the line that leads to it.
 */
public class TrackPoint {

    private final LatLngPair latLngPair;
    private final Date time;
    private double speed;
    private String instructions;
    private String distanceString;
    private final List<LatLngPair> subTrack = new ArrayList<LatLngPair>();

    public TrackPoint(LatLngPair latLngPair) {
        this(latLngPair, new Date());
    }

    public TrackPoint(LatLngPair latLngPair, Date time) {
        this.latLngPair = latLngPair;
        this.time = time;
    }

    public LatLngPair getLatLngPair() {
        return latLngPair;
    }

    public Date getTime() {
        return time;
    }

    public double getSpeed() {
        return speed;
    }

    void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getDistanceString() {
        return distanceString;
    }

    public void setDistanceString(String distanceString) {
        this.distanceString = distanceString;
    }

    public void addSubTrack(List<LatLngPair> points) {
        subTrack.addAll(points);
    }

    public List<LatLngPair> getSubTrack() {
        return subTrack;
    }
}
