/*
 * Shows the children of one menu item as tabs in a TabLayout above or below a non-swipeable
 * ViewPager, each tab hosting the fragment that NavigationManager resolves for its item. onCreate
 * reads the launching extras, may open a data-collection form, decides whether favorites handling
 * is needed, parses the button colors, starts background downloads of optional tab images and then
 * builds the tab bar. setupTabBar creates one tab per displayable item and registers it through
 * TabsAdapter, which keeps a TabInfo in each tab's tag, builds page fragments on demand and
 * recolors tabs and notifies fragments as selection changes. When both image lists have loaded,
 * DownloadTabImages swaps the text tab views for image views. refreshView finishes the screen and
 * may restart it or jump to the first root item.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.uielements.AutoResizeTextView;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Hosts the tab bar and pager inside the layout held in mView; the TabsAdapter it builds reads and
 * writes this activity's fields directly.
 */
public class ToggleMenuActivity1 extends AmpFragmentActivity {

    /**
     * Becomes true in onCreate when any child item has hasfavoritableitems set to true or is of
     * type myfavorites; while true, every tab selection rebuilds all pages.
     */
    public boolean favoritable = false;
    /**
     * Read from the "Id" extra, defaulting to 0; a value of 0 makes setupTabBar use the root items
     * as tabs instead of this item's children.
     */
    public int itemId = 0;
    /**
     * Key of an app-domain setting whose color, when present, is applied to both the top and
     * bottom divider views.
     */
    public static final String BACKGROUND_COLOR_ADS = "backgroundcolor";
    public static final String TITLEBAR_FONT_COLOR_ADS = "TitleBarFontColor";
    private static final String TITLEBAR_BACKGROUND_COLOR_ADS = "TitleBarBackgroundColor";
    protected AnalyticsManager analyticsManager;
    /**
     * Filled on the main thread by DownloadTabImages.onPostExecute, after the tabs already exist;
     * the entry at index i is drawn on the tab at position i.
     */
    ArrayList<Drawable> unselectedTabIcons = new ArrayList<>();
    ArrayList<Drawable> selectedTabIcons = new ArrayList<>();
    private TabsAdapter mTabsAdapter;
    /**
     * The four color strings come from the launch extras and are parsed once into the int fields
     * below, which the tab views and selection callbacks then use.
     */
    private String mButtonColorString;
    private String mButtonTextColorString;
    private String mButtonPressedColorString;
    private String mButtonPressedTextColorString;
    private int mButtonColor;
    private int mButtonTextColor;
    /**
     * Pressed colors mark the selected tab: the background in onTabSelected and the text color of
     * text tabs.
     */
    private int mButtonPressedColor;
    private int mButtonPressedTextColor;
    private Bundle intentExtras;
    private static Bundle savedInstanceState;
    private TabLayout tabLayout;
    private NonSwipeableViewPager pager;
    /**
     * Comma-separated image lists read from the item's extra properties; a non-empty selected list
     * turns off the text tab views and starts the image downloads.
     */
    private String mToggleMenuSelectedImagesIEP;
    private String mToggleMenuUnSelectedImagesIEP;
    /**
     * True between onPause and the next onResume; refreshView only restarts the screen while this
     * is false.
     */
    private boolean onPauseCalled;

    int rootId;
    /**
     * The page fragment of the most recently selected tab, set in onTabSelected so other classes
     * can reach it.
     */
    public Fragment visibleFragment;
    public List<Item> tabItems;
    @Inject
    NavigationManager navManager;

    @Override
    public void onCreate(Bundle bundle) {
        // Injection must happen before handleUserDataCollection and setupTabBar, because both use
        // navManager.
        super.onCreate(bundle);
        getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        intentExtras = getIntent().getExtras();
        // savedInstanceState is static, so it holds the extras of the most recently created
        // instance. refreshView reads this instance's own intentExtras.
        savedInstanceState = intentExtras;
        itemId = getIntent().getIntExtra("Id", 0);

        // Must run after intentExtras is assigned, since it reads the form id from those extras.
        handleUserDataCollection();

        // Stops at the first item that qualifies, so the flag ends true exactly when some item
        // qualifies; for example, items whose hasfavoritableitems values are "false", then empty,
        // then "TRUE" leave it true once the third item is reached.
        List<Item> menuItems = ItemManager.getMenuItems(itemId);
        for (Item item : menuItems) {
            // check if the item is favoritable
            String hasfavoriteableitems = item.getItemExtraProperty("hasfavoritableitems");
            if (hasfavoriteableitems != null && !hasfavoriteableitems.isEmpty()) {
                favoritable = hasfavoriteableitems.equalsIgnoreCase("true");
                if (favoritable == true) {
                    break;
                }
            }

            if (item.getItemType().equalsIgnoreCase("myfavorites") == true) {
                favoritable = true;
                break;
            }
        }

        mButtonColorString = SettingsManager.getStringSetting(intentExtras, "ButtonColor");
        mButtonPressedColorString = SettingsManager.getStringSetting(intentExtras, "ButtonPressedColor");
        mButtonTextColorString = SettingsManager.getStringSetting(intentExtras, "ButtonTextColor");
        mButtonPressedTextColorString = SettingsManager.getStringSetting(intentExtras, "ButtonPressedTextColor");

        // Each parsed color is used as a plain int from here on, so these values stay fixed for
        // the life of this instance.
        mButtonColor = ColorService.getColorInt(mButtonColorString);
        mButtonPressedColor = ColorService.getColorInt(mButtonPressedColorString);
        mButtonTextColor = ColorService.getColorInt(mButtonTextColorString);
        mButtonPressedTextColor = ColorService.getColorInt(mButtonPressedTextColorString);

        // Only this item's own extra properties choose the tab images; the child items are not
        // consulted for them.
        Item item = ItemManager.getItemForId(itemId);
        mToggleMenuSelectedImagesIEP = item.getItemExtraProperty("ToggleMenuSelectedImages");
        mToggleMenuUnSelectedImagesIEP = item.getItemExtraProperty("ToggleMenuUnselectedImages");

        // Starts the downloads and returns at once, so setupTabBar normally runs while both icon
        // lists are still empty and builds text tabs; the image views replace them later.
        setTabIcons();
        setupTabBar(mView);
    }

    /**
     * The unselected list is downloaded only when a selected list exists. Each task adds to its
     * own list, and whichever onPostExecute finds both lists non-empty installs the image views.
     * The lists split on bare commas, so "a.png,b.png,c.png" gives three URLs with no trimming.
     */
    private void setTabIcons() {
        if (!Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
            String[] imageList = mToggleMenuSelectedImagesIEP.split(",");

            DownloadTabImages downloadSelectedTabImages = new DownloadTabImages(imageList, true);
            downloadSelectedTabImages.execute();

            if (!Utils.isNullOrEmpty(mToggleMenuUnSelectedImagesIEP)) {
                imageList = mToggleMenuUnSelectedImagesIEP.split(",");

                DownloadTabImages downloadUnSelectedImages = new DownloadTabImages(imageList, false);
                downloadUnSelectedImages.execute();
            }
        }
    }

    private void setupTabBar(View v) {
        // A zero id shows the root items; any other id shows that item's menu children without
        // header entries.
        if (itemId == 0) {
            tabItems = ItemManager.getRootItems();
        } else {
            tabItems = ItemManager.getMenuItemsNoHeaders(itemId);
        }

        ImageView topDivider = v.findViewById(R.id.iv_top_divider);
        ImageView bottomDivider = v.findViewById(R.id.iv_bottom_divider);

        String appdomainBackgroundColor = LibraryApplication.getAppDomainSetting(BACKGROUND_COLOR_ADS);
        if (appdomainBackgroundColor != null && appdomainBackgroundColor.trim().length() > 0) {
            int color = ColorService.getColorInt(appdomainBackgroundColor);
            topDivider.setBackgroundColor(color);
            bottomDivider.setBackgroundColor(color);
        }

        pager = (NonSwipeableViewPager) v.findViewById(R.id.pager);
        pager.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);

        LinearLayout tabLayoutContainer = (LinearLayout) v.findViewById(R.id.ll_tab_container);
        RelativeLayout.LayoutParams rl_tab_container_params = (RelativeLayout.LayoutParams) tabLayoutContainer.getLayoutParams();
        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();

        // Placement defaults to "bottom"; only "top", in any case, puts the tabs at the parent top
        // with the pager below them and above the ad container. Otherwise the pager fills from the
        // top down to the tabs, which sit above the ad container. A rule value of 0 removes that
        // rule, so each branch clears the rules the other branch sets.
        String upperTabPosition = SettingsManager.getStringSetting(intentExtras, "TogglePlacement", "bottom");
        if (upperTabPosition.equalsIgnoreCase("top")) {
            rl_tab_container_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rl_tab_container_params.addRule(RelativeLayout.ABOVE, 0);
            pagerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            pagerParams.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);
            pagerParams.addRule(RelativeLayout.BELOW, R.id.ll_tab_container);
            topDivider.setVisibility(View.VISIBLE);
        } else {
            rl_tab_container_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rl_tab_container_params.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);
            pagerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pagerParams.addRule(RelativeLayout.ABOVE, R.id.ll_tab_container);
            pagerParams.addRule(RelativeLayout.BELOW, 0);
            bottomDivider.setVisibility(View.VISIBLE);
        }

        // The edited parameter objects are set back so the views are laid out again with the new
        // rules.
        pager.setLayoutParams(pagerParams);
        tabLayoutContainer.setLayoutParams(rl_tab_container_params);

        AppStyler.styleTabLayout(tabLayout);
        // set color properties
        tabLayout.setBackgroundColor(mButtonColor);
        // A zero-height indicator hides the underline, so selection shows only through the
        // custom-view background and text colors changed in onTabSelected and onTabUnselected.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setSelectedTabIndicatorColor(mButtonPressedColor);
        tabLayout.setTabTextColors(mButtonTextColor, mButtonPressedColor);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created.
        pager.setOffscreenPageLimit(0);

        // The adapter constructor attaches itself to tabLayout and the pager, so tabLayout must
        // already be assigned, as it is above.
        mTabsAdapter = new TabsAdapter(this, pager);
        int tabCount = tabItems.size();
        // Three or fewer tabs share the full width; with more tabs the mode set by AppStyler stays
        // in force.
        if (tabCount <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        boolean isTwoLineTextShown = false;
        for (int i = 0; i < tabCount; i++) {
            Item item = tabItems.get(i);
            // The item shown as the floating button gets no tab. The index i still counts it, so
            // later tab names follow positions in tabItems, not tab positions: with the item at
            // index 1 skipped, the item at index 2 looks up "tab3".
            if (LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false)
                    && item.getId() == LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", -1)) {
                continue;
            }

            String type = item.getItemType();
            if (type.equalsIgnoreCase("dailytabs")) {
                String iepDateType = item.getItemType();
                type = iepDateType;
            }

            // Map items take a more specific type from navManager, which then becomes part of the
            // tab tag.
            if (type.equalsIgnoreCase("Map")) {
                type = navManager.getMapType(item);
            }

            // For example, item 42 of type "Web" gets the tag "42_Web".
            String tag = item.getId() + "_" + type;
            TabLayout.Tab tab = tabLayout.newTab();
            int resId = 0;
            String tabName = "tab" + (i + 1);
            // Text tab views are built only when no selected images are configured; the icon lists
            // are normally empty at this point because the downloads run in the background.
            if (unselectedTabIcons.size() < tabCount && selectedTabIcons.size() < tabCount
                    && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {

                DeviceInfo.getScreenWidth();
                LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                LinearLayout parentView = new LinearLayout(this);
                // Margins and padding are raw pixel values, not density-scaled.
                parentParams.setMargins(15, 15, 15, 15);
                parentView.setLayoutParams(parentParams);
                parentView.setOrientation(LinearLayout.VERTICAL);
                parentView.setPadding(15, 15, 15, 15);
                parentView.setBackgroundColor(mButtonColor);
                // The fixed ids let onTabSelected and onTabUnselected find the title and subtitle
                // inside each tab's custom view.
                parentView.setId(R.id.ll_tab_container);
                parentView.setGravity(Gravity.CENTER);

                AutoResizeTextView textView = new AutoResizeTextView(this);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);

                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mButtonTextColor);
                textView.setMaxLines(2);
                textView.setId(R.id.tv_title);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // TextView.setTextSize(float) takes scaled pixels, so this sets 18sp after the
                // text appearance above has been applied.
                textView.setTextSize(18);

                //Second line TextView
                AutoResizeTextView subTextView = new AutoResizeTextView(this);
                subTextView.setGravity(Gravity.CENTER);
                subTextView.setTextColor(mButtonTextColor);
                subTextView.setId(R.id.tv_subtitle);
                subTextView.setEllipsize(TextUtils.TruncateAt.END);
                subTextView.setVisibility(View.GONE);

                parentView.addView(textView);
                parentView.addView(subTextView);

                // A string resource named "tab1", "tab2" and so on overrides the item name for
                // that tab; when none exists the item name is shown.
                resId = getResources().getIdentifier(tabName, "string", getPackageName());
                if (resId != 0) {
                    textView.setText(getString(resId));
                } else {
                    textView.setText(item.getName());
                }

                //Format custom tabview
                String textToDisplay = item.getItemExtraProperty("subtitle");
                // With a subtitle both lines are limited to one line each, and the flag makes the
                // tab bar 70dp tall after the loop.
                if (!Utils.isNullOrEmpty(textToDisplay)) {
                    textView.setMaxLines(1);
                    subTextView.setMaxLines(1);
                    subTextView.setVisibility(View.VISIBLE);
                    subTextView.setText(textToDisplay);
                    isTwoLineTextShown = true;
                } else {
                    subTextView.setVisibility(View.GONE);
                }
                tab.setCustomView(parentView);
                textView.setTag("" + i);
            }
            Intent intent;
            // An item with no intent, or no fragment for its intent, gets no tab, so later tab
            // positions run one lower than their index in tabItems.
            if ((intent = navManager.getIntentForItem(item)) != null) {
                // The fragment is fetched before the extras below are added; its class and
                // arguments go into TabInfo, while getItem later builds the page from a fresh
                // intent.
                Fragment fragment = navManager.getFragment(intent);

                // When the is_pbn boolean resource is true, the first item's intent also gets
                // showSOS and IsHomePage.
                if (getResources().getBoolean(R.bool.is_pbn) && i == 0) {
                    intent.putExtra("showSOS", true);
                    intent.putExtra("IsHomePage", true);
                }
                intent.putExtra("isTab", true);
                intent.putExtra("IsTopLevel", true);
                String className = intent.getComponent().getClassName();

                // An item that would open ToggleMenuActivity is redirected to
                // NestedToggleMenuActivity, and its fragment is fetched again for that class.
                if (className.equals("com.zenvevia.amp.lib.menu.ToggleMenuActivity")) {
                    intent.setClass(LibraryApplication.context, NestedToggleMenuActivity.class);
                    fragment = navManager.getFragment(intent);
                }

                if (fragment != null) {
                    fragment.setHasOptionsMenu(true);
                    mTabsAdapter.addTab(
                            tab,
                            fragment.getClass(),
                            fragment.getArguments(),
                            tag,
                            item.getId());
                }
            }
        }

        //Set tab height to accommodate two line text
        if (isTwoLineTextShown && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.height = (int) PxConverter.convertDpToPixel(70);
            tabLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPauseCalled = false;
        // Rebuilds the options menu, since each tab fragment has called setHasOptionsMenu(true).
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCalled = true;
    }

    @Override
    protected void refreshView() {
        LOG.INSTANCE.d("refreshView called");

        if (intentExtras != null) {
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);

            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    if (rootItems.get(0).getId() != 0) {
                        LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                        Intent intent = navManager.getIntentForItem(rootItems.get(0));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("IsTopLevel", true);
                        intent.putExtra("Item", (Serializable) rootItems.get(0));
                        // The new activity is started right after finishing, so the screen is
                        // replaced, not stacked.
                        finish();
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else if (!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");

                Intent intent = new Intent(this, ToggleMenuActivity.class);
                // NEW_TASK with CLEAR_TOP, plus a copy of the original extras, lets the restarted
                // screen rebuild the same tabs from scratch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            } else {
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }
    }

    /**
     * Serves the pager's pages and listens to both widgets. Its page count is the TabLayout's tab
     * count, so tabs and pages stay aligned only while every tab is added through addTab. A page
     * change moves the tab selection through TabLayoutOnPageChangeListener, and a tab selection
     * moves the pager through setCurrentItem.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener {
        private static final int NOT_SET = -1;

        private final Context mContext;
        private final ViewPager mViewPager;
        /**
         * Set to the first selected position the first time a page is selected and not changed
         * after that.
         */
        private int previousTabIndex = NOT_SET;
        /**
         * The item id of the selected tab, read through getCurrentTabItemId; it is 0 until a tab
         * is selected.
         */
        private int currentTabItemId;

        /**
         * Stored as each tab's tag. equals and hashCode use the class, tag and arguments but not
         * itemId. equals compares arguments one way only: every key in this bundle must exist in
         * the other with an equal value, and extra keys in the other bundle are not checked.
         */
        final class TabInfo {
            private final Class<?> clss;
            private final Bundle args;
            public final String tag;
            public final int itemId;

            TabInfo(Class<?> _class, Bundle _args, String _tag, int _itemId) {
                clss = _class;
                args = _args;
                tag = _tag;
                itemId = _itemId;
            }

            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result + ((args == null) ? 0 : args.hashCode());
                result = prime * result + ((clss == null) ? 0 : clss.hashCode());
                result = prime * result + ((tag == null) ? 0 : tag.hashCode());
                return result;
            }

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
                        if (other.args.containsKey(key)) {
                            if (!args.get(key).equals(other.args.get(key))) {
                                return false;
                            }
                        } else {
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
         * The activity's support FragmentManager holds the page fragments.
         * setOnTabSelectedListener makes this adapter the tab layout's selection listener.
         */
        public TabsAdapter(AppCompatActivity activity, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mContext = activity;

            mViewPager = pager;
            mViewPager.setAdapter(this);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.setOnTabSelectedListener(this);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Swaps the tab icons whenever the pager moves to a new page, whether by a tab
                    // click or a programmatic change.
                    pageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // TabLayout selects the first tab it is given, so this runs during setupTabBar for tab
            // 0 as well as on later clicks.
            int itemId = ((TabInfo) tab.getTag()).itemId;
            currentTabItemId = itemId;

            LOG.INSTANCE.d("-onTabSelected(): tab itemId=" + itemId);
            LOG.INSTANCE.d("-onTabSelected(): tab.getTag()=" + ((TabInfo) tab.getTag()).tag);
            tab.getTag();
            TabInfo info = (TabInfo) tab.getTag();
            LOG.INSTANCE.d("-onTabSelected(): setting visible tab.getTag()=" + ((TabInfo) tab.getTag()).tag);
            // set the visible fragment so it can be interacted with by other classes
            visibleFragment = (Fragment) this.instantiateItem(mViewPager, tab.getPosition());
            LOG.INSTANCE.d("visibleFragment.getClass()=" + visibleFragment.getClass());
            LOG.INSTANCE.d("set visibleFragment, is it null?=" + (visibleFragment == null));

            // Because getItemPosition always returns POSITION_NONE, notifyDataSetChanged discards
            // and recreates every page, so the visible fragment must be looked up again
            // afterwards.
            if (favoritable) {
                // notify the adapter to update all items since change to favorites effects all
                this.notifyDataSetChanged();
                visibleFragment = (Fragment) this.instantiateItem(mViewPager, tab.getPosition());
            }
            if (visibleFragment instanceof ShowedFragment) {
                ((ShowedFragment) visibleFragment).onShowedFragment(info.itemId);
                ((ShowedFragment) visibleFragment).setIsShowing();
            }

            // Tabs without a custom view skip the recoloring.
            final LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
            if (linearLayout != null) {
                linearLayout.setBackgroundColor(mButtonPressedColor);

                TextView titleTextView = (TextView) linearLayout.findViewById(R.id.tv_title);
                TextView subtitleTextView = (TextView) linearLayout.findViewById(R.id.tv_subtitle);
                // Text colors change only for text tabs; image tabs built by DownloadTabImages
                // have no title views.
                if (titleTextView != null && subtitleTextView != null && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
                    titleTextView.setTextColor(mButtonPressedTextColor);
                    subtitleTextView.setTextColor(mButtonPressedTextColor);
                }
            }

            Item item = ItemManager.getItemForId(itemId);
            // Each selection, including the automatic first one, logs a page view with the item's
            // name and type.
            analyticsManager.logPageView(ToggleMenuActivity1.this, item.getName(), item.getItemType());

            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            LOG.INSTANCE.d("-onTabUnselected(): tab.getTag()=" + ((TabInfo) tab.getTag()).tag);

            // Looks up the fragment of the tab being left so it can be told it is hidden before
            // the next tab's fragment is shown.
            Fragment currentItem = (Fragment) this.instantiateItem(mViewPager, tab.getPosition());

            if (currentItem instanceof HideFragment) {
                ((HideFragment) currentItem).onHideFragment();
                ((HideFragment) currentItem).setIsHidden();
            }

            final LinearLayout linearLayout = (LinearLayout) tab.getCustomView();
            if (linearLayout != null) {
                // Transparent lets the tab layout's mButtonColor background show through, matching
                // the background the text tab views start with.
                linearLayout.setBackgroundColor(ContextCompat.getColor(ToggleMenuActivity1.this, R.color.transparent));

                TextView titleTextView = (TextView) linearLayout.findViewById(R.id.tv_title);
                TextView subtitleTextView = (TextView) linearLayout.findViewById(R.id.tv_subtitle);
                if (titleTextView != null && subtitleTextView != null && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
                    titleTextView.setTextColor(mButtonTextColor);
                    subtitleTextView.setTextColor(mButtonTextColor);
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        /**
         * Puts the selected icon on the tab at the given position and unselected icons on all the
         * others. The icon lists are indexed by tab position, so entry i of each image list
         * belongs to tab i. Nothing changes until both lists have entries.
         */
        public void pageSelected(int position) {
            TabInfo info = (TabInfo) tabLayout.getTabAt(position).getTag();
            if (previousTabIndex == -1) {
                previousTabIndex = position;
            }
            if (selectedTabIcons.size() > 0 && unselectedTabIcons.size() > 0) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View parentView = tabLayout.getTabAt(i).getCustomView();
                    if (parentView != null) {
                        ImageView iv_icon = parentView.findViewById(R.id.icon);
                        if (i == position) {
                            iv_icon.setBackground(selectedTabIcons.get(i));
                        } else {
                            iv_icon.setBackground(unselectedTabIcons.get(i));
                        }
                    }
                }
            }
        }

        /**
         * Adding the tab to the layout first makes the count in getCount grow, and
         * notifyDataSetChanged then tells the pager that a page was added.
         */
        public void addTab(TabLayout.Tab tab, Class<?> _class, Bundle args, String tag, int itemId) {
            TabInfo info = new TabInfo(_class, args, tag, itemId);
            tab.setTag(info);
            tabLayout.addTab(tab);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabLayout.getTabCount();
        }

        @Override
        public Fragment getItem(int position) {
            LOG.INSTANCE.d("-getItem(): position=" + position);

            TabInfo info = (TabInfo) tabLayout.getTabAt(position).getTag();

            // The item is looked up by the itemId stored in the tab's TabInfo, which also holds
            // the fragment class.
            Intent intent = navManager.getIntentForItem(ItemManager.getItemForId(info.itemId));
            Fragment fragment;

            String className = intent.getComponent().getClassName();

            if (className.equals("com.zenvevia.amp.lib.menu.ToggleMenuActivity")) {
                intent.setClass(LibraryApplication.context, NestedToggleMenuActivity.class);

                Fragment tempFrag = navManager.getFragment(intent);
                Bundle bundle;

                if (tempFrag != null) {
                    bundle = tempFrag.getArguments();
                } else {
                    bundle = new Bundle();
                }

                fragment = new NestedToggleMenuFragment();
                fragment.setArguments(bundle);

            } else {
                Fragment tempFrag = navManager.getFragment(intent);
                Bundle bundle;

                if (tempFrag != null) {
                    bundle = tempFrag.getArguments();
                } else {
                    bundle = new Bundle();
                }

                fragment = Fragment.instantiate(mContext, info.clss.getName(), bundle);
                fragment.setArguments(bundle);
            }

            LOG.INSTANCE.d("-getItem(): finish position=" + position);
            return fragment;
        }

        /**
         * Always reports POSITION_NONE so that notifyDataSetChanged() recreates the pages,
         * which lets favoritable tabs pick up changes to favorites.
         *
         * @return POSITION_NONE
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page discards all pages on each
            // notifyDataSetChanged, including the one in addTab.
            return POSITION_NONE;
        }

        public int getCurrentTabItemId() {
            return currentTabItemId;
        }
    }

    /**
     * Gives other classes access to the adapter, for example to read the selected tab's item id.
     */
    public TabsAdapter getTabsAdapter() {
        return mTabsAdapter;
    }

    /**
     * Loads each URL in order on a background thread with a blocking Glide request sized 100 by
     * 100 and collects the drawables. In onPostExecute on the main thread it adds them to the
     * selected or unselected list. Once both lists have entries it gives tab 0 its selected icon
     * and every other tab its unselected icon, replacing the text views.
     */
    private class DownloadTabImages extends AsyncTask<Void, Void, Void> {
        private String[] images;
        private Drawable drawable;
        private boolean isSelectedImages;
        private List<Drawable> loadedIcons = new ArrayList<>();

        public DownloadTabImages(String[] images, boolean isSelectedImage) {
            this.images = images;
            isSelectedImages = isSelectedImage;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < images.length; i++) {
                try {
                    UtilRequestProperty tabImagePropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                    // When the application's UtilRequestProperty object reports callSubClass, the
                    // value from setRequestProperty for the URL is loaded instead of the bare URL.
                    if (tabImagePropertyClass.callSubClass()) {
                        drawable = Glide
                                .with(LibraryApplication.context)
                                .load(tabImagePropertyClass.setRequestProperty(images[i]))
                                .into(100, 100)
                                .get();
                    } else {
                        drawable = Glide
                                .with(LibraryApplication.context)
                                .load(images[i])
                                .into(100, 100)
                                .get();
                    }

                    // A failed load leaves a null in its place, so later icons keep their tabs.
                    if (drawable != null) {
                        loadedIcons.add(drawable);
                    }
                } catch (ExecutionException e) {
                    LOG.INSTANCE.e(e.getMessage(), e);
                    loadedIcons.add(null);
                } catch (InterruptedException e) {
                    LOG.INSTANCE.d(e.getMessage(), e);
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so appending to the lists that pageSelected reads needs no
            // extra coordination.
            if (isSelectedImages) {
                selectedTabIcons.addAll(loadedIcons);
            } else {
                unselectedTabIcons.addAll(loadedIcons);
            }
            if (unselectedTabIcons.size() > 0 && selectedTabIcons.size() > 0) {
                // The loop length comes from the unselected list; only index 0 reads the selected
                // list, so tab 0 starts out showing its selected icon.
                for (int i = 0; i < unselectedTabIcons.size(); i++) {
                    if (i == 0) {
                        View view = getLayoutInflater().inflate(R.layout.togglemenu_custom_image_view, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                        imageView.setBackground(selectedTabIcons.get(i));

                        ViewTreeObserver vto = view.getViewTreeObserver();
                        // The listener stays registered and runs on every global layout, each time
                        // setting the tab bar height to tab 0's measured custom-view height so the
                        // bar fits the images.
                        vto.addOnGlobalLayoutListener(() -> {
                            // size to best fit for the image size
                            if (tabLayout.getTabAt(0) != null) {
                                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                                layoutparams.height = tabLayout.getTabAt(0).getCustomView().getMeasuredHeight();
                                tabLayout.setLayoutParams(layoutparams);
                            }
                        });

                        // Replaces the text view built in setupTabBar with the image layout, whose
                        // icon view pageSelected later updates.
                        tabLayout.getTabAt(i).setCustomView(view);
                    } else {
                        View view = getLayoutInflater().inflate(R.layout.togglemenu_custom_image_view, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                        imageView.setBackground(unselectedTabIcons.get(i));
                        tabLayout.getTabAt(i).setCustomView(view);
                    }
                }
            }
        }
    }

    /**
     * Reads the form id under the key "UserDataCollectionFormId", falling back to the
     * all-lowercase spelling. A value that is not a number makes parseInt throw
     * NumberFormatException, which is not caught here. Only a positive id that
     * DataCollectionFormManager agrees to show opens the form, and results come back with request
     * code 3676.
     */
    private void handleUserDataCollection() {
        String formIdString = intentExtras.getString("UserDataCollectionFormId");
        if (formIdString == null) {
            formIdString = intentExtras.getString("userdatacollectionformid");
        }
        LOG.INSTANCE.d("formIdString:" + formIdString);
        if (!Utils.isNullOrEmpty(formIdString)) {
            Integer id = Integer.parseInt(formIdString);
            LOG.INSTANCE.d("form id:" + id);
            if (id > 0) {
                if (DataCollectionFormManager.showForm(id)) {
                    Intent intent = navManager.getIntentForItemId(id);

                    if (intent != null) {
                        startActivityForResult(intent, 3676);

                    }
                }
            }
        }
    }
}
