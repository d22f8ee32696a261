/*
 * Finds, downloads, unpacks and indexes the tiled map of one item, then hands the resulting tile
 * layout to a delegate. The constructor resolves the map URL, either from its argument or from the
 * item's stored extra properties. It then derives the zip name and the absolute folder and zip
 * paths under the app's files directory, and sets a GPS flag from the item's properties.
 * ProcessMapTask indexes a folder that is already unpacked. DownloadMapTask first streams the zip
 * into the files directory, unzips it, deletes it and then indexes the folder. Both tasks build
 * empty zoom levels from the stored min/max zoom when no result was produced, and report to
 * ProcessMapDelegate from onPostExecute.
 */
package com.zenvevia.amp.lib.map.tiled;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.nav.IepChecker;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class TileFactory {

    private final String MAPS_FOLDER = "/maps/";
    /**
     * Every ZoomInfo created here starts at this pixel size, and addTile grows it in steps of this
     * size.
     */
    private final int TILE_WIDTH = 256;
    private final int TILE_HEIGHT = 256;

    /**
     * Receives the finished TileMapInfo from either task; the two-argument constructor leaves it
     * null.
     */
    private ProcessMapDelegate delegate;

    private String mapUrl;
    private String zipFileName;

    private Context mCtx;
    private int mapId;

    /**
     * Absolute paths, set once in the constructor: the parent folder the zip is unpacked into, the
     * folder named after the zip without its extension, and the place the downloaded zip is
     * written; the last two stay null when no map URL is found.
     */
    private String PARENT_MAPS_PATH;
    private String MAPS_FOLDER_PATH;
    private String ZIP_FILE_PATH;

    /**
     * When set, both tasks skip all file work and return null, so onPostExecute builds the zoom
     * levels from the stored min/max zoom instead.
     */
    private boolean gpsFlag = false;

    /**
     * Injection constructor; it sets no paths, URL or delegate.
     */
    @Inject
    public TileFactory() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    public TileFactory(Context ctx, ProcessMapDelegate delegate, int mapId, String mapUrl) {
        mCtx = ctx;
        this.mapId = mapId;
        this.delegate = delegate;

        // If we aren't given a map url try to use the item_extra_props to find it.
        if (mapUrl != null && mapUrl.trim().length() > 0) {
            this.mapUrl = mapUrl;
        } else {
            // Falls back to the item's stored "MapPath" or "MapUrl" property, so this.mapUrl can
            // still end up null.
            this.mapUrl = findMapUrl();
        }

        //check to see if this exists in the iep
        if (ItemManager.getItemForId(mapId) != null) {
            Map<String, String> props = ItemManager.getItemForId(mapId).getItemExtraProps();
            if (props != null) {
                //go through here and if it has a MapType of Gps then set gpsFlag to true
                IepChecker checker = new IepChecker(props);
                // Only a tiled map type of "Gps", in any letter case, sets the flag.
                if (!Utils.isNullOrEmpty(checker.getMapType()) && checker.getTiledMapType().equalsIgnoreCase("Gps")) {
                    gpsFlag = true;
                }
            }
        }
        LOG.INSTANCE.d("mapUrl:" + this.mapUrl);
        // The last "/" segment is taken as the zip name; for a URL ending in "/tiles/city.zip"
        // this gives zipFileName "city.zip", MAPS_FOLDER_PATH "<filesDir>/maps/city/" and
        // ZIP_FILE_PATH "<filesDir>/city.zip".
        String[] tokens = this.mapUrl != null ? this.mapUrl.split("/") : null;

        PARENT_MAPS_PATH = ctx.getFilesDir() + "/maps/";

        if (tokens != null) {
            zipFileName = tokens[tokens.length - 1];
            LOG.INSTANCE.d("zipFileName:" + zipFileName);
            // Cuts at the first dot, so "city.v2.zip" maps to the folder "city".
            if (zipFileName.contains(".")) {
                MAPS_FOLDER_PATH = ctx.getFilesDir() + MAPS_FOLDER + zipFileName.substring(0, zipFileName.indexOf(".")) + "/";
            } else {
                MAPS_FOLDER_PATH = ctx.getFilesDir() + MAPS_FOLDER + zipFileName + "/";
            }
            // openFileOutput in save writes into getFilesDir(), so this is where the downloaded
            // zip lands.
            ZIP_FILE_PATH = ctx.getFilesDir() + "/" + zipFileName;
        }

    }

    public TileFactory(Context ctx, int mapId) {
        this(ctx, null, mapId, null);
    }

    /**
     * Same name as the last folder segment of MAPS_FOLDER_PATH: the zip name up to its first dot.
     */
    public String getMapFolderName() {
        return zipFileName.substring(0, zipFileName.indexOf("."));
    }

    /**
     * Only the unpacked folder's existence counts, not whether it holds any tiles.
     */
    public boolean isMapInstalled() {
        return MAPS_FOLDER_PATH != null && new File(MAPS_FOLDER_PATH).exists();
    }

    /**
     * Reads a flat layout where each file is named "zoom-col-row.ext"; "3-5-2.jpg" adds column 5,
     * row 2 to zoom level 3. Names whose parts are not numbers are logged and skipped.
     */
    private TileMapInfo processMap() throws Exception {
        File mapsFolder = new File(MAPS_FOLDER_PATH);
        File[] files = mapsFolder.listFiles();

        TileMapInfo tileInfo = new TileMapInfo(MAPS_FOLDER_PATH);

        for (File file : files) {
            String name = file.getName();
            String fileName = name.substring(0, name.indexOf("."));
            String[] numbers = fileName.split("-");

            try {
                int zoom = Integer.parseInt(numbers[0]);
                int col = Integer.parseInt(numbers[1]);
                int row = Integer.parseInt(numbers[2]);

                if (tileInfo.getZoomLevels() == null)
                    tileInfo.setZoomLevels(new HashMap<Integer, ZoomInfo>());
                ZoomInfo zoomInfo = tileInfo.getZoomLevels().get(zoom);
                if (zoomInfo == null) {
                    // A level whose only tile is column 0, row 0 keeps this 256x256 size, because
                    // addTile grows the size only for indexes above 0.
                    zoomInfo = new ZoomInfo(zoom, TILE_WIDTH, TILE_HEIGHT);
                    tileInfo.addZoomLevel(zoomInfo);
                }
                zoomInfo.addTile(col, row, TILE_WIDTH, TILE_HEIGHT);
            } catch (NumberFormatException e) {
                LOG.INSTANCE.e("process files, numberFormatException:", e);
                // keep going, this one doesn't seem to be in the right format
            }
        }

        return tileInfo;
    }

    /**
     * Reads a nested layout "zoom/col/row.ext"; "4/7/3.png" adds column 7, row 3 to zoom 4. A
     * non-numeric top-level name skips that entry, while a non-numeric column or row name ends the
     * scan of that zoom folder, since the catch sits outside the inner loops.
     */
    private TileMapInfo processMapFolders() throws Exception {
        File mapsFolder = new File(MAPS_FOLDER_PATH);
        File[] files = mapsFolder.listFiles();

        TileMapInfo tileInfo = new TileMapInfo(MAPS_FOLDER_PATH);

        for (File file : files) {

            try {
                int zoom = Integer.parseInt(file.getName());

                if (tileInfo.getZoomLevels() == null)
                    tileInfo.setZoomLevels(new HashMap<Integer, ZoomInfo>());
                // The level is registered before its subfolders are read, so an empty zoom folder
                // still yields a 256x256 level.
                ZoomInfo zoomInfo = tileInfo.getZoomLevels().get(zoom);
                if (zoomInfo == null) {
                    zoomInfo = new ZoomInfo(zoom, TILE_WIDTH, TILE_HEIGHT);
                    tileInfo.addZoomLevel(zoomInfo);
                }

                File[] cols = file.listFiles();
                if (cols == null || cols.length == 0)
                    continue;
                for (File colFolder : cols) {
                    File[] tiles = colFolder.listFiles();
                    if (tiles == null || tiles.length == 0)
                        continue;
                    for (File tileFile : tiles) {
                        String name = tileFile.getName();
                        String fileName = name.substring(0, name.indexOf("."));
                        int col = Integer.parseInt(colFolder.getName());
                        int row = Integer.parseInt(fileName);
                        zoomInfo.addTile(col, row, TILE_WIDTH, TILE_HEIGHT);
                    }
                }

            } catch (NumberFormatException e) {
                LOG.INSTANCE.e("process folders, numberFormatException:", e);
                // keep going, this one doesn't seem to be in the right format
            }
        }

        return tileInfo;
    }

    /**
     * "MapPath" wins over "MapUrl"; the unlock in finally releases the database lock even if a
     * query throws.
     */
    private String findMapUrl() {
        final DatabaseService databaseService = DatabaseManager.getMainDatabase();
        try {
            databaseService.lock();
            String mapUrl = databaseService.getItemExtraProperty(mapId, "MapPath");
            if (mapUrl == null) mapUrl = databaseService.getItemExtraProperty(mapId, "MapUrl");
            return mapUrl;
        } finally {
            databaseService.unlock();
        }

    }

    /**
     * Unpacks into the parent maps folder, while both indexers list MAPS_FOLDER_PATH afterwards.
     */
    private void decompressMap() {
        Decompress d = new Decompress(ZIP_FILE_PATH, PARENT_MAPS_PATH);
        d.unzip();
    }

    /**
     * The boolean result of delete is ignored.
     */
    private void deleteMapZip() {
        new File(ZIP_FILE_PATH).delete();
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public Context getmCtx() {
        return mCtx;
    }

    public int getMapId() {
        return mapId;
    }

    public String getParentMapsPath() {
        return PARENT_MAPS_PATH;
    }

    public String getMapsFolderPath() {
        return MAPS_FOLDER_PATH;
    }

    public String getZipFilePath() {
        return ZIP_FILE_PATH;
    }

    /**
     * A missing or empty "minZoom" property gives 0; a non-numeric value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int findMinZoom() {
        String minZoom = "0";
        final DatabaseService databaseService = DatabaseManager.getMainDatabase();
        try {
            databaseService.lock();
            minZoom = databaseService.getItemExtraProperty(mapId, "minZoom");
        } finally {
            databaseService.unlock();
        }
        if (!Utils.isNullOrEmpty(minZoom)) {
            return Integer.parseInt(minZoom);
        }
        return 0;
    }

    /**
     * Same lookup as findMinZoom for "maxZoom"; a missing value gives 0, which leaves the fallback
     * loop in onPostExecute with no levels.
     */
    private int findMaxZoom() {
        String maxZoom = "0";
        final DatabaseService databaseService = DatabaseManager.getMainDatabase();
        try {
            databaseService.lock();
            maxZoom = databaseService.getItemExtraProperty(mapId, "maxZoom");
        } finally {
            databaseService.unlock();
        }
        if (!Utils.isNullOrEmpty(maxZoom)) {
            return Integer.parseInt(maxZoom);
        }
        return 0;
    }

    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle("Error");
        builder.setMessage("There was an error processing your map.");
        builder.setNeutralButton(mCtx.getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Indexes an already unpacked map behind a modal spinner and passes the result to the
     * delegate.
     */
    public class ProcessMapTask extends AsyncTask<Void, Void, TileMapInfo> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(mCtx);
            dialog.setTitle("");
            dialog.setIndeterminate(true);
            dialog.setMessage("Preparing Map. . .");
            // Not cancelable, so the user cannot leave the dialog while indexing runs.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected TileMapInfo doInBackground(Void... params) {
            TileMapInfo info = null;
            if (!gpsFlag) {

                try {
                    // This resource flag chooses between the nested folder layout and the flat
                    // file-name layout.
                    if (mCtx.getResources().getBoolean(R.bool.use_tile_folders)) {
                        info = processMapFolders();
                    } else {
                        info = processMap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return info;
        }

        @Override
        protected void onPostExecute(TileMapInfo result) {
            super.onPostExecute(result);

            // Builds empty levels from minZoom up to but not including maxZoom: stored values 2
            // and 5 give levels 2, 3 and 4.
            if (result == null) {
                result = new TileMapInfo(MAPS_FOLDER_PATH);
                int zoom = findMinZoom();
                int maxZoom = findMaxZoom();
                while (zoom < maxZoom) {
                    ZoomInfo zoomInfo = new ZoomInfo(zoom, TILE_WIDTH, TILE_HEIGHT);
                    LOG.INSTANCE.d("-processMapFolders getTile zoom=" + zoom);
                    result.addZoomLevel(zoomInfo);
                    zoom++;
                }
            }
            // The delegate is called while the progress dialog is still showing; it is dismissed
            // afterwards.
            delegate.finishedProcessingMap(result);

            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Downloads, unpacks and indexes the map. Progress values are strings: a number is the byte
     * count so far, and any other text is a status shown as the dialog title.
     */
    public class DownloadMapTask extends AsyncTask<Void, String, TileMapInfo> {

        Dialog dialog;
        ProgressBar progressBar;
        /**
         * Set from the HTTP response in downloadZip on the background thread, then read in
         * onProgressUpdate as the progress bar's maximum.
         */
        int contentLength;

        private void setupDialog() {
            dialog = new Dialog(mCtx);
            dialog.setContentView(R.layout.tile_download_dialog);
            dialog.setTitle(mCtx.getString(R.string.static_map_downloading_message));

            progressBar = (ProgressBar) dialog.findViewById(R.id.download_progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setupDialog();
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * Needs network and a URL; spaces in the URL are encoded as %20. Failures are only logged,
         * so doInBackground goes on to unpack and index whatever is on disk.
         */
        public void downloadZip() {
            boolean saved = false;

            if (ConnectivityService.networkAvailable() && mapUrl != null) {
                HttpAmpService httpAmpService = new HttpAmpService(mapUrl);
                String saneUrl = mapUrl.trim().replaceAll(" ", "%20");
                httpAmpService.setUrl(saneUrl);
                java.io.InputStream is = null;
                try {
                    httpAmpService.sendRequestOnly(null, "application/json");
                    contentLength = httpAmpService.getContentLength();

                    is = httpAmpService.getResponseStream();
                    if (!save(is, zipFileName)) {
                        LOG.INSTANCE.d("Failed to save " + zipFileName);
                    } else {
                        saved = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                LOG.INSTANCE.d("no internet, can't download");
            }
            LOG.INSTANCE.d("saved successfully?" + saved);
        }

        /**
         * Writes the stream to a private file in the files directory in 1 KB chunks and publishes
         * the running total after each one; a 2500-byte body reports 1024, 2048, then 2500. A
         * failed close returns false from finally, overriding an earlier true.
         */
        public boolean save(InputStream is, String filename) {
            FileOutputStream fos = null;
            int count = -1;
            try {
                LOG.INSTANCE.d("saving " + filename);
                fos = mCtx.openFileOutput(filename, Context.MODE_PRIVATE);

                byte[] data = new byte[1024];
                long total = 0;

                // Stops when read returns 0 or -1.
                while ((count = is.read(data)) > 0) {
                    total += count;
                    fos.write(data, 0, count);
                    publishProgress(new String[]{Integer.toString((int) total)});

                }
                fos.flush();
                return true;

            } catch (Exception e) {
                LOG.INSTANCE.e("unable to save:" + filename, e);
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (fos != null) fos.close();

                } catch (IOException e) {
                    LOG.INSTANCE.e("unable to save:" + filename, e);
                    e.printStackTrace();
                    return false;
                }
            }
        }

        @Override
        protected TileMapInfo doInBackground(Void... params) {
            TileMapInfo info = null;
            // Without a zip name there is no path to download to, so the task returns null and the
            // fallback is used.
            if (!gpsFlag && zipFileName != null) {
                downloadZip();
                // Non-numeric status text, which onProgressUpdate shows as the title with an
                // indeterminate bar.
                publishProgress("Decompressing. . .");
                decompressMap();
                deleteMapZip();
                publishProgress("Preparing Map. . .");

                try {
                    if (mCtx.getResources().getBoolean(R.bool.use_tile_folders)) {
                        LOG.INSTANCE.d("process folders");
                        info = processMapFolders();
                    } else {
                        LOG.INSTANCE.d("process no folders");
                        info = processMap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return info;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Null or blank updates are ignored.
            if (values != null && values[0] != null && values[0].trim().length() > 0) {
                int value = -1;
                try {
                    value = Integer.parseInt(values[0]);
                } catch (NumberFormatException e) {
                    LOG.INSTANCE.e("Not a number:" + values[0], e);
                }
                // Byte counts switch the bar to determinate, with contentLength as its maximum;
                // text that fails to parse leaves value at -1 and becomes the title.
                if (value > -1) {
                    progressBar.setIndeterminate(false);
                    progressBar.setMax(contentLength);
                    progressBar.setProgress(value);
                    dialog.setTitle(mCtx.getString(R.string.static_map_downloading_message));
                } else {
                    progressBar.setIndeterminate(true);
                    dialog.setTitle(values[0]);
                }
            }
        }

        @Override
        protected void onPostExecute(TileMapInfo result) {
            super.onPostExecute(result);

            // Unlike ProcessMapTask, the dialog is dismissed before the delegate is called.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            // Same stored-zoom fallback as ProcessMapTask: the range is from minZoom to maxZoom,
            // excluding maxZoom.
            if (result == null) {
                result = new TileMapInfo(MAPS_FOLDER_PATH);
                int zoom = findMinZoom();
                int maxZoom = findMaxZoom();
                while (zoom < maxZoom) {
                    ZoomInfo zoomInfo = new ZoomInfo(zoom, TILE_WIDTH, TILE_HEIGHT);
                    LOG.INSTANCE.d("-processMapFolders getTile zoom=" + zoom);
                    result.addZoomLevel(zoomInfo);
                    zoom++;
                }
            }
            delegate.finishedProcessingMap(result);
        }
    }

    /**
     * Callback that both tasks invoke from onPostExecute with a non-null TileMapInfo.
     */
    public interface ProcessMapDelegate {
        void finishedProcessingMap(TileMapInfo map);
    }

    public ProcessMapTask createNewProcessMapTask() {
        return new ProcessMapTask();
    }

    public DownloadMapTask createNewDownloadMapTask() {
        return new DownloadMapTask();
    }

    /**
     * The min/max zoom start from the app's integer resources, and addZoomLevel only widens that
     * range: with resources 10 and 12, adding levels 8 and 9 gives min 8 and max 12.
     */
    public static class TileMapInfo {

        private String mapName;
        private Map<Integer, ZoomInfo> zoomLevels;
        private int minZoom = Integer.MAX_VALUE;
        private int maxZoom = 0;

        public TileMapInfo(String name) {
            setMapName(name);
            minZoom = LibraryApplication.context.getResources().getInteger(R.integer.minZoom);
            maxZoom = LibraryApplication.context.getResources().getInteger(R.integer.maxZoom);
        }

        @Override
        public String toString() {
            return "TileMapInfo [mapName=" + mapName + ", minZoom=" + minZoom + ", maxZoom=" + maxZoom + "]";
        }

        public Map<Integer, ZoomInfo> getZoomLevels() {
            return zoomLevels;
        }

        public void setZoomLevels(Map<Integer, ZoomInfo> zoomLevels) {
            this.zoomLevels = zoomLevels;
        }

        /**
         * A level with the same number replaces the earlier entry in the map.
         */
        public void addZoomLevel(ZoomInfo zoomInfo) {
            if (zoomLevels == null)
                zoomLevels = new HashMap<Integer, ZoomInfo>();
            zoomLevels.put(zoomInfo.getZoomLevel(), zoomInfo);
            if (zoomInfo.getZoomLevel() < minZoom)
                minZoom = zoomInfo.getZoomLevel();
            if (zoomInfo.getZoomLevel() > maxZoom)
                maxZoom = zoomInfo.getZoomLevel();
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public String getMapName() {
            return mapName;
        }

        public void setMinZoom(int minZoom) {
            this.minZoom = minZoom;
        }

        public int getMinZoom() {
            return minZoom;
        }

        public void setMaxZoom(int maxZoom) {
            this.maxZoom = maxZoom;
        }

        public int getMaxZoom() {
            return maxZoom;
        }
    }

    /**
     * Tracks one zoom level's tile index bounds and its pixel size.
     */
    public static class ZoomInfo {
        private int zoomLevel;
        private int mapWidth;
        private int mapHeight;
        private int maxXTile;
        private int maxYTile;
        /**
         * Minimum bounds start at Integer.MAX_VALUE so the first tile sets them; maximum bounds
         * start at 0.
         */
        private int minXTile = Integer.MAX_VALUE;
        private int minYTile = Integer.MAX_VALUE;
        private boolean invertY;

        public ZoomInfo(int zoom, int width, int height) {
            this(zoom, width, height, false);
        }

        @Override
        public String toString() {
            return "ZoomInfo [zoomLevel=" + zoomLevel + ", mapWidth=" + mapWidth + ", mapHeight=" + mapHeight
                    + ", maxXTile=" + maxXTile + ", maxYTile=" + maxYTile + ", minXTile=" + minXTile + ", minYTile="
                    + minYTile + ", invertY=" + invertY + "]";
        }

        public ZoomInfo(int zoom, int width, int height, boolean invertY) {
            this.zoomLevel = zoom;
            this.mapWidth = width;
            this.mapHeight = height;
            maxXTile = 0;
            maxYTile = 0;
            setInvertY(invertY);
        }

        public int getZoomLevel() {
            return zoomLevel;
        }

        public void setZoomLevel(int zoomLevel) {
            this.zoomLevel = zoomLevel;
        }

        public int getMapWidth() {
            return mapWidth;
        }

        public void setMapWidth(int mapWidth) {
            this.mapWidth = mapWidth;
        }

        public int getMapHeight() {
            return mapHeight;
        }

        /**
         * Size is the highest index plus one, times the tile size, which assumes tiles are counted
         * from 0: column 3 with 256-pixel tiles gives a width of 1024.
         */
        public void addTile(int column, int row, int tileWidth, int tileHeight) {
            if (column > maxXTile) {
                mapWidth = (column + 1) * tileWidth;
                maxXTile = column;
            }
            if (row > maxYTile) {
                mapHeight = (row + 1) * tileHeight;
                maxYTile = row;
            }
            if (column < minXTile)
                minXTile = column;
            if (row < minYTile)
                minYTile = row;
        }

        public void setMapHeight(int mapHeight) {
            this.mapHeight = mapHeight;
        }

        /**
         * Adds to the current width; unlike addTile, it does not touch the tile bounds.
         */
        public void addWidth(int width) {
            this.mapWidth += width;
        }

        public void addHeight(int height) {
            this.mapHeight += height;
        }

        public void setInvertY(boolean invertY) {
            this.invertY = invertY;
        }

        public boolean isInvertY() {
            return invertY;
        }

        public int getMaxXTile() {
            return maxXTile;
        }

        public int getMaxYTile() {
            return maxYTile;
        }

        public int getMinXTile() {
            return minXTile;
        }

        public int getMinYTile() {
            return minYTile;
        }

    }
}
