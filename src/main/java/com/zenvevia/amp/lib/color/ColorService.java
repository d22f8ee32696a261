package com.zenvevia.amp.lib.color;

import android.graphics.Color;

import com.zenvevia.amp.lib.util.LOG;

/**
 * Turns the colour strings of the app-domain settings and item extra properties into colour
 * values. A setting holds "r,g,b" or "r,g,b,a" with integer channels 0-255 and alpha as a fraction
 * from 0 to 1, for example "255,0,0,0.5" for half-transparent red.
 */
public class ColorService {

    /**
     * Colour for a missing or unreadable setting when the caller gives no default.
     */
    private static final int NO_COLOR = Color.BLACK;

    /**
     * Each channel is multiplied by this to get the darker variant.
     */
    private static final float DARKER_FACTOR = 0.8f;

    public static int getColorInt(String color) {
        return getColorInt(color, null);
    }

    /**
     * Falls back to defaultColor, or to black when that is null too, for a missing setting, fewer
     * than three parts or a part that does not parse.
     */
    public static int getColorInt(String color, Integer defaultColor) {
        int fallback = defaultColor != null ? defaultColor : NO_COLOR;
        if (color == null || color.trim().length() == 0) {
            return fallback;
        }
        String[] parts = color.split(",");
        if (parts.length < 3) {
            LOG.INSTANCE.d("not an r,g,b colour: " + color);
            return fallback;
        }
        try {
            int red = Integer.parseInt(parts[0].trim());
            int green = Integer.parseInt(parts[1].trim());
            int blue = Integer.parseInt(parts[2].trim());
            int alpha = 255;
            if (parts.length > 3) {
                alpha = (int) (Float.parseFloat(parts[3].trim()) * 255);
            }
            return Color.argb(alpha, red, green, blue);
        } catch (NumberFormatException e) {
            LOG.INSTANCE.e("could not parse colour " + color, e);
            return fallback;
        }
    }

    /**
     * The same colour with each of red, green and blue at 80%, alpha kept; used for pressed
     * states.
     */
    public static int getDarkerColor(String color) {
        int value = getColorInt(color);
        return Color.argb(Color.alpha(value),
                (int) (Color.red(value) * DARKER_FACTOR),
                (int) (Color.green(value) * DARKER_FACTOR),
                (int) (Color.blue(value) * DARKER_FACTOR));
    }

    /**
     * "RRGGBB" for HTML and CSS, alpha left out; with withHash it starts with "#", as a font tag
     * or Color.parseColor needs. For example "255,128,0,1.0" gives "FF8000".
     */
    public static String getColorHex(String color, boolean withHash) {
        String hex = String.format("%06X", getColorInt(color) & 0xFFFFFF);
        return withHash ? "#" + hex : hex;
    }

    /**
     * "#AARRGGBB", for example 0x80FF0000 gives "#80FF0000".
     */
    public static String getColorHex(int color) {
        return String.format("#%08X", color);
    }
}
