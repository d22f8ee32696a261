/*
 * Builds a ViewPager in code, hands it to the AmpFragment layout, and fills it with one
 * MediaFragment page per item from the arguments. It then turns to the starting position.
 */
package com.zenvevia.amp.lib.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the media items that MediaPagerActivity was given (ITEMS_EXTRA), one
 * MediaFragment each, starting at POSITION_EXTRA. Captions start shown.
 */
public class MediaPagerFragment extends AmpFragment {

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = new ViewPager(getActivity());
		// FragmentStatePagerAdapter adds pages into the container with the pager's id, so a pager
		// made in code needs an id.
		pager.setId(View.generateViewId());
		super.onCreateView(inflater, container, savedInstanceState, pager);

		// Missing items give an empty pager rather than a crash.
		List<Item> items = (ArrayList<Item>) getArguments().getSerializable(MediaPagerActivity.ITEMS_EXTRA);
		pager.setAdapter(new MediaPagerAdapter(items != null ? items : new ArrayList<Item>()));
		// With no position given, the pager opens on the first page.
		pager.setCurrentItem(getArguments().getInt(MediaPagerActivity.POSITION_EXTRA, 0));
		return pager;
	}

	private class MediaPagerAdapter extends FragmentStatePagerAdapter {
		private final List<Item> items;

		MediaPagerAdapter(List<Item> items) {
			// Uses the child fragment manager, so the pages belong to this fragment and not to the
			// activity.
			super(getChildFragmentManager());
			this.items = items;
		}

		@Override
		public Fragment getItem(int position) {
			// Makes a new MediaFragment each time the pager asks for this page; pages that leave
			// the screen may be destroyed, with their state saved.
			return MediaFragment.newInstance(items.get(position), true);
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}
}
