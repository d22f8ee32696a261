/*
 * Shows a menu's media items as a three-column grid of thumbnails. onCreate injects the adapter
 * from the activity's component, and onCreateView depends on that having happened, since it calls
 * adapter.init. A tap starts MediaPagerActivity with the whole list and the tapped position.
 */
package com.zenvevia.amp.lib.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A gallery menu: the media items under the menu item as a grid of thumbnails. A tap opens the
 * media pager on that item, with the others a swipe away.
 */
public class GalleryFragment extends AmpFragment {

	/**
	 * Sets both the column count and the cell width: on a 1080-pixel-wide screen each cell is 1080
	 * / 3 = 360 pixels.
	 */
	private static final int COLUMNS = 3;

	@Inject
	GalleryAdapter adapter;
	/**
	 * The grid and the pager intent share this one list, so a grid position indexes the same item
	 * in the pager.
	 */
	private ArrayList<Item> mediaItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity must implement HasActivityComponent, or the cast on the next line
		// throws.
		super.onCreate(savedInstanceState);
		((HasActivityComponent) getActivity()).getComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.grid_menu);
		setupBackground(view.findViewById(R.id.main_layout));

		GridView gridView = (GridView) view.findViewById(R.id.grid_view);
		gridView.setNumColumns(COLUMNS);
		// Copied into an ArrayList so it can go into the intent as a Serializable extra.
		mediaItems = new ArrayList<Item>(ItemManager.getMenuItemsNoHeaders(rootId));
		adapter.init(getRootItem(), mediaItems, LibraryApplication.getScreenWidth() / COLUMNS);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener((parent, cell, position, id) -> showMedia(position));
		return view;
	}

	private void showMedia(int position) {
		Intent intent = new Intent(getActivity(), MediaPagerActivity.class);
		intent.putExtra(MediaPagerActivity.ITEMS_EXTRA, mediaItems);
		intent.putExtra(MediaPagerActivity.POSITION_EXTRA, position);
		intent.putExtra("Id", rootId);
		// Requires the fragment to have arguments; a missing "Name" just passes null.
		intent.putExtra("Name", getArguments().getString("Name"));
		startActivity(intent);
	}
}
