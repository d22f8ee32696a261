package com.zenvevia.amp.lib.menu.tile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PxConverter;

import java.util.List;

import javax.inject.Inject;

/**
 * One tile per menu item for a staggered grid: the item's image with its title on a band. Tiles
 * take their image's height unless the formatter fixes it. Item ids are the positions in the list
 * given to init.
 */
public class StaggeredTileAdapter extends AbstractTileAdapter {

    private static final int TITLE_PADDING_DP = 4;

    private List<Item> items;
    /**
     * Width of a grid column, so an image knows its width before the tile is laid out.
     */
    private int columnWidth;

    @Inject
    public StaggeredTileAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Must run before the tiles are built. The offset is the grid's inset from each screen edge.
     */
    public void init(Activity activity, Item rootItem, List<Item> items, int tileSpacing, int offset,
            AbstractTileFormatter formatter) {
        super.init(activity, rootItem, tileSpacing, formatter);
        this.items = items;
        int columns = Math.max(1, SettingsManager.getIntegerSetting(rootItem.getId(), "TileColumnCount", 2));
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        columnWidth = (screenWidth - 2 * offset - (columns - 1) * tileSpacing) / columns;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = createTile();
            holder = new MenuViewHolder();
            holder.icon = (ImageView) ((ViewGroup) convertView).getChildAt(0);
            holder.text = (TextView) ((ViewGroup) convertView).getChildAt(1);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        Item item = items.get(position);
        convertView = setupRowHeight(convertView, item, holder);
        int tileHeight = formatter.getTileHeight();
        if (useFixedHeight() && tileHeight != AbstractTileFormatter.NOT_SET) {
            adjustIconHeight(holder.icon, tileHeight);
        }
        setupTile(holder, item, position);
        return convertView;
    }

    /**
     * The image fills the tile; the title lies over its bottom edge.
     */
    private View createTile() {
        RelativeLayout tile = new RelativeLayout(getContext());
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        tile.addView(image, new RelativeLayout.LayoutParams(
                columnWidth > 0 ? columnWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getContext());
        int padding = (int) PxConverter.convertDpToPixel(TITLE_PADDING_DP);
        title.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tile.addView(title, titleParams);
        return tile;
    }
}
