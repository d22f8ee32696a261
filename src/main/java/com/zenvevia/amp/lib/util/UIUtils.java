package com.zenvevia.amp.lib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;

/**
 * Bitmap helpers for headers and badges, and action bar styling.
 */
public class UIUtils
{
    private UIUtils()
    {
    }

    /**
     * Draws the drawable, with its state and colour filter, into a new bitmap of its intrinsic
     * size. A drawable without a size, such as a plain colour, gives a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A blurred copy of the bitmap. It is first scaled by scale (1 keeps the size, 0.5 halves it,
     * which blurs faster), then each pixel becomes the average of the pixels within radius of it,
     * one pass across and one down. The source is left as it is.
     */
    public static Bitmap fastblur(Bitmap source, float scale, int radius)
    {
        int width = Math.max(Math.round(source.getWidth() * scale), 1);
        int height = Math.max(Math.round(source.getHeight() * scale), 1);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, false)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1)
        {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        boxBlur(pixels, blurred, width, height, radius, 1, width);
        boxBlur(blurred, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each line of length pixels along step, for lines lines apart by lineStep, keeping
     * a running sum of the window of radius pixels on both sides, clamped at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep)
    {
        for (int line = 0; line < lines; line++)
        {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            for (int i = 0; i <= Math.min(radius, length - 1); i++)
            {
                int p = in[base + i * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++)
            {
                out[base + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                int leaving = i - radius;
                if (leaving >= 0)
                {
                    int p = in[base + leaving * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int entering = i + radius + 1;
                if (entering < length)
                {
                    int p = in[base + entering * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    /**
     * Tints the action bar's overflow button with the app domain's title bar button colour once
     * the bar is laid out. Does nothing when the activity has no action bar.
     */
    public static void styleActionBar(AppCompatActivity activity)
    {
        if (activity.getSupportActionBar() != null)
        {
            AppStyler.setOverflowButtonColor(activity);
        }
    }
}
