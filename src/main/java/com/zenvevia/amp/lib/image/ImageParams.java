package com.zenvevia.amp.lib.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The size an image is shown at. The image loader hands it to AmpImageDownloader, which asks the
 * image server for that size (see ImageFinder.getExtendedUrl). A width or height of 0 or less
 * leaves that side free.
 */
public class ImageParams {
    private final int width;
    private final int height;
    private final boolean crop;

    public ImageParams(int width, int height, boolean crop) {
        this.width = width;
        this.height = height;
        this.crop = crop;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * Cached in memory and on disk; a cropped image is scaled to fill the size exactly.
     */
    public DisplayImageOptions createNewOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(crop ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .extraForDownloader(this)
                .build();
    }
}
