// Stand-in for Mobile Vision's camera source (com.google.android.gms.vision.CameraSource). There
// is no camera here: while a source is started, what a test or the start command holds up to it
// with show(Bitmap) is handed as a frame to its detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraSource {
    private static final List<CameraSource> STARTED = new CopyOnWriteArrayList<>();

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        return this;
    }

    public void stop() {
        STARTED.remove(this);
    }

    public void release() {
        stop();
    }

    /** Shows the image to every started source; returns how many saw it. */
    public static int show(Bitmap image) {
        Frame frame = new Frame.Builder().setBitmap(image).build();
        for (CameraSource source : STARTED) {
            source.detector.receiveFrame(frame);
        }
        return STARTED.size();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
