/*
 * Groups a trail's placemarks and its route placemark under an id and name fixed at construction.
 * It also holds a visibility flag and an image URL and file name, which change through their
 * setters.
 */
package com.zenvevia.amp.lib.map.gps_map.trail;

import java.util.List;

/**
 * A trail of a park: its points of interest and its route, whether the user shows it, and its
 * image.
 */
public class Trail {
    private final int id;
    private final String name;
    private final List<Placemark> placemarks;
    private final Placemark routePlacemark;
    /**
     * Starts false, so a new trail is hidden until setVisible(true) is called.
     */
    private boolean visible;
    private String imageUrl;
    private String imageFileName;

    public Trail(int id, String name, List<Placemark> placemarks, Placemark routePlacemark) {
        this.id = id;
        this.name = name;
        // The list is kept as passed, not copied, so the caller's later changes to it show through
        // getPlacemarks.
        this.placemarks = placemarks;
        this.routePlacemark = routePlacemark;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Placemark> getPlacemarks() {
        return placemarks;
    }

    public Placemark getRoutePlacemark() {
        return routePlacemark;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }
}
