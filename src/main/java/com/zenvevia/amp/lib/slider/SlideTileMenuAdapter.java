/*
 * Shows a list of Items as side-menu tiles, each with an image and a name, and text colors taken
 * from app domain settings. updateData replaces the adapter's own list and redraws everything.
 * Each holder's click handler looks up the Item at the holder's current adapter position and
 * passes it to the optional listener. bind loads the tile image through Glide, preferring a cached
 * resource id over the URL. When callSubClass returns true, the URL is first passed through the
 * request-property helper.
 */
package com.zenvevia.amp.lib.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.image.GlideFirstDisplayAnimation;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.drew.lang.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SlideTileMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClicked(Item item);
    }

    private ItemClickListener listener;
    /**
     * The adapter owns this list; updateData copies the elements in, so later structural changes
     * to the caller's list do not reach the adapter.
     */
    private List<Item> data = new ArrayList<>();

    /**
     * The list is cleared before addAll, so a null argument empties the adapter and then throws.
     */
    public void updateData(List<Item> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null listener is allowed; clicks are then ignored.
     */
    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_side_menu_tile_cell);
        return new TileMenuItemViewHolder(view);
    }

    private View inflateView(ViewGroup parent, @LayoutRes int layoutId) {
        // Passing the parent with attachToRoot false gives the view layout params without adding
        // it, since RecyclerView attaches it itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds TileMenuItemViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof TileMenuItemViewHolder) {
            Item item = data.get(position);
            ((TileMenuItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class TileMenuItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;

        TileMenuItemViewHolder(View itemView) {
            super(itemView);
            // Forces full width whatever the layout file sets, relying on the params produced by
            // inflating against the parent.
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.name);
            // Text colors are applied when the holder is created and again on each bind.
            setSideMenuItemsTextColor(text);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // While updates are pending or after removal the position is NO_POSITION (-1),
                // which would make data.get throw.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(data.get(position));
                }
            });
        }

        void bind(Item item) {
            String itemImageUrl = item.getImageUrl();
            // A result of 0 means no cached resource, so the URL is loaded instead.
            int resId = ImageFinder.getCachedImageResourceId(itemImageUrl);

            // Before layout the width is 0, so the image keeps its original size. A recycled,
            // laid-out holder of 300px width loads at override(300, original).
            int width = image.getWidth() == 0 ? Target.SIZE_ORIGINAL : image.getWidth();
            final int height = Target.SIZE_ORIGINAL;

            Glide.with(itemView.getContext())
                    .load(resId != 0 ? resId : itemImageUrl)
                    .override(width, height)
                    .transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(itemImageUrl)))
                    .into(image);

            UtilRequestProperty utilRequestProperty = ((LibraryApplication)LibraryApplication.context).getUtilRequestPropertyClass();
            if (!utilRequestProperty.callSubClass()) {
                Glide.with(itemView.getContext())
                        .load(resId != 0 ? resId : itemImageUrl)
                        .override(width, height)
                        .transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(itemImageUrl)))
                        .into(image);
            } else {
                Glide.with(itemView.getContext())
                        .load(resId != 0 ? resId : utilRequestProperty.setRequestProperty(itemImageUrl))
                        .override(width, height)
                        .transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(itemImageUrl)))
                        .into(image);
            }

            text.setText(item.getName());
            // Runs after setText so the settings-tile check in setSideMenuItemsTextColor compares
            // against the bound name rather than the text the holder was created with.
            setSideMenuItemsTextColor(text);
        }
    }

    private void setSideMenuItemsTextColor(TextView view) {
        if (view == null) {
            return;
        }
        String sideMenuItemFontColor = LibraryApplication.getAppDomainSetting("SideMenuItemFontColor", "255,255,255,1.0");
        int color = ColorService.getColorInt(sideMenuItemFontColor);
        Context context = view.getContext();
        final int PRESSED_STATE_SET = android.R.attr.state_pressed;
        final int FOCUSED_STATE_SET = android.R.attr.state_focused;
        // The settings tile is recognised only by its displayed text equalling the sync_settings
        // string, and is recolored only when SideMenuSettingsFontColor is set and non-empty.
        if (view.getText().equals(context.getString(R.string.sync_settings)) && !Utils.isNullOrEmpty(LibraryApplication.getAppDomainSetting("SideMenuSettingsFontColor"))) {
            String textColorSettings = LibraryApplication.getAppDomainSetting("SideMenuSettingsFontColor");
            color = ColorService.getColorInt(textColorSettings);
        }
        String sideMenuSelectedItemFontColor = LibraryApplication.getAppDomainSetting("SideMenuSelectedItemFontColor", "255,255,255,1.0");
        int selectedItemTextColor = ColorService.getColorInt(sideMenuSelectedItemFontColor);
        // ColorStateList uses the first state set that matches, and the empty set matches any
        // state, so it must stay last. For example, a pressed tile gets selectedItemTextColor and
        // an idle tile gets color.
        int states[][] = {
                {PRESSED_STATE_SET},
                {FOCUSED_STATE_SET},
                {}
        };
        int colors[] = {selectedItemTextColor, selectedItemTextColor, color};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        view.setTextColor(colorStateList);
    }
}
