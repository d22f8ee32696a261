package com.zenvevia.amp.lib.map.gps_map.trail;

/**
 * A KML style: the line's color (KML's aabbggrr turned into Android's ARGB) and width, and the
 * icon of points.
 */
public class NavigationStyle {
    private int lineColor = 0xFF0000FF;
    private float lineWidth = 4;
    private String iconUrl;

    public int getLineColor() {
        return lineColor;
    }

    /** "aabbggrr" as KML writes it, e.g. "ff0000ff" is opaque red. */
    public void setKmlLineColor(String kmlColor) {
        long abgr = Long.parseLong(kmlColor, 16);
        long a = (abgr >> 24) & 0xFF, b = (abgr >> 16) & 0xFF, g = (abgr >> 8) & 0xFF, r = abgr & 0xFF;
        lineColor = (int) ((a << 24) | (r << 16) | (g << 8) | b);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
