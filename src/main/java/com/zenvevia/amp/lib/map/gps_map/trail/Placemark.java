/*
 * Holds one KML placemark's title, description, style reference and coordinates. The list has no
 * setter, so a parser fills it through getCoordinates, and isRoute then tells a line of two or
 * more coordinates from a point.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

import java.util.ArrayList;
import java.util.List;

/**
 * One KML placemark: a named point, or a line when it has more than one coordinate.
 */
public class Placemark {
    private String title;
    private String description;
    private String styleUrl;
    private final List<LatLngPair> coordinates = new ArrayList<LatLngPair>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    /**
     * Returns the held list itself, so adding to it changes this placemark.
     */
    public List<LatLngPair> getCoordinates() {
        return coordinates;
    }

    public boolean isRoute() {
        return coordinates.size() > 1;
    }
}
