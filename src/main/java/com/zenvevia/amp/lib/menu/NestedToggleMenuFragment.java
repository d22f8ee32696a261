/*
 * Builds a row of colored tiles, one per child item of a menu, above a pager whose pages are
 * fragments created for those same items, and keeps tile highlight and page state in step.
 * onCreate reads the grid flag. onCreateView then loads the items, parses the four colors, builds
 * the tiles and attaches the adapter and page listener. Colors must be parsed before
 * initNestedToggles, because the tiles are painted as they are built. Index i in
 * horizontalScrollViewLLList, itemList and the pager all mean the same tab. mCurrentTabPosition
 * and visibleFragment record which page was last told it is shown.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NestedToggleMenuFragment extends AmpFragment {

	/**
	 * Tile background and text colors, parsed in onCreateView before any tile exists; the Pressed
	 * pair marks the selected tile.
	 */
	private int buttonColor;
	private int buttonColorPressed;
	private int buttontextColor;
	private int buttontextColorPressed;

	/**
	 * Child items of the menu named by the "Id" argument; their order fixes the order of both
	 * tiles and pages.
	 */
	private List<Item> itemList;

	private   SectionsPagerAdapter        mSectionsPagerAdapter;
	private   NonSwipeableViewPager       mViewPager;
	/**
	 * Page fragment that last received onTabSelected, or the one looked up in onShowedFragment;
	 * public, so other classes can reach the shown page.
	 */
	public    Fragment                    visibleFragment;
	/**
	 * Index of the page last told it is shown; it starts at 0, so the first page counts as current
	 * before any selection.
	 */
	private   int                         mCurrentTabPosition;
	/**
	 * Page count reported to the pager, fixed at the item count when the view is created.
	 */
	private   int                         noOfTabs;
	private   int                         currentPosition = 0;
	/**
	 * True when the "c3gridview" argument equals "True" ignoring case; the pager then ignores
	 * swipes.
	 */
	private   boolean                     c3GridView      = false;

	/**
	 * Tiles in item order, each holding the title TextView at child 0 and the subtitle at child 1;
	 * pageSelected and the click handler cast by those positions.
	 */
	private ArrayList<LinearLayout> horizontalScrollViewLLList = new ArrayList<LinearLayout>();

	@Override
	public View onCreateView(final   LayoutInflater inflater, final ViewGroup container,
						     final   Bundle savedInstanceState) {

		final View layout = super.onCreateView(inflater, container, savedInstanceState, R.layout.activity_nested_toggle_menu);

		// The menu id chooses which items become tabs.
		final int menuId = getArguments().getInt("Id");

		LOG.INSTANCE.d("onCreateView getArguments().getInt(\"Id\")=" + getArguments().getInt("Id"));

		itemList = ItemManager.getMenuItems(menuId);
		// An empty item list gives no tiles and a pager with no pages.
		noOfTabs = itemList.size();

		// Each setting falls back to black buttons with white text, written as comma-separated
		// components that ColorService turns into color ints.
		final   String  bColor                 = LibraryApplication.getAppDomainSetting("buttoncolor", "0,0,0,1.0");
		final   String  bPressColor            = LibraryApplication.getAppDomainSetting("buttonpressedcolor", "0,0,0,1.0");
		final   String  bTextColor             = LibraryApplication.getAppDomainSetting("buttontextcolor", "255,255,255,1.0");
		final   String  bPressTextColor        = LibraryApplication.getAppDomainSetting("buttonpressedtextcolor", "255,255,255,1.0");

		// Set button colors
		buttonColor = ColorService.getColorInt(bColor);
		buttonColorPressed = ColorService.getColorInt(bPressColor);
		buttontextColor = ColorService.getColorInt(bTextColor);
		buttontextColorPressed = ColorService.getColorInt(bPressTextColor);

		// Initialize Nested Toggles
		initNestedToggles(layout);

		// The child fragment manager makes the page fragments belong to this fragment.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

		mViewPager = (NonSwipeableViewPager) layout.findViewById(R.id.nested_toggle_pager);

		// In grid mode, swiping is off and the touch listener consumes every touch, so the page
		// changes only through tile clicks.
		if(c3GridView) {

			mViewPager.setSwipe(false);
			mViewPager.setOnTouchListener((v,event) -> true);
		}

		mViewPager.setAdapter(mSectionsPagerAdapter);

		// listener to highlight the toggle of the selected page
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Tiles are recolored first; onTabSelected runs only when the page differs from
				// the one already marked shown, so selecting it again does not re-notify.
				pageSelected(position);

				if (position != mCurrentTabPosition)
					mSectionsPagerAdapter.onTabSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		return layout;
	}

	/**
	 * Paints the tile at position with the pressed colors and every other tile with the normal
	 * ones; a position past the list leaves all tiles in normal colors.
	 */
	public void pageSelected(int position) {

		LOG.INSTANCE.d("pageSelected position=" + position);

		currentPosition = position;

		for (int i = 0; i < horizontalScrollViewLLList.size(); i++) {

			if (i == position) {

				horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColorPressed);

				((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttontextColorPressed);
				((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttontextColorPressed);

			} else {

				horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColor);

				((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttontextColor);
				((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttontextColor);

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getArguments();
		// The flag is read here, before onCreateView, so the pager setup there can use it.
		final String c3GridValue = getArguments().getString("c3gridview");
		c3GridView = false;

		if ((!Utils.isNullOrEmpty(c3GridValue)) && (c3GridValue.equalsIgnoreCase("True")))
			c3GridView = true;
	}

	/**
	 * Adds one vertical tile per item to menu_holder, sized from the screen width, and makes each
	 * tile's click move the pager to its page.
	 */
	private void initNestedToggles(View layout) {

		final   LinearLayout    menuHolder      = (LinearLayout) layout.findViewById(R.id.menu_holder);
		final   int             screenWidth     = DeviceInfo.getScreenWidth();
		final   int             totalListSize   = itemList.size();

		LinearLayout.LayoutParams 	params;

		// Up to three items share the screen width; more get quarter-width tiles and the row is
		// wider than the screen. Example: width 1080 with 3 items gives 1080/3-30 = 330 px, with 6
		// items 1080/4-30 = 240 px, which leaves room for the 15 px margins on each side.
		if(totalListSize > 0 && totalListSize <=3 ) {
			params = new LinearLayout.LayoutParams(screenWidth / totalListSize - 30, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(screenWidth / 4 - 30, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// A single LayoutParams object is shared by every tile, so all of them get the same width
		// and margins.
		for (int i = 0; i < itemList.size(); i++) {

			final   Item            item = itemList.get(i);
			final   LinearLayout    linearLayout = new LinearLayout(getActivity());

			params.setMargins(15, 15, 15, 15);
            linearLayout.setLayoutParams(params);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setPadding(15, 15, 15, 15);

			linearLayout.setBackgroundColor(buttonColor);

			final TextView textView = new TextView(getActivity());
			textView.setText(item.getName());
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(android.R.style.TextAppearance_Medium);
            } else {
                textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            }

			textView.setMaxLines(2);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(buttontextColor);
			textView.setEllipsize(TextUtils.TruncateAt.END);


			final TextView subTextView = new TextView(getActivity());
			// The subtitle comes from the item's extra properties; when it is empty or missing,
			// the view is GONE and takes no space.
			final String   enrichedSubtitle = item.getItemExtraProperty("Subtitle");

			if(Utils.isNullOrEmpty(enrichedSubtitle))
				subTextView.setVisibility(View.GONE);
			else {
				subTextView.setVisibility(View.VISIBLE);
				subTextView.setText(enrichedSubtitle);
			}

			subTextView.setMaxLines(2);
			subTextView.setEllipsize(TextUtils.TruncateAt.END);
			subTextView.setGravity(Gravity.CENTER);
			subTextView.setTextColor(buttontextColor);

			linearLayout.addView(textView);
			linearLayout.addView(subTextView);
			linearLayout.setTag(item.getId()); // save the Menu Id to LinearLayout

			menuHolder.setBackgroundColor(buttonColor);
			menuHolder.addView(linearLayout);
			horizontalScrollViewLLList.add(linearLayout);

			// The title's tag holds the tile index as text; the click handler parses it back, so a
			// click maps to its page by position, not by item id.
			textView.setTag(String.valueOf(i));

			// the first tab starts out selected
			if (i == 0) {

				textView.setTextColor(buttontextColorPressed);
				subTextView.setTextColor(buttontextColorPressed);
				linearLayout.setBackgroundColor(buttonColorPressed);
			}

			// A page change reaches onTabSelected through the page change listener. A click on
			// the tab already shown calls it here.
			linearLayout.setOnClickListener(view -> {

				// shownTab is taken before setCurrentItem, because that call can fire
				// onPageSelected and change mCurrentTabPosition.
				final TextView tv       = (TextView) ((LinearLayout)view).getChildAt(0);
				final int tabIndex      = Integer.parseInt(tv.getTag().toString());
				final int shownTab      = mCurrentTabPosition;

				mViewPager.setCurrentItem(tabIndex);

				// update selected item state and reset all other states
				for (int j = 0; j < horizontalScrollViewLLList.size(); j++) {

					if (j == tabIndex) {

						horizontalScrollViewLLList.get(j).setBackgroundColor(buttonColorPressed);
						((TextView) horizontalScrollViewLLList.get(j).getChildAt(0)).setTextColor(buttontextColorPressed);
						((TextView) horizontalScrollViewLLList.get(j).getChildAt(1)).setTextColor(buttontextColorPressed);

					} else {

						horizontalScrollViewLLList.get(j).setBackgroundColor(buttonColor);
						((TextView) horizontalScrollViewLLList.get(j).getChildAt(0)).setTextColor(buttontextColor);
						((TextView) horizontalScrollViewLLList.get(j).getChildAt(1)).setTextColor(buttontextColor);
					}
				}

				if (shownTab == tabIndex)
					mSectionsPagerAdapter.onTabSelected(tabIndex);
			});
		}
	}

	/**
	 * Makes each page fragment from its item through navManager, and tells pages when they are
	 * shown or hidden.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter implements OnTabSelectedListener {

		public SectionsPagerAdapter(final FragmentManager fm) { super(fm); }

		@Override
		public Fragment getItem(final int i) {

			// The item's intent is marked "isTab" before its fragment class name and arguments are
			// read from it.
			final   Item     item         = itemList.get(i);
			final   Intent   intent       = navManager.getIntentForItem(item);

			intent.putExtra("isTab", true);

			final String   fragmentClass  = navManager.getFragmentClassName(intent);
			final Bundle   arguments      = navManager.getFragmentArguments(intent);

			final Fragment f              = Fragment.instantiate(getActivity(), fragmentClass, arguments);

			f.setArguments(arguments);

			return f;
		}

		@Override
		public int getCount() { return noOfTabs; }

		@Override
		public void onTabSelected(final int position) {

			// The page shown before is told it is hidden before the new page is marked shown.
			if (mCurrentTabPosition != -1)
				onTabUnselected(mCurrentTabPosition);

			mCurrentTabPosition         = position;
			// The tile's tag is the item id set in initNestedToggles; it is passed to the page as
			// its id.
			final int tabId             = (int)horizontalScrollViewLLList.get(position).getTag();
			// instantiateItem returns the fragment the adapter already holds for this position, or
			// creates it through getItem.
			visibleFragment             = (Fragment) instantiateItem(mViewPager, position);

			if (visibleFragment instanceof ShowedFragment) {
				((ShowedFragment) visibleFragment).onShowedFragment(tabId);
				((ShowedFragment) visibleFragment).setIsShowing();
			}
		}

		@Override
		public void onTabUnselected(final int position) {

			// Only pages that implement HideFragment are told they are hidden.
			final Object object = instantiateItem(mViewPager, position);

			if (object instanceof HideFragment) {
				((HideFragment) object).onHideFragment();
				if(visibleFragment != null) {
					((HideFragment) visibleFragment).setIsHidden();
				}
			}
		}
	}

	public interface OnTabSelectedListener {

		void onTabSelected(int position);
		void onTabUnselected(int position);
	}

	/**
	 * Runs when this fragment is itself shown and passes that on to the current tab's page,
	 * looking the page up first if none is recorded.
	 */
	@Override
	public void onShowedFragment(int id) {

		super.onShowedFragment(id);

		// With no tiles there are no pages, so there is nothing to notify.
		if(horizontalScrollViewLLList.size() > 0) {

			final int tabId = (int) horizontalScrollViewLLList.get(mCurrentTabPosition).getTag();

			if (visibleFragment == null) {
				visibleFragment = (Fragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mCurrentTabPosition);
			}

			if (visibleFragment != null) {
				if (visibleFragment instanceof ShowedFragment) {
					((ShowedFragment) visibleFragment).onShowedFragment(tabId);
					((ShowedFragment) visibleFragment).setIsShowing();
				}
			}
		}
	}
}
