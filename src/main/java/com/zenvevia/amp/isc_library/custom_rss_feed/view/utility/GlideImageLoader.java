/*
 * Loads the image at the given URL into the ImageView with Glide, showing the placeholder drawable
 * until the image arrives.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.view.utility;

import android.widget.ImageView;

import com.zenvevia.amp.isc_library.R;
import com.bumptech.glide.Glide;

public final class GlideImageLoader {

    public static void loadImage(ImageView imageView, String url) {

        Glide.with(imageView.getContext())
             .load(url)
             .placeholder(R.drawable.placeholder)
             .into(imageView);

    }

}
