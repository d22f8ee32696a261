/*
 * Downloads a single image off the main thread and returns it as a Drawable. The result is null
 * when the task gets any number of arguments other than one, when the URL is malformed, or when
 * reading fails. The stream from URL.getContent is decoded by Drawable.createFromStream and closed
 * in a finally block, so it is released even when decoding throws.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.async;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FetchRssArticleImage extends AsyncTask<String, Void, Drawable> {
    private final static String TAG = "FetchRssArticleImage";

    @Override
    protected Drawable doInBackground(String... strings) {
        // Stays null on every failure path, so callers must treat null as meaning no image.
        Drawable imageDrawable = null;
        if (strings.length == 1) {
            String urlString = strings[0];
            Log.i(TAG, "doInBackground: fetching image from URL = " + urlString);

            try {
                URL url = new URL(urlString);
                InputStream inputStream = (InputStream)url.getContent();
                try {
                    imageDrawable = Drawable.createFromStream(inputStream, null);
                } finally {
                    inputStream.close();
                }
            } catch (MalformedURLException e) {
                Log.i(TAG, "_loadImageFromUrl: Could not load image - something is wrong with the provided URL!");
                e.printStackTrace();
            } catch (IOException e) {
                Log.i(TAG, "_loadImageFromUrl: IOException!");
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "doInBackground: Too many arguments! There should only be one string provided to this task that contains the URL of an image.");
        }

        return imageDrawable;
    }

}
