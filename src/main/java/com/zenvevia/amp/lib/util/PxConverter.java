package com.zenvevia.amp.lib.util;

import android.util.DisplayMetrics;

import com.zenvevia.amp.lib.LibraryApplication;

/**
 * Converts between density-independent pixels and the screen's pixels.
 */
public class PxConverter
{
    private PxConverter()
    {
    }

    /**
     * On a 2.0 density screen, 16 dp gives 32 px.
     */
    public static float convertDpToPixel(float dp)
    {
        return dp * getMetrics().density;
    }

    public static float convertPixelsToDp(float px)
    {
        return px / getMetrics().density;
    }

    private static DisplayMetrics getMetrics()
    {
        return LibraryApplication.context.getResources().getDisplayMetrics();
    }
}
