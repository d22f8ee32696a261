/*
 * Holds the icon resource id, label text and text color of a call-to-action. The constructor sets
 * all three once, and the getters only read them back.
 */
package com.rallelio.sdk.checkout;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class CallToAction {

    private @DrawableRes int icon;
    private @NonNull String text;
    private @ColorInt int textColor;

    public CallToAction(@DrawableRes int icon, @NonNull String text, @ColorInt int textColor) {
        this.icon = icon;
        this.text = text;
        this.textColor = textColor;
    }

    public @DrawableRes int getIcon() {
        return icon;
    }

    public @NonNull String getText() {
        return text;
    }

    public @ColorInt int getTextColor() {
        return textColor;
    }
}
