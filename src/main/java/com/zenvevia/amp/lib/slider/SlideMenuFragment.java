/*
 * Builds the app's slide-out side menu as a fragment that shows content items either in a ListView
 * or in a three-column RecyclerView grid, chosen by an app domain setting read in onCreate.
 * onCreateView inflates the layout, reads which settings and about rows to show, starts a refresh,
 * and styles the dividers, settings button, logo and menu background from colour and image
 * settings. Each refresh loads root items (or an empty list) on a background thread, appends
 * configured quick-jump items on the main thread, then rebuilds the list adapter or pushes the
 * rows to the grid adapter. Refreshes also run on each resume and on every sync-complete broadcast
 * received while the fragment is resumed. Row taps open external URLs, sync screens, the version
 * screen or an email intent, or hand the item to the DrawerHandledListener set by the host.
 */
package com.zenvevia.amp.lib.slider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.Constants;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.settings.VersionActivity;
import com.zenvevia.amp.lib.subscriptions.SubscribeActivity;
import com.zenvevia.amp.lib.subscriptions.Topic;
import com.zenvevia.amp.lib.sync.SyncNowHelper;
import com.zenvevia.amp.lib.sync.SyncSettingsActivity;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Grid taps arrive through the tile adapter's ItemClickListener callback in onItemClicked; list
 * taps arrive through onListItemClick and handleItemClick.
 */
public class SlideMenuFragment extends AmpListFragment implements SlideTileMenuAdapter.ItemClickListener{

    /**
     * Filled by the activity's component in onCreate; the settings click handler uses navManager
     * to turn the subscription-management item id into an intent.
     */
    @Inject
    protected NavigationManager navManager;
    @Inject protected Provider<ImageLoader> providerForImageLoader;

    /**
     * Keys looked up in the app domain settings through LibraryApplication; the public ones are
     * also reachable from other classes.
     */
    private final static String ADS_SIDE_MENU_NAVIGATION_LAYOUT = "SideMenuNavigationLayout";
    private final static String ADS_ENABLE_SIDE_MENU_ICONS = "enablesidemenuicons";
    public static final String SETTINGS_BUTTON_IMAGE_URL_ADS = "SettingsButtonImageURL";
    public static final String SLIDER_BACKGROUND_ADS = "SideMenuItemBackgroundColor";
    public static final String SLIDER_HIGHLIGHT_BACKGROUND_ADS = "SideMenuSelectedItemBackgroundColor";
    public static final String SLIDER_TEXT_COLOR_ADS = "SideMenuItemFontColor";
    public static final String SLIDER_HIGHLIGHT_TEXT_COLOR_ADS = "SideMenuSelectedItemFontColor";
    public static final String SLIDER_HEADER_TEXT_COLOR_ADS = "SideMenuHeadingFontColor";
    public static final String SLIDER_HEADER_BACKGROUND_ADS = "SideMenuHeadingBackgroundColor";
    public static final String SLIDER_DIVIDER_COLOR_ADS = "SideMenuSeparatorColor";
    public static final String SLIDER_SETTINGS_TEXT_COLOR_ADS = "SideMenuSettingsFontColor";
    public static final String SIDE_MENU_LOGO_ADS = "sidemenulogo";

    /**
     * Fallback colours, as comma-separated strings passed to ColorService.getColorInt, used when
     * the matching key has no value.
     */
    public static final String DEFAULT_SLIDER_BACKGROUND_COLOR = "42,42,42,1.0";
    public static final String DEFAULT_SLIDER_HIGHLIGHT_BACKGROUND_COLOR = "51,181,229,1.0";
    public static final String DEFAULT_SLIDER_TEXT_COLOR = "255,255,255,1.0";    //white text
    public static final String DEFAULT_SLIDER_HIGHLIGHT_TEXT_COLOR = "255,255,255,1.0";    //white text
    public static final String DEFAULT_SLIDER_HEADER_TEXT_COLOR = "255,255,255,1.0";   //white text
    public static final String DEFAULT_SLIDER_HEADER_BACKGROUND_COLOR = "100,100,100,1.0";
    public static final String DEFAULT_SLIDER_DIVIDER_COLOR = "155,155,155,1.0";

    protected enum RowType{CONTENT_HEADER, CONTENT, SETTINGS_HEADER, SYNC_NOW, SYNC_SETTINGS, ABOUT_HEADER, VERSION, FEEDBACK}
    /**
     * Holds a NavigationLayout value read in onCreate and compared case-insensitively. A value
     * matching neither constant leaves both views at their layout visibility and skips grid setup,
     * yet refreshContent still sends rows to the grid adapter.
     */
    @NavigationLayout
    private String navigationLayout;
    /**
     * The initial true values are overwritten by setVisibleSections on every onCreateView; the
     * list adapter's row count and position mapping read these four flags.
     */
    private boolean showSyncNow = true;
    private boolean showSyncSettings = true;
    private boolean showVersion = true;
    private boolean showFeedback = true;
    private boolean showSettingsSections = false;
    /**
     * Replaced wholesale by each refresh; the list adapter indexes it directly by position because
     * content rows always occupy the first positions.
     */
    protected List<Item> contentRows;
    /**
     * Set by the host through setDrawerListener and may be null, so each use is guarded.
     */
    protected DrawerHandledListener listener;
    protected BackgroundSyncCompleteReceiver mSyncCompleteReceiver;
    /**
     * Only broadcasts carrying exactly this action reach the receiver registered in onResume.
     */
    private final IntentFilter mSyncCompleteIntentFilter = new IntentFilter("com.zenvevia.amp.SyncComplete");
    View rootView;
    /**
     * Target of the menu background; kept in a field because the image callbacks set it after
     * setDrawerMenuBackgroundImage has returned.
     */
    View mView;
    /**
     * Activity opened by the settings button when no subscription-management intent is available;
     * injectSettingsActivity can replace it before the button is tapped.
     */
    private Class<?> subscribeActivityClass = SubscribeActivity.class;
    private ListView listView;
    private RecyclerView tile;
    /**
     * Created once in onCreate and kept across view recreation; its click listener is attached in
     * onViewCreated and removed in onDestroyView.
     */
    private SlideTileMenuAdapter adapter;

    /**
     * Marks navigationLayout as holding one of the two string constants; CLASS retention keeps it
     * out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    private @interface NavigationLayout {
        String LIST = "list";
        String TILE = "tile";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Falls back to LIST when the setting is absent, so the ListView is the default menu.
        navigationLayout = LibraryApplication.getAppDomainSetting(ADS_SIDE_MENU_NAVIGATION_LAYOUT, NavigationLayout.LIST);
        LOG.INSTANCE.d("onCreate: nav_layout - " + navigationLayout);
        adapter = new SlideTileMenuAdapter();
    }

    private void handleNavigationLayoutSetting() {
        if (navigationLayout.equalsIgnoreCase(NavigationLayout.LIST)) {
            listView.setVisibility(View.VISIBLE);
            tile.setVisibility(View.INVISIBLE);
        } else if (navigationLayout.equalsIgnoreCase(NavigationLayout.TILE)) {
            listView.setVisibility(View.INVISIBLE);
            tile.setVisibility(View.VISIBLE);
            // Only the grid path attaches the layout manager, dividers and adapter; in list mode
            // the RecyclerView stays invisible and unconfigured.
            setupTile();
        }
    }

    private void setupTile() {
        // A span count of three lays the items out three per row.
        tile.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // One decoration per orientation draws both the lines between rows and those between
        // columns, giving each tile a full grid outline.
        tile.addItemDecoration(getTileDivider(DividerItemDecoration.VERTICAL));
        tile.addItemDecoration(getTileDivider(DividerItemDecoration.HORIZONTAL));
        tile.setAdapter(adapter);
    }

    /**
     * When the theme has no listDivider drawable, the decoration is returned as constructed and
     * the configured divider colour is not applied.
     */
    private DividerItemDecoration getTileDivider(int stackOrientation) {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), stackOrientation);
        Drawable decorationDrawable = getDividerDrawable();
        if (decorationDrawable != null) {
            String dividerColour = LibraryApplication.getAppDomainSetting(SLIDER_DIVIDER_COLOR_ADS, DEFAULT_SLIDER_DIVIDER_COLOR);
            // SRC_IN keeps the drawable's shape and alpha but paints it entirely in the configured
            // divider colour.
            decorationDrawable.setColorFilter(ColorService.getColorInt(dividerColour), PorterDuff.Mode.SRC_IN);
            decoration.setDrawable(decorationDrawable);
        }
        return decoration;
    }

    @Nullable
    private Drawable getDividerDrawable() {
        TypedArray attributes = getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // The drawable stays usable after recycle, which returns the TypedArray for reuse and must
        // follow the read.
        Drawable divider = attributes.getDrawable(0);attributes.recycle();
        if (divider == null) {
            LOG.INSTANCE.d("@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        return divider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.INSTANCE.d( "-onCreateView():Entered");
        // The view lookups must come first because the later steps use listView and tile.
        // setVisibleSections runs before refreshContent so the flags are set when the refresh
        // builds an adapter that reads them.
        rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.slider_listview);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        tile = (RecyclerView) rootView.findViewById(R.id.tile);
        setupRootLayoutParams();
        setVisibleSections();
        refreshContent();
        handleNavigationLayoutSetting();
        setDivider(listView);
        setupSubscriptionManagement();
        setupSettingsLayout();

        //Add side menu icon
        setupSlideMenuIcon();

        setDrawerMenuBackgroundImage(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairing this with the clear in onDestroyView means grid taps reach this fragment only
        // while its view exists, since the adapter itself outlives the view.
        adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.setListener(null);
    }

    private void setupSubscriptionManagement() {
        // A positive id switches the app into topic mode by writing shared static fields; zero or
        // a negative value leaves those fields untouched.
        int primarySubManagmentItemId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0) ;
        if (primarySubManagmentItemId  > 0) {
            LibraryApplication.IS_TOPIC_APP = true;
            Topic.ROOT_ID = primarySubManagmentItemId ;
        }
    }

    private void setupRootLayoutParams() {
        // The drawer layout params are applied only when the root already has params and AppStyler
        // returns a non-null replacement.
        if(rootView != null && rootView.getLayoutParams() != null) {
                if(AppStyler.getDrawerLayoutParams(rootView.getLayoutParams()) != null)
                    rootView.setLayoutParams(AppStyler.getDrawerLayoutParams(rootView.getLayoutParams()));
        }
    }

    private void setupSlideMenuIcon() {
        ImageView slideMenuIcon = (ImageView) rootView.findViewById(R.id.slidemenu_icon);
        String sidemenuLogo = LibraryApplication.getAppDomainSetting(SIDE_MENU_LOGO_ADS);
        // With no logo setting the icon keeps whatever visibility the layout gives it.
        if(!Utils.isNullOrEmpty(sidemenuLogo)) {
            slideMenuIcon.setVisibility(View.VISIBLE);
            // A non-zero id means a bundled copy of the image exists, and Glide loads that
            // resource instead of the URL.
            int resourceId = ImageFinder.getCachedImageResourceId(sidemenuLogo);

            UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
            // When callSubClass is true the URL is passed through setRequestProperty before Glide
            // loads it; otherwise the plain URL string is loaded.
            if(utilRequestPropertyClass.callSubClass()) {
                Glide.with(LibraryApplication.context).load(resourceId != 0 ? resourceId : utilRequestPropertyClass.setRequestProperty(sidemenuLogo)).into(slideMenuIcon);
            } else {
                Glide.with(LibraryApplication.context).load(resourceId != 0 ? resourceId : sidemenuLogo).into(slideMenuIcon);
            }
        }
    }

    private void setupSettingsLayout() {
        RelativeLayout settingsLayout = (RelativeLayout) rootView.findViewById(R.id.slidermenu_settings_layout);
        TextView settingsText = (TextView) rootView.findViewById(R.id.tv_settings);
        ImageView settingsIcon = (ImageView) rootView.findViewById(R.id.slidermenu_settings_icon);
        boolean hideSettings = LibraryApplication.getAppDomainSettingBoolean("HideSettingsButton", false);
        // GONE removes the button from layout entirely, so the click listener attached below never
        // fires while the button is hidden.
        if(hideSettings) {
            settingsLayout.setVisibility(View.GONE);
        } else {
            settingsLayout.setVisibility(View.VISIBLE);
            setSideMenuItemsTextColor(settingsText);
            setSettingIcon(settingsIcon);
        }

        settingsLayout.setOnClickListener(v -> {
            analyticsManager.logEvent("Settings", "SideMenu_SelectItem");
            int primarySubManagmentItemId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
            // The configured subscription-management item is opened only when its id is positive
            // and navManager resolves it to an intent; every other case opens
            // subscribeActivityClass. Both paths mark the intent with fromMenu set to true.
            if (primarySubManagmentItemId > 0) {
                Intent primarySubManagmentIntent = navManager.getIntentForItemId(primarySubManagmentItemId);
                if (primarySubManagmentIntent != null) {
                    primarySubManagmentIntent.putExtra("fromMenu", true);
                    startActivity(primarySubManagmentIntent);
                } else {
                    Intent intent = new Intent(getActivity(), subscribeActivityClass);
                    intent.putExtra("fromMenu", true);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), subscribeActivityClass);
                intent.putExtra("fromMenu", true);
                startActivity(intent);
            }
            // The drawer is closed after the activity start is requested, and only when a host
            // listener has been set.
            if (listener != null) {
                listener.closeDrawer();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refreshing on every resume picks up changes made while another screen was in front, in
        // addition to the refresh already started in onCreateView.
        refreshContent();

        //setup BroadcastReceiver
        mSyncCompleteReceiver = new BackgroundSyncCompleteReceiver();
        //add filter and register
        getActivity().registerReceiver(mSyncCompleteReceiver, mSyncCompleteIntentFilter);
    }

    @Override
    public void onPause(){
        super.onPause();

        //unregister
        getActivity().unregisterReceiver(mSyncCompleteReceiver);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and each sync-complete
     * broadcast starts a fresh background refresh.
     */
    public class BackgroundSyncCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContent();
        }
    }

    protected void setSettingIcon(ImageView settingsIcon) {
        // Used both for the settings button and for the sync-settings list row; the drawable is
        // set asynchronously in the ImageFinder callback, while an empty setting hides the icon
        // instead.
        String settingUrl = LibraryApplication.getAppDomainSetting(SETTINGS_BUTTON_IMAGE_URL_ADS);
        if(!Utils.isNullOrEmpty(settingUrl)) {
            settingsIcon.setVisibility(View.VISIBLE);
            ImageFinder.getDrawable(settingUrl,drawable -> {
                settingsIcon.setImageDrawable(drawable);
            });
        } else {
            settingsIcon.setVisibility(View.GONE);
        }
    }

    public void setSideMenuItemsTextColor(TextView tv) {
        if(tv == null)
            return;

        String textColour = LibraryApplication.getAppDomainSetting(SLIDER_TEXT_COLOR_ADS, DEFAULT_SLIDER_TEXT_COLOR);
        int textCol = ColorService.getColorInt(textColour);

        // The separate settings font colour applies only when the TextView's text at this moment
        // equals the sync_settings string and that setting is non-empty; otherwise the general
        // item colour is used.
        if(tv.getText().equals(getString(R.string.sync_settings)) && !Utils.isNullOrEmpty(LibraryApplication.getAppDomainSetting(SLIDER_SETTINGS_TEXT_COLOR_ADS)))
            textCol = ColorService.getColorInt(LibraryApplication.getAppDomainSetting(SLIDER_SETTINGS_TEXT_COLOR_ADS));

        String highlightTextColour = LibraryApplication.getAppDomainSetting(SLIDER_HIGHLIGHT_TEXT_COLOR_ADS, DEFAULT_SLIDER_HIGHLIGHT_TEXT_COLOR);
        int pressedFocusedTextCol = ColorService.getColorInt(highlightTextColour);

        // States are matched in order, so pressed wins over focused and the empty state set is the
        // fallback. Pressed and focused share the highlight colour; every other state gets the
        // normal text colour.
        ColorStateList csl = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[]{}
        }, new int[]{pressedFocusedTextCol, pressedFocusedTextCol, textCol});
        tv.setTextColor(csl);
    }

    public void setDrawerMenuBackgroundImage(View root) {
        mView = root;
        String slidemenuBgImagePath = LibraryApplication.getAppDomainSetting("sidemenubgimagepath");
        String menuBackgroundColour = LibraryApplication.getAppDomainSetting(SLIDER_BACKGROUND_ADS, DEFAULT_SLIDER_BACKGROUND_COLOR);
        // The solid colour is set first so the menu has a background at once; a successfully
        // loaded image replaces it later, and a null bitmap leaves the colour in place.
        if(!Utils.isNullOrEmpty(menuBackgroundColour)) {
            int menuBg = ColorService.getColorInt(menuBackgroundColour);
            Drawable colorFilledBackground = new ColorDrawable(menuBg);
            mView.setBackground(colorFilledBackground);
        }

        if (slidemenuBgImagePath != null) {
            final int resourceId = ImageFinder.getCachedImageResourceId(slidemenuBgImagePath);

            // A bundled copy is decoded locally; otherwise the path is fetched as a remote bitmap.
            if(resourceId != 0) {
                ImageFinder.getLocalBitmap(resourceId, bitmap -> {
                    if(bitmap == null)return;
                    setDrawerBackground(bitmap);
                });

            } else {
                ImageFinder.getBitmap(slidemenuBgImagePath, -1, -1, false, true, false, bitmap -> {
                    if(bitmap == null) return;
                    setDrawerBackground(bitmap);
                });
            }
        }
    }

    private void setDrawerBackground(Bitmap useBm) {
        // The bitmap arrives asynchronously, so the fragment may already be detached; without an
        // activity there are no display metrics or resources to use.
        if (getActivity() == null) return;
        int bmWidth = useBm.getWidth();
        int bmHeight = useBm.getHeight();

        int sbHeight;
        // The action bar height is taken from the support bar, then the platform bar, else zero,
        // and subtracted so the image fits the space below the bar.
        if(((AppCompatActivity)getActivity()).getSupportActionBar()!=null)
            sbHeight = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
        else if(getActivity().getActionBar()!=null)
            sbHeight = getActivity().getActionBar().getHeight();
        else
            sbHeight = 0;

        int dispWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int dispHeight = getActivity().getResources().getDisplayMetrics().heightPixels - sbHeight;

        float newHeight = dispHeight;
        // Scales to the available height and keeps the aspect ratio; newHeight is a float so the
        // division keeps its fraction. Example: a 1000x2000 bitmap on a 1080x1920 screen with a
        // 168 px bar gives height 1752 and width 1752/2000*1000 = 876.
        int newWidth = (int) (newHeight/bmHeight*bmWidth);

        Bitmap b = getScaledBitmap(useBm, newWidth, (int)newHeight);

        String crpAnchor = LibraryApplication.getAppDomainSetting("SideMenuBackgroundCropAnchor", "bottomleft");
        int slidemenuWidth = LibraryApplication.getAppDomainSettingInt("androidsidemenuwidth", 60);
        float slidemenuWidthPercent = 0.01f * slidemenuWidth;
        // The menu width is a percentage of the screen width, defaulting to 60. Continuing the
        // example, 0.6 * 1080 gives 648 px.
        int smw = (int) (dispWidth * slidemenuWidthPercent);
        // Only an image wider than the menu is cropped; a narrower one is drawn stretched by
        // BitmapDrawable over the full background.
        if(newWidth > smw){
            // Both left anchors keep the leftmost columns; since the crop keeps the full scaled
            // height, the top or bottom part of the anchor has no effect.
            if(crpAnchor.equalsIgnoreCase("bottomleft") || crpAnchor.equalsIgnoreCase("topleft")){
                b = Bitmap.createBitmap(b, 0, 0, smw, (int) (newHeight));
            }
            else{
                // Any other anchor keeps the rightmost columns. In the example the crop starts at
                // x = 876 - 648 = 228 and keeps 648 px.
                b = Bitmap.createBitmap(b, newWidth - smw, 0, smw, (int) (newHeight));
            }
        }
        Drawable d = new BitmapDrawable(getActivity().getResources(), b);
        mView.setBackground(d);
    }

    /**
     * Scales through a Matrix rather than createScaledBitmap, with filtering off. Example:
     * 1000x2000 to 876x1752 gives a factor of 0.876 on both axes.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    private void setDivider(ListView listView){
        String dividerColour = LibraryApplication.getAppDomainSetting(SLIDER_DIVIDER_COLOR_ADS, DEFAULT_SLIDER_DIVIDER_COLOR);
        int dividerColor = ColorService.getColorInt(dividerColour);
        listView.setDivider(new ColorDrawable(dividerColor));
        // The divider is a 1 px line in the configured colour, replacing any theme divider on the
        // list.
        listView.setDividerHeight(1);
    }

    public void initList(int[] items) {
        LOG.INSTANCE.d("-initList():items.length=" + items.length);
    }

    public void setDrawerListener(DrawerHandledListener listener){
        this.listener = listener;
    }

    private void setVisibleSections(){
        // AppSettingsScreenEnabled is the master switch: when off, all four rows are hidden
        // whatever their own settings say; when on, each row is shown only if its own setting is
        // true.
        showSettingsSections = LibraryApplication.getAppDomainSettingBoolean("AppSettingsScreenEnabled", false);
        if(!showSettingsSections){
            showFeedback = false;
            showVersion = false;
            showSyncSettings = false;
            showSyncNow = false;
        }else{
            showFeedback = LibraryApplication.getAppDomainSettingBoolean("IncludeFeedbackButton", false);
            showVersion = LibraryApplication.getAppDomainSettingBoolean("IncludeVersionInfo", false);
            showSyncSettings = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncSettings", false);
            showSyncNow = LibraryApplication.getAppDomainSettingBoolean("IncludeSyncNow", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        super.onListItemClick(list, view, position, id);
        handleItemClick(position);
    }

    @Override
    public void onItemClicked(Item item) {
        if(listener != null) {
            listener.handleItemSelected(item);
        }
    }

    protected void handleItemClick(int position){
        // The list adapter's getItem returns a RowType, not an Item, so the switch is on row kind.
        // Header rows are disabled in isEnabled and do not arrive here.
        RowType type = (RowType)getListAdapter().getItem(position);
        if(type == RowType.CONTENT){

            // Content rows fill positions 0 to contentRows.size() - 1, so the list position is
            // also the index into contentRows.
            Item localContentItem = contentRows.get(position);

            if(localContentItem != null){

                //Refetch item instead of using cache
                Item refreshedItem = ItemManager.getItemForId(localContentItem.getId());

                // URL items flagged as external open in an external browser
                if(refreshedItem != null){
                    if(refreshedItem.getItemType() != null && refreshedItem.getItemType().equalsIgnoreCase("url")){
                        // A URL item opens in an external viewer only when its own item setting
                        // externalurl is true; the click then ends without notifying the host
                        // listener.
                        if(SettingsManager.getBooleanSetting(refreshedItem.getId(), "externalurl", false)){
                            String url = refreshedItem.getContent();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return;
                        }
                    }
                }

                //Else proceed to handle click
                if(listener != null) {
                    // The host gets the freshly fetched item rather than the cached row.
                    listener.handleItemSelected(refreshedItem);
                }
            }
        }
        else if(type == RowType.SYNC_NOW){
            // Sync now shows a confirmation alert instead of syncing at once.
            SyncNowHelper.showSyncAlert(getActivity());
        }
        else if(type == RowType.SYNC_SETTINGS){
            Intent settingsIntent = new Intent(getActivity(), SyncSettingsActivity.class);
            // Any result handling must check this request code.
            startActivityForResult(settingsIntent, MainActivity.REQUEST_SYNC_SETTINGS);
        }
        else if(type == RowType.VERSION){
            Intent versionIntent = new Intent(getActivity(), VersionActivity.class);
            startActivity(versionIntent);
        }
        else if(type == RowType.FEEDBACK){
            // The recipient address and subject both come from app domain settings; EXTRA_EMAIL
            // takes an array, so the single address is wrapped in one.
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { LibraryApplication.getAppDomainSetting("AppSettingsEmail") });
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, LibraryApplication.getAppDomainSetting("AppSettingsDefaultSubject"));
            startActivity(intent);
        }
    }

    @Override
    protected void setupRootItem() {
    }

    public void addJumpItems(){
        // The setting holds a comma-separated list of item ids, and each id is appended after the
        // root items in the order listed. A missing setting adds nothing.
        String sideMenuFunctionList = LibraryApplication.getAppDomainSetting(Constants.ADS_APP_SETTINGS_FUNCTIONS);
        if(sideMenuFunctionList == null) return;
        String[] sideMenuMasterIds = sideMenuFunctionList.split(",");
        List<Integer> quickItemIds = new ArrayList<Integer>();

        // Parsing stops at the first entry that is not an integer; ids parsed before it are still
        // added, later ones are dropped. Example: "12,x,14" yields only 12.
        try{
            for(String id : sideMenuMasterIds){
                quickItemIds.add(Integer.parseInt(id));
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        if(quickItemIds.size() > 0){
            for(Integer i : quickItemIds){
                Item quickJumpItem = ItemManager.getItemForId(i);
                // Each item is fetched by id from ItemManager on the calling thread;
                // refreshContent calls this on the main thread after the background load.
                contentRows.add(quickJumpItem);
            }
        }
    }

    private class GetContentTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            contentRows = new ArrayList<Item>();
            if(LibraryApplication.isSliderNavigation()) {
                addRootItems();
            }
            addJumpItems();
            return null;
        }

        private void addRootItems(){
            contentRows = ItemManager.getRootItems();
            LOG.INSTANCE.d("-addRootItems():contentRows.size()=" + contentRows.size());
        }

        @Override
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);
            SlideMenuAdapter adapter = new SlideMenuAdapter();
            setListAdapter(adapter);
        }

    }

    public void refreshContent() {
        // The task returns rows on the main thread. The lambda checks the activity again because
        // the fragment may have been detached or its activity finished while the load ran.
        RefreshTask task = new RefreshTask(contentRows -> {
            if (getActivity() == null || getActivity().isFinishing()) return;
            this.contentRows = contentRows;
            // Jump items are appended to the list that was just received, so each refresh starts
            // from a new list and does not duplicate them.
            addJumpItems();

            // List mode builds a new list adapter each time, which re-reads contentRows and the
            // visibility flags; grid mode keeps its single adapter and only hands it the new rows.
            if (navigationLayout.equalsIgnoreCase(NavigationLayout.LIST)) {
                SlideMenuAdapter adapter = new SlideMenuAdapter();
                setListAdapter(adapter);
            } else {
                adapter.updateData(this.contentRows);
            }
        });
        task.execute();
    }

    /**
     * Adapter for the list view
     */
    public class SlideMenuAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public SlideMenuAdapter(){
            inflater = LayoutInflater.from(LibraryApplication.context);
        }

        @Override
        public int getViewTypeCount() {
            // Headers and ordinary rows use different layouts, so ListView keeps two recycling
            // pools and getView only receives a convertView of the matching kind.
            return 2; // this is the number of different types we have
        }

        @Override
        public int getItemViewType(int position) {
            // this is used to determine which type of row we should return. It should be an int starting with 0
            // and the number of it should match the count of viewtypes
            RowType rowType = getRowType(position);
            if (rowType == RowType.CONTENT_HEADER || rowType == RowType.SETTINGS_HEADER || rowType == RowType.ABOUT_HEADER) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            LOG.INSTANCE.d("-getCount():contentRows.size()=" + contentRows.size());
            int size = 0;
            size += contentRows.size() > 0 ? contentRows.size() : 0;

            // Each visible section adds one header plus one row per enabled entry. Example: 3
            // content rows, sync now on, sync settings off, version and feedback on gives 3 + 2 +
            // 3 = 8 rows.
            if(showSyncNow || showSyncSettings){
                size++;
                if(showSyncNow)
                    size++;
                if(showSyncSettings)
                    size++;
            }

            if(showVersion || showFeedback){
                size++;
                if(showVersion)
                    size++;
                if(showFeedback)
                    size++;
            }
            LOG.INSTANCE.d("-getCount():size=" + size);
            return size;
        }

        @Override
        public Object getItem(int position) {
            return getRowType(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position){
            RowType type = getRowType(position);
            if(type == RowType.SETTINGS_HEADER || type == RowType.ABOUT_HEADER || type == RowType.CONTENT_HEADER){
                return false;
            }else{
                return true;
            }
        }

        @Override
        public boolean areAllItemsEnabled(){
            return true;
        }

        /**
         * Positions map to content first, then the settings section, then the about section.
         * Tracing the example above: 0-2 CONTENT, 3 SETTINGS_HEADER, 4 SYNC_NOW, 5 ABOUT_HEADER, 6
         * VERSION, 7 FEEDBACK.
         */
        private RowType getRowType(int position){
            int cPos = position;
            int cSize = getContentSize();
            if(cPos < cSize) return RowType.CONTENT;

            cPos -= cSize;
            // The size check skips the settings header when both settings rows are hidden, so
            // position cPos 0 then falls through to the about header.
            if(cPos == 0 && getSyncSettingsSize() > 0) return RowType.SETTINGS_HEADER;

            int sSize = getSyncSettingsSize();
            if(cPos < sSize) return getSettingsRowType(cPos);

            cPos -= sSize;
            if(cPos == 0) return RowType.ABOUT_HEADER;

            return getAboutRowType(cPos);
        }

        private int getSyncSettingsSize(){
            int size = (showSyncNow) ? 1 : 0;
            size += (showSyncSettings) ? 1 : 0;
            // A non-empty section counts its header too, so one row gives 2, two rows give 3, and
            // none gives 0.
            return (size > 0) ? size + 1 : size;
        }

        private int getContentSize(){
            return contentRows.size() > 0 ? contentRows.size() : 0;
        }

        private RowType getSettingsRowType(int position){
            int pos = position - 1;
            // Offset 0 within the section is the header, so the first row is pos 0. It is SYNC_NOW
            // only when that row is shown; otherwise every settings row is SYNC_SETTINGS.
            return (showSyncNow && pos == 0) ? RowType.SYNC_NOW : RowType.SYNC_SETTINGS;
        }

        private RowType getAboutRowType(int position){
            int pos = position - 1;
            // The same scheme as the settings section: VERSION at the first slot when shown,
            // FEEDBACK for any other slot.
            return (pos == 0 && showVersion) ? RowType.VERSION : RowType.FEEDBACK;
        }

        // -------------------------------- Main methods to return proper views ------------------------------

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowType rowType = getRowType(position);
            if (rowType == RowType.SETTINGS_HEADER || rowType == RowType.ABOUT_HEADER || rowType == RowType.CONTENT_HEADER) {
                SliderHolder header;
                // Both layouts tag their view with a SliderHolder, so this check relies on
                // getItemViewType to give a convertView of the right layout.
                if (convertView != null && convertView.getTag() instanceof SliderHolder) {
                    header = (SliderHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.cell_slider_header, parent, false);
                    header = new SliderHolder();
                    header.name = (TextView) convertView.findViewById(R.id.name);
                    header.icon = (ImageView) convertView.findViewById(R.id.sidemenu_icon) ;
                    convertView.setTag(header);
                    // Colours are applied only when a view is inflated; a recycled view keeps the
                    // colours it was given then.
                    setHeaderBackgroundColor(convertView);
                    setHeaderTextColor(header.name);
                }

                // Any header type other than settings or content is labelled as the about header.
                if (rowType == RowType.SETTINGS_HEADER) {
                    header.name.setText(R.string.settings_header);
                } else  if (rowType == RowType.CONTENT_HEADER){
                    header.name.setText(R.string.content_header);
                }else {
                    header.name.setText(R.string.about_header);
                }
            } else {
                SliderHolder holder;
                if (convertView != null && convertView.getTag() instanceof SliderHolder) {
                    holder = (SliderHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.cell_slider, parent, false);
                    holder = new SliderHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    setBackgroundColor(convertView);
                    setSideMenuItemsTextColor(holder.name);
                    holder.icon = (ImageView) convertView.findViewById(R.id.sidemenu_icon) ;
                    convertView.setTag(holder);
                }

                // The size check guards against contentRows having been replaced by a shorter list
                // while the adapter still reports the old count.
                if (rowType == RowType.CONTENT && contentRows != null && position < contentRows.size()) {

                    holder.name.setText(contentRows.get(position).getName());

                    // With icons turned off the icon is hidden. With icons on, an item without an
                    // image URL has its icon image cleared.
                    if (LibraryApplication.getAppDomainSettingBoolean(ADS_ENABLE_SIDE_MENU_ICONS, false)) {
                        if (!Utils.isNullOrEmpty(contentRows.get(position).getImageUrl()) && holder.icon != null) {
                            String iconImageUrl = contentRows.get(position).getImageUrl();

                            int resourceId = ImageFinder.getCachedImageResourceId(iconImageUrl);

                            UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                            if(utilRequestPropertyClass.callSubClass()) {
                                Glide.with(LibraryApplication.context).
                                        load(resourceId != 0 ? resourceId : utilRequestPropertyClass.setRequestProperty(iconImageUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
                            } else {
                                Glide.with(LibraryApplication.context).
                                        load(resourceId != 0 ? resourceId : iconImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
                            }
                        } else if (holder.icon != null) {
                            // Clearing through Glide cancels any load still pending from this
                            // view's earlier use, so an old icon cannot land on the recycled row.
                            Glide.with(LibraryApplication.context).clear(holder.icon);
                            holder.icon.setImageDrawable(null);
                        }
                    } else if (holder.icon != null) {
                        holder.icon.setVisibility(View.GONE);
                    }
                } else if (rowType == RowType.SYNC_NOW) {
                    holder.name.setText(R.string.sync_now);
                } else if (rowType == RowType.SYNC_SETTINGS) {
                    holder.name.setText(R.string.sync_settings);

                    //Set Settings background image
                    if (holder.icon != null) {
                        // The sync-settings row reuses the settings button image when one is
                        // configured, and hides the icon when none is.
                        setSettingIcon(holder.icon);
                    }
                } else if (rowType == RowType.VERSION) {
                    holder.name.setText(R.string.version);
                } else if (rowType == RowType.FEEDBACK) {
                    holder.name.setText(R.string.feedback);
                }
            }
            return convertView;
        }

        /**
         * States are matched in order, and a pressed row is also enabled, so pressed must come
         * first to show the highlight; an enabled row otherwise stays transparent.
         */
        private void setBackgroundColor(View convertView) {
            String highlightBackground = LibraryApplication.getAppDomainSetting(SLIDER_HIGHLIGHT_BACKGROUND_ADS, DEFAULT_SLIDER_HIGHLIGHT_BACKGROUND_COLOR);
            int pressedBackgroundColor = ColorService.getColorInt(highlightBackground);

            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedBackgroundColor));
            states.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
            DrawableWrapper.setBackgroundDrawable(convertView, states);
        }

        private void setHeaderBackgroundColor(View convertView) {
            String headerBackgroundColour = LibraryApplication.getAppDomainSetting(SLIDER_HEADER_BACKGROUND_ADS, DEFAULT_SLIDER_HEADER_BACKGROUND_COLOR);
            int headerBgColor = ColorService.getColorInt(headerBackgroundColour);
            convertView.setBackgroundColor(headerBgColor);
        }

        private void setHeaderTextColor(TextView tv){
            String headerTextColour = LibraryApplication.getAppDomainSetting(SLIDER_HEADER_TEXT_COLOR_ADS, DEFAULT_SLIDER_HEADER_TEXT_COLOR);
            int headerTextCol = ColorService.getColorInt(headerTextColour);
            tv.setTextColor(headerTextCol);
        }

        private class SliderHolder{
            private TextView name;
            private ImageView icon;
        }
    }


    /**
     * Static, so it holds no reference to the fragment itself, only the callback; the fragment's
     * own checks in that callback handle the detached case.
     */
    private static class RefreshTask extends AsyncTask<Void, Void, List<Item>>{
        private OnRefreshedListener listener;

        RefreshTask(OnRefreshedListener listener) {
            this.listener = listener;
        }

        interface OnRefreshedListener {
            void onRefreshed(List<Item> contentRows);
        }

        @Override
        protected void onPostExecute(List<Item> contentRows) {
            super.onPostExecute(contentRows);
            // onPostExecute runs on the main thread, so the listener may touch views and adapters.
            listener.onRefreshed(contentRows);
        }

        @Override
        protected List<Item> doInBackground(Void... voids) {
            // Root items are loaded only under slider navigation; otherwise an empty mutable list
            // is returned, which addJumpItems can still append to.
            return LibraryApplication.isSliderNavigation() ? ItemManager.getRootItems() : Lists.newArrayList();
        }
    }

    /**
     * Takes effect for settings taps made after this call, since the click handler reads the field
     * at tap time.
     */
    public void injectSettingsActivity(Class<?> subscribeClass) {
        this.subscribeActivityClass = subscribeClass;
    }

}
