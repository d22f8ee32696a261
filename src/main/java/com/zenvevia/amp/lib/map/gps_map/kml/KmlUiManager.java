package com.zenvevia.amp.lib.map.gps_map.kml;

import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.map.tiled.Decompress;
import com.zenvevia.amp.lib.util.LOG;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Shows a KML tiling template on the map. Its tile package is fetched and unpacked once, as the
 * tiled map does with its package: a zip whose folder, named like the zip up to its first dot,
 * holds the tiles "{zoom}-{column}-{row}.jpg" of the Web Mercator grid. The reference zoom levels
 * are the levels the package holds. At such a level the package's tiles that cover the camera's
 * area lie over the map, with a feature marker that leads to the template's item; tiles the camera
 * leaves are taken off, and at other levels nothing shows.
 */
public class KmlUiManager {

    private static final String MAPS_FOLDER = "/maps/";

    private int minReferenceZoom = 0;
    private int maxReferenceZoom = -1;
    /** The package's tile files by "zoom-column-row"; null until the package is unpacked. */
    private Map<String, File> packageTiles;
    private PackageTask packageTask;
    private final Map<String, MapController.MapTile> shownTiles = new HashMap<>();
    private MapMarker feature;
    private int selectedItemId;
    private MapController shownOn;
    /** The last camera change that came while the package was on its way. */
    private KmlTilingInfo pendingInfo;
    private MapBounds pendingBounds;
    private float pendingZoom;

    /** Fetches the package (unless an earlier visit unpacked it) and reads its zoom levels. */
    public void initReferenceZoomLevels(String packageUrl) {
        if (shownOn != null) {
            hide();
        }
        minReferenceZoom = 0;
        maxReferenceZoom = -1;
        packageTiles = null;
        packageTask = null;
        if (packageUrl == null) {
            return;
        }
        packageTask = new PackageTask();
        packageTask.execute(packageUrl);
    }

    public void handleGisData(MapController mapController, KmlTilingInfo tilingInfo, MapBounds mapBounds, float zoom) {
        shownOn = mapController;
        if (packageTiles == null) {
            pendingInfo = tilingInfo;
            pendingBounds = mapBounds;
            pendingZoom = zoom;
            return;
        }
        int level = (int) zoom;
        Set<String> wanted = new HashSet<>();
        if (level >= minReferenceZoom && level <= maxReferenceZoom) {
            Point northWest = MapController.tileAt(new LatLngPair(mapBounds.getNorth(), mapBounds.getWest()), level);
            Point southEast = MapController.tileAt(new LatLngPair(mapBounds.getSouth(), mapBounds.getEast()), level);
            for (int x = northWest.x; x <= southEast.x; x++) {
                for (int y = northWest.y; y <= southEast.y; y++) {
                    String key = level + "-" + x + "-" + y;
                    if (packageTiles.containsKey(key)) {
                        wanted.add(key);
                    }
                }
            }
        }
        // Tiles still in view stay; the others go and the new ones come.
        for (Iterator<Map.Entry<String, MapController.MapTile>> shown = shownTiles.entrySet().iterator(); shown.hasNext(); ) {
            Map.Entry<String, MapController.MapTile> tile = shown.next();
            if (!wanted.remove(tile.getKey())) {
                mapController.removeTile(tile.getValue());
                shown.remove();
            }
        }
        for (String key : wanted) {
            String[] place = key.split("-");
            shownTiles.put(key, mapController.addTile(Integer.parseInt(place[1]), Integer.parseInt(place[2]), level,
                    packageTiles.get(key).getPath()));
        }
        if (!shownTiles.isEmpty() && feature == null) {
            MapBounds area = tilingInfo.getBounds();
            feature = mapController.addMarker(null, new LatLngPair((area.getNorth() + area.getSouth()) / 2,
                    (area.getEast() + area.getWest()) / 2), null, false,
                    new MarkerInfoMap.MarkerInfo(tilingInfo.getItemId(), MarkerInfoMap.MarkerType.KML_FEATURE));
            selectedItemId = tilingInfo.getItemId();
        } else if (shownTiles.isEmpty() && feature != null) {
            hide();
        }
    }

    private void hide() {
        for (MapController.MapTile tile : shownTiles.values()) {
            shownOn.removeTile(tile);
        }
        shownTiles.clear();
        if (feature != null) {
            feature.remove();
            feature = null;
        }
        selectedItemId = 0;
    }

    /** The item of the feature on the map, or 0 when none is shown. */
    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Takes the tiling off the map; the next camera change shows it again where it applies. */
    public void onLowMemory() {
        if (shownOn != null) {
            hide();
        }
    }

    /** Unpacks the package into the maps folder, like the tiled map's, and lists its tiles. */
    private class PackageTask extends AsyncTask<String, Void, Map<String, File>> {
        private int minZoom = Integer.MAX_VALUE;
        private int maxZoom = -1;

        @Override
        protected Map<String, File> doInBackground(String... packageUrl) {
            String zipFileName = Uri.parse(packageUrl[0]).getLastPathSegment();
            String mapsFolder = LibraryApplication.context.getFilesDir() + MAPS_FOLDER;
            File folder = new File(mapsFolder + (zipFileName.contains(".") ? zipFileName.substring(0, zipFileName.indexOf(".")) : zipFileName));
            if (!folder.exists()) {
                try {
                    HttpAmpService httpAmpService = new HttpAmpService(packageUrl[0].trim().replaceAll(" ", "%20"));
                    httpAmpService.sendRequestOnly(null, HttpAmpService.JSON_CONTENT);
                    if (FileService.save(httpAmpService.getResponseStream(), zipFileName)) {
                        File zip = new File(LibraryApplication.context.getFilesDir(), zipFileName);
                        new Decompress(zip.getPath(), mapsFolder).unzip();
                        zip.delete();
                    }
                } catch (RuntimeException e) {
                    LOG.INSTANCE.e("could not fetch the tiling package " + packageUrl[0], e);
                }
            }
            Map<String, File> tiles = new HashMap<>();
            File[] files = folder.listFiles();
            for (File file : files != null ? files : new File[0]) {
                String name = file.getName();
                String key = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
                try {
                    int zoom = Integer.parseInt(key.split("-")[0]);
                    minZoom = Math.min(minZoom, zoom);
                    maxZoom = Math.max(maxZoom, zoom);
                    tiles.put(key, file);
                } catch (NumberFormatException e) {
                    // not a tile
                }
            }
            return tiles;
        }

        @Override
        protected void onPostExecute(Map<String, File> tiles) {
            if (packageTask != this) {
                return;
            }
            packageTiles = tiles;
            minReferenceZoom = minZoom;
            maxReferenceZoom = maxZoom;
            if (pendingInfo != null) {
                handleGisData(shownOn, pendingInfo, pendingBounds, pendingZoom);
                pendingInfo = null;
            }
        }
    }
}
