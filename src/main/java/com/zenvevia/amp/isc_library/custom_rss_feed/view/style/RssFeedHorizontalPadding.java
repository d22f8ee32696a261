package com.zenvevia.amp.isc_library.custom_rss_feed.view.style;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RssFeedHorizontalPadding
 *
 * Apply a consistent horizontal padding to the left and right of all children of a RecyclerView.
 */
public class RssFeedHorizontalPadding extends RecyclerView.ItemDecoration {

    private final int horizontalPadding;

    public RssFeedHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView sums the offsets from all decorations, so this padding adds to the vertical
        // spacing.
        super.getItemOffsets(outRect, view, parent, state);

        // Apply horizontal padding
        outRect.left = horizontalPadding;
        // Top and bottom stay 0 here.
        outRect.right = horizontalPadding;

    }

}
