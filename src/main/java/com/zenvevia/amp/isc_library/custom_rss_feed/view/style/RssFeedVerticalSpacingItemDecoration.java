package com.zenvevia.amp.isc_library.custom_rss_feed.view.style;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RssFeedVerticalSpacingItemDecoration
 *
 * Apply a vertical spacing above each item in the RSS RecyclerView, and below the last one.
 */
public class RssFeedVerticalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpacingHeight;

    public RssFeedVerticalSpacingItemDecoration(int verticalSpacingHeight) {
        this.verticalSpacingHeight = verticalSpacingHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //apply mandatory spacing on top of each item
        outRect.top = verticalSpacingHeight;

        // Apply extra space below the last item
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            // With 3 items and 40, each item gets 40 above it and the third also gets 40 below it.
            outRect.bottom = verticalSpacingHeight;
        }

    }
}
