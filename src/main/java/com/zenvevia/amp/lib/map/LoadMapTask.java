/*
 * Downloads the image at the first URL on a background thread and decodes it to a bitmap. The
 * bitmap is then handed to the map view on the main thread. Only urls[0] is read.
 */
package com.zenvevia.amp.lib.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.util.LOG;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a map image and shows it in the map view; a saved zoom above 0 restores the zoom and
 * the image pixel that was at the view's center.
 */
public class LoadMapTask extends AsyncTask<String, Void, Bitmap> {

    private final AmpMapView mapView;
    private final MyPoint savedMapPxl;
    private final double savedZoomLevel;

    public LoadMapTask(AmpMapView mapView, MyPoint savedMapPxl, double savedZoomLevel) {
        this.mapView = mapView;
        this.savedMapPxl = savedMapPxl;
        this.savedZoomLevel = savedZoomLevel;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A failed connection or an error status makes getInputStream throw, which ends in the
            // catch below. Undecodable data makes decodeStream return null instead of throwing.
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Every failure is logged and gives null, so the view keeps whatever image it already
            // had.
            LOG.INSTANCE.e("could not load map " + urls[0], e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mapView.setMapImage(bitmap);
        // The image is fitted first. The saved view is restored only when both a pixel and a
        // positive zoom were given.
        if (savedZoomLevel > 0 && savedMapPxl != null) {
            mapView.setZoomAndCenter(savedMapPxl, savedZoomLevel);
        }
    }
}
