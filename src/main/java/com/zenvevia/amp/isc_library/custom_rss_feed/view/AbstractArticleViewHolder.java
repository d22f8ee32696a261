/*
 * Shared holder type for both kinds of article row; its three views stay null here and are
 * assigned by each subclass constructor from that subclass's own layout ids.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AbstractArticleViewHolder extends RecyclerView.ViewHolder {
    protected ImageView articleImageImageView;
    protected TextView titleTextView;
    protected TextView publishDateTextView;

    public AbstractArticleViewHolder(View view) {
        super(view);
    }
}
