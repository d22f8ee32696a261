package com.zenvevia.amp.lib.map.gps_map.tile;

/**
 * Tile arithmetic of the Web Mercator tiling: 2^zoom columns and rows, row 0 at the north edge
 * (or at the south edge when invertY, as TMS tile sets count).
 */
public class TileManager {

    public static int numVisibleTiles(int width, int height, int tileSize) {
        int columns = (int) Math.ceil(width / (double) tileSize) + 1;
        int rows = (int) Math.ceil(height / (double) tileSize) + 1;
        return columns * rows;
    }

    public static int tileXForLongitude(double longitude, int zoom) {
        int n = 1 << zoom;
        return Math.max(0, Math.min(n - 1, (int) Math.floor((longitude + 180) / 360 * n)));
    }

    public static int tileYForLatitude(double latitude, int zoom, boolean invertY) {
        int n = 1 << zoom;
        double rad = Math.toRadians(latitude);
        int y = (int) Math.floor((1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * n);
        y = Math.max(0, Math.min(n - 1, y));
        return invertY ? n - 1 - y : y;
    }

    public static double tileLonStart(int x, int zoom) {
        return x / (double) (1 << zoom) * 360 - 180;
    }

    public static double tileLonEnd(int x, int zoom) {
        return tileLonStart(x + 1, zoom);
    }

    /** The latitude of the tile's north edge. */
    public static double tileLatStart(int y, int zoom, boolean invertY) {
        int n = 1 << zoom;
        int row = invertY ? n - 1 - y : y;
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * row / n))));
    }

    /** The latitude of the tile's south edge. */
    public static double tileLatEnd(int y, int zoom, boolean invertY) {
        int n = 1 << zoom;
        int row = (invertY ? n - 1 - y : y) + 1;
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * row / n))));
    }
}
