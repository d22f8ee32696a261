/*
 * Builds the app's main screen: a tab strip over a ViewPager whose pages are fragments made from
 * the root menu items, or from the children of the item in the "Id" extra. Around it sit an
 * optional side drawer, sponsor and ad banners, a sync-now action and a floating button. onCreate
 * injects dependencies and reads app domain settings, then sets up the drawer and calls
 * setupTabBar, which builds a TabsAdapter. Tab changes go through LoginScreenHelper authorization
 * and record the shown page in visibleFragment. That field, and getCurrentTabId (which parses the
 * item id from the selected tab's tag), feed the options menu, sponsor and DFP banner code. When
 * the injected PostLaunchTask finishes, onPostLaunchCompleted shows the rating prompt, updates the
 * DFP banner and then either opens the data collection form or starts beacons; the form's result
 * in onActivityResult also starts beacons.
 */
package com.zenvevia.amp.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.auth.AuthHandler;
import com.zenvevia.amp.lib.auth.LoginScreenHelper;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.image.ImageService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.NestedToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.rss.LocalRssMenuFragment;
import com.zenvevia.amp.lib.schedule.CalendarFragment;
import com.zenvevia.amp.lib.score.RegisterUser;
import com.zenvevia.amp.lib.slider.DrawerHandledListener;
import com.zenvevia.amp.lib.slider.SlideMenuFragment;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.subscriptions.FilterRSSActivity;
import com.zenvevia.amp.lib.sync.SyncNowHelper;
import com.zenvevia.amp.lib.uielements.FloatingButtonManager;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.PageActivity;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Provider;

public class MainActivity extends HomeActivity implements DrawerHandledListener, PostLaunchTask.PostLaunchCompletedListener {
	
	/**
	 * Key of an item extra property; when it is true on the current tab's item,
	 * onCreateOptionsMenu leaves out the RSS filter action for that item.
	 */
	private static final String HIDE_TOPIC_FILTER_NAV_BUTTON_IEP = "HideTopicFilterNavButton";
	/**
	 * App domain setting name read in setupTabBar; a non-blank value is turned into a color for
	 * the top and bottom tab dividers.
	 */
	public static final String BACKGROUND_COLOR_ADS = "backgroundcolor";
	public static final int REQUEST_SYNC_SETTINGS = 200;
	/**
	 * Menu item ids offset from Menu.FIRST. onOptionsItemSelected compares the chosen item against
	 * them in one if-else chain, so they must stay distinct for a single branch to match.
	 */
	private int INFO_ID = Menu.FIRST + 200;
	private int GPS_ID = Menu.FIRST + 205;
	private int CACHE_ID = Menu.FIRST + 106;
	private final int SCHEDULE_ID = Menu.FIRST + 207;
	private final int SEARCH = Menu.FIRST + 300;
	private int ALERT_ID = Menu.FIRST + 209;
	/**
	 * Added by onCreateOptionsMenu when the IncludeSyncNow setting is on; selecting it shows the
	 * sync alert.
	 */
	public static int REFRESH_ID = Menu.FIRST + 210;

    /**
     * Added by onCreateOptionsMenu for subscriptionrssfeed items; selecting it opens
     * FilterRSSActivity for a result.
     */
    public static int RSS_FILTER_ID = Menu.FIRST + 211;
	/**
	 * Edge length in dp of the custom drawer icon; setDrawerIndicatorIcon converts it to pixels to
	 * size the image target.
	 */
	private static final int DRAWER_ICON_SIZE_DP = 24;
	boolean dontShowPro;
	boolean dontShowDelete;

    @Inject
    NavigationManager navManager;

	@Inject
    SponsorService sponsorService;

	@Inject
	BillingManager billingManager;

	@Inject
	BaseActivityHelper helper;

	@Inject
	Factory factory;

	@Inject
	SyncCallableService callableSvc;

	@Inject
	PostLaunchTask postLaunchTask;

	@Inject
	HostProvider hostProvider;

	@Inject
	CheckRevisionTask checkRevisionTask;

	@Inject
	DownloadMessagesCallable downloadMessageCallable;

	@Inject
	Provider<ImageLoader> providerForImageLoader;

	/**
	 * Result code that, if neither billing nor the helper consumes the result, makes
	 * onActivityResult restart the loading activity with ResetDatabase set and finish this one.
	 */
	public static final int RESULT_CLEAR_DATA = 100;

	/**
	 * Sponsor bar view found in onCreate and passed to sponsorService from onResume and updateDFP.
	 */
	public View sponsorButton;

	private AnalyticsHolder analyticsHolder;

	AnalyticsManager analyticsManager;

	/**
	 * Pager adapter whose page count and contents come from the tabs in tabLayout; each tab's tag
	 * holds a TabInfo describing the fragment to build. It is also the AuthHandler for tab
	 * switches: a selection is stored in tabIndexPendingAuth, and onAuthSuccess or onAuthFailed
	 * then commit the move or return to previousTabIndex.
	 */
	public class TabsAdapter extends FragmentStatePagerAdapter implements AuthHandler, TabLayout.OnTabSelectedListener {
		/**
		 * Sentinel used by both index fields to mean that no tab is recorded.
		 */
		private static final int NOT_SET = -1;
		/**
		 * Last tab the user was let onto, and the place the pager returns to when authorization
		 * fails. It is seeded by the first pageSelected call and updated after each successful
		 * authorization.
		 */
		private int previousTabIndex = NOT_SET;
		/**
		 * Tab waiting on an authorization result; it is reset to NOT_SET once onAuthSuccess or
		 * onAuthFailed handles it.
		 */
		private int tabIndexPendingAuth = NOT_SET;
		private final Context mContext;
		private final ActionBar mActionBar;
		private final ViewPager mViewPager;
		/**
		 * Tag data for one tab: the fragment class and arguments getItem instantiates, the tag
		 * string "<itemId>_<type>" built in setupTabBar, and the item id used for authorization
		 * and banners.
		 */
		final class TabInfo {
			public final String tag;
			public final int itemId;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo(Class<?> _class, Bundle _args, String _tag, int id) {
				clss = _class;
				args = _args;
				tag = _tag;
				itemId = id;
			}

			/**
			 * Combines args, class and tag with the usual multiplier of 31; itemId takes no part,
			 * just as in equals.
			 */
			@Override
			public int hashCode() {
				final int prime = 31;
				int result = 1;
				result = prime * result + ((args == null) ? 0 : args.hashCode());
				result = prime * result + ((clss == null) ? 0 : clss.hashCode());
				result = prime * result + ((tag == null) ? 0 : tag.hashCode());
				return result;
			}

			/**
			 * Equal when class, tag and args match; itemId is not compared. Args are compared by
			 * walking this instance's keys and requiring the other bundle to hold each key with an
			 * equal value.
			 */
			@Override
			public boolean equals(Object obj) {
				if (this == obj)
					return true;
				if (obj == null)
					return false;
				if (getClass() != obj.getClass())
					return false;
				TabInfo other = (TabInfo) obj;
				if (args == null) {
					if (other.args != null)
						return false;
				} else {
					for (String key : args.keySet()) {
						if (!other.args.containsKey(key)) {
							return false;
						} else if (!args.get(key).equals(other.args.get(key))) {
							return false;
						}
					}
				}
				if (clss == null) {
					if (other.clss != null)
						return false;
				} else if (!clss.equals(other.clss))
					return false;
				if (tag == null) {
					if (other.tag != null)
						return false;
				} else if (!tag.equals(other.tag))
					return false;
				return true;
			}
		}

		/**
		 * Must be built after tabLayout is assigned, because it wires the pager and the outer
		 * tabLayout field together. setupTabBar finds the layout before constructing the adapter.
		 */
		public TabsAdapter(AppCompatActivity activity, ViewPager pager) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mActionBar = activity.getSupportActionBar();

			// Boolean resource that decides whether the action bar shows the app icon as its logo.
			if(getResources().getBoolean(R.bool.setting_show_icon_action_bar)){
				mActionBar.setDisplayUseLogoEnabled(true);
			    mActionBar.setIcon(R.drawable.icon);
			    mActionBar.setDisplayShowHomeEnabled(true);
			}
			mViewPager = pager;
			mViewPager.setAdapter(this);
			// Moves the tab indicator when the pager changes page, so swipes and programmatic
			// setCurrentItem calls keep the tab strip in step.
			mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(this);
			// Every page selection, including those made by onAuthSuccess and onAuthFailed, is
			// forwarded to pageSelected for an authorization check.
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					pageSelected(position);
				}
			});
		}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        /**
         * Finds the position of the selected tab by comparing TabInfo references. If the pager is
         * not already there, it records that position as pending and asks LoginScreenHelper to
         * authorize; the pager moves only in onAuthSuccess. It then records the page at the tab's
         * position as visibleFragment, rebuilds the menu and, for ShowedFragment pages, notifies
         * the page and updates the DFP banner.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            final int itemId = ((TabInfo) tab.getTag()).itemId;

            LOG.INSTANCE.d("-onTabSelected(): tab itemId=" + itemId);
            LOG.INSTANCE.d("-onTabSelected(): tab.getTag()=" + ((TabInfo) tab.getTag()).tag);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final TabInfo item = (TabInfo) tabLayout.getTabAt(i).getTag();
                // Reference comparison works because addTab gives each tab its own TabInfo
                // instance.
                if(item == tab.getTag() && mViewPager.getCurrentItem() != i){
                    tabIndexPendingAuth = i;
                    LoginScreenHelper.handleAuthorization(MainActivity.this, item.itemId, this);

                }
            }


            LOG.INSTANCE.d("-onTabSelected(): setting visible " + "tab.getTag()=" + ((TabInfo) tab.getTag()).tag);
            // instantiateItem returns the fragment the FragmentStatePagerAdapter already holds for
            // this position, or creates one through getItem.
            visibleFragment = (Fragment) instantiateItem(mViewPager, tab.getPosition());
            LOG.INSTANCE.d("visibleFragment.getClass()=" + visibleFragment.getClass());
            LOG.INSTANCE.d("set visibleFragment, is it null?=" + (visibleFragment == null));

            // The menu depends on visibleFragment and on the current tab id, so it is rebuilt on
            // each selection.
            supportInvalidateOptionsMenu();
            if (visibleFragment instanceof ShowedFragment) {
                ((ShowedFragment) visibleFragment).onShowedFragment(itemId);
                ((ShowedFragment) visibleFragment).setIsShowing();
                updateDFPBanner(itemId);
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Lets the page being left react if it implements HideFragment.
            LOG.INSTANCE.d("-onTabUnselected(): tab.getTag()=" + ((TabInfo) tab.getTag()).tag);
            final Fragment fragment = (Fragment) instantiateItem(mViewPager, tab.getPosition());
            if (fragment instanceof HideFragment) {
                ((HideFragment) fragment).onHideFragment();
                ((HideFragment) visibleFragment).setIsHidden();
            }
        }

		/**
		 * Runs for every page change. The first call seeds previousTabIndex so a failed check has
		 * a tab to fall back to. Example: moving from page 0 to page 2 sets tabIndexPendingAuth to
		 * 2; a failed authorization then calls setCurrentItem(0), and a successful one makes 2 the
		 * new fallback.
		 */
		public void pageSelected(int pos) {
		    final TabInfo tabInfo = (TabInfo) tabLayout.getTabAt(pos).getTag();

			if(previousTabIndex == NOT_SET)
				previousTabIndex = pos;
            tabIndexPendingAuth = pos;
            LoginScreenHelper.handleAuthorization(MainActivity.this, tabInfo.itemId, this);

		}

		/**
		 * The tag must be set before the tab is added so that getItem and the selection callbacks
		 * can read its TabInfo; notifyDataSetChanged tells the pager that getCount has grown by
		 * one.
		 */
		public void addTab(TabLayout.Tab tab, Class<?> clss, Bundle args, String tabName, int itemId) {
			tab.setTag(new TabInfo(clss, args, tabName, itemId));
			tabLayout.addTab(tab);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The count follows tabLayout, so the adapter and the tab strip always report the same
			// number of pages.
			return tabLayout.getTabCount();
		}


		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment from the stored class name and arguments. A ToggleMenuFragment
			// is swapped for a NestedToggleMenuFragment with the same arguments, here as well as
			// in setupTabBar. setHasOptionsMenu lets each page contribute menu items.
			LOG.INSTANCE.d("-getItem(): position=" + position);

			final TabInfo info = (TabInfo) tabLayout.getTabAt(position).getTag();

			Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
			if (fragment instanceof ToggleMenuFragment) {
				final NestedToggleMenuFragment nestedToggleMenuFragment = new NestedToggleMenuFragment();
				nestedToggleMenuFragment.setArguments(fragment.getArguments());
				fragment = nestedToggleMenuFragment;
			}
			fragment.setHasOptionsMenu(true);

			LOG.INSTANCE.d("-getItem(): finish position=" + position);
			return fragment;
		}

        @Override
        public void onAuthSuccess() {
            // Does nothing when no tab is pending. Otherwise it moves to the pending tab, makes
            // that tab the fallback and clears the pending index.
            if(tabIndexPendingAuth != NOT_SET) {
                mViewPager.setCurrentItem(tabIndexPendingAuth);
                previousTabIndex = tabIndexPendingAuth;
                tabIndexPendingAuth = NOT_SET;
            }
        }

        @Override
        public void onAuthFailed() {
            // Sends the pager back to the last allowed tab. If no fallback was ever recorded, the
            // pending index stays set.
            if(previousTabIndex != NOT_SET) {
                mViewPager.setCurrentItem(previousTabIndex);
                tabIndexPendingAuth = NOT_SET;
            }
        }
    }
	protected ViewPager pager;
	TabsAdapter mTabsAdapter;
	DatabaseService database;
	private Bundle intentExtras;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private SlideMenuFragment sliderFragment;
	/**
	 * Page of the last selected tab, set in onTabSelected and null before the first selection. The
	 * options menu code, the INFO action and getFragmentArgs read it.
	 */
	private Fragment visibleFragment;
	/**
	 * Parent item id from the "Id" extra. Zero means the root items become tabs; any other value
	 * makes the home button open the main intent when the drawer is disabled.
	 */
	private int rootId;
    private List<Item> tabItems;
	 TabLayout tabLayout;
	/**
	 * Read from app settings in onCreate. When false the drawer is locked closed and drawerToggle
	 * is never created, so each later use of drawerToggle is guarded by this flag.
	 */
	private boolean showSettingsScreen = true;
	
	
	@Override
	public void onStart() {
		super.onStart();
        // Reads the Flurry timeout from a string resource, which must parse as a long or a
        // NumberFormatException is thrown. It then starts a Flurry session keyed by the app domain
        // setting, with the resource key as fallback; onStop ends the session.
        analyticsHolder = ((LibraryApplication) LibraryApplication.context).getAnalyticsHolderClass();
		long timeout = Long.parseLong(getResources().getString(R.string.flurry_timeout_milliseconds));
        analyticsHolder.setFlurryTimeout(timeout);
		//Flurry session
		FlurryAgent.init(this, LibraryApplication.getAppDomainSetting("flurryandroidapikey", getResources().getString(R.string.flurry_key)));
		FlurryAgent.onStartSession(this, LibraryApplication.getAppDomainSetting("flurryandroidapikey", getResources().getString(R.string.flurry_key)));
		LOG.INSTANCE.d(" start  mainactivity");
		

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
		LOG.INSTANCE.d(" end mainactivity");
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the next onResume reads TabSelected and ItemIdToLoad from
		// the newest launch.
		setIntent(intent);
	}

	/**
	 * Returns the item id of the selected tab by parsing the part of its tag before the first
	 * underscore. For tag "42_Page" it returns 42; a non-numeric prefix or a null tag gives 0, and
	 * no selection gives -1. Callers treat any value of zero or below as having no current item.
	 */
	private int getCurrentTabId() {
		TabLayout.Tab selected = null;
		if(tabLayout.getSelectedTabPosition() >= 0) {
			selected = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
		}

		if(selected == null) {
			LOG.INSTANCE.d("selected is null");
			return -1;
        }
		int mainId;
		final TabsAdapter.TabInfo tabInfo = (TabsAdapter.TabInfo) selected.getTag();
		String idString = tabInfo.tag;
        
		if (idString != null) {
            
			String[] split = idString.split("_");
			try {
				mainId = Integer.parseInt(split[0]);
			} catch (NumberFormatException e) {
				mainId = 0;
                LOG.INSTANCE.e(split[0] + " is not a number");
            }
		} else {
            
			mainId = 0;
		}
        
		return mainId;
	}

	/**
	 * Returns a uniform value between min and max, both included. For min 1 and max 3, nextInt(3)
	 * yields 0 to 2, and adding 1 gives 1 to 3. max must be at least min.
	 */
	private int generateRandomNum(int min, int max){
		Random r = new Random();
		return r.nextInt(max - min + 1) + min;
	}
	
	@Override
	public void onResume() {
		LOG.INSTANCE.d("-onResume(): Entered");
		
		super.onResume();

        // A TabSelected extra is applied once and then reset to -1, so later resumes do not jump
        // back to that tab.
        if(getIntent().getIntExtra("TabSelected", -1) != -1 ){
            mTabsAdapter.mViewPager.setCurrentItem(getIntent().getIntExtra("TabSelected", -1));
            getIntent().putExtra("TabSelected", -1);
        }
        
		int id = getCurrentTabId();
		// Without a valid current tab the method stops here, which skips the sponsor bar,
		// helper.onResume and the ItemIdToLoad page.
		if (id <= 0) {
			return;
		}
		sponsorService.checkSponsorBarAndShow(sponsorButton, this, id);


		helper.onResume();

        // A positive ItemIdToLoad extra opens that item, either as a tab or as its own screen.
        int itemId = getIntent().getIntExtra("ItemIdToLoad", 0);
        
        if(itemId > 0){
            loadPushPage(itemId);
        }

	}

	@Override
	protected void onPause() {
		LOG.INSTANCE.d("onPause()");
		super.onPause();
		// Pauses the sponsor bar and the helper, the counterparts of the calls in onResume.
		sponsorService.pauseSponsorBar();
		helper.onPause();

	}


    @Override
    @SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because each @Inject field below is used during the rest of
		// onCreate.
		getComponent().inject(this);

        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        // Extras are captured before setupTabBar strips Id, Content, ItemType and Name from the
        // intent. They are later read for TogglePlacement and for refreshView.
        this.intentExtras = getIntent().getExtras();

        // Read before the drawer is wired, because it decides between setting up the slide menu
        // and locking the drawer closed.
        showSettingsScreen = LibraryApplication.getAppDomainSettingBoolean(Constants.ADS_APP_SETTINGS_SCREEN_ENABLED, false);

		setContentView(R.layout.main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (showSettingsScreen) {
			sliderFragment = (SlideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.drawer);
			sliderFragment.setDrawerListener(this);
			setupSlidingMenu(savedInstanceState);
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            // Lets this thread do disk and network work without StrictMode thread-policy penalties
            // on API levels above Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

		sponsorService.setReinitialize();

        sponsorButton = findViewById(R.id.sponsor_bar);

		setupTabBar();

		// Updated images are downloaded only while the connection mode is connected.
		if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
			new DownloadImageTask().execute();
		}

		//check if scorecard registration is enabled.
		//if it is then show the dialog and give them the registration form
		if (LibraryApplication.getAppDomainSettingBoolean("scorecardregistrationonlaunch", false)) {
			RegisterUser register = new RegisterUser();

			String options = LibraryApplication.getAppDomainSetting("scorecardregistrationoptions");
			// The registration dialog is shown only for a non-empty options string, and its
			// completion callback does nothing.
			if (options != null && !options.equals("")) {
				register.showRegistrationDialog(options, this, () -> {

				});
			}
		}

		if (LibraryApplication.getAppDomainSettingBoolean("ShowFloatingButton", false)) {
			// The floating button appears only when the setting is on, the configured id is
			// positive and that item exists; tapping it opens the item's intent. setupTabBar
			// leaves out the tab whose item matches the floatingbuttonitemid setting.
			int itemId = LibraryApplication.getAppDomainSettingInt("FloatingButtonItemId", 0);

			if (itemId > 0) {
				ImageButton buttonFloating = findViewById(R.id.button_floating);
				FloatingButtonManager fbm = new FloatingButtonManager(buttonFloating);
				fbm.setupButton();

				Item itemForId = ItemManager.getItemForId(itemId);
				if (itemForId != null) {
					buttonFloating.setVisibility(View.VISIBLE);
					buttonFloating.setOnClickListener(v -> {
						startActivity(navManager.getIntentForItem(itemId));
					});
				}
			}
		}

		// Runs last, with this activity as the listener that receives onPostLaunchCompleted.
		postLaunchTask.execute(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (showSettingsScreen) {
			// Syncs the drawer indicator with the drawer's restored open or closed state;
			// drawerToggle exists only when showSettingsScreen is true.
			drawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (showSettingsScreen) {
			// Passes the configuration change to drawerToggle, which exists only when the drawer
			// is enabled.
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	private void setupSlidingMenu(Bundle savedInstanceState) {
		// The toggle rebuilds the menu whenever the drawer opens or closes, because
		// onCreateOptionsMenu hides all items while it is open; opening also logs an analytics
		// event. Next the indicator is colored with TitleBarBackButtonFontColor, defaulting to
		// white, and a custom icon is requested. When sync-now is enabled, a revision check is
		// started; its callback stores updatesAvailable and rebuilds the menu so the refresh icon
		// can switch to the alert version.
		LOG.INSTANCE.d("-setupSlidingMenu(): Entered");

		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer) {
            @Override
			public void onDrawerClosed(View view) {	
                supportInvalidateOptionsMenu();
			}


			@Override
			public void onDrawerOpened(View drawerView) {
                LOG.INSTANCE.d("-onDrawerOpened(): Entered");
				supportInvalidateOptionsMenu();
				analyticsManager.logEvent("SideMenu", "SideMenu_Open");
			}

		};
		drawerLayout.setDrawerListener(drawerToggle);
		AppStyler.setDisplayHomeAsUpEnabled(this, false);

		if (drawerToggle != null && getSupportActionBar() != null) {
            int color = Color.WHITE;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", Color.WHITE);

				setDrawerIndicatorIcon("SideMenuIconImageURL", color);
            } else {
            	color = AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", Color.WHITE);

            	setDrawerIndicatorIcon("SideMenuIconImageURL", color);
            }

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				drawerToggle.getDrawerArrowDrawable().setColor(color);
			} else {
				drawerToggle.getDrawerArrowDrawable().setColor(color);
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		if (LibraryApplication.getAppDomainSettingBoolean(Constants.ADS_INCLUDE_SYNC_NOW, false)) {
			checkRevisionTask.setRevisionCheckListener((updatesAvailable) -> {
				this.updatesAvailable = updatesAvailable;
				supportInvalidateOptionsMenu();
			});
			checkRevisionTask.execute();
		}
	}

    protected void setDrawerIndicatorIcon(String adsValue, int color) {
		// Loads the image named by the setting into a square target of 24 dp converted to pixels.
		// Once it is ready, the image is tinted and replaces the default indicator. Until then, or
		// if it never arrives, the arrow drawable colored in setupSlidingMenu stays in place.
		final int iconSize = (int) PxConverter.convertDpToPixel(DRAWER_ICON_SIZE_DP);
        loadImageDrawable(adsValue, new CustomTarget<Drawable>(iconSize, iconSize) {

			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				applyTint(resource, color);
                drawerToggle.setDrawerIndicatorEnabled(false);
                drawerToggle.setHomeAsUpIndicator(resource);
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {

			}
		});
    }
    /**
     * Set by the revision check callback; onCreateOptionsMenu uses it to choose the refresh or
     * refresh-alert icon.
     */
    private boolean updatesAvailable = false;

	/**
	 * selects the tab of the given item, or opens the item's screen if it is not a tab
	 * @param itemId id of the item to show
	 */
	private void loadPushPage(int itemId) {
	    LOG.INSTANCE.d("start activity at id " + itemId);
        // If several tabs carry the item id, the last match wins. If none does, the item's own
        // screen is opened with a c2dm extra, and this activity finishes even when no intent is
        // found for the item.
        int tabIndexToStart = -1;
        for(int i = 0; i < tabLayout.getTabCount(); i++){
            final TabsAdapter.TabInfo info = (TabsAdapter.TabInfo) tabLayout.getTabAt(i).getTag();
            
            if(info.itemId == itemId){
                tabIndexToStart = i;
            }
        }
        
        if(tabIndexToStart != -1){
            mTabsAdapter.mViewPager.setCurrentItem(tabIndexToStart);
        }else {
            final Intent openOnLaunchIntent = navManager.getIntentForItemId(itemId);
            if (openOnLaunchIntent != null) {
                openOnLaunchIntent.putExtra("c2dm", true);
                startActivity(openOnLaunchIntent);
            }
            finish();
        }
	}
	
	/**
	 * sets up all the menu item content on the top tab bar
	 */
	private void setupTabBar() {
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// The Id extra is consumed here and the other item extras are removed, so later reads of
		// this intent do not see them.
		rootId = getIntent().getIntExtra("Id", 0);
		getIntent().removeExtra("Id");
		getIntent().removeExtra("Content");
		getIntent().removeExtra("ItemType");
		getIntent().removeExtra("Name");

        // Zero selects the root items; otherwise the children of rootId, without headers, become
        // tabs.
        if(rootId == 0){
            tabItems = ItemManager.getRootItems();
        }
        else{
            tabItems = ItemManager.getMenuItemsNoHeaders(rootId);
        }
		int count = tabItems.size();
		
		ImageView top = (ImageView) findViewById(R.id.iv_top_divider);
		ImageView bot = (ImageView) findViewById(R.id.iv_bottom_divider);
		String bkg = LibraryApplication.getAppDomainSetting(BACKGROUND_COLOR_ADS);
		// The dividers keep their layout color unless the setting holds a non-blank color string.
		if(bkg != null && bkg.trim().length()>0) {
			int color = ColorService.getColorInt(bkg);
			top.setBackgroundColor(color);
			bot.setBackgroundColor(color);
		}
		
		pager = (NonSwipeableViewPager) findViewById(R.id.pager);
		pager.setVisibility(View.VISIBLE);
		
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        
        final LinearLayout tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
        FrameLayout btnFloatingContainer = findViewById(R.id.button_floating_container);
        RelativeLayout.LayoutParams tabsLayoutParams = (RelativeLayout.LayoutParams)tabContainer.getLayoutParams();
		RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        RelativeLayout.LayoutParams pbLayoutParams = (RelativeLayout.LayoutParams) btnFloatingContainer.getLayoutParams();

		

			// "top" is the default, and it is also used when there are no extras. It pins the tabs
			// to the parent's top, with the pager below them and above the ad container. Any other
			// value puts the tabs above the ad container and the pager above the tabs. Passing 0
			// as a rule's anchor clears that rule.
			if((intentExtras!= null ?
				SettingsManager.getStringSetting(intentExtras, "TogglePlacement", "top") : "top").equalsIgnoreCase("top")){

				tabsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				tabsLayoutParams.addRule(RelativeLayout.ABOVE,0);
				pagerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				pagerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);
			    pagerLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_tab_container);
                pbLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);
				top.setVisibility(View.VISIBLE);
			}
			else{
				tabsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				tabsLayoutParams.addRule(RelativeLayout.ABOVE,R.id.ll_adcontainer);
				pagerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				pagerLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_tab_container);
			    pagerLayoutParams.addRule(RelativeLayout.BELOW, 0);
                pbLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_tab_container);
				bot.setVisibility(View.VISIBLE);
			}

			pager.setLayoutParams(pagerLayoutParams);
			tabContainer.setLayoutParams(tabsLayoutParams);
		
			AppStyler.styleTabLayout(tabLayout);
		    
			// ViewPager raises values below 1 to its default of 1, so neighbouring pages are still
			// created.
			pager.setOffscreenPageLimit(0);
			
			// Created after tabLayout and pager are assigned, because the adapter's constructor
			// wires both.
			mTabsAdapter = new TabsAdapter(this, pager);

			for (int i = 0; i < count; i++) {

				Item item = tabItems.get(i);
                ItemManager.getItemForId(ItemManager.getParentIdForItem(item.getId()));
                ItemManager.getItemExtraProperties("banneradunitid");

				// The item used by the floating button gets no tab, so the same screen is not
				// offered in two places.
				if(LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false)) {
					if(item.getId()==LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", -1)){
						continue;
					}
				}

				String type = item.getItemType();				
				// Map items take their type from navManager, and that type ends up in the tab tag.
				if(type.equalsIgnoreCase("Map"))
					type = navManager.getMapType(item);

		        String tabId = "";
		        String tabNum = "";
		        
		        // Tag format parsed back by getCurrentTabId; item 42 of type Page gives "42_Page".
		        tabId = item.getId()+"_"+type;
		        
		        
		        TabLayout.Tab newTab = tabLayout.newTab();
		        
		        // The title comes from a string resource named after the 1-based loop index, with
		        // the item name as fallback. The third item looks up "tab3", and skipped items
		        // still advance the index.
		        tabNum = "tab"+(i+1);  
		        
		        int id = getResources().getIdentifier(tabNum, "string", getPackageName());
		        
		        if(id != 0){
		            newTab.setText(getString(id));
		        }else{
                    newTab.setText(item.getName());
		        }
				
				// Items without a navigation intent get no tab.
				final Intent homeProperties = navManager.getIntentForItem(item);
				
				if(homeProperties == null)
					continue;
				
				if(homeProperties != null)
					homeProperties.putExtra("isTab", true);

				//
				//Only show the SOS button on the home page of a PBN app.
				//
				if(getResources().getBoolean(R.bool.is_pbn) && i == 0){
					homeProperties.putExtra("showSOS", true);
					homeProperties.putExtra("IsHomePage", true);
				}

				homeProperties.putExtra("isTab", true);
				homeProperties.putExtra("fromToggle", true);
				homeProperties.putExtra("IsTopLevel", true);

				// The fragment is built here only to learn its class and arguments. addTab stores
				// these, and getItem creates the real page later. Items for which no fragment is
				// returned get no tab.
				Fragment f = navManager.getFragment(homeProperties);
                if(f != null){
					if (f instanceof ToggleMenuFragment) {
						NestedToggleMenuFragment toggleFragment = new NestedToggleMenuFragment();
						toggleFragment.setArguments(f.getArguments());
						f = toggleFragment;
					}

					f.setHasOptionsMenu(true);

					mTabsAdapter.addTab(newTab, f.getClass(), f.getArguments(), tabId, item.getId());
                }
			}
	}

	public Fragment getVisibleFragment() {
		return visibleFragment;
	}

	public Bundle getFragmentArgs() {
		// Returns null until a tab has been selected.
		if(visibleFragment != null){
			return visibleFragment.getArguments();
		}
		
		return null;
	}
	
	@Override
	public void closeDrawer() {
		drawerLayout.closeDrawers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        LOG.INSTANCE.d("onCreateOptionsMenu");
		Utils.copyDBToExternal("", "");
		// While the drawer is open the method returns false, so no menu is shown. Otherwise the
		// helper adds its items, then the RSS filter for subscriptionrssfeed items unless the item
		// hides it, then the sync item, whose icon depends on updatesAvailable.
		boolean drawerOpen = false;

		View drawer = findViewById(R.id.drawer);
		if(drawerLayout.isDrawerOpen(drawer)) drawerOpen = true;

		boolean result = false;
		if(drawerOpen){
			LOG.INSTANCE.d("-onCreateOptionsMenu(): return false");
			return false;
		}
		else {
			result = helper.onCreateOptionsMenu(menu);
		}

		Item item = ItemManager.getItemForId(getCurrentTabId());

		boolean isRssItem = item != null && (!Utils.isNullOrEmpty(item.getItemType()) ? item.getItemType().equals("subscriptionrssfeed") : false);
		boolean isTopicFilterButtonHidden = item != null && item.getItemExtraPropertyBool(HIDE_TOPIC_FILTER_NAV_BUTTON_IEP, false);

        if(isRssItem && !isTopicFilterButtonHidden){
            int icon = R.drawable.filter_white_32px;
            MenuItem iconItem = menu.add(Menu.NONE, RSS_FILTER_ID, Menu.NONE, "RSS_FILTER").setIcon(icon);
            MenuItemCompat.setShowAsAction(iconItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

		boolean showSyncNow = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncNow", false);
		LOG.INSTANCE.d("show sync now:" + showSyncNow);
		if(showSyncNow){
			int icon = updatesAvailable ? R.drawable.navigation_refresh_alert : R.drawable.navigation_refresh;
			MenuItem syncItem = menu.add(Menu.NONE, REFRESH_ID, Menu.NONE, "Refresh").setIcon(icon);

			MenuItemCompat.setShowAsAction(syncItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

			result = true;
		}

		// For a CalendarFragment page the method returns false, so the activity's menu is not
		// displayed.
		if(visibleFragment instanceof CalendarFragment) {
			return false;
		}
		else {
			return result;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Dispatches on the item id. Home toggles the drawer when the drawer is enabled;
		// otherwise, for a non-root rootId, it opens the main intent. INFO opens the "Info"
		// argument of visibleFragment as a page. Ids that match nothing go to the helper, and the
		// method returns true if the helper handles them.
		int id = item.getItemId();

		LOG.INSTANCE.d("-onOptionsItemSelected(): not handled id=" + id);

		if(id == android.R.id.home && showSettingsScreen){
			View drawer = findViewById(R.id.drawer);
			if(drawerLayout.isDrawerOpen(drawer))
				drawerLayout.closeDrawer(drawer);
			else
				drawerLayout.openDrawer(drawer);
			return true;
		} else if(id == android.R.id.home && rootId != 0){
			startActivity(helper.getMainIntent());
		} else if (item.getItemId() == INFO_ID) {
			Bundle args = visibleFragment.getArguments();
		    String content = args.getString("Info");
		    this.showInfoContent(content);
		} else if (item.getItemId() == SEARCH){
			setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
			onSearchRequested();
		} else if (item.getItemId() == GPS_ID) {
			 helper.showGps();
		} else if (item.getItemId() == CACHE_ID) {
			helper.showCachedMaps();
		}else if (item.getItemId() == ALERT_ID) {
			Factory.showSosAlert(this);
		} else if (item.getItemId() == SCHEDULE_ID) {
			Intent it = navManager.getIntentForItemId(navManager.getIdForSchedule());
			if(it != null){
				it.putExtra("ShowMySchedule", true);
				startActivity(it);
			}
		} else if (item.getItemId() == REFRESH_ID) {
			SyncNowHelper.showSyncAlert(this);
		} else if(item.getItemId() == RSS_FILTER_ID){
            LOG.INSTANCE.d("Filter");
			Intent startFilterIntent = new Intent(this, FilterRSSActivity.class);
			startActivityForResult(startFilterIntent, LocalRssMenuFragment.REQUEST_FILTER);
		}else {

			boolean handled = helper.onOptionsItemSelected(item);
			LOG.INSTANCE.d("-onOptionsItemSelected(): handled=" + handled);
			if (handled) {
				return true;
			}
		}


        // Returning false for a CalendarFragment page lets the fragment's own
        // onOptionsItemSelected receive the item.
        if(visibleFragment instanceof CalendarFragment) {
        	LOG.INSTANCE.d("qqq onOSel its CalendarFragment");
        	return false;
        }
        else {
        	return true;
        }
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases billing resources together with the activity.
		billingManager.destroyBilling();
	}
	
	private void showInfoContent(String content) {
		// Opens PageActivity with the given content, shown as the "Page" item type.
		String type = "Page";
		Intent myIntent = new Intent().setClass(this, PageActivity.class);
		myIntent.putExtra("Content", content);
		myIntent.putExtra("ItemType", type);
		startActivity(myIntent);
	}



	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.INSTANCE.d("-onActivityResult(): requestCode=" + requestCode + " resultCode=" + resultCode);
        
        super.onActivityResult(requestCode, resultCode, data);
        // The helper sees every result first. The restart to the loading activity happens only
        // when a billing helper exists, neither billing nor the helper consumes the result, and
        // the result code is RESULT_CLEAR_DATA.
        helper.onActivityResult(requestCode, resultCode, data);
        
        if (null != billingManager.getBillingHelper()
                && !billingManager.getBillingHelper().handleActivityResult(requestCode, resultCode, data)
                && !helper.handleActivityResult(requestCode, resultCode, data)
                && resultCode == RESULT_CLEAR_DATA) {
        	LibraryApplication library = (LibraryApplication)LibraryApplication.context;
        	Intent intent = new Intent(MainActivity.this, library.getLoadingActivityClass());
        	intent.putExtra("SHOW_VIDEO_EXTRA", false);
			intent.putExtra("ResetDatabase", true);
			startActivity(intent);
			finish();
        }

		// result of the data collection form
		if (requestCode == 3676) {
			initBeacons();
			// Beacons are set up once the form closes. A declined form also finishes this
			// activity.
			if (resultCode == DataCollectionFragment.RESULT_DECLINED) {
				finish();
			}
		}
    }

	@Override
	public void handleItemSelected(Item theItem) {

		// The analytics event needs the item's name; the item is passed to navManager whether or
		// not it is null.
		if(theItem != null) {
			analyticsManager.logEvent(theItem.getName(), "SideMenu_SelectItem");
		}

        navManager.handleItemClickAndLoadActivity(MainActivity.this, 0, theItem);

	}
	
	private void updateDFPBanner(final int _itemId) {
		// Ids of zero or below leave the banner unchanged. Otherwise a null ad unit empties the
		// banner container, and a non-null one is handed to sponsorService to fill it.
		if (_itemId > 0) {
            final Item itemForId = ItemManager.getItemForId(_itemId);
            String ad = ItemManager.getAdUnit(itemForId);

			LOG.INSTANCE.d("-updateDFPBanner(): ad=" + ad);

			if(ad == null) {
				((LinearLayout) findViewById(R.id.ll_adview)).removeAllViews();
			}
			else {
				LinearLayout adview = ((LinearLayout) findViewById(R.id.ll_adview));

				LOG.INSTANCE.d("-updateDFPBanner(): _adUnitId=" + ad);

				sponsorService.checkDFPBarAndShow(adview, this, ad);
			}
		}
	}
	private void updateDFP(final int _itemId) {
        LOG.INSTANCE.d("-updateDFP(): _itemId=" + _itemId);
        // With AMP sponsors only the sponsor bar is refreshed. Otherwise, for a positive id, the
        // banner is updated and, if the item has an interstitialadunitid property, an interstitial
        // is requested and shown as soon as it loads.
        SponsorService.SPONSOR_TYPE s_type = sponsorService.getSponsorType();
        LOG.INSTANCE.d("-updateDFP(): s_type=" + s_type);
        
		if (s_type == SponsorService.SPONSOR_TYPE.AMP) { // Let the sponsorService handle the AMP sponsors, only handling DFP here too
            LOG.INSTANCE.d("-updateDFP(): NOT DFP - return");
             
			sponsorService.checkSponsorBarAndShow(sponsorButton, this, _itemId);
			return;
		}
		if (_itemId > 0) {
			updateDFPBanner(_itemId);
            final Item itemForId = ItemManager.getItemForId(_itemId);
            
			String dfp_inter_ID = itemForId.getItemExtraProperty("interstitialadunitid");
            LOG.INSTANCE.d("-updateDFP(): inters=" + dfp_inter_ID);
            
			if (dfp_inter_ID != null) {
				final PublisherInterstitialAd interstitial = new PublisherInterstitialAd(this);
				interstitial.setAdUnitId(dfp_inter_ID);
				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
                        LOG.INSTANCE.d("-onAdLoaded(): Entered");
						interstitial.show();
					}


					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
                        LOG.INSTANCE.d("-onAdFailedToLoad(): errorCode=" + errorCode);
					}

				});
			}
		}
	}

	@Override
	public void onPostLaunchCompleted() {
		LOG.INSTANCE.d("-onPostLaunchCompleted(): Entered");
        // After the superclass step and the rating prompt, DFP sponsors get the banner for the
        // current tab refreshed.
        super.onPostLaunchCompleted();
		showIntelligentRatingPrompt();

		if(sponsorService.getSponsorType() == SponsorService.SPONSOR_TYPE.DFP) {
            final LinearLayout adview = ((LinearLayout) findViewById(R.id.ll_adview));
            int id = getCurrentTabId();
            
            if (id > 0) {               
                final Item itemForId = ItemManager.getItemForId(id);
                String ad = ItemManager.getAdUnit(itemForId);
                LOG.INSTANCE.d("-onPostLaunchCompleted(): ad=" + ad);
                updateDFPBanner(id);
            }
        }

		// When a form id is set and the form manager says to show it, the form opens after a 1200
		// ms delay with request code 3676, and beacons are started from onActivityResult once it
		// closes. In every other case beacons start here.
		int dataCollectionForm = LibraryApplication.getAppDomainSettingInt("PrimaryUserDataFormId", 0);
		
		if (dataCollectionForm > 0) {
			if(DataCollectionFormManager.showForm(dataCollectionForm)) {
				LOG.INSTANCE.d("starting DataCollection");

				final Handler handler = new Handler();
				handler.postDelayed(() -> {
					final Intent navIntent = navManager.getIntentForItemId(dataCollectionForm);
					if(navIntent != null) {
						startActivityForResult(navIntent, 3676);
						overridePendingTransition(R.anim.slide_on_up, R.anim.fadeout);
					}
				},1200);
			} else {
				initBeacons();
			}
		} else {
			initBeacons();
		}

		LOG.INSTANCE.d("LibraryApplication.isBeaconManagementEnabled()=" + LibraryApplication.isBeaconManagementEnabled());
	}

    @Override
    public void onSponsorsLoaded() {
        // The sponsor service is reinitialized only while a valid tab is selected.
        int id = getCurrentTabId();
            
        if (id > 0) {               
            sponsorService.setReinitialize();
        }
    }

	@Override
	protected void refreshView() {
    	LOG.INSTANCE.d("refreshView called");
		// Restarts this activity with the extras captured in onCreate, clearing activities above
		// it. When there were no extras nothing happens.
		Intent intent = new Intent(MainActivity.this, MainActivity.class);
    	if(intentExtras != null){
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(intentExtras);

			finish();
			startActivity(intent);

    	}
	}

	/**
	 * Saves each updated image and collects the successes, then records them in the database with
	 * one call. It returns the total count, so onPostExecute can log failures as total minus
	 * saved: 5 listed and 3 saved logs 3 downloaded and 2 failed.
	 */
	private class DownloadImageTask extends AsyncTask<Void, HashMap<String, Object>, Integer> {
		ImageService imageManager = new ImageManager();
		List<ImageManager.ImageUrl> imagesToSave;

		/**
		 *        Downloads the updated images and returns the number of images in the updated list
		 */
		@Override
		protected Integer doInBackground(Void... params) {

			// The list comes from a separate ImageManager instance; saving and the database update
			// use the imageManager field.
			List<ImageManager.ImageUrl> imageList = new ImageManager().getUpdatedImageList();
			int filesToDownload = imageList.size();
			imagesToSave = new ArrayList<>();

			//save images to internal storage
			for (int i = 0; i < filesToDownload; i++) {
				ImageManager.ImageUrl imageToSave = imageList.get(i);
				if (!imageManager.saveImage(imageToSave)) {
					LOG.INSTANCE.d("Failed to save " + imageToSave.getImageName());
				} else {
					imagesToSave.add(imageToSave);
				}
			}

			//insert into the database
			imageManager.updateDbForSavedImages(imagesToSave);

			return imageList.size();
		}

		/**
		 * logs how many images were saved and how many failed
		 */
		@Override
		protected void onPostExecute(Integer imagesReturned) {
			// Failures are counted as the returned total minus the images saved in doInBackground.
			LOG.INSTANCE.d("Downloaded " + imagesToSave.size() + " images. Failed to download:" + (imagesReturned-imagesToSave.size()));
		}
    }

	@Override
	public void backgroundSyncComplete() {
		super.backgroundSyncComplete();
		// sliderFragment is null when the drawer is disabled, so the menu refresh is skipped then.
		if(sliderFragment != null){
			sliderFragment.refreshContent();
		}

	}


}
