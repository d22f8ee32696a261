package com.rallelio.sdk.models;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import org.json.JSONObject;

/**
 * A copy to show and its color, from JSON such as {"copy": "Signing in…", "color": "#333333"}.
 * A missing or unreadable color is black.
 */
public class Text {

    private final String copy;
    private final @ColorInt int color;

    public Text(JSONObject jsonObject) {
        copy = jsonObject.optString("copy");
        color = parseColor(jsonObject.optString("color"));
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return Color.BLACK;
        }
    }

    public String getCopy() {
        return copy;
    }

    public @ColorInt int getColor() {
        return color;
    }
}
