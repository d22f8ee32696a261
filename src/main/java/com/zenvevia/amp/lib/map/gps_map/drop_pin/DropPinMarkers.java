/*
 * Shows stored drop pins on the map and keeps them in SharedPreferences as a single JSON array
 * string. The full constructor reads a per-item custom icon URL and starts GetDropPinIconTask to
 * load it into dropPinBitmap. refreshOverlay removes the current markers and runs GetDropPinsTask
 * to read storage off the main thread. addOverlay then scales the shared bitmap and adds each pin,
 * linking each MapMarker to its pin in dropPinMap. The static methods read and rewrite the whole
 * array on every save, and a separate counter hands out ids.
 */
package com.zenvevia.amp.lib.map.gps_map.drop_pin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Manages parts of loading and displaying the drop pins on the map.
 */
public class DropPinMarkers extends LocationMarkers {

    private static final int DEFAULT_DRAWABLE_ID = R.drawable.map_pin_default;
    private static final String DROP_PIN_PREFS_KEY = "DropPinsJSON";
    private static final String DROP_PIN_SETTINGS_KEY = "DropPins";
    private static final String DROP_PIN_ID_SETTINGS_KEY = "DropPinsId";
    private static final String SETTING_IMAGE_DROP_PIN_CUSTOM_URL = "DropCustomPinUrl";
    private String dropPinImageUrl;
    private int markerMaxDimension;
    /**
     * Unscaled source image shared by all pins. It is filled by the icon task or, if still null,
     * by applyScaledBitmap from the default drawable.
     */
    private Bitmap dropPinBitmap;
    /**
     * Pins currently on the map; addOverlay and removeMarker keep this list and dropPinMap in
     * step.
     */
    private List<DropPinMarker> dropPins = new ArrayList<DropPinMarker>();
    private GetDropPinsTask dropPinsTask;
    private Map<MapMarker, DropPinMarker> dropPinMap = new HashMap<MapMarker, DropPinMarker>();

    /**
     * Maps a clicked map marker back to its pin; returns null for markers that were not added
     * through addOverlay.
     */
    public DropPinMarker getDropPinMarker(MapMarker marker) {
        return dropPinMap.get(marker);
    }

    /**
     * Only runs injection; it reads no icon URL and starts no icon download.
     */
    @Inject
    public DropPinMarkers() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    /**
     * The icon download starts at once. Pins added before it finishes use the default drawable,
     * because applyScaledBitmap loads that while dropPinBitmap is null.
     */
    public DropPinMarkers(MapController controller, int markerMaxDimension, int itemId) {
        super(controller, null);
        this.markerMaxDimension = markerMaxDimension;
        dropPinImageUrl = SettingsManager.getStringSetting(
                Integer.valueOf(ItemManager.getItemForId(itemId).getId()), SETTING_IMAGE_DROP_PIN_CUSTOM_URL, "");
        new GetDropPinIconTask().execute();
    }

    /**
     * cancel(true) may interrupt the background read; a cancelled AsyncTask skips onPostExecute,
     * so no pins are added.
     */
    public void stopRefresh() {
        if (dropPinsTask != null && !dropPinsTask.isCancelled()) {
            dropPinsTask.cancel(true);
        }
    }

    /**
     * The bitmap is scaled first because addMarker takes marker.getMarkerBitmap(). The overlay
     * returned by addMarker becomes the dropPinMap key.
     */
    public void addOverlay(DropPinMarker marker) {
        applyScaledBitmap(marker);

        dropPins.add(marker);
        MapMarker overlay = addMarker(marker.getName(), marker.getId(), marker.getPoint(),
                MarkerInfoMap.MarkerType.DROPPIN, marker.getMarkerBitmap(), true);

        marker.setMarker(overlay);
        dropPinMap.put(overlay, marker);
    }

    /**
     * The pin must already be on the map, since getMarker() is dereferenced. With save, storage is
     * rewritten from this instance's in-memory list alone.
     */
    public void removeMarker(DropPinMarker marker, boolean save) {
        marker.getMarker().remove();
        dropPins.remove(marker);
        dropPinMap.remove(marker.getMarker());

        if (save) {
            saveDropPinsFromArrayList(dropPins);
        }
    }

    /**
     * Removes the pin without saving and adds it back, so a changed name, point or bitmap shows
     * up; the pin moves to the end of dropPins.
     */
    public void redrawMarker(DropPinMarker marker, boolean showInfoWindow) {
        removeMarker(marker, false);
        addOverlay(marker);
        if (showInfoWindow) {
            marker.getMarker().showInfoWindow();
        }
    }

    /**
     * Existing markers are removed before reloading so stored pins are not drawn twice.
     */
    public void refreshOverlay() {

        if (dropPins != null) {
            for (DropPinMarker marker : dropPins) {
                if (marker.getMarker() != null) {
                    LOG.INSTANCE.d("removing waypoint: " + marker.getName());
                    marker.getMarker().remove();
                }
            }
            dropPins.clear();
        }
        dropPinMap.clear();
        dropPinsTask = new GetDropPinsTask();
        dropPinsTask.execute();
    }

    /**
     * Reads storage in doInBackground, then adds each pin on the UI thread in onPostExecute, where
     * map calls are made.
     */
    public class GetDropPinsTask extends AsyncTask<Void, Void, List<DropPinMarker>> {

        @Override
        protected List<DropPinMarker> doInBackground(Void... params) {
            return getDropPins();
        }

        @Override
        protected void onPostExecute(List<DropPinMarker> result) {
            super.onPostExecute(result);
            LOG.INSTANCE.d("got dropPins, have " + result.size());
            for (DropPinMarker drop : result) {
                LOG.INSTANCE.d("adding waypoint:" + drop.getName());
                addOverlay(drop);
            }
        }

    }

    /**
     * Scales to a square of markerMaxDimension on each side, ignoring aspect ratio and with
     * filtering off. Each pin gets its own scaled copy.
     */
    private DropPinMarker applyScaledBitmap(DropPinMarker marker) {
        if (dropPinBitmap == null) {
            dropPinBitmap = BitmapFactory.decodeResource(
                    LibraryApplication.context.getResources(), DEFAULT_DRAWABLE_ID);
        }
        marker.setMarkerBitmap(Bitmap.createScaledBitmap(dropPinBitmap, markerMaxDimension,
                markerMaxDimension, false));
        return marker;
    }

    /**
     * Loads the whole stored list, changes it, and writes it all back. For example, a new pin with
     * id -1 and the counter at 4 gets id 5, is named "My Spot #5" through setId, and is appended.
     * A pin with an id that is no longer stored is not added again.
     */
    public static int saveDropPin(DropPinMarker drop) {
        LOG.INSTANCE.d("begin saveDropPoint");
        int id = drop.getId();
        List<DropPinMarker> drops = getDropPins();

        if (drop.getId() == -1) {
            id = getNextDropPinIndex();
            drop.setId(id);
            drops.add(drop);
        } else {
            replaceDropPinInArrayList(drops, drop);
        }
        LOG.INSTANCE.d("Save dropPins from saveDropPin");
        saveDropPinsFromArrayList(drops);
        return id;
    }

    /**
     * Scans the stored array in a straight line. It returns null when the id is absent, when the
     * JSON is invalid, or when nothing is stored, because an empty string makes the JSONArray
     * constructor throw.
     */
    public static DropPinMarker getDropPin(int id) {
        SharedPreferences dropPinSettings = LibraryApplication.context.getSharedPreferences(
                DROP_PIN_PREFS_KEY, Context.MODE_PRIVATE);

        try {
            LOG.INSTANCE.d("Check to see if waypoint exists with id: " + id);
            JSONArray drops = new JSONArray(dropPinSettings.getString(DROP_PIN_SETTINGS_KEY, ""));
            for (int x = 0; x < drops.length(); x++) {
                DropPinMarker marker = DropPinMarker.fromJSONString(drops.get(x).toString());
                if (marker.getId() == id) {
                    LOG.INSTANCE.d("ID " + id + " exists, return waypoint");
                    return marker;
                }
            }
        } catch (JSONException e) {
            LOG.INSTANCE.e("An error has occurred inserting your waypoint", e);
            e.printStackTrace();
        }

        LOG.INSTANCE.d("Waypoint with id " + id + " does not exist");
        return null;
    }

    /**
     * The empty check lets the first run return an empty list. A pin that fails to parse is added
     * as null. After a parse error, the pins read so far are returned.
     */
    public static ArrayList<DropPinMarker> getDropPins() {
        SharedPreferences dropPinSettings = LibraryApplication.context.getSharedPreferences(
                DROP_PIN_PREFS_KEY, Context.MODE_PRIVATE);
        ArrayList<DropPinMarker> drops = new ArrayList<DropPinMarker>();
        try {
            LOG.INSTANCE.d("Retrieve all DropPins");
            if (!Utils.isNullOrEmpty(dropPinSettings.getString(DROP_PIN_SETTINGS_KEY, ""))) {
                JSONArray dropPinsJson = new JSONArray(dropPinSettings.getString(
                        DROP_PIN_SETTINGS_KEY, ""));
                for (int x = 0; x < dropPinsJson.length(); x++) {
                    DropPinMarker marker = DropPinMarker.fromJSONString(dropPinsJson.get(x)
                            .toString());
                    drops.add(marker);
                }
            }
        } catch (JSONException e) {
            LOG.INSTANCE.e("An error occurred when retrieving all drop pins.", e);
            e.printStackTrace();
        }
        return drops;
    }

    /**
     * The new array replaces the stored string entirely, in list order; commit writes before
     * returning.
     */
    public static void saveDropPinsFromArrayList(List<DropPinMarker> drops) {
        SharedPreferences settings = LibraryApplication.context.getSharedPreferences(
                DROP_PIN_PREFS_KEY, Context.MODE_PRIVATE);

        JSONArray arr = new JSONArray();

        for (int x = 0; x < drops.size(); x++) {
            arr.put(drops.get(x).toJsonObject());
        }

        settings.edit().putString(DROP_PIN_SETTINGS_KEY, arr.toString()).commit();
        LOG.INSTANCE.e("Drop pins array:" + arr.toString());
    }

    /**
     * Removes the match and appends the new pin, so the replaced pin ends up last in the list.
     */
    public static void replaceDropPinInArrayList(List<DropPinMarker> drops, DropPinMarker pin) {
        for (int x = 0; x < drops.size(); x++) {
            if (drops.get(x).getId() == pin.getId()) {
                drops.remove(x);
                drops.add(pin);
                LOG.INSTANCE.e("Replaced pin: " + pin.getName());
            }
        }
    }

    /**
     * The counter starts at 0, so the first id is 1, and it only grows. Ids are kept apart from
     * the array, so deleting pins frees none of them. For example, a stored 4 is written back as 5
     * and 5 is returned.
     */
    public static int getNextDropPinIndex() {

        SharedPreferences settings = LibraryApplication.context.getSharedPreferences(
                DROP_PIN_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        int nextId = settings.getInt(DROP_PIN_ID_SETTINGS_KEY, 0);
        nextId = nextId + 1;
        editor.putInt(DROP_PIN_ID_SETTINGS_KEY, nextId).commit();
        return nextId;
    }

    /**
     * Loads the custom icon through Glide at markerMaxDimension and decodes it. Any failure leaves
     * the default drawable in dropPinBitmap.
     */
    public class GetDropPinIconTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File file = Glide.with(LibraryApplication.context)
                        .load(dropPinImageUrl)
                        .downloadOnly(markerMaxDimension, markerMaxDimension)
                        .get();

                LOG.INSTANCE.d("download file path=" + file.getAbsolutePath());
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // ARGB_8888 keeps the alpha channel, so transparent parts of the pin image stay
                // transparent.
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                dropPinBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                // decodeFile returns null for data it cannot decode; throwing sends that case to
                // the same default-drawable fallback.
                if (dropPinBitmap == null) {
                    throw new Exception();
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                dropPinBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (Exception e) {
                dropPinBitmap = BitmapFactory.decodeResource(
                        LibraryApplication.context.getResources(), DEFAULT_DRAWABLE_ID);
                e.printStackTrace();
            }

            return null;
        }

    }

}
