package com.zenvevia.amp.lib.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the busy indicator while the image loads and hides it once the load ends, however it
 * ends. The image fades in on its first display.
 */
public class AnimateWithBusyListener extends AnimateFirstDisplayListener {
    private final ProgressBar busyIcon;

    public AnimateWithBusyListener(ProgressBar busyIcon) {
        this.busyIcon = busyIcon;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        busyIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        busyIcon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        busyIcon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        busyIcon.setVisibility(View.GONE);
    }
}
