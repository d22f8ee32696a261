/*
 * Shared helper that an activity creates through injection and forwards its lifecycle, options
 * menu and result callbacks to. It reads the screen's arguments, which are the intent extras or,
 * for MainActivity, the current fragment arguments. On start it logs page views to analytics,
 * Flurry and Mint, and it builds the action bar menu from those arguments, resource flags and app
 * domain settings. onOptionsItemSelected then turns menu ids into navigation intents. The helper
 * registers a weather alert receiver on resume and unregisters it on pause, and binds the weather
 * alert service when alerts are enabled. It also picks the screen background from arguments, app
 * domain settings or a bundled drawable. rootId and rootItem are only set in onResume, and
 * mxItemId only in addCommonOptions, so the menu and favorite code that reads them depends on
 * those calls having run.
 */
package com.zenvevia.amp.lib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.CustomFavorites;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.ServiceManager;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.billing.IabHelper;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventActivity;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.schedule.MyScheduleActivity;
import com.zenvevia.amp.lib.schedule.ScheduleActivity;
import com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity;
import com.zenvevia.amp.lib.subscriptions.SubscribeActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UIUtils;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.weather.SevereWeatherActivity;
import com.zenvevia.amp.lib.weather.WeatherAlertService;
import com.zenvevia.amp.lib.weather.WeatherHelper;
import com.zenvevia.amp.lib.web.PageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.common.base.CaseFormat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.splunk.mint.Mint;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class BaseActivityHelper {
    /**
     * Intent extra read in onCreateOptionsMenu; the message inbox icon is only considered when
     * this is true on the launching intent.
     */
    public static final String IS_TOP_LEVEL_EXTRA = "IsTopLevel";

    /**
     * App domain setting key for the item id that showSubscription and showSettings open; the
     * lookups default it to 0 when the setting is absent.
     */
    private static final String PRIMARY_SUBSCRIPTION_ITEM_ID =
            "primarysubscriptionmanagementitemid";

    /**
     * Per-item setting key; when it is true for the root item, or for the current tab in a
     * ToggleMenuActivity, the My Schedule entry is hidden and disabled.
     */
    protected static final String SETTING_HIDEMYSCHEDBUTTON = "HideMyScheduleButton";

    /**
     * App domain boolean that suppresses the Notifications icon even on top-level screens that
     * have an inbox intent.
     */
    private static final String ADS_HIDEMESSAGEINBOXICONINTITLEBAR = "HideMessageInboxIconInTitleBar";
	
	/**
	 * Set by startWeatherAlerts, true only when the service was bound; onStop and
	 * stopWeatherAlerts act only while it is true.
	 */
	private boolean weatherStarted = false;

    protected Activity activity;
    private String infoContent;
    private boolean canShowBar;
    private ProgressDialog pd;
    
    /**
     * Id of the item whose location drives the GPS Map button. getLocationIdForMapButton sets it
     * as a side effect, showGps reads it, and it stays -1 until a location is found.
     */
    protected int itemIdForLocationButton = -1;

    /**
     * Filled from the Id and Item arguments in onResume; rootItem supplies the TutorialItemId
     * property used by the tutorial button.
     */
    protected int rootId;
    protected Item rootItem;

    /**
     * Menu item ids added to the options menu and matched in onOptionsItemSelected; each must stay
     * distinct from the others and from android.R.id.home.
     */
    public static final int INFO_ID = 101;
    public static final int HOME_ID = 102;
    public static final int NEWS_ID = 103;
    public static final int EVENTS_ID = 104;
    public static final int MORE_ID = 105;
    public static final int GPS_ID = 106;
    public static final int CACHE_ID = 107;
    public static final int SCHEDULE_ID = 108;
    public static final int ALERT_ID = 110;
    public static final int MESSAGE_ID = 112;
    public static final int SUBSCRIPTION_ID = 113;
    public static final int SETTINGS_ID = 114;
    public static final int LOCATION_FILTER_ID = 115;
    public static final int FAVORITE = 116;
    public static final int SOUNDCLOUD_ID = 117;
    public static final int TUTORIAL_ID = 118;
    public static final int SEARCH = 301;

    /**
     * Item extra property that adds the favorite toggle when it equals "true", ignoring case, on a
     * mixedmenu item.
     */
    private final static String IEP_IS_FAVORITEABLE = "isFavoritable";
    /**
     * Separator placed between the root id and the tutorial item id by getTutorialId.
     */
    private final static String DIVIDER = "_";


    
    private int lastSelectedLocation = 0;
    
    private Drawable drawables[] = new Drawable[2];
    /**
     * True when CustomFavorites provides both a favorite and an unfavorite icon. It is reset and
     * recomputed on each addCommonOptions, and showFavorite reads it to pick which pair of icons
     * to swap.
     */
    private boolean hasIconADS = false;

    private Bundle args;

    /**
     * Static, so every helper instance shares one connection and one service intent; both are
     * created on the first startWeatherAlerts and reused by later binds and by stopWeatherAlerts.
     */
    private static ServiceConnection mConnection;
    private static Intent weatherIntent;
    
    /**
     * Inbox intent cached after the first successful lookup in onCreateOptionsMenu; MESSAGE_ID
     * selection starts it.
     */
    Intent messageInboxIntent;

    AlertDialog alert;
    
    @Inject
    MessageManager messageManager;
    @Inject
    NavigationManager navManager;

    @Inject MapController mapController;

    protected AnalyticsManager analyticsManager;
    public AnalyticsHolder analyticsHolder;
    @Inject
    Factory factory;

    @Inject EventService eventSvc;

    @Inject WeatherHelper weatherHelper;

    @Inject ServiceManager serviceManager;
    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    @Inject
    public BaseActivityHelper(Activity activity) {
        this.activity = activity;
        ((HasActivityComponent) activity).getComponent().inject(this);
        analyticsManager = ( (LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        if (activity.getClass() != MainActivity.class) {
            setArgs(activity.getIntent().getExtras());
        }

        // Only broadcasts with this action and a data URI whose scheme is alert reach
        // mAlertsReceiver, which is the shape showWeatherAlert expects when it reads the
        // scheme-specific part.
        filter = new IntentFilter("com.zenvevia.amp.lib.weather.ALERT");
        filter.addDataScheme("alert");
        analyticsHolder =(((LibraryApplication) LibraryApplication.context).getAnalyticsHolderClass());
    }
    
    /**
     * Home activity intent supplied by the application, with CLEAR_TOP so an existing home
     * instance is brought forward and the activities above it are finished.
     */
    public Intent getMainIntent() {
        Intent in = ( (LibraryApplication) LibraryApplication.context).getHomeActivity();
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return in;
    }

    /**
     * Refreshes the analytics holder, starts a Flurry session and logs the page view. The page
     * name and item type used in the logs come from the current arguments.
     */
    public void onStart() {
        analyticsHolder =(((LibraryApplication) LibraryApplication.context).getAnalyticsHolderClass());
        long flurryTimeout;
        // The resource must hold a plain decimal number of milliseconds; parseLong throws
        // NumberFormatException for anything else.
        flurryTimeout = Long.parseLong(activity.getResources().getString(R.string.flurry_timeout_milliseconds));
        analyticsHolder.setFlurryTimeout(flurryTimeout);

        // the bundled flurry key is used when the app domain has none
        FlurryAgent.init(activity, LibraryApplication.getAppDomainSetting("flurryandroidapikey", activity.getResources().getString(R.string.flurry_key)));
        // Starts the Flurry session with the same key used for init; onStop ends it, so the two
        // calls pair per visible period.
        FlurryAgent.onStartSession(activity, LibraryApplication.getAppDomainSetting("flurryandroidapikey", activity.getResources().getString(R.string.flurry_key)));

        LOG.INSTANCE.d(" start  baseactivity");

        // Falls back to the activity's class name when the Name argument is absent or blank, so
        // every page view has a name.
        String name = getArgs().getString("Name");
        if (null == name || name.trim().length() < 1) {
            name = activity.getClass().getName();
        }
        String itemType = getArgs().getString("ItemType");
        String itemSubType = getArgs().getString("ItemSubType");

        // With a subtype present, the type is converted from UPPER_UNDERSCORE to UPPER_CAMEL and
        // the subtype appended. For example, type "SCHEDULE_VIEW" with subtype "Day" is logged as
        // "ScheduleView - Day"; without a subtype the raw type is logged.
        if(!Utils.isNullOrEmpty(itemSubType)) {
            itemType = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, itemType) + " - " + itemSubType;
        }
        analyticsManager.logPageView(activity, name, itemType);

        analyticsHolder.onCreateActivity(name);
        Mint.leaveBreadcrumb(name);
    }

    public void onDestroy(){

    }

    /**
     * Ends the Flurry session started in onStart, dismisses any progress dialog and stops the
     * weather service if this helper bound it.
     */
    public void onStop() {
        FlurryAgent.onEndSession(activity);

        LOG.INSTANCE.d(" end  baseactivity");
        if(pd != null){
            pd.dismiss();
        }
        if (weatherStarted)
            stopWeatherAlerts();
    }

    /**
     * Runs the Play services check only when the legacy maps class can be loaded.
     * ClassNotFoundException, or any other exception from the check, is swallowed, so the check is
     * simply skipped.
     */
    public void onCreate() {
        try {
            // check if the class that we want to use exists
            Class.forName("com.google.android.maps.MapActivity");
            checkGooglePlayServiceAvailability(ERROR_DIALOG_ON_CREATE_REQUEST_CODE);

        } catch (Exception ex) {

        }
    }

    /**
     * Same check as onCreate(); the name argument is not used.
     */
    public void onCreate(String name) {
        try {
            // check if the class that we want to use exists
            Class.forName("com.google.android.maps.MapActivity");
            checkGooglePlayServiceAvailability(ERROR_DIALOG_ON_CREATE_REQUEST_CODE);
        } catch (Exception ex) {

        }
    }
    
    /** Alerts receiver. */
    private final BroadcastReceiver mAlertsReceiver = new BroadcastReceiver() {
        // Receivers registered through registerReceiver without a handler run on the main thread,
        // so showing a dialog from here is permitted.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Show the alert dialog if the alert isn't the most recently received one
            if (SevereWeatherActivity.isAlertsEnabled() && weatherHelper.isNewWeatherAlert(intent)) {
                // The alert is recorded as the last one after the dialog is shown, so a repeat
                // broadcast of the same alert fails isNewWeatherAlert and shows nothing.
                showWeatherAlert(context, intent);
                weatherHelper.setLastAlert(intent.getData(),
                        intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS"), intent);
            }
        }
    };

    /**
     * Built once in the constructor and reused for every registerAlertsReceiver call.
     */
    private final IntentFilter filter;

    /**
     * Registers the weather alerts receiver to listen for weather alert notifications.
     */
    public void registerAlertsReceiver() {
        // Paired with the unregister in onPause; onResume calls this each time the activity
        // returns to the foreground.
        activity.registerReceiver(mAlertsReceiver, filter);
    }

    public void onResume() {
        activity.getResources().getBoolean(R.bool.is_pbn);
        registerAlertsReceiver();
        // Id defaults to 0 and Item to null when they are absent. Because getArgs never returns
        // null, these reads do not fail on a missing bundle.
        rootId = getArgs().getInt("Id", 0);
        rootItem = (Item) getArgs().getSerializable("Item");
    }

    public void onPause() {
        // Weather alerts are stopped on pause only for builds without is_pbn; pbn builds keep them
        // until onStop.
        if (!activity.getResources().getBoolean(R.bool.is_pbn))
            stopWeatherAlerts();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when onPause runs without a matching onResume; that case is logged and
        // ignored.
        try {
            activity.unregisterReceiver(mAlertsReceiver);
        } catch (IllegalArgumentException e) {
            LOG.INSTANCE.e("Could not unregister alertsReceiver. No receivers registered.", e);
        }
    }


    /**
     * Request code given to the Play services error dialog when the check runs from onCreate.
     */
    private static final int ERROR_DIALOG_ON_CREATE_REQUEST_CODE = 4055;

    /**
     * Rereads the arguments on every call and overwrites the cached args, so a bundle passed to
     * setArgs is replaced on the next getArgs. MainActivity supplies its current fragment
     * arguments and other activities their intent extras. An empty Bundle stands in for missing
     * arguments, so callers never get null.
     */
    public Bundle getArgs() {
        if (activity.getClass() == MainActivity.class) {
            args = ((MainActivity) activity).getFragmentArgs();
        } else {
            args = activity.getIntent().getExtras();
        }
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }
    /**
     * Returns silently on SUCCESS. For any other result it shows the Play services error dialog,
     * with code as its request code, only when the error is one the user can resolve; other errors
     * show nothing.
     */
    public void checkGooglePlayServiceAvailability(int code) {
        int googlePlayServicesCheck =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getBaseContext());
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                return;
            default:
                if (GooglePlayServicesUtil.isUserRecoverableError(googlePlayServicesCheck)) {
                    GooglePlayServicesUtil.getErrorDialog(googlePlayServicesCheck, activity, code).show();
                }
        }
    }

    /**
     * Adds the info, settings and favorite entries shared by all screens and returns whether any
     * of them were added. As side effects it refreshes infoContent and the info bar, resets
     * hasIconADS, and sets mxItemId from the Id argument, which the favorite and SoundCloud
     * actions read later.
     */
    public boolean addCommonOptions(Menu menu) {
        // Info button
        handleInfoContent();
        boolean retVal = false;
        boolean canShowBar = activity.getResources().getBoolean(R.bool.can_show_info_bar);
        boolean hasActionBar = activity.getResources().getBoolean(R.bool.use_action_bar);
        boolean canShowInfoDropdown = canShowBar && hasActionBar;
        hasIconADS = false;
        // getInt returns 0 for a missing Id, which skips the favorite checks below.
        mxItemId = getArgs().getInt("Id");

        Drawable d;
        boolean isFavoritable = false;

        if(mxItemId > 0){
            Item tempItem = ItemManager.getItemForId(mxItemId);

            // The favorite toggle needs a mixedmenu item whose isFavoritable property equals
            // "true", ignoring case; any other item adds nothing here.
            if(tempItem.getItemType() != null && tempItem.getItemType().equalsIgnoreCase("mixedmenu")){
                String favoritable = tempItem.getItemExtraProperty(IEP_IS_FAVORITEABLE);

                if(favoritable != null && favoritable.length() > 0 && favoritable.equalsIgnoreCase("true")){
                    isFavoritable = true;
                    retVal = true;
                    // favorite icons
                    if(CustomFavorites.getInstance().isFavIcon() && CustomFavorites.getInstance().isUnFavIcon())
                        hasIconADS = true;
                }
            }
        }
        
        // The info icon appears only when the action bar is in use and the info bar flag is on.
        // Without an action bar, handleInfoContent shows the in-layout info bar instead.
        if (canShowInfoDropdown && hasInfoContent()) {
            d = AppStyler.getActionBarIcon(activity, R.drawable.action_about);
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, INFO_ID, Menu.NONE, "Info").setIcon(d), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            retVal = true;
        }
        
        boolean showMyScheduleButton;

        showMyScheduleButton = activity.getResources().getBoolean(R.bool.show_my_schedule_button);
        if ((activity instanceof MyScheduleActivity)
                || (activity instanceof EventActivity)) {

            showMyScheduleButton = false;
        }

        if (activity instanceof ScheduleActivity) {

            showMyScheduleButton = false;
        }

        String itemType = getArgs().getString("ItemType");
        if (itemType != null && !itemType.equalsIgnoreCase("map") &&
                !itemType.equalsIgnoreCase("locations")) {
            showMyScheduleButton = false;
        }

        // Slider navigation gets no Settings icon; every other navigation style always gets it as
        // an action bar icon and counts as an added option.
        if (LibraryApplication.isSliderNavigation()) {
            showMyScheduleButton = false;
        } else {
            d = AppStyler.getActionBarIcon(activity, R.drawable.gear_settings_white_64px);
            menu.add(Menu.NONE, SETTINGS_ID, Menu.NONE, "Settings").setIcon(d).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            retVal = true;
        }

        // The icon reflects the current state: the favorite icon when the item is a favorite, the
        // unfavorite icon otherwise. The custom CustomFavorites icons replace the bundled mipmaps
        // only when both are provided.
        if(isFavoritable){
            if(!hasIconADS) {
                if(ItemManager.itemIsFavorite(mxItemId)){
                    d = AppStyler.getActionBarIcon(activity, R.mipmap.favorite);
                    menu.add(Menu.NONE, FAVORITE, Menu.NONE, "Favorite").setIcon(d).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                }
                else {
                    d = AppStyler.getActionBarIcon(activity, R.mipmap.unfavorite);
                    menu.add(Menu.NONE, FAVORITE, Menu.NONE, "Favorite").setIcon(d).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                }
            }
            else {
                if(ItemManager.itemIsFavorite(mxItemId)){
                    menu.add(Menu.NONE, FAVORITE, Menu.NONE, "Favorite").setIcon(CustomFavorites.getInstance().getFav()).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                }
                else {
                    menu.add(Menu.NONE, FAVORITE, Menu.NONE, "Favorite").setIcon(CustomFavorites.getInstance().getUnFav()).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                }
            }
        }
        
        return retVal;
    }
    
    /**
     * 
     * @param menu
     * @return true if there are any options that were added
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        String s = LibraryApplication.getAppDomainSetting("TitleBarFontColor");
        boolean optionsAdded = addCommonOptions(menu);
        
        boolean isPbn = activity.getResources().getBoolean(R.bool.is_pbn);
        boolean isFirstPage = getArgs().getBoolean("IsHomePage", false);

        // pbn builds add different entries by page. Inner pages get Cache a Map with Google Maps,
        // plus a GPS Map icon when the item or one of its ancestors has a location. The home page
        // instead gets the Alert icon with GPS Map and Cache a Map.
        if (isPbn) {
            if (!isFirstPage) {
                if (mapController.isGoogleMaps()) {
                    menu.add(Menu.NONE, CACHE_ID, Menu.NONE, "Cache a Map");
                }
                String locationdisplayviewtype = getArgs().getString("locationdisplayviewtype");
                String thisExtraItemType = getArgs().getString("ItemType");
                Intent in = activity.getIntent();
                Item passeditem = (Item)in.getSerializableExtra("Item"); // pick up the Item
                // Also sets itemIdForLocationButton as a side effect, which showGps later uses to
                // build the map intent.
                int locationIdForLocationButton = getLocationIdForMapButton(passeditem);
                if (locationIdForLocationButton != -1) {
                    Drawable d = AppStyler.getActionBarIcon(activity, android.R.drawable.ic_dialog_map);
                    MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, GPS_ID, Menu.NONE, "GPS Map").setIcon(d), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                }
                optionsAdded = true;
            }
            else {
                boolean showAlertButton = true;
                // show_alert_button is looked up by name, so apps that do not define it keep the
                // default of true; getIdentifier returns 0 when the resource is missing.
                int alertButtonId = activity.getResources().getIdentifier("show_alert_button", "bool",
                        activity.getPackageName());
                if (alertButtonId != 0) {
                    showAlertButton = activity.getResources().getBoolean(alertButtonId);
                }
                if (showAlertButton) {
                    MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, ALERT_ID, Menu.NONE, "Alert").setIcon(R.drawable.gps_home_alert),
                            MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                    menu.add(Menu.NONE, GPS_ID, Menu.NONE, "GPS Map");
                    if (mapController.isGoogleMaps()) {
                        menu.add(Menu.NONE, CACHE_ID, Menu.NONE, "Cache a Map");
                    }
                }
                optionsAdded = true;
            }
        }

        // The inbox icon is only offered on screens launched with IsTopLevel true.
        boolean isTopLevel = activity.getIntent().getBooleanExtra(IS_TOP_LEVEL_EXTRA, false);
        
        if (isTopLevel) {
            // The intent is fetched once and cached. When the manager returns null no icon is
            // added, and the lookup repeats on the next menu build.
            if (messageInboxIntent == null) {
                messageInboxIntent = messageManager.getMainInboxIntent();
            }
            
            if (messageInboxIntent != null) {
                // The badge is redrawn from the current unread count on every menu build.
                int unreadMessageCount = messageManager.queryUnreadMessageCount();
                Drawable d = getMessageInboxIcon(unreadMessageCount);
                
                if(!LibraryApplication.getAppDomainSettingBoolean(ADS_HIDEMESSAGEINBOXICONINTITLEBAR, false)){
                    menu.add(Menu.NONE, MESSAGE_ID, Menu.NONE, "Notifications").setIcon(d).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                    
                    // Invalidating the menu makes the framework call onCreateOptionsMenu again,
                    // which redraws the badge with the new count. The cast requires the host to be
                    // a FragmentActivity.
                    messageManager.addMessageCountListener(new MessageManager.MessageCountUpdateListener() {
                        @Override
                        public void onMessageCountUpdate(int unreadCount) {
                            ((FragmentActivity)activity).supportInvalidateOptionsMenu();
                        }
                    });
                    optionsAdded = true;
                }
            }
        }
        
        addTutorialButton(menu);
        
        String itemType = getArgs().getString("ItemType");
        // The My Schedule entry is added for schedule and scheduleview items, and for menu items
        // shown in a ToggleMenuActivity. It is then shown or hidden rather than left out.
        if (!Utils.isNullOrEmpty(itemType) &&
                (itemType.equalsIgnoreCase("schedule")
                || itemType.equalsIgnoreCase("scheduleview")
                        || (itemType.equalsIgnoreCase("menu") && activity instanceof ToggleMenuActivity))) {
            Drawable d = AppStyler.getActionBarIcon(activity, R.drawable.my_schedule_add_white_64px);
            MenuItem myScheduleItem = menu.add(Menu.NONE, SCHEDULE_ID, Menu.NONE, "My Schedule").setIcon(d);
            MenuItemCompat.setShowAsAction(myScheduleItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            
            boolean showMyScheduleButton = true;
            // Visibility follows the root item's HideMyScheduleButton setting. In a
            // ToggleMenuActivity the current tab's own setting decides instead, and a tab that is
            // not a schedule hides the entry.
            showMyScheduleButton = !SettingsManager.getBooleanSetting(rootId, SETTING_HIDEMYSCHEDBUTTON, false);
            if (activity instanceof ToggleMenuActivity) {
                // The tab id comes from the tabs adapter, so this reflects the tab visible when
                // the menu is built.
                Item currentItem = ItemManager.getItemForId(((ToggleMenuActivity)activity).getTabsAdapter().getCurrentTabItemId());
                if (currentItem != null && !Utils.isNullOrEmpty(currentItem.getItemType()) &&
                        (currentItem.getItemType().equalsIgnoreCase("schedule")
                                || currentItem.getItemType().equalsIgnoreCase("scheduleview"))) {
                    showMyScheduleButton = !SettingsManager.getBooleanSetting(((ToggleMenuActivity)activity).getTabsAdapter().getCurrentTabItemId(), SETTING_HIDEMYSCHEDBUTTON, false);
                } else {
                    // the current tab is not a schedule
                    showMyScheduleButton = false;
                }
            }
            // Both flags move together, so the entry is either usable or hidden and inert.
            if (showMyScheduleButton) {
                myScheduleItem.setVisible(true);
                myScheduleItem.setEnabled(true);
            } else {
                myScheduleItem.setVisible(false);
                myScheduleItem.setEnabled(false);
            }

        }
        boolean hasSoundCloud = false;
        // The music player entry reads the private PREFS_SOUND_CLOUD preferences. An active
        // SoundCloud player shows it; otherwise the Spotify flag decides.
        SharedPreferences mPrefs = activity.getSharedPreferences("PREFS_SOUND_CLOUD",Context.MODE_PRIVATE);
        boolean playerActive = mPrefs.getBoolean("SoundCloudPlayer", false);
        String buttonLabel;
        if(playerActive) {
            hasSoundCloud = true;
        }else {
            hasSoundCloud = mPrefs.getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false);
        }
        if(hasSoundCloud) {
            optionsAdded = true;
            // The label reads Spotify whenever the Spotify flag is set, even if the SoundCloud
            // player is active. Both labels open showSoundCloud.
            if(mPrefs.getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false))
                buttonLabel = "Spotify";
            else
                buttonLabel = "SoundCloud";
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, SOUNDCLOUD_ID, Menu.NONE, buttonLabel).setIcon(R.drawable.ic_equalizer),
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        // Styling runs last so it covers every item added above.
        AppStyler.setOverflowButtonColor(activity);
        AppStyler.styleOverFlowMenuItems(menu);
        return optionsAdded;
    }

    /**
     * Adds the tutorial icon only when isTutorialVisible finds a subscribed tutorial item for
     * rootItem.
     */
    private void addTutorialButton(Menu menu) {
        if (isTutorialVisible()) {
            menu.add(Menu.NONE, TUTORIAL_ID, Menu.NONE, "Tutorial").setIcon(R.drawable.ic_help_outline_white_24dp).setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        }
    }

    /**
     * Reapplies the overflow item styling each time the menu is prepared for display.
     */
    public void onPrepareOptionsMenu(Menu menu ) {

        AppStyler.styleOverFlowMenuItems(menu);
    }

    /**
     * Walks up the item tree until an item has a location, returning that location id and storing
     * the item's id in itemIdForLocationButton. A null item or an item with id 0 returns -1, which
     * ends the recursion. Example: item 40 has no location and its parent 12 has location 7, so
     * the result is 7 and itemIdForLocationButton becomes 12.
     */
    private int getLocationIdForMapButton(Item passeditem) {
        if(passeditem == null) return -1;
        if(passeditem.getId()  == 0) return(-1); // no menu items for menu item zero
        final int locationIdForItemId = LocationInfoManager.getLocationIdForId(passeditem.getId());
        if (locationIdForItemId != -1) {
            itemIdForLocationButton = passeditem.getId();
            return locationIdForItemId;
        }
        Item itemForId = ItemManager.getItemForId(passeditem.getParentId());
        return getLocationIdForMapButton(itemForId);
    }

    /**
     * Returns the inbox drawable, tinted when a color is configured and carrying a count badge
     * when there are unread messages.
     */
    private Drawable getMessageInboxIcon(int unreadMessageCount) {
        Drawable d;
        int iconId = R.drawable.ic_action_dialog;
        Resources resources = activity.getResources();
        d = resources.getDrawable(iconId);
        
        // get the color
        int colorForMessageInboxIcon = AppStyler.getColorForMessageInboxIcon();
        if (colorForMessageInboxIcon != AppStyler.NO_COLOR_DEFINED) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            d.mutate().setColorFilter(colorForMessageInboxIcon, PorterDuff.Mode.MULTIPLY);
        }
        
        // A count of zero or below returns the plain, possibly tinted, icon.
        if (unreadMessageCount > 0) {
            // draw a circle and the number of unread messages on top of that circle
            Bitmap icon = UIUtils.drawableToBitmap(d);
            // The badge is drawn on a new ARGB_8888 bitmap of the icon's size, with the icon
            // copied in first.
            Bitmap mutableBitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            
            String text = String.valueOf(unreadMessageCount);
            Paint textPaint = new Paint();
            // get the color
            int colorForUnreadMessageOptionBarText = AppStyler.getColorForUnreadMessageOptionBarText();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(colorForUnreadMessageOptionBarText);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The same pixel value is used for the text size, the circle radius and the circle's
            // inset from the corner.
            float size = PxConverter.convertDpToPixel(8);
            textPaint.setTextSize(size);
            
            // get the color
            int colorForUnreadMessageOptionsBarCircle = AppStyler.getColorForUnreadMessageOptionsBarCircle();
            
            Paint enclosingCirclePaint = new Paint();
            enclosingCirclePaint.setColor(colorForUnreadMessageOptionsBarCircle);
            enclosingCirclePaint.setTextAlign(Paint.Align.CENTER);
            
            Canvas canvas = new Canvas(mutableBitmap);
            canvas.drawBitmap(icon, 0, 0, new Paint());
            
            // The circle is centred one radius in from the top-right corner. For example, a 96 px
            // wide icon at a density where 8 dp is 16 px gives a centre of (80, 16) and a radius
            // of 16.
            canvas.drawCircle(mutableBitmap.getWidth() - size, 0 + size, size, enclosingCirclePaint);
            
            // The text is centred horizontally on the circle, with its baseline 1.25 radii from
            // the top (20 px in that example), which places the digits inside the circle.
            canvas.drawText(text, mutableBitmap.getWidth() - size,
                    0 + (size * 1.25f), textPaint);
            
            //return it as a drawable
            d = new BitmapDrawable(activity.getResources(), mutableBitmap);
        }
        return d;
    }
    
    /**
     * Item id set by the last addCommonOptions call; the favorite and SoundCloud actions act on
     * it.
     */
    int mxItemId = 0;
	private List<AmpLocation> locations;
    /**
     * Maps menu ids to actions. It returns true for handled items, except home, favorite, tutorial
     * and SoundCloud, which return false after acting. Unknown ids also return false with nothing
     * done.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        LOG.INSTANCE.d("id=" + itemId);
    	boolean retVal = true;
        switch (itemId) {
        // Handle item selection
            case INFO_ID:
            	LOG.INSTANCE.d("info_id");
                showInfoContent();
                break;
            case HOME_ID:
                showHome();
                break;
            case NEWS_ID:
                showNews();
                break;
            case EVENTS_ID:
                showEvents();
                break;
            case MORE_ID:
                showMore();
                break;
            case GPS_ID:
                showGps();
                break;
            case CACHE_ID:
                showCachedMaps();
                break;
            case SCHEDULE_ID:
                Intent myScheduleIntent = new Intent(activity, MyScheduleActivity.class);
                activity.startActivity(myScheduleIntent);
                break;
            case ALERT_ID:
                factory.showSosAlert(activity);
                break;
            // Up finishes the activity; if it was the task root, the home activity is started so
            // the app does not simply close.
            case android.R.id.home: {
                LOG.INSTANCE.d("home isTaskRoot=" + activity.isTaskRoot());
                activity.finish();
                if (activity.isTaskRoot()) {

                    Intent intent = getMainIntent();
                    activity.startActivity(intent);
                }
                retVal = false;
                break;
            }
            case MESSAGE_ID:
                // messageInboxIntent is set whenever the Notifications item exists, because that
                // item is only added after a non-null intent is cached.
                activity.startActivity(messageInboxIntent);
                break;
            case SUBSCRIPTION_ID:
                showSubscription();
                break;
            case SETTINGS_ID:
                showSettings();
                break;
            case FAVORITE:
                showFavorite(item);
                retVal = false;
                break;
            case TUTORIAL_ID:
                checkTutorial(true);
                retVal = false;
                break;
            case SEARCH: {
                // Local search key mode makes keyboard typing start a search; the search UI is
                // then opened at once.
                activity.setDefaultKeyMode(android.app.Activity.DEFAULT_KEYS_SEARCH_LOCAL);
                activity.onSearchRequested();
                break;
            }
            case SOUNDCLOUD_ID:{
                showSoundCloud();
                retVal = false;
                break;
            }
            default:
                retVal = false;
                break;
        }
        return retVal;

    }

    /**
     * Uses rootItem's TutorialItemId property; nothing happens until onResume has set rootItem.
     */
    private void checkTutorial(boolean isClicked) {
        if(null != rootItem) {
            int rootId = rootItem.getId();
            String tutorialId = rootItem.getItemExtraProperty("TutorialItemId");
            startTutorial(tutorialId, isClicked, rootId);
        }
    }
    /**
     * Start a TutorialActivity
     *
     * @param tutorialItemId the id of the tutorial, eg the id of a page or a video
     * @param isClicked      flag to check if this method is called when user clicks the tutorial button
     * @param rootId         the id of the menu in which the tutorial button was clicked
     */
    private void startTutorial(String tutorialItemId, boolean isClicked, int rootId) {
        // The tutorial item id must parse as an integer after trimming, or parseInt throws
        // NumberFormatException. An empty id starts nothing.
        if (!TextUtils.isEmpty(tutorialItemId)) {
            Intent intent = navManager.getIntentForItemId(Integer.parseInt(tutorialItemId.trim()));
            if (intent != null) {
                intent.putExtra("LaunchedOverActivity", true);
                intent.putExtra("EXTRA_REDIRECT_TO_HOME", false);
                intent.putExtra("EXTRA_TUTORIAL_ID",
                        getTutorialId(tutorialItemId, rootId));
                // setClass swaps the target to TutorialActivity while keeping the extras already
                // added for the tutorial item.
                intent.setClass(LibraryApplication.context, TutorialActivity.class);
                activity.startActivity(intent);
            }
        }
    }
    /**
     * Joins the ids with the divider; root id 12 and tutorial item "40" give "12_40".
     */
    private String getTutorialId(String tutorialItemId, int rootId) {
        return String.valueOf(rootId) + DIVIDER + tutorialItemId;
    }

    /**
     * The tutorial button shows only when rootItem names a tutorial item and ItemManager reports
     * that item as subscribed.
     */
    private boolean isTutorialVisible() {
        boolean itemVisible = false;
        if(null != rootItem) {
            String tutorialItemId = rootItem.getItemExtraProperty("TutorialItemId");

            if(!TextUtils.isEmpty(tutorialItemId)){
                itemVisible = ItemManager.isItemSubscribed(ItemManager
                        .getItemForId(Integer.parseInt(tutorialItemId.trim())));
            }
        }
        return itemVisible;
    }

    private void showHome() {
    	showSelectedTab(0);
    }

    private void showNews() {
    	showSelectedTab(1);
    }

    private void showEvents() {
    	showSelectedTab(2);
    }



    /**
     * Opens the home activity with TabSelected set. Home, News, Events and More map to tabs 0, 1,
     * 2 and 4, and CLEAR_TOP brings an existing home instance forward.
     */
    private void showSelectedTab(int i) {
    	Intent in = getMainIntent();
    	in.putExtra("TabSelected", i);
    	in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	activity.startActivity(in);
		
	}

	private void showMore() {
	    showSelectedTab(4);
    }

    private void showSubscription() {
        // With the setting absent the id is 0 and the navigation manager's lookup decides; a null
        // intent opens nothing.
        int subscribeItemId =
                LibraryApplication.getAppDomainSettingInt(PRIMARY_SUBSCRIPTION_ITEM_ID
                        , 0);

        Intent intent = navManager.getIntentForItemId(subscribeItemId);
        if (intent != null) {
            intent.putExtra("fromMenu", true);
            activity.startActivity(intent);
        }
    }

    private void showSoundCloud() {
        Intent intent = new Intent(activity, SoundCloudPlayerActivity.class);
        // Passes the item id from the last addCommonOptions so the player knows which item it was
        // opened from.
        intent.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", mxItemId);
        activity.startActivity(intent);
    }

    private void showSettings() {
        // Opens the primary subscription item when its id is positive, otherwise
        // SubscribeActivity. fromMenu marks either launch as coming from the menu.
        int primarySubscriptionItemId = LibraryApplication.getAppDomainSettingInt(PRIMARY_SUBSCRIPTION_ITEM_ID, 0);
        Intent intent;
        if(primarySubscriptionItemId > 0) {
            intent = navManager.getIntentForItemId(primarySubscriptionItemId);
        }else {
            intent = new Intent(activity.getBaseContext(), SubscribeActivity.class);
        }
        if (intent != null) {
            intent.putExtra("fromMenu", true);
            activity.startActivity(intent);
        }
    }

    /**
     * Flips the favorite flag of mxItemId, swaps the menu icon to match and logs the change. The
     * bundled icons are used unless hasIconADS is true. With the custom icons, when auto-add is
     * enabled and the item is being added, matching events are also added to My Schedule on a
     * background thread.
     */
    private void showFavorite(final MenuItem item) {
        String itemName = "";

        Item itemForId = ItemManager.getItemForId(mxItemId);
        // itemName stays "" unless the item has a positive id. It is used as the analytics label
        // and as the schedule search keyword.
        if(itemForId.getId() > 0){
            itemName = itemForId.getName();
        }

        // Read before toggling, so it holds the state from before this click.
        final boolean currentItemIsFavorite = ItemManager.itemIsFavorite(mxItemId);
        final boolean autoaddfavoriteitemtomyschedule = LibraryApplication.getAppDomainSettingBoolean("autoaddfavoriteitemtomyschedule", false);

        if(!hasIconADS) {
            if (currentItemIsFavorite) {
                ItemManager.setFavorite(mxItemId, false);
                item.setIcon(AppStyler.getActionBarIcon(activity, R.mipmap.unfavorite));
            } else {
                ItemManager.setFavorite(mxItemId, true);
                item.setIcon(AppStyler.getActionBarIcon(activity, R.mipmap.favorite));
            }

            // In the bundled-icon branch the logged event depends only on the auto-add setting,
            // not on whether the item was added or removed.
            if (autoaddfavoriteitemtomyschedule)
                analyticsManager.logAutoAddFavoriteToMySchedule("DisableAutoAdd", itemName);
            else
                analyticsManager.logEvent(itemName, "Favorites_Remove");
        }
        else {
            if (currentItemIsFavorite) {
                ItemManager.setFavorite(mxItemId, false);
                item.setIcon(CustomFavorites.getInstance().getUnFav());
            } else {
                ItemManager.setFavorite(mxItemId, true);
                item.setIcon(CustomFavorites.getInstance().getFav());
            }

            // Only adding a favorite adds its events; removing one leaves My Schedule as it is.
            if (autoaddfavoriteitemtomyschedule && !currentItemIsFavorite) {
                SharedPreferences prefs = activity.getSharedPreferences("showAutoAddAlert",
                        Context.MODE_PRIVATE );
                // The explanation dialog appears only once: the flag defaults to true and is
                // cleared before the dialog is shown, so later adds skip it.
                boolean showOnce = prefs.getBoolean("showOnce", true);

                if (activity != null && !activity.isFinishing() && showOnce) {
                    prefs.edit().putBoolean("showOnce" ,false).apply();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.auto_add_alert_title));
                    builder.setMessage(activity.getResources().getString(R.string.auto_add_alert_message));
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setCancelable(false);
                    builder.show();
                }

                // The lambda below needs an effectively final copy of the name.
                final String finalItemName = itemName;
                // Event lookup and saving run off the UI thread. Any exception is printed, and the
                // EnableAutoAdd event is still logged afterwards.
                new Thread(() -> {

                    try {
                        String[] keywords = new String[1];
                        keywords[0] = finalItemName;

                        if (keywords.length > 0) {
                            EventManager eventManager = new EventManager(LibraryApplication.context);
                            // Events matching the item name as the only keyword are fetched; each
                            // one is saved to My Schedule and logged by name.
                            List<Event> scheduleEvents = eventManager.getKeywordEvents(null, false,
                                    250, 0, 0, 250, keywords);
                            LOG.INSTANCE.d("setCurrentRowAndButton scheduleEvents=" + scheduleEvents.size());

                            for (int i = 0; i < scheduleEvents.size(); i++) {

                                LOG.INSTANCE.d("setCurrentRowAndButton getName=" + scheduleEvents.get(i).getName());

                                boolean mustSaveSchedule = true;
                                eventManager.updateMySchedule(scheduleEvents.get(i), mustSaveSchedule);

                                analyticsManager.logAutoAddFavoriteToMySchedule("EventBulkAddedToMySchedule", scheduleEvents.get(i).getName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    analyticsManager.logAutoAddFavoriteToMySchedule("EnableAutoAdd", finalItemName);
                }).start();

            } else {
                analyticsManager.logEvent(itemName, "Favorites_Add");
            }
        }
    }

	/**
	 * True only when the information argument is non-null and contains non-whitespace text.
	 */
	public boolean hasInfoContent() {
		String info = getArgs().getString("information");
		return ((info == null) ? false : (info.trim().length() > 0));
	}
    
    public void showCachedMaps() {
    	// Opens the cached maps screen titled Cached Maps.
    	Intent in = navManager.getCachedMapsIntent();
    	in.putExtra("Name", "Cached Maps");
        activity.startActivity(in);
    }
    
    public void showGps() {
    	// Uses itemIdForLocationButton, which is -1 if no location was found during menu building.
    	// The extras mark the target as a map titled GPS Map and hide the sponsor.
    	Intent in = navManager.getIntentForGpsMapButton(itemIdForLocationButton);
    	in.putExtra("Name", "GPS Map");
        in.putExtra("ItemType" , "map");
        in.putExtra("hidesponsor",true);
        activity.startActivity(in);
    }

    /**
     * Returns to the home activity with ItemIdToLoad 0, clearing the activities above it, and
     * finishes this one.
     */
    protected void handleBackPressed() {
		Intent intent = ((LibraryApplication) LibraryApplication.context).getHomeActivity();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ItemIdToLoad", 0);
        activity.startActivity(intent);
        activity.finish();
	}
    
    /**
     * Returns the Id argument captured in onResume, 0 before then or when it is absent.
     */
    public int getRootId() {
        return rootId;
    }

    /**
     * Starts the severe weather notifications service, if it is enabled
     */
    public void startWeatherAlerts() {
        // Binds with BIND_AUTO_CREATE, so the service is created if needed and stays alive while
        // bound. When alerts are disabled nothing is bound and weatherStarted is cleared.
        if (isWeatherAlertsEnabled()) {
            if (mConnection == null) {
                mConnection = new ServiceConnection() {
                    public void onServiceConnected(ComponentName className, IBinder service) {
                        // No IPC yet
                    }

                    public void onServiceDisconnected(ComponentName className) {
                        // Don't care
                    }
                };
            }
            
            if (weatherIntent == null) {
                // Built from the first activity that starts alerts; only the target component
                // matters for later binds and stops.
                weatherIntent = new Intent(activity, WeatherAlertService.class);
            }
            
            activity.bindService(weatherIntent, mConnection, Context.BIND_AUTO_CREATE);
            weatherStarted = true;

        } else {
            weatherStarted = false;
        }
    }
    
    /**
     * Calls both stopService and unbindService. unbindService throws IllegalArgumentException when
     * this connection is not bound, which is logged and ignored. weatherStarted is left true, so a
     * later call tries again.
     */
    public void stopWeatherAlerts(){
        if(weatherStarted){
            try
            {
                activity.stopService(weatherIntent);
                activity.unbindService(mConnection);
            }
            catch(IllegalArgumentException e)
            {
                LOG.INSTANCE.d("nothing to unbind");
            }
        }
    }

    /**
     * Shows a dialog for the severe weather alert.
     *
     * @param context the context
     * @param intent  the weather alert intent
     */
    private void showWeatherAlert(Context context, Intent intent) {
        // Builds the dialog from the phenomena and details extras. View opens
        // SevereWeatherActivity with the details; Dismiss only closes the dialog.
        final String phenomena = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_PHENOMENA");
        final String details = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS");
        // The text after the "alert:" scheme, still URI-encoded, is the alert's significance.
        final String significance = intent.getData().getEncodedSchemeSpecificPart();

        // A formatted string resource is filled with phenomena and significance, in that order.
        String text = context
                .getString(R.string.dialog_text_weatheralert, phenomena, significance);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_weatheralert).setMessage(text)
                .setNegativeButton(R.string.dialog_button_dismiss, null)
                .setPositiveButton(R.string.dialog_button_view,
                        (dialog1, which) -> {
                            Intent intent1 = new Intent(activity, SevereWeatherActivity.class);
                            intent1.putExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS",details);
                            activity.startActivity(intent1);
                        }
                )
                .show();
    }
    
    /**
     * True when a pbn build has a weather service and the user enabled severe alerts. Otherwise
     * the DisplayWeatherAlertPrompts app domain setting decides, defaulting to false.
     */
    protected boolean isWeatherAlertsEnabled() {
        boolean severeWeatherAlertsEnabled = SevereWeatherActivity.isAlertsEnabled();
        boolean isPbn = activity.getResources().getBoolean(R.bool.is_pbn);
        boolean hasWeatherService = activity.getResources()
                .getBoolean(R.bool.has_weather_service);

        if (isPbn && hasWeatherService && severeWeatherAlertsEnabled) {
            return true;
        }
        return LibraryApplication.getAppDomainSettingBoolean("DisplayWeatherAlertPrompts", false);
    }
    
    /**
     * set the backgrounds of this activity using the Bundle "args"
     * 
     * @param layoutView
     * @param imageArg
     * @param colorArg
     * 
     * 
     * 
     */
    @SuppressWarnings("deprecation")
    public void setupBackground(View layoutView, String imageArg, String colorArg) {
        // The background is chosen in priority order: page image argument, page color argument,
        // app domain color (used when usebackgroundcolor is set or there is no domain image), app
        // domain image, a bundled drawable named background, and finally white. Each branch
        // returns once it applies.
        int screenWidth = DeviceInfo.getScreenWidth();
        int screenHeight = DeviceInfo.getScreenHeight(activity);
    	
        // Glide loads the image sized to the screen, and the target sets it as the view background
        // when ready. A cleared load leaves the current background unchanged.
        CustomTarget target = new CustomTarget<Drawable>(screenWidth,screenHeight) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setBackgroundDrawable(layoutView, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

		    String imagePath =  getArgs().getString(imageArg);
            // handle page passed background image path
            if (null != imagePath && imagePath.trim().length() > 0) {
                int cachedImageResourceId = ImageFinder.getCachedImageResourceId(imagePath);
                Object imageToLoad = imagePath;
                // A bundled resource for this image path is loaded in place of the path string.
                if(cachedImageResourceId != 0) {
                    imageToLoad = cachedImageResourceId;
                }

                // Glide loads asynchronously, so the background appears later and this method
                // returns at once.
                Glide.with(activity).load(imageToLoad).into(target);
                return;
            }

            // handle page passed backgroundcolor
            String backgroundColor = getArgs().getString(colorArg);
            // A malformed page color is logged and falls through to the app domain settings.
            if (null != backgroundColor) {
                try {
                    setBackgroundColor(layoutView, backgroundColor);
                    return;
                } catch (NumberFormatException e) {
                    LOG.INSTANCE.e("could not split as number:" + backgroundColor, e);
                }
            }
    
            backgroundColor = LibraryApplication.getAppDomainSetting(colorArg);
            String backgroundImagePath = LibraryApplication.getAppDomainSetting(imageArg);
            boolean useColor = LibraryApplication.getAppDomainSettingBoolean("usebackgroundcolor", false);
            if (null != backgroundColor && backgroundColor.trim().length() > 0) {
                // A domain color wins over a domain image only when usebackgroundcolor is true;
                // with no domain image, the color is used anyway.
                if (useColor || (null == backgroundImagePath || backgroundImagePath.trim().length() == 0)) {
                    try {
                        setBackgroundColor(layoutView, backgroundColor);
                    } catch (NumberFormatException e) {
                        LOG.INSTANCE.e("could not split as number:" + backgroundColor, e);
                        // A malformed domain color falls back to opaque white.
                        layoutView.setBackgroundColor(0xFFFFFFFF);
                    }
                    return;
                }
            }
            // handle appDomain background image path
            if (null != backgroundImagePath && backgroundImagePath.trim().length() > 0) {
                int cachedImageResourceId = ImageFinder.getCachedImageResourceId(backgroundImagePath);
                Object imageToLoad = backgroundImagePath;
                if(cachedImageResourceId != 0) {
                    imageToLoad = cachedImageResourceId;
                }
                Glide.with(activity).load(imageToLoad).into(target);
    		    return;	
            }
            
            // check to see if there is a default in the res/drawable folder
            int backgroundId = AppDomain.getResID(LibraryApplication.context, "background", "drawable");
            // getResID returns 0 when no drawable named background exists, which gives a white
            // background.
            if(backgroundId != 0) {
                layoutView.setBackgroundResource(backgroundId);
            } else {
                layoutView.setBackgroundColor(0xFFFFFFFF);
            }
    }

    /**
     * Parses a string of the form "r,g,b" into an opaque color; for example "255,128,0" gives
     * alpha 255, red 255, green 128, blue 0. Fewer than three parts, or a part that is not a bare
     * integer such as " 128", throws NumberFormatException. Parts after the third are ignored.
     */
    private void setBackgroundColor(View layoutView, String rgbString) throws NumberFormatException {
        String[] colorSplit = rgbString.split(",");
        if (colorSplit.length < 3) {
            throw new NumberFormatException("expected three color parts: " + rgbString);
        }
        layoutView
                .setBackgroundColor(Color.argb(255, Integer.parseInt(colorSplit[0]),
                        Integer.parseInt(colorSplit[1]), Integer.parseInt(colorSplit[2])));
    }

    private void setBackgroundDrawable(View layoutView, Drawable drawable) {
            DrawableWrapper.setBackgroundDrawable(layoutView, drawable);
    }
    
    /**
     * Caches the information argument in infoContent for the info bar and showInfoContent. With
     * the bar allowed and no action bar, the in-layout info bar is set up; in every other case the
     * layout's info_bar is hidden if present.
     */
    public void handleInfoContent() {
        infoContent = getInfoContent();

        canShowBar = activity.getResources().getBoolean(R.bool.can_show_info_bar);
        boolean hasActionBar = activity.getResources().getBoolean(R.bool.use_action_bar);
        if (canShowBar && !hasActionBar) {
            // get the info button
            setupInfoBar();
        } else {
            // get the info button and set it to gone
            RelativeLayout infoBarLayout = (RelativeLayout) activity.findViewById(R.id.info_bar);
            if (infoBarLayout != null) {
                infoBarLayout.setVisibility(View.GONE);
            }
        }
    }
    
    public String getInfoContent() {
    	return (getArgs().getString("information"));
    }
    
    /**
     * Does nothing when the layout has no info_bar; a layout that has it must also contain
     * info_button and alert_button. The info button shows for non-blank info and the alert button
     * for the showSOS argument. Hidden buttons are INVISIBLE and keep their space, while the whole
     * bar is GONE unless one of the buttons is visible.
     */
    public void setupInfoBar() {

        RelativeLayout infoBarLayout = (RelativeLayout) activity.findViewById(R.id.info_bar);

        boolean canShowBar = activity.getResources().getBoolean(R.bool.can_show_info_bar);
        if (infoBarLayout != null) {
            Button alertButton = (Button) activity.findViewById(R.id.alert_button);
            Button infoButton = (Button) activity.findViewById(R.id.info_button);
            boolean visible = false;
            // check if the info button should be visible
            if (canShowBar && infoContent != null) {
                if (infoContent.trim().length() > 0) {
                    infoButton.setVisibility(View.VISIBLE);
                    visible = true;
                } else {
                    infoButton.setVisibility(View.INVISIBLE);
                }
            } else {
                infoButton.setVisibility(View.INVISIBLE);
            }

            if (getArgs().getBoolean("showSOS", false)) {
                alertButton.setVisibility(View.VISIBLE);
                visible = true;
            } else {
                alertButton.setVisibility(View.INVISIBLE);
            }

            if (visible)
                infoBarLayout.setVisibility(View.VISIBLE);
            else
                infoBarLayout.setVisibility(View.GONE);

            // Click listeners are attached even to hidden buttons.
            setupInfoButton(infoButton);
            setupAlertButton(alertButton);
        }

    }

    /**
     * The SOS alert runs only in pbn builds; elsewhere a click does nothing.
     */
    private void setupAlertButton(Button alertButton) {
        alertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.getResources().getBoolean(com.zenvevia.amp.lib.R.bool.is_pbn)) {
                    factory.showSosAlert(activity);
                }
            }
        });
    }

    /**
     * Opens the cached info text as a Page titled Info. infoContent comes from the last
     * handleInfoContent call, so it matches the arguments at menu or bar setup time.
     */
    private void showInfoContent() {
    	Intent intent = new Intent().setClass(activity, PageActivity.class);
    	intent.putExtra("Content", infoContent);
    	intent.putExtra("Name", "Info");
        intent.putExtra("ItemType", "Page");
    	activity.startActivity(intent);
    }

    public void setupInfoButton(Button infoButton) {
 
		infoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInfoContent();
			}
		});
	}

	public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Always returns false, leaving the result for the activity to handle.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public static IabHelper mBillingService;


    String productTitle;
    String productPrice;
    boolean purchased;

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

}
