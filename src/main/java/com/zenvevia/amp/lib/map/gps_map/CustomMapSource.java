package com.zenvevia.amp.lib.map.gps_map;

import android.location.Location;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.tile.TileManager;

import java.io.File;

import javax.inject.Inject;

/**
 * The tiles of a map kept on the device, under files/maps/{mapId}/{zoom}/{x}/{y}.png, for maps
 * drawn from their own tiles and for maps cached for use offline.
 */
public class CustomMapSource implements MapController.TileListener {

    @Inject
    AmpLocationManager locationManager;

    private int mapId;

    @Inject
    public CustomMapSource() {
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    private File tileFile(int x, int y, int zoom) {
        return new File(LibraryApplication.context.getFilesDir(),
                "maps/" + mapId + "/" + zoom + "/" + x + "/" + y + ".png");
    }

    /** Tiles are only read from the device; download is not offered. */
    @Override
    public String loadTileFilename(int x, int y, int zoom, boolean download) {
        File file = tileFile(x, y, zoom);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /** Whether the device holds the tile under the user's last location at this zoom. */
    public boolean coversMyLocation(int zoom) {
        Location location = locationManager.getLastLocation();
        if (location == null) {
            return false;
        }
        return tileFile(TileManager.tileXForLongitude(location.getLongitude(), zoom),
                TileManager.tileYForLatitude(location.getLatitude(), zoom, false), zoom).isFile();
    }
}
