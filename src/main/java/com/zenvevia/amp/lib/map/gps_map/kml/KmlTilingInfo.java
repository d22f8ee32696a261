/*
 * Holds one KML tiling template's settings as plain fields that are filled through setters and
 * read through getters. The four edge values can only be written, and they come back out together
 * only as a MapBounds from getBounds. Any field that is never set keeps its Java default: null for
 * the strings and zero for the numbers.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;

/**
 * One KML tiling template of a map: the tile package, the area it covers, how deep it is cached
 * and for how long, and the color that highlights it.
 */
public class KmlTilingInfo {
    private int itemId;
    private String url;
    private String highlightFillColor;
    private int daysToDeleteTiles;
    private int maxCacheZoomLevel;
    private double southBound;
    private double northBound;
    private double eastBound;
    private double westBound;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHighlightFillColor() {
        return highlightFillColor;
    }

    public void setHighlightFillColor(String highlightFillColor) {
        this.highlightFillColor = highlightFillColor;
    }

    public int getDaysToDeleteTiles() {
        return daysToDeleteTiles;
    }

    public void setDaysToDeleteTiles(int daysToDeleteTiles) {
        this.daysToDeleteTiles = daysToDeleteTiles;
    }

    public int getMaxCacheZoomLevel() {
        return maxCacheZoomLevel;
    }

    public void setMaxCacheZoomLevel(int maxCacheZoomLevel) {
        this.maxCacheZoomLevel = maxCacheZoomLevel;
    }

    public void setSouthBound(double southBound) {
        this.southBound = southBound;
    }

    public void setNorthBound(double northBound) {
        this.northBound = northBound;
    }

    public void setEastBound(double eastBound) {
        this.eastBound = eastBound;
    }

    public void setWestBound(double westBound) {
        this.westBound = westBound;
    }

    /**
     * Builds a new MapBounds on each call, passing north and east as the north-east corner and
     * south and west as the south-west corner. MapBounds sorts each pair with min and max, so an
     * area whose edges were set the wrong way round still reads correctly. If no edge was set, the
     * result is the single point 0,0.
     */
    public MapBounds getBounds() {
        return new MapBounds(northBound, southBound, eastBound, westBound);
    }
}
