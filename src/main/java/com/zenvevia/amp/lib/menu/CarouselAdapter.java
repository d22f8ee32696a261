/*
 * Supplies Gallery cards built in code: each card is a vertical LinearLayout holding a square,
 * centre-cropped image above a centred name. setData replaces the item list and notifies the
 * widget. getView builds a card only when no recycled view is given, keeps the card's two child
 * views in a CardHolder stored as its tag, and then binds the item's name and image.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a carousel menu: each item's image with its name below.
 */
@SuppressWarnings("deprecation")
public class CarouselAdapter extends BaseAdapter {

    /**
     * Share of the screen width that one card takes, so the neighbours show at the sides.
     */
    private static final float CARD_WIDTH_SHARE = 0.6f;

    private final Activity activity;
    private List<Item> items = new ArrayList<>();

    public CarouselAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself, not a copy; it must not be null, because getCount and getView
     * use it directly.
     */
    public void setData(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same item gets a different id when setData changes its place
        // in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        if (convertView == null) {
            // Card width is a share of the screen width, truncated to an int: a 1080-pixel screen
            // gives (int)(1080 * 0.6) = 648.
            int width = (int) (LibraryApplication.getScreenWidth() * CARD_WIDTH_SHARE);
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            card.setLayoutParams(new Gallery.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new CardHolder();
            holder.image = new ImageView(activity);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is width by width, so it is square; a width of 648 gives a 648 by 648
            // image.
            card.addView(holder.image, new LinearLayout.LayoutParams(width, width));
            holder.name = new TextView(activity);
            holder.name.setGravity(Gravity.CENTER);
            card.addView(holder.name, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The holder is stored as the tag so that a recycled card skips building views and is
            // simply cast back in the else branch.
            card.setTag(holder);
            convertView = card;
        } else {
            holder = (CardHolder) convertView.getTag();
        }

        Item item = items.get(position);
        holder.name.setText(item.getName());
        String imageUrl = item.getImageUrl();
        if (Utils.isNullOrEmpty(imageUrl)) {
            // Clears the image so that a recycled card does not keep showing the previous item's
            // picture.
            holder.image.setImageDrawable(null);
        } else {
            // Reads the size back from the layout params set when the card was built, so the image
            // request matches the square view.
            int size = holder.image.getLayoutParams().width;
            ImageFinder.getDrawableAnimateFirstDisplay(activity, imageUrl, holder.image, size, size, true);
        }
        return convertView;
    }

    private static class CardHolder {
        ImageView image;
        TextView name;
    }
}
