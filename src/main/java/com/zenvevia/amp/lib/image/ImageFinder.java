package com.zenvevia.amp.lib.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.UIUtils;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

/**
 * Finds the image for a URL. An image may ship with the app as a drawable, named after the MD5 of
 * its URL ("img_&lt;md5&gt;.png", see getMd5FileName) or after its file name; otherwise it is
 * downloaded once into the files directory under the MD5 name.
 * <p>
 * The methods that return a Drawable or Bitmap block until the image is there, so a download runs
 * on the caller's thread. The methods that take a listener load through Glide and call back on
 * the main thread, with null when the image cannot be loaded.
 */
public class ImageFinder {
    private static final String DRAWABLE = "drawable";
    /** Resource names may not start with a digit, as an MD5 may. */
    private static final String MD5_PREFIX = "img_";
    private static final String MODE_CROP = "crop";
    private static final String MODE_MAX = "max";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject HttpAmpService httpAmpService;

    public interface DrawableLoadedListener {
        void onDrawableLoaded(Drawable drawable);
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    @Inject
    public ImageFinder() {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
    }

    private InputStream download(String url) {
        httpAmpService.setUrl(url.replaceAll(" ", "%20"));
        return httpAmpService.get();
    }

    /**
     * The last path segment without query: "http://host/a/red.png?v=2" gives "red.png". Null
     * gives "".
     */
    public static String getImageName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        path = path.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The name an image from url has as a bundled drawable or a downloaded file: "img_", the
     * MD5 of the URL in hex, and the extension of name. Null for a null URL.
     */
    public static String getMd5FileName(String url, String name) {
        if (url == null) {
            return null;
        }
        String extension = "";
        if (name != null && name.lastIndexOf('.') > 0) {
            extension = name.substring(name.lastIndexOf('.')).toLowerCase();
        }
        return MD5_PREFIX + md5(url) + extension;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bundled drawable for the MD5 name, else for the plain file name; 0 when there is none.
     */
    public static int getResourceId(String md5FileName, String name) {
        int id = getDrawableId(md5FileName);
        return id != 0 ? id : getDrawableId(name);
    }

    private static int getDrawableId(String fileName) {
        if (Utils.isNullOrEmpty(fileName)) {
            return 0;
        }
        String resourceName = fileName.trim().toLowerCase();
        if (resourceName.lastIndexOf('.') > 0) {
            resourceName = resourceName.substring(0, resourceName.lastIndexOf('.'));
        }
        resourceName = resourceName.replaceAll("[^a-z0-9_]", "_");
        Context context = LibraryApplication.context;
        return context.getResources().getIdentifier(resourceName, DRAWABLE, context.getPackageName());
    }

    /**
     * The bundled drawable for an image URL, 0 when the image is not bundled.
     */
    public static int getCachedImageResourceId(String url) {
        if (Utils.isNullOrEmpty(url)) {
            return 0;
        }
        String name = getImageName(url).trim();
        return getResourceId(getMd5FileName(url.trim(), name), name);
    }

    /**
     * Asks the image server for the image at the given size: "width", "height" (only those above
     * 0; a width beyond the screen is cut to the screen) and "mode", "crop" to fill the size or
     * "max" to fit in it. Only http(s) URLs change.
     */
    public static String getExtendedUrl(Context context, int width, int height, boolean crop, String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        StringBuilder extended = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        if (width > 0) {
            extended.append(separator).append("width=").append(Math.min(width, screenWidth));
            separator = '&';
        }
        if (height > 0) {
            extended.append(separator).append("height=").append(height);
            separator = '&';
        }
        extended.append(separator).append("mode=").append(crop ? MODE_CROP : MODE_MAX);
        return extended.toString();
    }

    public static Drawable getDrawable(String url) {
        return getDrawable(getImageName(url), url);
    }

    public static Drawable getDrawable(String fileName, String url) {
        return getDrawable(fileName, url, -1);
    }

    /**
     * Scaled to width, keeping the aspect ratio.
     */
    public static Drawable getDrawable(String fileName, String url, int width) {
        return getDrawable(fileName, url, width, -1, false);
    }

    /**
     * With both sides above 0 the image fits in width x height, or fills it exactly when crop is
     * set. Null when the image cannot be found or downloaded.
     */
    public static Drawable getDrawable(String fileName, String url, int width, int height, boolean crop) {
        Bitmap bitmap = findBitmap(fileName, url, width, height);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(LibraryApplication.context.getResources(), scale(bitmap, width, height, crop));
    }

    private static Bitmap findBitmap(String fileName, String url, int width, int height) {
        if (Utils.isNullOrEmpty(url)) {
            return null;
        }
        url = url.trim();
        String md5FileName = getMd5FileName(url, fileName);
        int resourceId = getResourceId(md5FileName, fileName);
        if (resourceId != 0) {
            return getResourceBitmap(resourceId);
        }
        File file = new File(LibraryApplication.context.getFilesDir(), md5FileName);
        if (!file.exists()) {
            LOG.INSTANCE.d("downloading image " + url);
            if (!FileService.save(new ImageFinder().download(url), md5FileName)) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * The largest power of two that keeps the decoded image at least as large as asked.
     */
    private static int getSampleSize(int imageWidth, int imageHeight, int width, int height) {
        int sampleSize = 1;
        if (width <= 0 && height <= 0) {
            return sampleSize;
        }
        while ((width <= 0 || imageWidth / (sampleSize * 2) >= width)
                && (height <= 0 || imageHeight / (sampleSize * 2) >= height)) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height, boolean crop) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (width <= 0 && height <= 0) {
            return bitmap;
        }
        float scaleX = width > 0 ? (float) width / bitmapWidth : Float.NaN;
        float scaleY = height > 0 ? (float) height / bitmapHeight : Float.NaN;
        float scale;
        if (Float.isNaN(scaleX)) {
            scale = scaleY;
        } else if (Float.isNaN(scaleY)) {
            scale = scaleX;
        } else {
            scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        }
        int scaledWidth = Math.max(Math.round(bitmapWidth * scale), 1);
        int scaledHeight = Math.max(Math.round(bitmapHeight * scale), 1);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        if (!crop || width <= 0 || height <= 0) {
            return scaled;
        }
        // Cut the overflow evenly from both sides.
        int x = Math.max((scaledWidth - width) / 2, 0);
        int y = Math.max((scaledHeight - height) / 2, 0);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
    }

    private static Bitmap getResourceBitmap(int resourceId) {
        Resources resources = LibraryApplication.context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        if (bitmap == null) {
            // not a bitmap file, such as a shape or vector drawable
            Drawable drawable = ContextCompat.getDrawable(LibraryApplication.context, resourceId);
            bitmap = drawable == null ? null : UIUtils.drawableToBitmap(drawable);
        }
        return bitmap;
    }

    /**
     * Decodes a camera picture, sampled down so that its larger side is not much over the
     * screen's.
     */
    public static Bitmap getBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int screen = Math.max(LibraryApplication.context.getResources().getDisplayMetrics().widthPixels,
                LibraryApplication.context.getResources().getDisplayMetrics().heightPixels);
        boolean landscape = options.outWidth >= options.outHeight;
        options.inSampleSize = getSampleSize(options.outWidth, options.outHeight,
                landscape ? screen : -1, landscape ? -1 : screen);
        options.inJustDecodeBounds = false;
        options.inScaled = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Calls back at once with the bundled drawable as a bitmap.
     */
    public static void getLocalBitmap(int resourceId, BitmapLoadedListener listener) {
        listener.onBitmapLoaded(getResourceBitmap(resourceId));
    }

    /**
     * Loads the image to fit in size x size pixels.
     */
    public static void getBitmap(String path, int size, BitmapLoadedListener listener) {
        getBitmap(path, size, size, false, true, true, listener);
    }

    /**
     * Loads the image at width x height (a side of 0 or less stays free), filling the size when
     * crop is set. Large images, such as backgrounds, can skip the memory cache.
     */
    public static void getBitmap(final String path, final int width, final int height, final boolean crop,
            final boolean cacheOnDisk, final boolean cacheInMemory, final BitmapLoadedListener listener) {
        runOnMainThread(() -> Glide.with(LibraryApplication.context)
                .asBitmap()
                .load(getSource(path))
                .apply(getOptions(width, height, crop)
                        .diskCacheStrategy(cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!cacheInMemory))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        listener.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LOG.INSTANCE.d("could not load bitmap " + path);
                        listener.onBitmapLoaded(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
    }

    public static void getDrawable(String path, DrawableLoadedListener listener) {
        getDrawable(path, -1, -1, null, listener);
    }

    /**
     * Loads the image at width x height (a side of 0 or less stays free). When it cannot be
     * loaded the listener gets fallback, which may be null.
     */
    public static void getDrawable(final String path, final int width, final int height, final Drawable fallback,
            final DrawableLoadedListener listener) {
        runOnMainThread(() -> Glide.with(LibraryApplication.context)
                .load(getSource(path))
                .apply(getOptions(width, height, false))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        listener.onDrawableLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LOG.INSTANCE.d("could not load drawable " + path);
                        listener.onDrawableLoaded(fallback);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
    }

    /**
     * Loads the image into imageView, fading it in the first time the path is shown.
     */
    public static void getDrawableAnimateFirstDisplay(Context context, String path, ImageView imageView,
            int width, int height, boolean crop) {
        Glide.with(context)
                .load(getSource(path))
                .apply(getOptions(width, height, crop))
                .transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(path)))
                .into(imageView);
    }

    /**
     * What Glide loads for path: the bundled drawable when there is one, else the path, signed
     * when the app signs its requests.
     */
    private static Object getSource(String path) {
        int resourceId = getCachedImageResourceId(path);
        if (resourceId != 0) {
            return resourceId;
        }
        UtilRequestProperty requestProperty = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
        if (path != null && requestProperty.callSubClass()) {
            return requestProperty.setRequestProperty(path);
        }
        return path;
    }

    private static RequestOptions getOptions(int width, int height, boolean crop) {
        RequestOptions options = new RequestOptions();
        if (width > 0 || height > 0) {
            options = options.override(width > 0 ? width : Target.SIZE_ORIGINAL,
                    height > 0 ? height : Target.SIZE_ORIGINAL);
            options = crop ? options.centerCrop() : options.fitCenter();
        }
        return options;
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
