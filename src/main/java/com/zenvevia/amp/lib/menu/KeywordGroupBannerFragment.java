/*
 * Lays the menu out as a TileAdapter list of MixedContentRows, styled by a BannerFormatter built
 * from the root item. The items come from the menu id, or from the root item's comma-separated
 * "FilterKeywords" extra when that is non-blank. The adapter is created in onViewCreated and must
 * exist before setListAdapter runs. setListAdapter first calls setupDivider, which attaches the
 * adapter and applies spacing and margins, and then fills the adapter with the paired rows.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.tile.AbstractTileFormatter;
import com.zenvevia.amp.lib.menu.tile.BannerFormatter;
import com.zenvevia.amp.lib.menu.tile.TileAdapter;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class KeywordGroupBannerFragment extends AbstractMenuFragment
{
	TileAdapter adapter;
	private String[] keywords;
	/**
	 * -1 means "not set", and getTileSpacing then falls back to the formatter's spacing.
	 */
	private int tileSpacing = -1;
	private AbstractTileFormatter formatter;


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		adapter = new TileAdapter(getActivity());

	}


	@Override
	public void handleItemClick(long id, int position)
	{
		Item item = getMenuItems().get((int) id);
		navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), item);
	}


	@Override
	public List<Item> populateMenuItems(int menuId)
	{
		LOG.INSTANCE.d("populate menu items");
		keywords = getKeywords();
		List<Item> menuItems;

		// Without FilterKeywords the menu comes from menuId. With keywords the list is also
		// stored through setMenuItems.
		if (keywords == null)
		{
			menuItems = ItemManager.getMenuItems(menuId);
		}
		else
		{
			menuItems = ItemManager.getItemsForKeywords(getActivity(), keywords);
			setMenuItems(menuItems);
		}

		return menuItems;
	}


	// pairs non-header items into two-item rows unless the menu is a banner
	private List<TileAdapter.MixedContentRow> getRows()
	{
		List<TileAdapter.MixedContentRow> rows = new ArrayList<TileAdapter.MixedContentRow>();
		Bundle extras = getArguments();
		// The "menutype" argument must be present, or equalsIgnoreCase is called on null.
		boolean isBanner = extras.getString("menutype").equalsIgnoreCase("banner");
		TileAdapter.MixedContentRow row = null;
		int leftItemCount = 0;
		for (Item item : getMenuItems())
		{

			// For example, items A,B,H,C,D,E (H a header) give rows [A|B],[H],[C|D],[E]. A header
			// after an unpaired item resets the count, so the next item starts a new row.
			if (isBanner || item.getItemType().equalsIgnoreCase("header") || leftItemCount == 0)
			{
				row = new TileAdapter.MixedContentRow();
				row.setLeftItem(item);
				rows.add(row);
				if (!item.getItemType().equalsIgnoreCase("header"))
				{
					leftItemCount++;
				}
				else
				{
					leftItemCount = 0;
				}
			}
			else
			{
				// row is never null here, because the first item always takes the branch above
				// while leftItemCount is 0.
				row.setRightItem(item);
				leftItemCount = 0;
			}
		}

		LOG.INSTANCE.d("returning rows of size " + rows);

		return rows;
	}


	private int getTileSpacing()
	{
		if (tileSpacing != -1)
		{
			return tileSpacing;
		}
		return getFormatter().getTileSpacing();
	}


	@Override
	public void setListAdapter()
	{
		LOG.INSTANCE.d("setListAdapter");
		setupDivider(getListView());
		adapter.init(getActivity(), getRootItem(), getRows(), tileSpacing, getFormatter());
	}


	private AbstractTileFormatter getFormatter()
	{
		if (formatter == null)
		{
			formatter = new BannerFormatter(getRootItem());
		}
		return formatter;
	}


	@Override
	public void setupDivider(ListView listView)
	{
		setListAdapter(adapter);
		getListView().setDividerHeight(getTileSpacing());
		// The cast requires the list's parent to be a FrameLayout, so the margins set below take
		// effect through FrameLayout.LayoutParams.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getListView().getLayoutParams();
		layoutParams.leftMargin = getTileSpacing();
		layoutParams.rightMargin = getTileSpacing();
	}


	private String[] getKeywords()
	{
		String keywords;

		DatabaseService db = DatabaseManager.getMainDatabase();
		try
		{
			db.lock();
			keywords = db.getItemExtraProperty(rootId, "FilterKeywords");
			LOG.INSTANCE.d("rootId:" + rootId);
			LOG.INSTANCE.d("have keywords:" + keywords);

			// A null or whitespace-only value gives null. Anything else is split on commas without
			// trimming, so "a, b" gives "a" and " b".
			return ((keywords == null) || (keywords.trim().length() <= 0)) ? null : keywords.split(",");
		}
		finally
		{
			db.unlock();
		}
	}
}
