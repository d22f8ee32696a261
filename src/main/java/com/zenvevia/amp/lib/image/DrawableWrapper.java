package com.zenvevia.amp.lib.image;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets view backgrounds in one place; a null drawable removes the background.
 */
public class DrawableWrapper {

    private DrawableWrapper() {
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
