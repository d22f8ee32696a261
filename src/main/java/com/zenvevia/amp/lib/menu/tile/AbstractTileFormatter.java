package com.zenvevia.amp.lib.menu.tile;

import android.graphics.Color;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.MenuFormatter;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The look of the tiles of a tile or banner menu, read from the menu item's settings (falling back
 * to the app domain's) whose names start with the kind of tile: "tilespacing", "tiletitlecolor",
 * "tiletitlebackgroundcolor", "tiletitlebackgroundheight", "tiletitlelocation", "tileheight", or
 * the same with "banner". Sizes are given in dp and returned in pixels.
 */
public abstract class AbstractTileFormatter {

    public static final int NOT_SET = MenuFormatter.MenuSettings.NOT_SET;

    private static final int DEFAULT_TITLE_HEIGHT_DP = 48;
    /**
     * Tile heights are laid out for a screen this many dp wide and grow with wider screens.
     */
    private static final float REFERENCE_SCREEN_WIDTH_DP = 320;
    /**
     * White titles on a half-transparent black band, readable over any tile image.
     */
    private static final int DEFAULT_TITLE_COLOR = Color.WHITE;
    private static final int DEFAULT_TITLE_BACKGROUND_COLOR = Color.argb(128, 0, 0, 0);

    private final Map<String, String> settings;
    private final String kind;

    protected AbstractTileFormatter(Item rootItem, String kind) {
        Map<String, String> props = rootItem != null ? rootItem.getItemExtraProps() : null;
        this.settings = props != null ? props : new HashMap<String, String>();
        this.kind = kind;
    }

    private String getSetting(String name) {
        return SettingsManager.getStringSetting(settings, name, null);
    }

    /**
     * A missing or non-numeric setting gives defaultValue.
     */
    private int getIntSetting(String name, int defaultValue) {
        String value = getSetting(name);
        if (Utils.isNullOrEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private int getColorSetting(String name, int defaultValue) {
        String value = getSetting(name);
        return Utils.isNullOrEmpty(value) ? defaultValue : ColorService.getColorInt(value, defaultValue);
    }

    private static int toPixels(int dp) {
        return (int) PxConverter.convertDpToPixel(dp);
    }

    /**
     * The gap between tiles.
     */
    public int getTileSpacing() {
        return toPixels(getIntSetting(kind + "spacing", 0));
    }

    /**
     * Height of the band the title sits on; 48dp by default.
     */
    public int getTitleHeight() {
        return toPixels(getIntSetting(kind + "titlebackgroundheight", DEFAULT_TITLE_HEIGHT_DP));
    }

    /**
     * True when the title location names the top; titles sit at the bottom otherwise.
     */
    public boolean alignTitleTop() {
        String location = getSetting(kind + "titlelocation");
        return location != null && location.toLowerCase().contains("top");
    }

    /**
     * "Left", "Center" or "Right" from "childrentitlejustification", else defaultJustification.
     */
    public String getChildrenTitleJustification(String defaultJustification) {
        String justification = getSetting("childrentitlejustification");
        return Utils.isNullOrEmpty(justification) ? defaultJustification : justification.trim();
    }

    public int getTitleColor() {
        return getColorSetting(kind + "titlecolor", DEFAULT_TITLE_COLOR);
    }

    public int getTitleBackgroundColor() {
        return getColorSetting(kind + "titlebackgroundcolor", DEFAULT_TITLE_BACKGROUND_COLOR);
    }

    /**
     * The tile height, scaled up on screens wider than 320dp, or NOT_SET when the menu gives none
     * and the tiles take their images' height.
     */
    public int getTileHeight() {
        int height = getIntSetting(kind + "height", 0);
        if (height <= 0) {
            return NOT_SET;
        }
        float scale = Math.max(1f, LibraryApplication.getScreenWidth() / PxConverter.convertDpToPixel(REFERENCE_SCREEN_WIDTH_DP));
        return (int) (toPixels(height) * scale);
    }

    /**
     * True when "UseFixedHeightTiles" is set: tiles keep their height whatever their image's shape.
     */
    public boolean useFixedHeight() {
        return SettingsManager.getBooleanSetting(settings, "UseFixedHeightTiles", false);
    }
}
