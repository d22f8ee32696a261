package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.CustomFavorites;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.bumptech.glide.request.target.Target;

import javax.inject.Inject;

/**
 * Base of the list adapters of a menu item. init gives it the menu item, whose settings style the
 * rows through the formatter and decide whether rows carry a favorite button. The activity must
 * implement HasActivityComponent, since the constructor injects through it.
 */
public abstract class AmpAdapter extends BaseAdapter {

    @Inject
    protected HeaderFactory headerFactory;
    @Inject
    protected AmpWebViewClient webClient;
    @Inject
    protected AdapterFormatter formatter;

    protected Activity activity;
    /**
     * True when the menu item says its items can be favorited, so rows get a favorite button.
     */
    protected boolean hasFavoritableItems;
    /**
     * True when the app domain supplies its own favorite and unfavorite icons.
     */
    protected boolean hasCustomIcons;

    private Item rootItem;
    private LayoutInflater inflater;

    public AmpAdapter(Activity activity) {
        this.activity = activity;
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    /**
     * Must run before the first row is built.
     */
    public void init(Item rootItem) {
        this.rootItem = rootItem;
        formatter.init(rootItem);
        hasFavoritableItems = rootItem != null && "true".equalsIgnoreCase(rootItem.getItemExtraProperty("hasfavoritableitems"));
        hasCustomIcons = CustomFavorites.getInstance().isFavIcon() && CustomFavorites.getInstance().isUnFavIcon();
    }

    public Item getRootItem() {
        return rootItem;
    }

    /**
     * 0 before init or without a menu item.
     */
    public int getRootId() {
        return rootItem != null ? rootItem.getId() : 0;
    }

    public AdapterFormatter getFormatter() {
        return formatter;
    }

    public Context getContext() {
        return activity;
    }

    public LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        return inflater;
    }

    /**
     * Rows are identified by position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row of a "Header" item: an HTML, image or rotating-image header as the item's headertype
     * says. A recycled view is reused only when it shows the same header.
     */
    protected View setupHeader(View view, Item item) {
        if (view != null && view.getTag() == item) {
            return view;
        }
        View header = headerFactory.getHeaderView(getInflater(), null, activity, item);
        header.setTag(item);
        return header;
    }

    /**
     * Views of one row, kept as its tag.
     */
    public interface RowHolder {
        /**
         * The row's icon; null for holders without a single icon.
         */
        default ImageView getIcon() {
            return null;
        }
    }

    public static class MenuViewHolder implements RowHolder {
        public TextView text;
        public ImageView icon;
        public ImageView nextarrow;
        public ImageView icon_play_iv;
        public TextView link;
        public ImageButton mfavorite;
        public ToggleButton favorite;
        /**
         * The image load that fills the icon.
         */
        public Target<?> viewTarget;

        @Override
        public ImageView getIcon() {
            return icon;
        }
    }
}
