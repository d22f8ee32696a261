/*
 * Builds a tabbed, swipeable set of up to four pages for a location, with an optional header and
 * footer around them. A background task loads the location's menu items. When it finishes, it
 * takes a leading "header" item and a trailing "footer" item off the list. It then turns up to
 * four qualifying items into action-bar tabs and entries in the shared menuItems list. The pager
 * adapter reads that list, so it is attached only after the list is filled. Tab clicks move the
 * pager and page swipes select the matching tab, and the pending download is cancelled on destroy,
 * view destruction and detach.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.util.ArrayList;
import java.util.List;

public class  ToggleMenuLocationFragment extends AmpFragment implements
		ActionBar.TabListener {

	/**
	 * Filled only in DownloadMenuItems.onPostExecute, in the same order that tabs are added, so a
	 * tab's position is its index here.
	 */
	private List<Item> menuItems = new ArrayList<Item>();
	private Bundle arguments;
	private DownloadMenuItems downloadMenuItemsTask;
	private Item header, footer;
	private ActionBar actionBar;

	private AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	private ViewPager mViewPager;
    private boolean fromLocation;

    //Analytics
    protected AnalyticsManager analyticsManager;

    /**
     * Caps the tabs that are added and also sets the pager's offscreen limit, so with at most four
     * tabs every created page stays retained.
     */
    private static final int TABS_MAX_ALLOWED = 4;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analyticsManager = (( LibraryApplication ) LibraryApplication.context).getAnalyticsManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState, R.layout.toggle_menu);
		
		// This starts the download, which later uses actionBar and mViewPager; onPostExecute is
		// posted to this same main thread, so those fields are assigned below before it can run.
		setupUIElements(rootView);
		setupBackground(rootView.findViewById(R.id.main_layout));
		
		arguments = getArguments();
        // This is false when there are no arguments or when the flag is absent.
        fromLocation = arguments != null && arguments.getBoolean( "fromLocation", false );
		if (getArguments() == null || getArguments().toString().trim().equalsIgnoreCase("") || !fromLocation) {
			Toast.makeText(getActivity(), "null", Toast.LENGTH_SHORT).show();
		} 
		
		// create the adapter that returns a fragment for each tab

        mAppSectionsPagerAdapter =   new AppSectionsPagerAdapter(getActivity().getSupportFragmentManager());

        // Set up the action bar.
        actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        // Specify that the Home/Up button should not be enabled.
        actionBar.setHomeButtonEnabled(false);

        // Specify that we will be displaying tabs in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		mViewPager = (ViewPager) rootView.findViewById(R.id.toggle_pager);
		//limiting number of viewed page to 4
		mViewPager.setOffscreenPageLimit(TABS_MAX_ALLOWED);


		// When swiping between different app sections, select the corresponding tab.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Keeps the selected tab in step with a swipe; onTabSelected handles the opposite
            // direction.
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });
		
		return rootView;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelDownloadMenuTask();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelDownloadMenuTask();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		cancelDownloadMenuTask();
	}

	/**
	 * Clearing the field makes repeat calls from the three lifecycle callbacks do nothing, and it
	 * also lets setupUIElements start a new task.
	 */
	private void cancelDownloadMenuTask() {
		if (downloadMenuItemsTask != null) {
			downloadMenuItemsTask.cancel(true);
			downloadMenuItemsTask = null;
		}
	}

	public class AppSectionsPagerAdapter extends FragmentPagerAdapter {

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Position i indexes menuItems, which is why the adapter must not be set until the
			// list is complete.
			Intent i2 = navManager.getIntentForItem(menuItems.get(i));

			final Fragment fragment = navManager.getFragment(i2);

			i2.putExtra("IsTopLevel", true);
			fragment.setHasOptionsMenu(true);

			return fragment;
		}

		@Override
		public int getCount() {
			return menuItems.size();
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v7.app.ActionBar.TabListener#onTabSelected(android.support.v7.app.ActionBar.Tab, android.support.v4.app.FragmentTransaction)
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab and page positions match because each tab is added together with its menuItems
		// entry.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	/* (non-Javadoc)
	 * @see android.support.v7.app.ActionBar.TabListener#onTabUnselected(android.support.v7.app.ActionBar.Tab, android.support.v4.app.FragmentTransaction)
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /* (non-Javadoc)
     * @see android.support.v7.app.ActionBar.TabListener#onTabReselected(android.support.v7.app.ActionBar.Tab, android.support.v4.app.FragmentTransaction)
     */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}



	public void setupUIElements(View rootView) {
		setupInfoBar(rootView);	
		// Only one download is started while the field is set; onPostExecute or
		// cancelDownloadMenuTask clears it.
		if (downloadMenuItemsTask == null) {
			downloadMenuItemsTask = new DownloadMenuItems();
			downloadMenuItemsTask.execute();
		}
	}

	private void setupWebview(Item item, WebView wv) {
		String data = item.getContent();

		String toInject = new WebViewManager(-1).reformatHtml(data, item.getItemType());
		
		String mimeType = "text/html";
		String encoding = "UTF8";

		// The resource base URL lets relative references in the HTML resolve against app
		// drawables.
		wv.loadDataWithBaseURL("file:///android_res/drawable/", toInject,
				mimeType, encoding, null);
		wv.setVisibility(View.VISIBLE);
		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setWebViewClient(new AmpWebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String stringUrl) {
				if (stringUrl.startsWith("internal")) {
					navManager.handleInternalLink(ToggleMenuLocationFragment.this.getActivity(), stringUrl);
					return true;
				} else if (stringUrl.startsWith("settings")) {
					navManager.handleSettingsLink(ToggleMenuLocationFragment.this.getActivity(), stringUrl);
					return true;
				} else if (stringUrl.startsWith("http")) {
					Intent nextIntent = new Intent(ToggleMenuLocationFragment.this.getActivity(),
							UrlActivity.class);
					String parentTitle = ToggleMenuLocationFragment.this.getActivity().getIntent().getStringExtra("Name");
					String title;
					// For example, a parent Name of "Museum" gives the title "Info - Museum".
					if (parentTitle != null) {
						title = "Info - " + parentTitle;
					} else {
						title = ToggleMenuLocationFragment.this.getString(R.string.information);
					}
					nextIntent.putExtra("Name", title);
					nextIntent.putExtra("Content", stringUrl);
					ToggleMenuLocationFragment.this.startActivity(nextIntent);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, stringUrl);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LOG.INSTANCE.d("onPageFinished() url=" +url);
				// Only non-empty URLs are logged as a website view.
				if (!Utils.isNullOrEmpty(url)) {
					analyticsManager.logEvent(url, "WebView_ViewWebsite");
				}
			}

		}.init(getActivity(), null));
	}

	class DownloadMenuItems extends AsyncTask<Void, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work completes.
		 */
		List<Item> tempItems;

		@Override
		protected Void doInBackground(Void... params) {
			// add menu dependent on toggle options
			tempItems = ItemManager.getMenuItemsNoHeaders(LocationInfoManager
					.getItemIdForLocation(rootId));
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

            // If the fragment's view no longer exists, no header, footer or tabs are built.
            if (getView() == null) { return; }

			// The header is taken out of the list so it never becomes a tab.
			if (tempItems.size() > 0
					&& tempItems.get(0).getItemType().equalsIgnoreCase("header")) {
				header = tempItems.remove(0);
				//grab mainView in rootview to embed header
				ViewGroup mainView = (ViewGroup) getView().findViewById(
						R.id.main_layout);
				if (mainView != null) {
					setupStaticHeader(mainView,header);
				}
			}
			// This check runs after the header is removed; for example, [header, page, rssfeed,
			// footer] leaves [page, rssfeed] as tab candidates.
			if (tempItems.size() > 0
					&& tempItems.get(tempItems.size() - 1).getItemType()
							.equalsIgnoreCase("footer")) {
				footer = tempItems.remove(tempItems.size() - 1);
				setupWebview(footer,
						(WebView) getView().findViewById(R.id.footer));
			}
			downloadMenuItemsTask = null;

            // Only accepted items are counted, so skipped items do not use up any of the four
            // slots.
            int tabCount = 0;
			for (int i = 0; i < tempItems.size(); i++) {
				Intent i2 = navManager.getIntentForItem(tempItems.get(i));

                if (tabCount>=TABS_MAX_ALLOWED) {
                    break;
                }
                // An item becomes a tab when its intent's menutype is "gallery" or its type is
                // "rssfeed" or "page".
                if (checkMenuType(i2.getStringExtra("menutype"), tempItems.get(i).getItemType())) {
                    tabCount++;
					menuItems.add(tempItems.get(i)); //resulting array of scrolling panels
					actionBar.addTab(actionBar.newTab()
							.setText(tempItems.get(i).getName())
							.setTabListener(ToggleMenuLocationFragment.this));
				}
			}

			// Setting the adapter last means getCount and getItem see the final list.
			mViewPager.setAdapter(mAppSectionsPagerAdapter);
		}

		private boolean checkMenuType(String menuType, String itemType) {
			// A null menutype rejects the item whatever its type; menutype "list" with item type
			// "page" is accepted, and a null menutype with "page" is rejected.
			return (menuType != null && (menuType.equalsIgnoreCase("gallery")
					|| itemType.equalsIgnoreCase("rssfeed") || itemType
						.equalsIgnoreCase("page")));
		}
	}

}
