/*
 * Shows a menu's child items as a list of tile rows, each row holding one or two items, and opens
 * the matching screen when a tile is tapped. onViewCreated builds the adapter, which must happen
 * before setListAdapter. setListAdapter then sets up the header, lets setupDivider attach the
 * adapter and apply the spacing, and finally fills the adapter with the rows from getRows and the
 * formatter from getFormatter. tileSpacing and formatter can be preset by subclasses, and
 * otherwise fall back to the formatter's spacing and a BannerFormatter.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class TileMenuFragment extends AbstractMenuFragment {
	private static final String TAG = "Head-"
			+ TileMenuFragment.class.getSimpleName();

	protected TileAdapter adapter;
	protected AbstractTileFormatter formatter;
	protected int tileSpacing = -1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new TileAdapter(getActivity());
	}

	@Override
	public void handleItemClick(long l, int position) {
		LOG.INSTANCE.d("-handleItemClick(): id=" + l);

		// The row id is used directly as an index into getMenuItems(), so ids must match positions
		// in that list.
		if (l == -1) {
			// This is a header row, not a tile row
			return;
		}

		final Item item = getMenuItems().get((int) l);
		startActivity(navManager.getIntentForItem(item));
	}

	@Override
	public List<Item> populateMenuItems(int menuId) {
		LOG.INSTANCE.d("populate menu items");
		return ItemManager.getMenuItems(menuId, keywordsToFilterBy);
	}

	/**
	 * Groups items into rows: a header, the first item, and any item after a right slot was filled
	 * start a new row. For example, items [H(header), A, B, C] give rows [H], [A,B], [C]. In
	 * banner mode every item gets its own row.
	 */
	private List<TileAdapter.MixedContentRow> getRows() {
	
		TileAdapter.MixedContentRow currentRow = null;
		List<TileAdapter.MixedContentRow> rows = new ArrayList<TileAdapter.MixedContentRow>();
		boolean bannerMode = getRootItem().getItemExtraProperty("menutype")
				.equalsIgnoreCase("banner");

		// If banner mode, each tile gets it's own row
		int i = 0;
		for (final Item item : getMenuItems()) {
			// Because i starts at 0, the first item always creates a row, so currentRow is never
			// null in the else branch.
			if (bannerMode || item.getItemType().equalsIgnoreCase("header")
					|| i == 0) {
				currentRow = new TileAdapter.MixedContentRow();
				currentRow.setLeftItem(item);
				rows.add(currentRow);
				if (!item.getItemType().equalsIgnoreCase("header")) {
					i++;
				} else {
					i = 0;
				}
			} else {
				currentRow.setRightItem(item);
				i = 0;
			}

		}
		LOG.INSTANCE.d("returning rows of size " + rows);
		return rows;
	}

	/**
	 * A value of -1 means no explicit spacing was set, so the formatter supplies it.
	 */
	private int getTileSpacing() {
		if (tileSpacing == -1) {
			return getFormatter().getTileSpacing();
		} else {
			return tileSpacing;
		}
	}

	@Override
	public void setListAdapter() {
		LOG.INSTANCE.d("-setListAdapter(): Entered getRootId()=" + getRootId());

		setupHeaderI();
		setupDivider(getListView());

		adapter.init(getActivity(), getRootItem(), getRows(), tileSpacing,
				getFormatter());
	}

	/**
	 * Created lazily once; a formatter assigned beforehand is kept.
	 */
	protected AbstractTileFormatter getFormatter() {
		if (formatter == null) {
			formatter = new BannerFormatter(getRootItem());
		}
		return formatter;
	}

	@Override
	public void setupDivider(ListView listview) {
		setListAdapter(adapter);

		getListView().setDividerHeight(getTileSpacing());
		// The cast requires the list view to sit inside a FrameLayout, otherwise it throws
		// ClassCastException.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getListView()
				.getLayoutParams();
		lp.leftMargin = getTileSpacing();
		lp.rightMargin = getTileSpacing();
	}

}
