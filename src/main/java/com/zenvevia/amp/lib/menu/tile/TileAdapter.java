/*
 * Feeds a list with rows of up to two tiles. Each MixedContentRow holds a left item and an
 * optional right item, and getView binds both into one recycled double-tile cell. init must supply
 * the rows before rendering; until then getCount reports 0. Row height comes from the left item,
 * and each side is filled through the inherited setupTile.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

public class TileAdapter extends AbstractTileAdapter {


    /**
     * Rows set by init, and null until init runs.
     */
    protected List<MixedContentRow> items;

    @Inject
    public TileAdapter(Activity activity) {
        super(activity);
    }


    /**
     * Set this adapter to have the current items.
     * <p/>
     * <b>Must be called before list items rendered!</b>
     */
    public void init(Activity act, Item item, List<MixedContentRow> items, int tileSpacing, AbstractTileFormatter formatter) {
        super.init(act, item, tileSpacing, formatter);
        this.items = items;
        LOG.INSTANCE.d("populating items of size:" + items.size());
    }

    @Override
    public int getCount() {

        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    protected class TileMenuViewHolder implements AmpAdapter.RowHolder {

        public AmpAdapter.MenuViewHolder leftMenuViewHolder = new AmpAdapter.MenuViewHolder();
        public AmpAdapter.MenuViewHolder rightMenuViewHolder = new AmpAdapter.MenuViewHolder();
        public View tileSpacer;
        public ViewGroup leftTile;
        public ViewGroup rightTile;

        @Override
        public ImageView getIcon() {
            // tiles use leftMenuViewHolder and rightMenuViewHolder instead
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        MixedContentRow row = items.get(position);
        // Every row reports view type 1, so any recycled cell can be reused for any row.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item leftItem = items.get(position).getLeftItem();
        Item rightItem = items.get(position).getRightItem();

        // Each row needs a non-null left item; only the right item may be missing.
        LOG.INSTANCE.d("left item for row:" + leftItem.getName());

        TileMenuViewHolder vh;
        // A new cell inflates cell_tile_double once and caches its subviews in a holder stored as
        // the view's tag. Recycled cells get the holder back from that tag.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.cell_tile_double, null);

            vh = new TileMenuViewHolder();

            vh.tileSpacer = convertView.findViewById(R.id.tile_spacer);

            vh.leftTile = (ViewGroup) convertView.findViewById(R.id.left_tile);
            vh.leftMenuViewHolder.text = (TextView) vh.leftTile.findViewById(R.id.tileTitleView);
            vh.leftMenuViewHolder.icon = (ImageView) vh.leftTile.findViewById(R.id.tileBackgroundImage);

            vh.rightTile = (ViewGroup) convertView.findViewById(R.id.right_tile);
            vh.rightMenuViewHolder.text = (TextView) vh.rightTile.findViewById(R.id.tileTitleView);
            vh.rightMenuViewHolder.icon = (ImageView) vh.rightTile.findViewById(R.id.tileBackgroundImage);
            convertView.setTag(vh);

        } else {
            vh = (TileMenuViewHolder) convertView.getTag();
        }


        // setupRowHeight may return a different view, and the returned view is the one the row
        // uses and hands back.
        convertView = setupRowHeight(convertView, leftItem, vh);
        setupTile(vh.leftMenuViewHolder, leftItem, position);

        if (rightItem != null) {
            // The spacer between the two tiles is set to the tile spacing only when a right tile
            // is present.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.tileSpacer.getLayoutParams();
            params.width = getTileSpacing();
            // a recycled row may have hidden the right tile
            vh.rightTile.setVisibility(View.VISIBLE);
            setupTile(vh.rightMenuViewHolder, rightItem, position);
        } else {
            // A row without a right item hides the right tile with GONE, so it takes up no space.
            vh.rightTile.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class MixedContentRow {
        private Item leftItem;
        private Item rightItem;

        public Item getLeftItem() {
            return leftItem;
        }

        public void setLeftItem(Item leftItem) {
            this.leftItem = leftItem;
        }

        public Item getRightItem() {
            return rightItem;
        }

        public void setRightItem(Item rightItem) {
            this.rightItem = rightItem;
        }

        /**
         * True only when the row has a right item. A row with just a left item is not tiled, and
         * getView hides its right tile.
         */
        public boolean isTiled() {

            if (rightItem != null) {
                return true;
            } else {
                return false;
            }

        }
    }
}
