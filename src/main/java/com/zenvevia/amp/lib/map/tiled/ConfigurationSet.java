package com.zenvevia.amp.lib.map.tiled;

/**
 * The tiles of one zoom level of a tiled map: the file name pattern, with %zoom%, %row% and %col%
 * standing for the tile's zoom level, row and column, and the whole map's size in pixels.
 */
public class ConfigurationSet {
    private final String filePattern;
    private final int width;
    private final int height;

    public ConfigurationSet(String filePattern, int width, int height) {
        this.filePattern = filePattern;
        this.width = width;
        this.height = height;
    }

    public String getTileFile(int zoom, int row, int col) {
        return filePattern.replace("%zoom%", Integer.toString(zoom)).replace("%row%", Integer.toString(row))
                .replace("%col%", Integer.toString(col));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
