package com.zenvevia.amp.lib.map;

/**
 * A point on a map image or on the canvas that shows it, in pixels.
 */
public class MyPoint {
    public double x;
    public double y;

    public MyPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
