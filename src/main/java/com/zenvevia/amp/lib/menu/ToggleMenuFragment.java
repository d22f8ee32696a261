/*
 * Builds a tab bar over a view pager from the child items of one menu item, and gives each tab the
 * fragment that its item's navigation intent resolves to. onCreateView reads the hosting
 * activity's intent extras, decides whether tabs are favoritable, parses button colors, starts
 * background downloads of tab images, then calls setupTabBar to place the bar on the top or bottom
 * and create one tab per item. TabsAdapter creates page fragments lazily through getItemFragment.
 * On each selection it recolors tabs, logs analytics and may show the sponsor bar. The tab-icon
 * lists are filled by DownloadTabImages and read by pageSelected. pagerPosition is saved in
 * onPause and restored in onResume.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.HomeActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.interfaces.HideFragment;
import com.zenvevia.amp.lib.menu.interfaces.ShowedFragment;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.uielements.AutoResizeTextView;
import com.zenvevia.amp.lib.uielements.NonSwipeableViewPager;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.google.common.base.CaseFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Toggle menu that shows the child items of an item as tabs over a view pager.
 */
public class ToggleMenuFragment extends AmpFragment {

    /**
     * Set to the hosting activity's intent extras on every onCreateView; because it is static, the
     * most recently created instance's extras overwrite any earlier value.
     */
    protected static Bundle intentExtras;
    /**
     * True when a menu item under itemId marks itself with hasfavoritableitems or is of type
     * myfavorites; onTabSelected then rebuilds the pages before showing the selected one.
     */
    public boolean favoritable = false;
    public NonSwipeableViewPager pager;
    protected TabLayout tabLayout;
    protected Bundle b;
    /**
     * Item whose children become the tabs; 0 selects the root items instead.
     */
    public int itemId = 0;
    /**
     * True when any tab item has c3GridView set; it turns off swiping on the pager.
     */
    protected boolean c3Grid = false;
    /**
     * Starts from the pagerPosition extra (0 when absent), is saved in onPause and re-applied in
     * onResume.
     */
    protected int pagerPosition = 0;
    /**
     * When true, the first onTabSelected call is ignored and the flag is cleared.
     */
    protected boolean fromNestedToggle = false;
    /**
     * Counts every onTabSelected call; only used with fromNestedToggle to skip the first one.
     */
    protected int count = 0;
    /**
     * Parsed from the matching *String fields in onCreateView; they color tab backgrounds and
     * titles in both selected and unselected states.
     */
    protected int mButtonColor;
    protected int mButtonPressedColor;
    protected int mButtonTextColor;
    protected int mButtonPressedTextColor;
    protected String mButtonColorString;
    protected String mButtonPressedColorString;
    protected String mButtonTextColorString;
    protected String mButtonPressedTextColorString;
    /**
     * Comma-separated image URLs, one per tab and in tab order; a non-empty selected list switches
     * tabs from text views to image views.
     */
    protected String mToggleMenuSelectedImagesIEP;
    protected String mToggleMenuUnSelectedImagesIEP;
    public TabsAdapter mTabsAdapter;
    protected AnalyticsManager analyticsManager;
    @Inject protected SponsorService sponsorService;

    //hold the tab items for our adapter
    public List<Item> tabItems;
    /**
     * Comes from the intent's serializable "Item" extra; setupTabBar reads this field, while the
     * item that onCreateView looks up by itemId only lives in a local of the same name.
     */
    protected Item togglemenuItem;
    /**
     * Set in onCreateView so that the first tab selection after the view is built skips the
     * sponsor bar check.
     */
    protected boolean isOnCreateCalled;
    public AnalyticsHolder analyticsHolder;
    /**
     * Indexed by tab position and filled on the main thread by DownloadTabImages.onPostExecute;
     * pageSelected reads both lists.
     */
    protected ArrayList<Drawable> unselectedTabIcons = new ArrayList<>();
    protected ArrayList<Drawable> selectedTabIcons = new ArrayList<>();
    /**
     * Fragment of the most recently selected tab; onTabUnselected marks it hidden.
     */
    protected Fragment visibleFragment;
    /**
     * One entry per tab item, in tabItems order, including items that get no tab; entries are null
     * where an item has no AuthGroups.
     */
    protected ArrayList<String> authGroupList = new ArrayList<>();
    /**
     * Last position that passed checkSecureContentAlert; it is passed back to that check on the
     * next page change.
     */
    private int oldPosition = 0;
    @Inject protected NavigationManager navManager;

    /**
     * Keys read from app domain settings; here only the background color is looked up, and it
     * tints the two dividers.
     */
    protected static final String TITLEBAR_BACKGROUND_COLOR_ADS = "TitleBarBackgroundColor";
    public static final String TITLEBAR_FONT_COLOR_ADS = "TitleBarFontColor";
    public static final String BACKGROUND_COLOR_ADS = "backgroundcolor";

    /**
     * Restores the page saved in onPause; the pager is null until setupTabBar has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pager != null)
            pager.setCurrentItem(pagerPosition);
    }

    /**
     * Saves the current page so onResume can return to it after the pager is re-shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pager != null) {
            pagerPosition = pager.getCurrentItem();
        }
    }

    /**
     * The order of steps matters: b must be read before handleUserDataCollection uses it, and the
     * color and image-list fields must be set before setupTabBar builds the tabs, because tab
     * construction depends on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState, R.layout.toggle_menu_new);
        isOnCreateCalled = true;

        LOG.INSTANCE.d("onCreateView getArguments().getInt(\"Id\")=" + getArguments().getInt("Id"));
        //get all the extras stored in the bundle
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        // Settings come from the activity's intent extras, not from the fragment arguments that
        // are only logged above.
        b = getActivity().getIntent().getExtras();
        togglemenuItem = (Item) getActivity().getIntent().getSerializableExtra("Item");
        pagerPosition = b.getInt("pagerPosition");
        fromNestedToggle = b.getBoolean("fromNestedToggle", false);
        ToggleMenuFragment.intentExtras = b;
        // A missing Id extra gives 0, so the root items become the tabs.
        itemId = getActivity().getIntent().getIntExtra("Id", 0);//0 is the top level id to target
        analyticsHolder = ((LibraryApplication) LibraryApplication.context).getAnalyticsHolderClass();
        handleUserDataCollection();

        //favoritable
        for(Item headerMenuItem: ItemManager.getMenuItems(itemId)){
            String submenuHasFavoritableItemIEP = headerMenuItem.getItemExtraProperty("hasfavoritableitems");
            if(submenuHasFavoritableItemIEP != null && !submenuHasFavoritableItemIEP.isEmpty()){
                this.favoritable = submenuHasFavoritableItemIEP.equalsIgnoreCase("true");
                if(this.favoritable)
                    break;
            }
            if (headerMenuItem.getItemType().equalsIgnoreCase("myfavorites")) {
                this.favoritable = true;
                break;
            }
        }

        // The raw color strings are kept alongside the parsed ints below.
        mButtonColorString = SettingsManager.getStringSetting(b, "ButtonColor");
        mButtonPressedColorString = SettingsManager.getStringSetting(b, "ButtonPressedColor");
        mButtonTextColorString = SettingsManager.getStringSetting(b, "ButtonTextColor");
        mButtonPressedTextColorString = SettingsManager.getStringSetting(b, "ButtonPressedTextColor");

        mButtonColor = ColorService.getColorInt(mButtonColorString);
        mButtonPressedColor = ColorService.getColorInt(mButtonPressedColorString);
        mButtonTextColor = ColorService.getColorInt(mButtonTextColorString);
        mButtonPressedTextColor = ColorService.getColorInt(mButtonPressedTextColorString);

        /**
         * Tab images, if any, come as comma separated lists in the item's extra properties.
         */
        Item togglemenuItem = ItemManager.getItemForId(itemId);
        // Read from the item looked up by itemId; both values can be null, and setTabIcons then
        // does nothing.
        mToggleMenuSelectedImagesIEP     = togglemenuItem.getItemExtraProperty("ToggleMenuSelectedImages");
        mToggleMenuUnSelectedImagesIEP   = togglemenuItem.getItemExtraProperty("ToggleMenuUnselectedImages");
        // Only starts the asynchronous downloads; the icons are applied later in onPostExecute,
        // once both lists have entries.
        setTabIcons();

        setupTabBar(v);

        return v;
    }

    /**
     * Injection runs before super.onCreate, so sponsorService and navManager are already set when
     * the base class's onCreate and later onCreateView run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Pull images from URL and place them onto the tabs.
     * <br><br>
     * The images are listed as comma separated values inside the
     * ToggleMenuSelectedImages/ToggleMenuUnselectedImages item extra properties respectively.<br><br>
     * Each tab will take the image for that index. Therefore, make sure the order of the image matches
     * the order of the tab on the toggle. For example, the first image listed will go to tab one and
     * so on.
     */
    protected void setTabIcons() {
        // The unselected list is downloaded only when a selected list exists. The two tasks run
        // independently, and either one may finish first.
        if (!Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
            // Split the string up by the comma
            String[] selectedImages = mToggleMenuSelectedImagesIEP.split(",");

            //Download the images
            new DownloadTabImages(selectedImages, true).execute();

            if (!Utils.isNullOrEmpty(mToggleMenuUnSelectedImagesIEP)) {

                String[] unselectedImages = mToggleMenuUnSelectedImagesIEP.split(",");
                new DownloadTabImages(unselectedImages, false).execute();
            }

        }
    }

    /**
     * setup the tab bar and populates it with requested values
     *
     * @param v the fragment's root view
     */
    protected void setupTabBar(View v) {
        // setup the tab list items
        if (itemId == 0) { // 0 is the top level id to target
            // With itemId 0 the tabs are the root items; otherwise they are the item's menu
            // children without header items.
            tabItems = ItemManager.getRootItems();
        } else {
            tabItems = ItemManager.getMenuItemsNoHeaders(itemId);
        }

        // Stops at the first item that asks for the grid view; c3Grid stays false if none does.
        for (Item item : tabItems) {
            c3Grid = item.getItemExtraPropertyBool("c3GridView", false);
            if (c3Grid)
                break;
        }

        final ImageView topDivider = (ImageView) v.findViewById(R.id.iv_top_divider);
        final ImageView bottomDivider = (ImageView) v.findViewById(R.id.iv_bottom_divider);

        // Background custom color by app_domain setting if it exists
        String backgroundColorSet = LibraryApplication.getAppDomainSetting(BACKGROUND_COLOR_ADS);
        // A null, empty or whitespace-only setting leaves the divider colors from the layout.
        if (backgroundColorSet != null && backgroundColorSet.trim().length() > 0) {
            int backgroundColor = ColorService.getColorInt(backgroundColorSet);
            topDivider.setBackgroundColor(backgroundColor);
            bottomDivider.setBackgroundColor(backgroundColor);
        }

        pager = (NonSwipeableViewPager) v.findViewById(R.id.pager);
        pager.setVisibility(View.VISIBLE);

        // Swiping is also turned off when the toggle item itself (from the intent's Item extra)
        // sets C3Gridview.
        if (c3Grid || togglemenuItem.getItemExtraPropertyBool("C3Gridview", false)) {
            pager.setSwipe(false);
        }

        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);

        // Defines: where the toggle menu should be displayed
        final LinearLayout tab_container = (LinearLayout)v.findViewById(R.id.ll_tab_container);
        // params0 positions the tab container and params1 positions the pager; both are edited in
        // place and re-applied further down.
        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) tab_container.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) pager.getLayoutParams();

        // Defaults to "top"; any other value, not only "bottom", puts the bar at the bottom.
        String togglePlacement = SettingsManager.getStringSetting(b, "TogglePlacement", "top");
        if (togglePlacement.equalsIgnoreCase("top")) {
            // Top placement: the tabs sit at the parent's top, and the pager fills the space
            // between the tabs and the ad container. A rule value of 0 removes that rule.
            params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params0.addRule(RelativeLayout.ABOVE, 0);

            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params1.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);
            params1.addRule(RelativeLayout.BELOW, R.id.ll_tab_container);

            topDivider.setVisibility(View.VISIBLE);
        } else {
            // Bottom placement: the tabs sit just above the ad container, and the pager runs from
            // the parent's top down to the tabs.
            params0.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params0.addRule(RelativeLayout.ABOVE, R.id.ll_adcontainer);

            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.addRule(RelativeLayout.ABOVE, R.id.ll_tab_container);
            params1.addRule(RelativeLayout.BELOW, 0);

            bottomDivider.setVisibility(View.VISIBLE);
        }

        // The edited params take effect only once they are set back on the views.
        pager.setLayoutParams(params1);
        tab_container.setLayoutParams(params0);

        AppStyler.styleTabLayout(tabLayout);
        tabLayout.setBackgroundColor(mButtonColor);
        // A zero-height indicator hides the underline, so only the custom-view colors in
        // onTabSelected show the selection.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setSelectedTabIndicatorColor(mButtonPressedColor);
        // The selected text color uses mButtonPressedColor, not mButtonPressedTextColor; custom
        // tab views set their own text colors in onTabSelected.
        tabLayout.setTabTextColors(mButtonTextColor, mButtonPressedColor);

        // ViewPager treats any limit below 1 as 1, so neighbouring pages are still kept.
        pager.setOffscreenPageLimit(0);
        // The adapter constructor attaches itself to the pager and registers listeners on
        // tabLayout, so tabLayout must be assigned before this line.
        mTabsAdapter = new TabsAdapter((HomeActivity) getActivity(), pager);

        // Counts all items, including any that are skipped below and get no tab.
        int numberOfTabs = tabItems.size();

        // Three or fewer tabs are laid out fixed across the width; more tabs keep the mode set by
        // AppStyler.
        if (numberOfTabs <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        boolean isTabSubtitleEnableOneOfTabs = false;
        Intent intent = null;

        /*
         * Main loop for initializing and creating the tabs
         */
        for (int i = 0; i < numberOfTabs; i++) {
            Item item = tabItems.get(i);
            //this is our fragment
            Fragment fragment = null;

            /**
             * This is used for auth groups on tabs.
             */
            String authGroups = item.getItemExtraProperty("AuthGroups");
            // Added before the skip below, so authGroupList follows tabItems indices rather than
            // tab positions.
            authGroupList.add(authGroups);

            // The floating action button's item gets no tab
            if (LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false) && item.getId() == LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", -1)) {
                continue;
            }

            String type = item.getItemType();
            if (type.equalsIgnoreCase("dailytabs")) {
                type = item.getItemType();
            }

            // For map items the type part of tabKey is the one navManager resolves, not the raw
            // item type.
            if (type.equalsIgnoreCase("Map")) {
                type = navManager.getMapType(item);
            }

            // Example: item id 42 of type Menu gives the key "42_Menu".
            String tabKey = item.getId() + "_" + type;

            //create the tab and customized layout
            TabLayout.Tab tab = tabLayout.newTab();

            // Names a string resource such as "tab1" for i = 0; it is based on the item index, not
            // the tab position.
            String tabName = "tab" + (i + 1);

            /**
             * Setup the tab icon name, unless tabs have images. Images will have its rightful place.
             */
            if (unselectedTabIcons.size() < numberOfTabs && selectedTabIcons.size() < numberOfTabs && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
                DeviceInfo.getScreenWidth();
                int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(matchParent, matchParent);
                LinearLayout tabView = new LinearLayout(getActivity());
                // The margins and padding are raw pixels, not dp.
                layoutParams.setMargins(15, 15, 15, 15);
                tabView.setLayoutParams(layoutParams);
                tabView.setOrientation(LinearLayout.VERTICAL);
                tabView.setPadding(15, 15, 15, 15);
                tabView.setBackgroundColor(mButtonColor);
                // The ids let onTabSelected and onTabUnselected find the title and subtitle views
                // inside the custom view.
                tabView.setId(R.id.ll_tab_container);
                tabView.setGravity(Gravity.CENTER);

                AutoResizeTextView tb = new AutoResizeTextView(getActivity());
                tb.setTypeface(tb.getTypeface(), Typeface.BOLD);
                tb.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
                tb.setGravity(Gravity.CENTER);
                tb.setTextColor(mButtonTextColor);
                // The title may use two lines when there is no subtitle; with a subtitle, both
                // lines are limited to one.
                tb.setMaxLines(2);
                tb.setId(R.id.tv_title);
                tb.setEllipsize(TextUtils.TruncateAt.END);
                tb.setTextSize(18);

                AutoResizeTextView sb = new AutoResizeTextView(getActivity());
                sb.setGravity(Gravity.CENTER);
                sb.setTextColor(mButtonTextColor);
                sb.setId(R.id.tv_subtitle);
                sb.setEllipsize(TextUtils.TruncateAt.END);
                sb.setVisibility(View.GONE);

                tabView.addView(tb);
                tabView.addView(sb);
                // getIdentifier returns 0 when no such string resource exists.
                int resId = getResources().getIdentifier(tabName, "string", getActivity().getPackageName());

                /**
                 * Set the respective tab name
                 */
                if (resId != 0) {
                    tb.setText(getString(resId));
                } else {
                    //attempt to fetch the item name itself if stringresource doesnt exist for this tab
                    tb.setText(item.getName());
                }

                /**
                 * Adding subtitle by IEP Subtitle
                 */
                String tabSubtitle = item.getItemExtraProperty("subtitle");

                if (!Utils.isNullOrEmpty(tabSubtitle)) {
                    tb.setMaxLines(1);
                    sb.setMaxLines(1);

                    sb.setVisibility(View.VISIBLE);
                    sb.setText(tabSubtitle);
                    // If any tab has a subtitle, the whole bar is made taller after the loop.
                    isTabSubtitleEnableOneOfTabs = true;
                } else {
                    sb.setVisibility(View.GONE);
                }

                tab.setCustomView(tabView);
                // The tag is the item index as a string.
                tb.setTag("" + i);

            }

            // A null intent means no tab is added for this item, even though its custom view was
            // already built.
            intent = navManager.getIntentForItem(item);

            if (intent != null) {
                fragment = navManager.getFragment(intent);

                // On PBN apps the first tab shows the SOS icon and acts as the home page.
                if (getResources().getBoolean(R.bool.is_pbn)) {
                    // This checks the item index, so if item 0 is skipped above, no tab gets these
                    // extras.
                    if (i == 0) {
                        intent.putExtra("showSOS", true);
                        intent.putExtra("IsHomePage", true);
                    }
                }

                intent.putExtra("isTab", true);
                intent.putExtra("fromToggle", true);
                intent.putExtra("C3Gridview", togglemenuItem.getItemExtraPropertyBool("c3gridview", false));
                intent.putExtra("IsTopLevel", true);
                //the intent carries the item id of the item whose fragment this tab shows
                intent.putExtra("ToggleItemId", tabItems.get(i).getId());

                // Items that would open a toggle menu activity are redirected to the nested
                // variant, and their fragment is resolved again from the changed intent.
                if(null != intent.getComponent() && null != intent.getComponent().getClassName() && intent.getComponent().getClassName().equals("com.zenvevia.amp.lib.menu.ToggleMenuActivity")){
                    intent.setClass(LibraryApplication.context, NestedToggleMenuActivity.class);
                    fragment = navManager.getFragment(intent);
                }
                // Only the fragment's class and arguments are stored; the instance built here is
                // not shown, because getItemFragment builds a new one whenever the pager needs the
                // page.
                if (fragment != null) {
                    fragment.setHasOptionsMenu(true);
                    mTabsAdapter.addTab(tab, fragment.getClass(), fragment.getArguments(), tabKey, item.getId());
                }
            }
        }

        /*
         * Once the tabs have been populated, we can adjust the height once
         */
        if (isTabSubtitleEnableOneOfTabs && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)) {
            LinearLayout.LayoutParams paramstab = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            // 70 dp, converted to pixels for the current screen density.
            paramstab.height = (int) PxConverter.convertDpToPixel(70);
            tabLayout.setLayoutParams(paramstab);
        }
    }

    /**
     * When a tab is selected in the toggle menu, we need to fetch its fragment for the TabsAdapter
     *
     * @param context The context for the getItem
     * @param position the position of hte tab in the layout that was selectd
     * @return The newly created fragment
     *
     */
    protected Fragment getItemFragment(Context context, int position) {
        // Rebuilds the page from the tab's TabInfo. The intent is resolved again from the item id,
        // so the arguments are fresh on every call rather than the ones stored in TabInfo; the
        // fragment class comes from TabInfo unless the item opens a toggle menu.
        Fragment fragment;
        LOG.INSTANCE.d("-getItem(): position=" + position);
        // Position is a tab position, so this works even when items were skipped while building
        // the tabs.
        TabsAdapter.TabInfo tab = (TabsAdapter.TabInfo)tabLayout.getTabAt(position).getTag();
        Intent intent = navManager.getIntentForItem(ItemManager.getItemForId(tab.itemId));

        if (intent != null) {
            intent.putExtra("fromToggle", true);
            intent.putExtra("isTab", true);
            intent.putExtra("ToggleItemId", tab.itemId);
        }

        // The same redirection as in setupTabBar, but here the page is always created as a
        // NestedToggleMenuFragment.
        if(null != intent.getComponent() && null != intent.getComponent().getClassName() && intent.getComponent().getClassName().equals("com.zenvevia.amp.lib.menu.ToggleMenuActivity")){
            intent.setClass(LibraryApplication.context, NestedToggleMenuActivity.class);
            Bundle args = navManager.getFragmentArguments(intent);
            // The arguments are passed to instantiate and also set explicitly on the new fragment.
            fragment = Fragment.instantiate(context, NestedToggleMenuFragment.class.getName(), args);
            fragment.setArguments(args);
        } else {
            Bundle info = navManager.getFragmentArguments(intent);
            fragment = Fragment.instantiate(context, tab.clss.getName(), info);
            fragment.setArguments(info);
        }

        LOG.INSTANCE.d("-getItem(): finish position=" + position);

        return fragment;
    }

    /**
     * Creates a new nested toggle menu fragment for the tab at the given position when that tab's
     * item opens a toggle menu.
     *
     * {@link ToggleMenuFragment#getItemFragment(Context, int)}
     *
     * @param position the tab position
     * @return the new fragment, or null if the tab's item does not open a toggle menu
     */
    public Fragment getNewItem(int position) {
        // Returns null unless the tab's item opens a toggle menu activity; in that case it returns
        // a new NestedToggleMenuFragment that takes its arguments from the fragment navManager
        // resolves.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        Intent intent = navManager.getIntentForItem(ItemManager.getItemForId(((TabsAdapter.TabInfo) tab.getTag()).itemId));
        Fragment fragment = null;

        if(null != intent.getComponent() && null != intent.getComponent().getClassName() && intent.getComponent().getClassName().equals("com.zenvevia.amp.lib.menu.ToggleMenuActivity")){
            intent.putExtra("fromToggle", true);
            intent.setClass(LibraryApplication.context, NestedToggleMenuActivity.class);
            Fragment testfragment = navManager.getFragment(intent);
           fragment = new NestedToggleMenuFragment();
            fragment.setArguments(testfragment.getArguments());
        }
        return fragment;
    }

    public TabsAdapter getTabsAdapter() {
        return mTabsAdapter;
    }

    /**
     * Reads the form id under either key spelling. A non-numeric value makes parseInt throw, and
     * an id of 0 or below does nothing. The form is launched from the activity with request code
     * 3676 only when DataCollectionFormManager says it should be shown.
     */
    @Override
    protected void handleUserDataCollection(){
        String formIdString = b.getString("UserDataCollectionFormId");
        if (formIdString == null) {
            formIdString = b.getString("userdatacollectionformid");
        }

        LOG.INSTANCE.d("formIdString:"+formIdString);
        if (!Utils.isNullOrEmpty(formIdString)) {
            Integer formId = Integer.parseInt(formIdString);
            LOG.INSTANCE.d("form id:"+formId);
            if (formId > 0) {
                boolean showForm = DataCollectionFormManager.showForm(formId);
                if (showForm) {
                    Intent formIntent = navManager.getIntentForItemId(formId);
                    if (null != formIntent) {
                        formIntent.putExtra("LaunchedOverActivity", true);
                        getActivity().startActivityForResult(formIntent, 3676);
                    }

                }
            }
        }
    }

    /**
     * Hook for subclasses: returning true makes pageSelected stop before updating oldPosition and
     * the icons. This version always returns false.
     */
    protected boolean checkSecureContentAlert(int position, int oldPos, ViewPager currentPager) {
        return false;
    }

    /**
     * This is an content adapter to indicate what should be inflated in the pager view
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener {
        private final Context mContext;
        private final ViewPager mViewPager;
        //index of the first page selected
        private int previousTabIndex = -1;
        /**
         * Item id of the last tab that onTabSelected processed; 0 before any selection.
         */
        private int currentTabItemId;

        public TabsAdapter(AppCompatActivity activity, ViewPager pager) {
            super(getChildFragmentManager());
            mContext = activity;
            mViewPager = pager;
            // The adapter must be attached before tabs are added, because addTab calls
            // notifyDataSetChanged.
            mViewPager.setAdapter(this);
            // Keeps the tab strip in step when the pager changes page.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(this);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    pageSelected(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

        /**
         * For a fragment opened from a nested toggle, the first call (count 1) only clears
         * fromNestedToggle and returns; every later call does the full work.
         */
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            count++;
            if (fromNestedToggle) {
                if (count < 2) {
                    fromNestedToggle = false;
                    return;
                }
            }
            TabInfo tabInfo = (TabInfo)tab.getTag();
            currentTabItemId = tabInfo.itemId;
            LOG.INSTANCE.d("-onTabSelected(): tab itemId=" + currentTabItemId);
            LOG.INSTANCE.d("-onTabSelected(): tab.getTag()=" + tabInfo.tag);
            LOG.INSTANCE.d("-onTabSelected(): setting visible tab.getTag()=" + tabInfo.tag);
            LOG.INSTANCE.d("  ontabselected");
            // instantiateItem returns the existing page fragment or creates one through getItem.
            visibleFragment =  (Fragment) this.instantiateItem(mViewPager, tab.getPosition());
            fromNestedToggle = false;

            LOG.INSTANCE.d("visibleFragment.getClass()=" + visibleFragment.getClass());
            LOG.INSTANCE.d("set visibleFragment, is it null?=" + (visibleFragment == null));
            // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged discards the
            // pages, so the fragment is fetched again to get the rebuilt instance.
            if (favoritable) {
                notifyDataSetChanged();
                visibleFragment = (Fragment) this.instantiateItem(mViewPager, tab.getPosition());
            }
            if (visibleFragment instanceof ShowedFragment) {
                ((ShowedFragment) visibleFragment).onShowedFragment(tabInfo.itemId);
                ((ShowedFragment) visibleFragment).setIsShowing();
            }
            //get the custom layout and set its color to the appropriate pressed color
            LinearLayout ll = (LinearLayout) tab.getCustomView();
            if (ll != null) {
                // touch the tab pressed color
                ll.setBackgroundColor(mButtonPressedColor);
                TextView tv = (TextView) ll.findViewById(R.id.tv_title);
                TextView sTv = (TextView) ll.findViewById(R.id.tv_subtitle);
                // Text colors change only for text tabs; an image bar leaves the text alone.
                if( null != tv && null != sTv && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)){
                    tv.setTextColor(mButtonPressedTextColor);
                    sTv.setTextColor(mButtonPressedTextColor);
                }
            }

            //Record the page view
            String tabType = "";
            // Analytics use the selected tab's item; a missing item skips both the page view and
            // the holder call.
            Item item = ItemManager.getItemForId(tabInfo.itemId);

            /*
             * If the item is not null, update the analytics
             */
            if( null != item ){
                tabType = item.getItemType();
                String subtype = "";
                // args are the fragment arguments saved in TabInfo when the tab was added.
                if (null != tabInfo.args) {
                    subtype = tabInfo.args.getString("ItemSubType");

                    if( item.getItemType().equalsIgnoreCase("menu")
                            || item.getItemType().equalsIgnoreCase("schedule")
                            || item.getItemType().equalsIgnoreCase("map")){

                        if(!Utils.isNullOrEmpty(subtype)){

                            // Example: type "MENU" with subtype "grid" becomes "Menu - grid";
                            // without a subtype the raw type is logged.
                            tabType = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, tabType);

                            tabType += " - " + subtype;

                        }
                    }
                }
                analyticsManager.logPageView(getActivity(), item.getName(), tabType);
                analyticsHolder.onCreateActivity(item.getName());
            }

            View v = getActivity().findViewById(R.id.sponsor_bar);
            boolean isHideSponsorBar = getActivity().getIntent().getBooleanExtra("hidesponsor", false);
            // isOnCreateCalled is set in onCreateView, so the first selection after the view is
            // built skips the sponsor check and clears the flag. A true "hidesponsor" extra also
            // suppresses the check.
            if(null != v && !isHideSponsorBar && !isOnCreateCalled) {
                //the sponsor bar check uses the selected tab's item id
                sponsorService.checkSponsorBarAndShowOnce(v, ToggleMenuFragment.this.getActivity(), tabInfo.itemId);
            } else{
                isOnCreateCalled = false;
            }

            // Moves the pager for tab taps; after a swipe the pager is already on this page.
            if( null != mViewPager)
                mViewPager.setCurrentItem(tab.getPosition());
        }

        /**
         * TabLayout reports the unselect before the new select, so visibleFragment still refers to
         * the outgoing tab's fragment here.
         */
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            TabInfo tabInfo = (TabInfo)tab.getTag();
            LOG.INSTANCE.d("-onTabUnselected(): tab.getTag()=" + tabInfo.tag);
            Fragment fragment = (Fragment)this.instantiateItem(mViewPager, tab.getPosition());
            if (fragment instanceof HideFragment) {
                ((HideFragment) fragment).onHideFragment();
                if (null != visibleFragment) {
                    ((HideFragment) visibleFragment).setIsHidden();
                }
            }

            //get the custom layout and set its color to the appropriate unpressed color
            LinearLayout ll = (LinearLayout) tab.getCustomView();
            if (ll != null) {
                // touch the tab unpressed color
                ll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                TextView tv = (TextView) ll.findViewById(R.id.tv_title);
                TextView sTv = (TextView) ll.findViewById(R.id.tv_subtitle);
                if( null != tv && null != sTv && Utils.isNullOrEmpty(mToggleMenuSelectedImagesIEP)){
                    tv.setTextColor(mButtonTextColor);
                    sTv.setTextColor(mButtonTextColor);
                }
            }
        }

        /**
         * Runs for every page change through the pager listener. It expects both icon lists to
         * hold an entry for every tab that has an image view.
         */
        public void pageSelected(int position) {
            TabInfo tabInfo = (TabInfo) tabLayout.getTabAt(position).getTag();

            if (previousTabIndex == -1)
                previousTabIndex = position;

            /*
             * Check secure content here by position
             * If alert boolean returns true, then we need to stop because the alert dialog will show
             */
            if(checkSecureContentAlert(position, oldPosition, mViewPager)){
                return;
            }
            oldPosition = position;

            /*
             * Handling images here. Apply the selected icon to the selected tab
             * and the unselected icon to the others.
             */
            if( unselectedTabIcons.size() > 0 && selectedTabIcons.size() > 0){
                // Only image tabs have R.id.icon; text tabs cannot reach this loop, because icon
                // lists are filled only when a selected-image list exists.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tab = tabLayout.getTabAt(i).getCustomView();
                    if( tab != null){
                        ImageView iv = (ImageView) tab.findViewById(R.id.icon);
                        if( i == position ){
                            iv.setBackground(selectedTabIcons.get(i));
                        } else{
                            iv.setBackground(unselectedTabIcons.get(i));
                        }
                    }
                }

            }

        }

        /**
         * TabInfo is the tab's tag, and every position-based lookup in this class reads the item
         * id and class from it.
         */
        public void addTab(TabLayout.Tab tab, Class<?> clss, Bundle args, String t, int itemId) {
            TabInfo tabInfo = new TabInfo(clss, args, t, itemId);
            tab.setTag(tabInfo);
            // TabLayout selects the first tab it receives, so the first addTab call already runs
            // onTabSelected while setupTabBar is still running.
            tabLayout.addTab(tab);
            // The pager re-reads getCount, so the page count follows the tab count.
            notifyDataSetChanged();
        }

        /**
         * Pages match tabs one-to-one; items skipped in setupTabBar are not counted.
         */
        @Override
        public int getCount() {
            return tabLayout.getTabCount();
        }

        @Override
        public Fragment getItem(int position) {
            return getItemFragment(mContext, position);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        /**
         * Return the current selected tab item id
         * @return the item id of the selected tab
         */
        public int getCurrentTabItemId() {
            return currentTabItemId;
        }

        //VITAL to have it override this method, otherwise the adapter will not compare and not update items correctly
        @Override
        public int getItemPosition(Object object) {
            // As a result, each notifyDataSetChanged destroys every page and recreates it through
            // getItem when it is next needed.
            return POSITION_NONE;
        }


        /**
         * Describes one tab's page: fragment class, arguments, key and item id. Equality and hash
         * use args, clss and tag only, not itemId.
         */
        public final class TabInfo {
            public final Class<?> clss;
            public final Bundle args;
            public final String tag;
            public final int itemId;

            TabInfo(Class<?> _class, Bundle _args, String tag, int itemId) {
                clss = _class;
                args = _args;
                this.tag = tag;
                this.itemId = itemId;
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
                Bundle bundle = args;
                if (bundle == null) {
                    if (other.args != null)
                        return false;
                } else {
                    // Every key of this bundle must exist in the other bundle with an equal value;
                    // keys found only in the other bundle are not checked.
                    for (String key : bundle.keySet()) {
                        if (!other.args.containsKey(key))
                            return false;
                        if (!bundle.get(key).equals(other.args.get(key)))
                            return false;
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
    }

    /**
     * Class/Background task to download the image into the tab
     */
    private class DownloadTabImages extends AsyncTask<Void, Void, Void> {

        /**
         * images holds one URL per tab. drawable is reused across iterations and holds the last
         * loaded image.
         */
        private String[] images;
        private Drawable drawable;
        private boolean isSelectedImages;
        /**
         * Filled on the background thread and merged into the shared icon lists only in
         * onPostExecute, on the main thread.
         */
        private final ArrayList<Drawable> loadedIcons = new ArrayList<>();

        /**
         * Constructor for images
         * @param images the image URLs, one per tab
         * @param isSelectedImages whether these are the selected-state images
         */
        public DownloadTabImages(String[] images, boolean isSelectedImages){
            this.images = images;
            this.isSelectedImages = isSelectedImages;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loop through string of image (e.g. image1,image2,image3)
            // Take each iteration and pull it from URL and place it to specific tab/index
            for (int i = 0; i < images.length; i++) {
                // Glide's get() blocks, which is why the loop runs inside doInBackground; each
                // image is requested at 100 by 100 pixels.
                try {
                    UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                    // When the request-property helper asks for it, the URL is passed through
                    // setRequestProperty before loading.
                    if (utilRequestPropertyClass.callSubClass()) {
                        drawable = Glide
                            .with(LibraryApplication.context)
                            .load(utilRequestPropertyClass.setRequestProperty(images[i])).into(100, 100).get();
                    } else {
                        drawable = Glide
                            .with(LibraryApplication.context)
                            .load(images[i]).into(100, 100).get();
                    }
                    // An image is kept only while the activity is alive; a dropped image shifts
                    // later icons down by one index.
                    if(null != drawable && getActivity() != null && !getActivity().isFinishing()){
                        loadedIcons.add(drawable);
                    }

                } catch (InterruptedException | ExecutionException e) {
                    LOG.INSTANCE.e(e.getMessage(), e);
                    // A failed load adds null so later icons keep their tab index.
                    loadedIcons.add(null);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // Both lists are merged only while the activity is alive. With no unselected list
            // configured, unselectedTabIcons stays empty and the tabs never get images.
            if(getActivity() != null && !getActivity().isFinishing()){
                if(isSelectedImages)
                    selectedTabIcons.addAll(loadedIcons);
                else
                    unselectedTabIcons.addAll(loadedIcons);
                // This block runs only after both lists have entries, normally in whichever task
                // finishes second. Tab 0 gets its selected icon and every other tab gets its
                // unselected one; pageSelected corrects them on later page changes.
                if (unselectedTabIcons.size() > 0 && selectedTabIcons.size() > 0){
                    for(int i = 0; i < unselectedTabIcons.size(); i++){
                        if(i == 0){
                            final View childView = getActivity().getLayoutInflater().inflate(R.layout.togglemenu_custom_image_view, null);
                            final ImageView image = (ImageView) childView.findViewById(R.id.icon);
                            image.setBackground(selectedTabIcons.get(i));
                            // The listener stays attached and, on every layout pass, sets the
                            // bar's height to the measured height of tab 0's custom view.
                            childView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                                if(tabLayout.getTabAt(0) != null) {
                                    LinearLayout.LayoutParams paramstab = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
                                    paramstab.height = tabLayout.getTabAt(0).getCustomView().getMeasuredHeight();
                                    tabLayout.setLayoutParams(paramstab);
                                }
                            });
                            // Tabs that do not exist, for example because their items were
                            // skipped, get no image view.
                            if(tabLayout.getTabAt(i) != null) {
                                tabLayout.getTabAt(i).setCustomView(childView);

                            }
                        }else{
                            final View childView = getActivity().getLayoutInflater().inflate(R.layout.togglemenu_custom_image_view, null);
                            final ImageView image = (ImageView) childView.findViewById(R.id.icon);
                            image.setBackground(unselectedTabIcons.get(i));
                            if(tabLayout.getTabAt(i) != null) {
                                tabLayout.getTabAt(i).setCustomView(childView);
                            }
                        }
                    }
                }
            }
        }
    }
}
