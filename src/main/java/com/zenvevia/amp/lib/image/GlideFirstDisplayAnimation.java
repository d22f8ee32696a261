/*
 * Serves as a Glide view-property transition that fades an image in over 1000 ms only on the first
 * display of its URI, using the displayedImages set it shares with AnimateFirstDisplayListener.
 */
package com.zenvevia.amp.lib.image;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class GlideFirstDisplayAnimation implements ViewPropertyTransition.Animator {

    private final String imageUri;

    public GlideFirstDisplayAnimation(String imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void animate(View view) {
        ImageView imageView = (ImageView) view;
        boolean firstDisplay = !AnimateFirstDisplayListener.displayedImages.contains(this.imageUri);
        if (firstDisplay) {
            FadeInBitmapDisplayer.animate(imageView, 1000);
            // The URI is recorded only after the fade starts, so later loads of the same URI show
            // with no animation.
            AnimateFirstDisplayListener.displayedImages.add(this.imageUri);
        }
    }
}
