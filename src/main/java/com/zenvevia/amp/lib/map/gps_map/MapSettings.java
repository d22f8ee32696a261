/*
 * Reads one map's settings once, in `init`, from the arguments bundle and the settings store, then
 * serves them through getters. Flags from the map's properties go through `isTrue`, which accepts
 * a real `Boolean` or any value whose string form is `"true"`. The challenge flag is static, so it
 * reflects the last map that called `init`. The initial centre is not read here; it is set later
 * through its setter.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;

/**
 * The settings of one GPS map, read from the map item's arguments (its extra properties, which
 * arrive as strings, and the extras that other screens add).
 */
public class MapSettings {

    /**
     * The drawable used as the default location pin; `getDefaultLocationMarker` loads it through
     * the application context.
     */
    public static final int LOCATION_DRAWABLE = R.drawable.map_pin_default;

    /** Whether the map on screen belongs to a challenge; set by the last map that was read. */
    private static boolean challenge;

    private int mapId;
    private LatLngPair initialMapCenter;
    /**
     * Holds `MapController.DEFAULT_ZOOM` unless the `"mapinitialzoomlevel"` argument parses.
     */
    private float actualInitialZoom = MapController.DEFAULT_ZOOM;
    private boolean dontRestrictMapBounds;
    private boolean tour;
    private boolean satelliteModeIsDefault;
    private boolean terrainModeIsDefault;
    private boolean normalModeIsDefault;
    private boolean noneModeIsDefault;
    private boolean showNearMe;
    private boolean nearMeDisabled;
    private boolean showSliderMenu;
    private int mapPinWidth;

    public void init(Bundle arguments, int mapId) {
        this.mapId = mapId;
        // Example: `" 14.5 "` is trimmed and parsed as 14.5; `"abc"` throws, and the default zoom
        // stays.
        String zoom = arguments.getString("mapinitialzoomlevel");
        if (zoom != null) {
            try {
                actualInitialZoom = Float.parseFloat(zoom.trim());
            } catch (NumberFormatException e) {
                // keep the default zoom
            }
        }
        dontRestrictMapBounds = isTrue(arguments, "dontrestrictmapbounds");
        // Only the presence of the key counts; its value is never read.
        tour = arguments.containsKey("TourId");
        // Static, so one map's `init` changes `isChallenge()` for every instance.
        challenge = arguments.getBoolean("isChallenge", false);
        satelliteModeIsDefault = isTrue(arguments, "satellitemodeisdefault");
        terrainModeIsDefault = isTrue(arguments, "terrainmodeisdefault");
        normalModeIsDefault = isTrue(arguments, "normalmodeisdefault");
        noneModeIsDefault = isTrue(arguments, "nonemodeisdefault");
        // Example: a `"nearMeRadius"` of 500 turns this on even when `"shownearme"` is `"false"`;
        // a radius of 0 or an absent key leaves it to `"shownearme"`.
        showNearMe = arguments.getInt("nearMeRadius", 0) > 0 || isTrue(arguments, "shownearme");
        nearMeDisabled = isTrue(arguments, "disablenearme");
        showSliderMenu = isTrue(arguments, "showslidermenu");
        // Uses the per-map `"mappinmaxdimension"` setting, falling back to the app domain's
        // `"MapPinMaxDimension"`, and then to 32.
        mapPinWidth = SettingsManager.getIntegerSetting(mapId, "mappinmaxdimension",
                LibraryApplication.getAppDomainSettingInt("MapPinMaxDimension", 32));
    }

    /**
     * A missing key gives the string `"null"`, which is false. `parseBoolean` ignores case, so
     * `"TRUE"` is true, but `"1"` and `"yes"` are false.
     */
    private static boolean isTrue(Bundle arguments, String key) {
        Object value = arguments.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean isChallenge() {
        return challenge;
    }

    public int getMapId() {
        return mapId;
    }

    public LatLngPair getInitialMapCenter() {
        return initialMapCenter;
    }

    /**
     * Nothing in `init` sets the centre, so the getter returns null until this is called.
     */
    public void setInitialMapCenter(LatLngPair initialMapCenter) {
        this.initialMapCenter = initialMapCenter;
    }

    public float getActualInitialZoom() {
        return actualInitialZoom;
    }

    public boolean dontRestrictMapBounds() {
        return dontRestrictMapBounds;
    }

    public boolean isTour() {
        return tour;
    }

    public boolean getSatelliteModeIsDefault() {
        return satelliteModeIsDefault;
    }

    public boolean getTerrainModeIsDefault() {
        return terrainModeIsDefault;
    }

    public boolean getNormalModeIsDefault() {
        return normalModeIsDefault;
    }

    public boolean getNoneModeIsDefault() {
        return noneModeIsDefault;
    }

    public boolean showNearMe() {
        return showNearMe;
    }

    public boolean isNearMeDisabled() {
        return nearMeDisabled;
    }

    public boolean showSliderMenu() {
        return showSliderMenu;
    }

    public int getMapPinWidth() {
        return mapPinWidth;
    }

    public Drawable getDefaultLocationMarker() {
        return LibraryApplication.context.getResources().getDrawable(LOCATION_DRAWABLE);
    }
}
