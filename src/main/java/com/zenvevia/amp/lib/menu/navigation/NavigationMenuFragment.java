/*
 * Shows an item's child menu entries as pages in a pager that cannot be swiped, moved only by left
 * and right arrow buttons that wrap around at both ends. The injected MenuManager is set up in
 * onCreate with this fragment as its data source. onViewCreated then attaches the adapter and
 * starts the menu download, and setupListAdapter hands the loaded items to the adapter, shuffled
 * when the root item's navigation algorithm is "random". Each page's fragment comes from the
 * navigation manager through getFragmentForItem.
 */
package com.zenvevia.amp.lib.menu.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NavigationMenuFragment extends AmpFragment implements
		MenuManager.MenuDataSource, MenuFragmentsHolder {
	/**
	 * Filled in onAttach only when the host activity implements HasActivityComponent; onCreate
	 * skips init while it is null.
	 */
	@Inject MenuManager menuManager;
    /**
     * Keys read from the root item's extra properties.
     */
    protected static final String IEP_NAVIGATION_ALGORITHM = "NavigationAlgorithm";
	protected static final String IEP_LEFT_ARROW_ICON = "PreviousNavigationIcon";
	protected static final String IEP_RIGHT_ARROW_ICON = "NextNavigationIcon";

	/**
	 * Created on the first getAdapter call, which onViewCreated makes; the arrow handlers read
	 * this field directly and rely on that call.
	 */
	@Nullable
	private NavigationMenuAdapter adapter;

	private NonSwipeableViewPager menuItemsPager;
    private ImageView leftArrow;
    private ImageView rightArrow;

    public static NavigationMenuFragment newInstance() {
		final Bundle args = new Bundle();
		final NavigationMenuFragment fragment = new NavigationMenuFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof HasActivityComponent) {
			((HasActivityComponent) context).getComponent().inject(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(menuManager != null && getArguments() != null) {
			menuManager.init(getActivity(), getArguments().getInt("Id"), this, getArguments());
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return setupView(super.onCreateView(inflater, container, savedInstanceState,
                R.layout.fragment_navigation_menu));
	}

	private View setupView(View superView) {
		menuItemsPager = superView.findViewById(R.id.menu_items_pager);
        leftArrow = superView.findViewById(R.id.left_arrow);
        rightArrow = superView.findViewById(R.id.right_arrow);
		return superView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is attached before the menu download starts, so setupListAdapter finds it
		// already set.
		menuItemsPager.setAdapter(getAdapter());
		setupArrows(getRootItem());
		leftArrow.setOnClickListener(view1 -> previousPage());
		rightArrow.setOnClickListener(view12 -> nextPage());
		menuManager.startMenuDownload();
	}

	/**
	 * Wraps to the first page past the last: with 3 pages, moving on from page 2 gives 3, which
	 * becomes 0.
	 */
	private void nextPage() {
        int selection = menuItemsPager.getCurrentItem() + 1;
		if (selection >= adapter.getCount())
			selection = 0;
		menuItemsPager.setCurrentItem(selection);
	}

	/**
	 * Wraps to the last page before the first: with 3 pages, going back from page 0 gives -1,
	 * which becomes 2.
	 */
	private void previousPage() {
        int selection = menuItemsPager.getCurrentItem() - 1;
		if (selection < 0)
			selection = adapter.getCount() - 1;
		menuItemsPager.setCurrentItem(selection);
	}

	@NonNull
	protected NavigationMenuAdapter getAdapter() {
		if (adapter == null) {
            adapter = new NavigationMenuAdapter(getChildFragmentManager(), this);
        }
		return adapter;
	}

	/**
	 * With no root item, or with an empty icon URL for one arrow, that arrow keeps whatever image
	 * the layout gives it.
	 */
	protected void setupArrows(@Nullable final Item currentItem) {
		if (currentItem == null)
			return;
		loadIconInto(leftArrow,
				currentItem.getItemExtraProperty(IEP_LEFT_ARROW_ICON));
		loadIconInto(rightArrow,
				currentItem.getItemExtraProperty(IEP_RIGHT_ARROW_ICON));
	}

	protected void loadIconInto(@NonNull ImageView crib, @Nullable String url) {
		if (TextUtils.isEmpty(url))
			return;
		Glide.with(getContext())
				.load(url)
				.into(crib);
	}

	@NonNull
	@Override
	public List<Item> populateMenuItems(int id) {
		return ItemManager.getMenuItems(id);
	}

	@Override
	public void setupListAdapter() {
		// The shuffle reorders the list returned by getMenuItems in place before the adapter
		// receives the items.
		if (getNavigationAlgorithm(getRootItem()).equalsIgnoreCase("random"))
			Collections.shuffle(menuManager.getMenuItems());
		adapter.setItems(menuManager.getMenuItems());
	}

	@NonNull
	protected String getNavigationAlgorithm(@Nullable final Item rootItem2) {
		if (rootItem2 == null)
			return "next";
		final String algorithm = rootItem2
				.getItemExtraProperty(IEP_NAVIGATION_ALGORITHM);
		if (TextUtils.isEmpty(algorithm))
			return "next";
		return algorithm;
	}

	@Override
	public void onFinishedLoading() {
		// no-op
	}

	/**
	 * This method returns the fragment that should be associated with this item
	 * based on the item's type
	 */
	@Override
	public Fragment getFragmentForItem(Item item) {
		// Resolves the item to an intent and then turns that intent into a fragment, both through
		// navManager.
		Intent subIntent = navManager
				.getIntentForItem(item);
		return navManager.getFragment(subIntent);
	}
}
