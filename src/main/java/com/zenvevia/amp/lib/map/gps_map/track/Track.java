package com.zenvevia.amp.lib.map.gps_map.track;

import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Points in the order they were added, from the moment the track was started. Each added point
 * gets its speed from the distance and time since the point before it.
 */
public class Track {

    private static final double METERS_PER_MILE = 1609.344;

    private final List<TrackPoint> points = new ArrayList<TrackPoint>();
    private final Calendar startTime = Calendar.getInstance();
    private int durationSeconds;

    public void addNewPoint(TrackPoint point) {
        if (!points.isEmpty()) {
            TrackPoint previous = points.get(points.size() - 1);
            float[] meters = new float[1];
            Location.distanceBetween(previous.getLatLngPair().latitude, previous.getLatLngPair().longitude,
                    point.getLatLngPair().latitude, point.getLatLngPair().longitude, meters);
            double hours = (point.getTime().getTime() - previous.getTime().getTime()) / 3600000.0;
            point.setSpeed(hours > 0 ? meters[0] / METERS_PER_MILE / hours : 0);
        }
        points.add(point);
    }

    public List<TrackPoint> getPoints() {
        return points;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }
}
