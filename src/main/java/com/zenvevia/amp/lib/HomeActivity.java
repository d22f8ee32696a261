/*
 * Home-screen activity that injects its dependencies, styles the action bar from app-domain
 * settings, opens any item queued during loading, and may ask for location permissions based on
 * stored preferences and a server-supplied date. The lifecycle methods share state through the
 * static checkForOnPause flag and SharedPreferences files. When onPause finds another package's
 * activity on top, it marks the app as backgrounded and pauses services; the next onResume in
 * connected mode then picks a sync action, resumes services and may restart the FriendFinder
 * foreground service. LoadingTask runs the web-service launch off the UI thread, and
 * backgroundSyncComplete reloads or migrates data depending on the connection mode. Separate
 * dialog flows handle a diagnostics code and a launch-counted rating prompt that leads to the
 * store or to a feedback email.
 */
package com.zenvevia.amp.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.ff.FriendFinderFragment;
import com.zenvevia.amp.lib.ff.FriendFinderService;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.provider.DiagnosisPreferenceProvider;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.UIUtils;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.madx.updatechecker.lib.UpdateRunnable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.format.ISODateTimeFormat;

/**
 * HomeActivity passes itself to loadingService.launchWebServices. The callback methods further
 * down, most of them empty here, are hooks that subclasses can override.
 */
public class HomeActivity
        extends AbstractHomeActivity
        implements
        PostLaunchTask.PostLaunchCompletedListener,
        HasActivityComponent,
        LoadingDelegate {
    /**
     * Activity-scoped injector built at the start of onCreate and returned by getComponent; it is
     * null until onCreate runs.
     */
    protected ActivityComponent component;
    /**
     * Preference file and keys for the rating prompt. NUMBER_LAUNCHES holds a counter that is
     * reset to -1 after each prompt, RATING_INITIAL_SHOW records that the first prompt was shown,
     * and PROMPT_NOTSHOW is a never-again flag.
     */
    private String INTELLIGENT_RATING_PREFERENCES = "IntelligentRatingPrompt";
    private String NUMBER_LAUNCHES_PREF = "NUMBER_LAUNCHES";
    private String RATING_INITIAL_SHOW_PREF = "RATING_INITIAL_SHOW";
    private String PROMPT_NOTSHOW_PREF = "PROMPT_NOTSHOW_PREF";
    private static final String INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_ADS = "IntelligentRatingInitialPromptLaunchInterval";
    private static final String INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_ADS = "IntelligentRatingRepeatLaunchInterval";
    private static final String INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS = "IntelligentRatingPromptFeedbackAddress";
    /**
     * Defaults used when the interval settings are absent. They are compared with the stored
     * counter, not with a raw launch count, so the first prompt comes one call later than the
     * number suggests (see showIntelligentRatingPrompt).
     */
    private static final int INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_DEFAULT = 5;
    private static final int INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_DEFAULT = 10;

    /**
     * Request code that onActivityResult matches; beacons are set up only when this code comes
     * back with RESULT_OK.
     */
    static int REQUEST_ENABLE_BT = 4325;
    // flag variable to set check for onPause fr backgroundSync
    public static boolean checkForOnPause = true;
    /**
     * Opened in onCreate. startBackgroundSyncOnResume writes to it, so that method must not run
     * before onCreate.
     */
    private SharedPreferences appBackgroundedPrefs;
    // Flag that app has been backgrounded
    public static String APP_BACKGROUND_PREFERENCES = "APP_BACKGROUND_PREFERENCES";
    public static String IS_APP_BACKGROUND_PREF = "IS_APP_BACKGROUND_PREF";

    /**
     * Of these names, only TITLEBAR_BACKGROUND_COLOR_ADS is read through its constant in this
     * class (in setupActionBar); onCreate reads the same setting names as string literals, so
     * renaming a constant does not change onCreate.
     */
    public static final String TITLEBAR_FONT_COLOR_ADS = "TitleBarFontColor";
    public static final String TITLEBAR_BACKGROUND_COLOR_ADS = "TitleBarBackgroundColor";
    public static final String TITLEBAR_BACKGROUND_IMAGE_ADS = "TitleBarBackgroundImage";
    /**
     * Protected setting keys that are not read in this class. A key like these can be passed to
     * loadImageDrawable, which resolves it through the app-domain settings.
     */
    protected static final String TITLE_BAR_BACK_BUTTON_FONT_COLOR_ADS = "TitleBarBackButtonFontColor";
    protected static final String SIDE_MENU_ICON_IMAGE_URL_ADS = "SideMenuIconImageURL";

    /**
     * Set from the intent's "Id" extra, or -1 when extras exist but lack that key; it stays 0 when
     * the intent has no extras. It is only logged here.
     */
    private int rootId;

    /**
     * Opened in onCreate and used by every rating-prompt method, so showIntelligentRatingPrompt
     * must not be called before onCreate.
     */
    private SharedPreferences intelligentRatingPromptPrefs;
    /**
     * Setting keys for the reminder dialog's texts. Each is read with a string resource as the
     * default.
     */
    public static final String LOCATION_PERMISSIONS_REMINDER_TITLE_ADS = "LocationPermissionsReminderTitle";
    public static final String LOCATION_PERMISSIONS_REMINDER_MSG_ADS = "LocationPermissionsReminderMsg";
    public static final String LOCATION_PERMISSIONS_REMINDER_YES_TEXT_ADS = "LocationPermissionsReminderYesText";
    public static final String LOCATION_PERMISSIONS_REMINDER_NO_TEXT_ADS = "LocationPermissionsReminderNoText";
    /**
     * The enable flags and the ISO 8601 date for the secondary reminder come from settings. The
     * PREFS_ keys below store, in the PREFS_LOCATION file, the server date last acted on and the
     * time the reminder was last shown.
     */
    private static final String ENABLE_LOCATION_PERMISSIONS_REMINDER_ADS = "EnableLocationPermissionsReminder";
    private static final String ENABLE_SECONDARY_REQUEST_FOR_LOCATION_PERMISSIONS_ADS = "EnableSecondaryRequestForLocationPermissions";
    private static final String DATE_FOR_SECONDARY_LOCATION_PERMISSIONS_REQUEST_ADS = "DateForSecondaryLocationPermissionsRequest";
    private static final String PREFS_LOCATION_PREV_SERVER_MILLIS = "PREFS_LOCATION_PREV_SERVER_MILLIS";
    private static final String PREFS_LOCATION_SECONDARY_PROMPT_CALLED_MILLIS = "PREFS_LOCATION_SECONDARY_PROMPT_CALLED_MILLIS";
    private static final String PREFS_LOCATION_SHOW_SECONDARY_PROMPT = "PREFS_LOCATION_SHOW_SECONDARY_PROMPT";
    /**
     * Holds the last diagnostics dialog so that showDiagnosticCodeDialog does not open a second
     * one while the first is still showing.
     */
    private AlertDialog mDiagnosticsCodeDialog;
    /**
     * Keys in the PREFS_LOCATION file. IS_SECOND_LAUNCH is set on the first showLocationAlert call
     * and never cleared. SHOW_LOCATION_PERMISSION is set by onPause when the app was backgrounded,
     * and cleared after the first-launch request.
     */
    public static final String PREFS_LOCATION_IS_SECOND_LAUNCH = "PREFS_LOCATION_IS_SECOND_LAUNCH";

    public static final String PREFS_SHOW_LOCATION_PERMISSION = "PREFS_SHOW_LOCATION_PERMISSION";
    public static final String PREFS_NOT_ALLOW_LOCATION_PERMISSION_SELECTED = "PREFS_NOT_ALLOW_LOCATION_PERMISSION_SELECTED";
    public static final String PREFS_LOCATION = "PREFS_LOCATION";

    @Inject
    public LoadingService loadingService;

    @Inject
    ServiceManager serviceManager;

    @Inject
    protected NavigationManager navManager;

    /**
     * Taken from the application in onCreate. onPause and onResume forward to it, so it must be
     * set before either runs.
     */
    InitializeBeacons initializeBeacons;

    private Date lastTimeStamp = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so navManager, serviceManager and
        // loadingService are set before the base class or any later step in this method can reach
        // them. The cast assumes the application context implements HasApplicationComponent.
        this.component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);
        this.component.inject(this);
        super.onCreate(savedInstanceState);
        
        LOG.INSTANCE.d("onCreate() called");
        initializeBeacons = ((LibraryApplication) LibraryApplication.context).getInitializeBeaconsClass();

        // Get the root item id from the intent
        Intent intent = getIntent();
        // Extras are null when the intent carries none; rootId then keeps its default of 0.
        Bundle b = intent.getExtras();
        if (b != null) {
            rootId = b.getInt("Id", -1);
        }
        // ActionBar color
        ActionBar actionBar = getSupportActionBar();
        // A missing or blank colour leaves the theme's background. If a background image is also
        // configured, Glide loads it asynchronously and it replaces this colour when it arrives.
        String backgroundColor = LibraryApplication.getAppDomainSetting("TitleBarBackgroundColor");
        if (actionBar != null && backgroundColor != null && backgroundColor.trim().length() > 0) {

            int colorInt = ColorService.getColorInt(backgroundColor);
            actionBar.setBackgroundDrawable(new ColorDrawable(colorInt));
        }

        // ActionBar image
        String imageurl = LibraryApplication.getAppDomainSetting("TitleBarBackgroundImage");
        if (actionBar != null && !Utils.isNullOrEmpty(imageurl)) {
            // A non-zero id is a local drawable resource matched to the URL. Glide then loads that
            // resource instead of going to the network.
            int resId = ImageFinder.getCachedImageResourceId(imageurl);
            DeviceInfo.getScreenWidth();
            UtilRequestProperty utilRequestProperty = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
            // When callSubClass() returns true, the URL is passed through setRequestProperty and
            // Glide loads whatever that returns; otherwise Glide loads the raw URL string.
            if (utilRequestProperty.callSubClass()) {
                // Glide.with on the application context ties this load to the application, not to
                // this activity's lifecycle. The CustomTarget holds no view, so the drawable is
                // applied by hand in onResourceReady.
                Glide.with(LibraryApplication.context).load(resId != 0 ? resId : utilRequestProperty.setRequestProperty(imageurl))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                actionBar.setBackgroundDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            } else {
                Glide.with(LibraryApplication.context).load(resId != 0 ? resId : imageurl)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                actionBar.setBackgroundDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }

        // Title image for NavBar
        if(getSupportActionBar() != null) {
            // setupActionBar runs only when a title image is configured. Besides the logo, it
            // overwrites the background colour set above and may hide the whole bar.
            String titleImageUrl = LibraryApplication.getAppDomainSetting("navbartitleimage");
            if (titleImageUrl != null && !titleImageUrl.isEmpty()) {
                setupActionBar();
            }
        }


        // Title color
        String ActionBarTitleFontColor = LibraryApplication.getAppDomainSetting("TitleBarFontColor");
        if (ActionBarTitleFontColor != null && ActionBarTitleFontColor.trim().length() > 0) {
        
            // The toolbar is looked up by R.id.action_bar. If the layout has no such view, the
            // font colour is skipped without error.
            Toolbar toolbar = findViewById(R.id.action_bar);
            if (toolbar != null) {
                toolbar.setTitleTextColor(ColorService.getColorInt(ActionBarTitleFontColor));
            }
        }

        // Background handling
        appBackgroundedPrefs = getSharedPreferences(APP_BACKGROUND_PREFERENCES, Context.MODE_PRIVATE);
        intelligentRatingPromptPrefs = getSharedPreferences(INTELLIGENT_RATING_PREFERENCES, Context.MODE_PRIVATE);

        // Launch the item queued by a subscribe behavior during loading
        LoadingActivity.gpsBehaviorParams gpsBehavior = LoadingActivity.getLaunchItem();

        // Only a queued item that has both showItem and fromSubscribe set is opened.
        // setLaunchItem(false) is called before the intent is built, and a null intent from
        // navManager means nothing is started.
        if (gpsBehavior != null && gpsBehavior.showItem) {
            if (gpsBehavior.fromSubscribe) {
                LoadingActivity.setLaunchItem(false);

                Intent launchIntent = navManager.getIntentForItemId(gpsBehavior.gpsBehaviorItemId);
                if (launchIntent != null)
                    startActivity(launchIntent);
            }
        }

        // The item comes from the "Id" extra, or from the serialized "Item" extra when "Id" is 0
        // or absent. setupActionBar repeats the same lookup.
        Item psItem;
        int intentItemId = getIntent().getIntExtra("Id", 0);
        if (intentItemId == 0) {
            psItem = (Item) getIntent().getSerializableExtra("Item");
        } else {
            psItem = ItemManager.getItemForId(intentItemId);
        }

        // The permission check runs for any item whose type is non-empty and is not
        // "subscriptionmanager" (case-insensitive). A null item or a blank type skips it.
        if (psItem != null && !TextUtils.isEmpty(psItem.getItemType()) && !psItem.getItemType().equalsIgnoreCase("subscriptionmanager")) {
            checkLocationPermission();
        }
        this.initializeBeacons.init(this);
        // The update check runs only when the setting is true; it defaults to false.
        if (LibraryApplication.getAppDomainSettingBoolean("AndroidAppVersionCheckEnabled", false)) {
            new UpdateRunnable(HomeActivity.this, new Handler()).start();
        }
    }

    /**
     * Decides whether showLocationAlert runs. With coarse location granted, it runs when
     * background location is missing; below Android Q, hasBackgroundLocationPermission stays
     * false, so it always runs there. Without coarse location, it runs only when the system
     * reports that a rationale should be shown, which happens after an earlier denial where "don't
     * ask again" was not chosen.
     */
    private void checkLocationPermission() {
        boolean hasForegroundLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LOG.INSTANCE.d("hasForegroundLocationPermission--" + hasForegroundLocationPermission);
        boolean hasBackgroundLocationPermission = false;
        if (hasForegroundLocationPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasBackgroundLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            }
            LOG.INSTANCE.d("hasBackgroundLocationPermission--" + hasBackgroundLocationPermission);

            if (!hasBackgroundLocationPermission) {
                showLocationAlert();
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showLocationAlert();
            }
        }
    }

    /**
     * Handles two prompts stored in the PREFS_LOCATION file: a first-launch request and a
     * secondary reminder tied to a server date. The first call ever is the only one that sees
     * isSecondLaunch false, and the reminder requires it true, so the two branches can never both
     * qualify on the same call.
     */
    private void showLocationAlert() {
        final SharedPreferences prefs = getSharedPreferences(PREFS_LOCATION, MODE_PRIVATE);
        boolean showLocationPermission = prefs.getBoolean(PREFS_SHOW_LOCATION_PERMISSION, false);
        boolean isSecondLaunch = prefs.getBoolean(PREFS_LOCATION_IS_SECOND_LAUNCH, false);

        // The flag is read before it is written, so the very first call still sees false and can
        // take the first-launch branch.
        if (!isSecondLaunch) {
            prefs.edit().putBoolean(PREFS_LOCATION_IS_SECOND_LAUNCH, true).apply();
        }

        final boolean enableLocationPermissionsReminder =
                LibraryApplication.getAppDomainSettingBoolean(ENABLE_LOCATION_PERMISSIONS_REMINDER_ADS, false);
        boolean enableSecondaryRequestForLocationPermissions =
                LibraryApplication.getAppDomainSettingBoolean(ENABLE_SECONDARY_REQUEST_FOR_LOCATION_PERMISSIONS_ADS, false);
        String dateForSecondaryLocationPermissionsRequest =
                LibraryApplication.getAppDomainSetting(DATE_FOR_SECONDARY_LOCATION_PERMISSIONS_REQUEST_ADS);
        LOG.INSTANCE.d("enableLocationPermissionsReminder--" + enableLocationPermissionsReminder);
        LOG.INSTANCE.d("enableSecondaryRequestForLocationPermissions--" + enableSecondaryRequestForLocationPermissions);
        LOG.INSTANCE.d("dateForSecondaryLocationPermissionsRequest--" + dateForSecondaryLocationPermissionsRequest);
        // Stays 0 when no date is configured or the date can't be parsed; the dateInMilliseconds >
        // 0 test below then rules out the reminder.
        long dateInMilliseconds = 0;
        if (!TextUtils.isEmpty(dateForSecondaryLocationPermissionsRequest)) {
            dateInMilliseconds = getMillis(dateForSecondaryLocationPermissionsRequest);
        }
        long currentTimeInMilliseconds = Calendar.getInstance().getTimeInMillis();
        // When no show time has been stored, the default is the current time.
        long savedSecondPromptShowTime = prefs.getLong(PREFS_LOCATION_SECONDARY_PROMPT_CALLED_MILLIS, currentTimeInMilliseconds);
        long savedServerTimeInMilliseconds = prefs.getLong(PREFS_LOCATION_PREV_SERVER_MILLIS, 0);
        // True when the server date D is still ahead and the stored time is in the past, or when D
        // has passed since the stored time. Example: stored T with T < D < now gives true, so the
        // stored time becomes now and the check below passes. If D is still in the future, the
        // time is also set to now, but now >= D fails, so nothing shows until D passes.
        boolean secondLocationPromptCondition =
                (((dateInMilliseconds >= currentTimeInMilliseconds) && (savedSecondPromptShowTime < currentTimeInMilliseconds)) ||
                        ((savedSecondPromptShowTime < dateInMilliseconds) && (dateInMilliseconds < currentTimeInMilliseconds)));

        if (secondLocationPromptCondition) {
            savedSecondPromptShowTime = currentTimeInMilliseconds;
        }

        LOG.INSTANCE.d("showLocationPermissionReminder--" + isSecondLaunch
                + "--savedSecondaryPromptLastShownMillis--" + savedSecondPromptShowTime
                + "--serverLastShownMillis--" + dateInMilliseconds
                + "--prevServerMillis" + savedServerTimeInMilliseconds);
        boolean showSecondaryLocationPermission = false;
        // The reminder shows once per server date. PREFS_LOCATION_PREV_SERVER_MILLIS records the
        // last date acted on, so the same D fails the last test afterwards. Example: never shown,
        // D in the past, previous date 0. The stored time defaults to now, which is >= D, and D >
        // 0, so the reminder shows and D is stored.
        if (enableSecondaryRequestForLocationPermissions && dateInMilliseconds > 0
                && isSecondLaunch
                && savedSecondPromptShowTime >= dateInMilliseconds
                && dateInMilliseconds > savedServerTimeInMilliseconds) {
            long timeInMilliseconds = Calendar.getInstance().getTimeInMillis();
            LOG.INSTANCE.d("dateInMilliseconds--" + dateInMilliseconds + "--getTimeInMillis---" + timeInMilliseconds);

            // Also needs PREFS_SHOW_LOCATION_PERMISSION, which onPause sets when the app was
            // backgrounded. This branch saves the show time and server date but leaves that flag
            // set.
            if (timeInMilliseconds >= dateInMilliseconds && showLocationPermission) {
                showSecondaryLocationPermission = true;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(PREFS_LOCATION_SECONDARY_PROMPT_CALLED_MILLIS, timeInMilliseconds);
                editor.putBoolean(PREFS_LOCATION_SHOW_SECONDARY_PROMPT, false);
                editor.putLong(PREFS_LOCATION_PREV_SERVER_MILLIS, dateInMilliseconds);
                editor.apply();
            }
        }
        LOG.INSTANCE.d("isApplicationBroughtToBackground showLocationPermission--" + showLocationPermission
                + "--enableLocationPermissionsReminder--" + enableLocationPermissionsReminder
                + "--!showLocationPermissionReminder-" + !isSecondLaunch
                + "--showSecondaryLocationPermission--" + showSecondaryLocationPermission);
        // First-launch branch. From Q on, fine and background location are requested as two
        // separate calls.
        if (showLocationPermission && enableLocationPermissionsReminder && !isSecondLaunch) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                showLocationPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            } else {
                showLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // Clearing the flag means another first-launch request would need onPause to see the
            // app backgrounded again, and it also blocks the reminder until then.
            prefs.edit()
                    .putBoolean(PREFS_SHOW_LOCATION_PERMISSION, false)
                    .apply();
        } else if (showSecondaryLocationPermission) {
            showLocationPermissionReminderAlert();
        }
    }

    /**
     * Builds the reminder dialog. Yes requests the same permissions as the first-launch branch,
     * and No only dismisses.
     */
    private void showLocationPermissionReminderAlert() {
        AlertDialog.Builder locationAlertBuilder = new AlertDialog.Builder(HomeActivity.this);
        String locationPermissionReminderTitle =
                LibraryApplication.getAppDomainSetting(LOCATION_PERMISSIONS_REMINDER_TITLE_ADS,
                        getString(R.string.location_reminder_alert_default_title));
        locationAlertBuilder.setTitle(locationPermissionReminderTitle);
        String locationPermissionReminderMsg = LibraryApplication.getAppDomainSetting(LOCATION_PERMISSIONS_REMINDER_MSG_ADS,
                getString(R.string.location_reminder_alert_default_message));
        locationAlertBuilder.setMessage(locationPermissionReminderMsg);
        String locationPermissionReminderNoText =
                LibraryApplication.getAppDomainSetting(LOCATION_PERMISSIONS_REMINDER_NO_TEXT_ADS, getString(R.string.no));
        locationAlertBuilder.setNegativeButton(locationPermissionReminderNoText, (dialog, which) -> {
            dialog.dismiss();
        });
        String locationPermissionReminderYesText =
                LibraryApplication.getAppDomainSetting(LOCATION_PERMISSIONS_REMINDER_YES_TEXT_ADS, getString(R.string.yes));
        locationAlertBuilder.setPositiveButton(locationPermissionReminderYesText, (dialog, which) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                showLocationPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            } else {
                showLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            dialog.dismiss();
        });
        locationAlertBuilder.show();
    }

    private long getMillis(String dateForSecondaryLocationPermissionsRequest) {
        // Returns epoch milliseconds. Joda reads a string with no offset in the default time zone.
        long dateInMilliseconds = 0;
        // Joda's parseDateTime throws IllegalArgumentException on text that is not ISO 8601.
        // Such text is treated as no date, so 0 is returned.
        try {
            Date dateObject =
                    ISODateTimeFormat.dateTimeParser().parseDateTime(dateForSecondaryLocationPermissionsRequest).toDate();
            if (dateObject != null) {
                dateInMilliseconds = dateObject.getTime();
            }
        } catch (IllegalArgumentException e) {
            LOG.INSTANCE.d("getMillis() could not parse date--" + dateForSecondaryLocationPermissionsRequest);
        }
        return dateInMilliseconds;
    }

    private void showLocationPermission(String permission) {
        // Each call asks for one permission with request code 1. Calling it twice in a row, as the
        // Q branches do, issues two separate system requests.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    // Title image for NavBar
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the layout's root parameters are dropped and the
        // ActionBar.LayoutParams below decide its size.
        View v = inflater.inflate(R.layout.toolbar, null);

        int itemId = getIntent().getIntExtra("Id", 0);
        Item item;

        if (itemId == 0) {
            item = (Item) getIntent().getSerializableExtra("Item");
        } else {
            item = ItemManager.getItemForId(itemId);
        }

        if(item != null){
            // An item can set the HideNavBar extra property (default false) to hide the bar; the
            // custom view is still configured below.
            boolean hideNavBar = item.getItemExtraPropertyBool("HideNavBar", false);
            if(hideNavBar){
                actionBar.hide();
            }
        }

        // Unlike onCreate, a missing colour here falls back to black, for both the bar and the
        // custom view.
        String bgcolor = LibraryApplication.getAppDomainSetting(TITLEBAR_BACKGROUND_COLOR_ADS);
        if (bgcolor != null && bgcolor.trim().length() > 0) {

            int colorInt = ColorService.getColorInt(bgcolor);
            v.setBackgroundColor(colorInt);
            actionBar.setBackgroundDrawable(new ColorDrawable(colorInt));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            v.setBackgroundColor(Color.BLACK);
        }

        String navbarTitleImage = LibraryApplication.getAppDomainSetting("navbartitleimage");
        // The logo takes its own width, fills the bar's height and is centred.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ImageView logoimage = (ImageView) v.findViewById(R.id.toolbar_logo);
        Glide.with(LibraryApplication.context).load(navbarTitleImage).into(logoimage);

        actionBar.setCustomView(v, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        // The text title is turned off so that only the custom view with the logo shows.
        actionBar.setDisplayShowTitleEnabled(false);

        // Show the Up button unless this is a top-level page with navigation style "none"
        String navigationStyle = LibraryApplication.getAppDomainSetting("appnavigationstyleandroid", LibraryApplication.getAppDomainSetting("appnavigationstyle"));
        boolean isNone = "none".equalsIgnoreCase(navigationStyle);
        boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
        if (!isNone || !isTopLevel) {
            AppStyler.setDisplayHomeAsUpEnabled(this, true);
            actionBar.setIcon(R.color.transparent);
            actionBar.setHomeButtonEnabled(true);
        }
    }




    /**
     * After super.onPause, checks whether another package is now on top. If so, it flags the
     * location prompt for the next showLocationAlert and pauses services through
     * startBackgroundSyncOnResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        boolean isAppBackgrounded = isApplicationBroughtToBackground();
        LOG.INSTANCE.d("onPause() called isApplicationBroughtToBackground()=" + isAppBackgrounded);
        // Beacon pause actions run on every pause, backgrounded or not.
        initializeBeacons.onPauseActions();
        if (isAppBackgrounded) {
            final SharedPreferences prefs = getSharedPreferences(PREFS_LOCATION, MODE_PRIVATE);
            prefs.edit()
                    .putBoolean(PREFS_SHOW_LOCATION_PERMISSION, true)
                    .apply();
            startBackgroundSyncOnResume();
            
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LOG.INSTANCE.d("onResume() called rootId=" + rootId);
        initializeBeacons.onResumeActions();
       
        LOG.INSTANCE.d("onResume() backgroundSyncComplete rootId=" + rootId + "--checkForOnPause=" + checkForOnPause);
        // checkForOnPause false means onPause saw the app backgrounded and paused services. The
        // flag is reset and services resumed only in connected mode; otherwise they stay paused
        // and the check repeats on each resume. Because the flag is static, it is shared by every
        // HomeActivity instance.
        if (!checkForOnPause) {
            if(ConnectionModeService.isConnectedMode()) {
                // The sync action is chosen and started before services resume.
                useSyncSettingsAndUpdate(false);
                checkForOnPause = true;
                serviceManager.resumeServices(this);
            }
        }

        // Restart the FriendFinder service if a pin session is still active
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.prefs_file_name), Context.MODE_PRIVATE);
        boolean releaseFFPin = prefs.getBoolean("releaseFFPin", false);
        int sessionId = prefs.getInt("FriendFinderPin", 0);
        boolean friendFinderServiceActive = FriendFinderFragment.checkForActiveService();
        LOG.INSTANCE.d("FF friendFinderService=" + friendFinderServiceActive + "---releasePin=" + releaseFFPin
                + "--sessionId=" + sessionId);

        // A positive session id that has not been released, with no service running, means the pin
        // session must be restarted. This needs fine location to be granted.
        if (sessionId > 0 && !releaseFFPin && !friendFinderServiceActive
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED)) {
            // The saved session id is handed to the service. ContextCompat.startForegroundService
            // uses startForegroundService on Android O and later, and startService before that.
            Intent ffService = new Intent(this, FriendFinderService.class);
            ffService.putExtra("sessionId", sessionId);
            ContextCompat.startForegroundService(this, ffService);
        }
        // The action bar is restyled and the diagnostics code rechecked on every resume.
        UIUtils.styleActionBar(this);
        checkDiagnosticsCode();
    }

    /**
     * Shows the dialog only when logging is enabled, a code is configured, a code was stored
     * before, and the two differ. A configured code that is absent or empty never prompts, because
     * of the default passed here.
     */
    protected void checkDiagnosticsCode() {
        String diagnosticsCode = LibraryApplication.getAppDomainSetting("AMPDiagnosticsCode", "");
        boolean enableLogs = DiagnosisPreferenceProvider.INSTANCE.isEnableLogs();
        String storedDiagnosticsCode = DiagnosisPreferenceProvider.INSTANCE.getDiagnosticsCode();
        if (enableLogs && !diagnosticsCode.isEmpty() && !storedDiagnosticsCode.equals(diagnosticsCode) && !storedDiagnosticsCode.isEmpty()) {
            showDiagnosticCodeDialog();
        }
    }

    /**
     * The entered text must match the configured code exactly. On a match it is stored, so later
     * checks see equal codes and stay quiet. A mismatch only closes the dialog, and the next
     * resume or background sync asks again.
     */
    private void showDiagnosticCodeDialog() {
        // Guards against opening a second dialog while one is showing; a dismissed one is
        // replaced.
        if (mDiagnosticsCodeDialog == null || !mDiagnosticsCodeDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_diagnostic_code, null);
            EditText etCode = view.findViewById(R.id.etCode);
            builder.setView(view)
                    .setPositiveButton(R.string.cancel, (dialog, id) -> {
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.enter, (dialog, id) -> {
                        String actualCode = LibraryApplication.getAppDomainSetting("AMPDiagnosticsCode");
                        String enteredCode = etCode.getText().toString();
                        if (enteredCode.equals(actualCode)) {
                            DiagnosisPreferenceProvider.INSTANCE.setDiagnosticsCode(actualCode);
                        }
                    })
                    .setTitle(R.string.diagnostics_code);
            mDiagnosticsCodeDialog = builder.create();
            mDiagnosticsCodeDialog.show();
        }
    }

    /**
     * Records that the app went to the background, clears checkForOnPause so the next onResume
     * takes the sync path, and pauses services. appBackgroundedPrefs must already be set by
     * onCreate.
     */
    protected void startBackgroundSyncOnResume() {
        SharedPreferences.Editor editor = appBackgroundedPrefs.edit();
        editor.putBoolean(IS_APP_BACKGROUND_PREF, true);
        editor.apply();

        // flag variable to set check for onPause fr backgroundSync
        checkForOnPause = false;
        serviceManager.pauseServices(this);
    }

    /**
     * Reset the loading service and launch the LoadingTask again
     */
    private void resetServiceAndLaunchThread() {
        // reset the service and re run the background thread to get data from
        // service
        loadingService.reset();
        // Runs without forcing a sync. AsyncTask.execute runs tasks one at a time on the shared
        // serial executor.
        new LoadingTask(false).execute();

    }



    /**
     * Runs launchWebServices on a background thread. The Handler is created in onPreExecute, which
     * runs on the UI thread, so it is bound to the main looper.
     */
    private class LoadingTask extends AsyncTask<Void, Void, Boolean> {
        boolean forceSync;
        Handler uiHandler;

        LoadingTask(boolean forceSync) {
            this.forceSync = forceSync;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.uiHandler = new Handler();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean isLaunchSuccessful = loadingService.launchWebServices(HomeActivity.this, uiHandler, forceSync);

            // store the last sync time to the shared preferences
            SharedPreferences launchPrefs = getSharedPreferences("LaunchPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = launchPrefs.edit();
            // LastSync is written whether or not the launch succeeded.
            editor.putLong("LastSync", System.currentTimeMillis());
            editor.apply();

            return isLaunchSuccessful;
        }

        @Override
        protected void onPostExecute(Boolean isLaunchSuccessful) {
            // Only a failed launch calls finishedLoading from here, and that method is empty in
            // this class.
            if (!isLaunchSuccessful) {
                LOG.INSTANCE.d("Error launching app");
                finishedLoading();
            }

            super.onPostExecute(isLaunchSuccessful);
        }
    }

    /*
     * Reads the sync interval action for the current intent and either
     * re-runs the loading task or finishes loading.
     * 
     * @param isForceRefresh passed on to Utils.syncSettingIntervals
     */
    private void useSyncSettingsAndUpdate(boolean isForceRefresh) {
        int updateCase = Utils.syncSettingIntervals(getIntent(), isForceRefresh);
        LOG.INSTANCE.d("-backgroundSyncComplete useSyncSettingsAndUpdate called action=" + updateCase
                + "--isOfflineCheckForSyncInterval=" + LoadingActivity.isOfflineCheckForSyncInterval);

        // Cases 1 and 4 reload. Case 2 first clears LoadingActivity.isOfflineCheckForSyncInterval
        // and then reloads. Cases 3 and 5 finish loading, and any other value does nothing.
        switch (updateCase) {
            case 1:
            case 4:
                resetServiceAndLaunchThread();
                break;
            case 2:
                LoadingActivity.isOfflineCheckForSyncInterval = false;
                resetServiceAndLaunchThread();
                break;
            case 3:
            case 5:
                finishedLoading();
                break;
        }
    }

    /**
     * hadError always reports false, and the callbacks below are empty in this class so that
     * subclasses can fill them in.
     */
    public boolean hadError() {
        return false;
    }

    public void finishedLoading() {
    }

    public void handleError() {
    }

    public void onSponsorsLoaded() {
    }

    public void updateWebservice(int progress, int numServicesUpdating) {
    }

    /**
     * @return If the application has been brought to background
     */
    protected boolean isApplicationBroughtToBackground() {
        // Looks only at the top activity of the first task that getRunningTasks returns. A top
        // activity from another package counts as backgrounded, except when the package name
        // contains com.android.settings, which counts as still in the foreground. An empty task
        // list also returns false.
        ActivityManager am = (ActivityManager) this
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            LOG.INSTANCE.d("getName=" + topActivity.getPackageName() + "--getPackageName()=" + this.getPackageName());

            // Check if top activity is from the app or not:
            String activityPackageName = topActivity.getPackageName();
            // Because settings screens are excluded, switching to them neither pauses services nor
            // sets the location prompt flag.
            boolean isAndroidSettings = activityPackageName.contains("com.android.settings");

            if (isAndroidSettings) {
                return false;
            }

            return !topActivity.getPackageName().equals(this.getPackageName());
        }
        return false;
    }

    @Override
    public void onPostLaunchCompleted() {
        LOG.INSTANCE.d("-onPostLaunchCompleted():Entered");
    }

    public void initBeacons() {
        initializeBeacons.setup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.INSTANCE.d("onActivityResult():requestCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        {
            // Beacons are set up only when the Bluetooth-enable request returns RESULT_OK; any
            // other code, or a cancel, is ignored here.
            if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
                initBeacons();
            }
        }
    }

    /**
     * Writes the counter and the shown flag together so the two stay consistent.
     */
    private void setIntelligentRatingPromptPrefs(int numberOfLaunches, boolean initialPromptShown) {
        SharedPreferences.Editor editor = intelligentRatingPromptPrefs.edit();
        editor.putInt(NUMBER_LAUNCHES_PREF, numberOfLaunches);
        editor.putBoolean(RATING_INITIAL_SHOW_PREF, initialPromptShown);
        editor.apply();
    }

    private void setIntelligentRatingPromptNotShowAgainPrefs() {
        SharedPreferences.Editor editor = intelligentRatingPromptPrefs.edit();
        editor.putBoolean(PROMPT_NOTSHOW_PREF, true);
        editor.apply();
    }

    /**
     * Each call counts one launch. The stored counter starts at -1 and is incremented before the
     * comparison, so with the default of 5 the first dialog comes on the 6th call. Showing a
     * dialog resets the counter to -1 and sets the shown flag, so with the default of 10 the next
     * dialog comes 11 calls later. Only an exact match triggers, so a counter already above the
     * interval does not prompt.
     */
    public void showIntelligentRatingPrompt() {
        int initialPromptLaunchInterval = LibraryApplication.getAppDomainSettingInt(INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_ADS, INTELLIGENT_RATING_INITIAL_PROMPT_LAUNCH_INTERVAL_DEFAULT);
        int repeatPromptLaunchInterval = LibraryApplication.getAppDomainSettingInt(INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_ADS, INTELLIGENT_RATING_REPEAT_LAUNCH_INTERVAL_DEFAULT);
        int numberOfLaunches = intelligentRatingPromptPrefs.getInt(NUMBER_LAUNCHES_PREF, -1);
        boolean initialPromptShown = intelligentRatingPromptPrefs.getBoolean(RATING_INITIAL_SHOW_PREF, false);
        boolean notShowPromptAgain = intelligentRatingPromptPrefs.getBoolean(PROMPT_NOTSHOW_PREF, false);

        numberOfLaunches++;

        // The increment is saved before the checks, so the call is counted even when the
        // never-again flag suppresses the dialog.
        setIntelligentRatingPromptPrefs(numberOfLaunches, initialPromptShown);

        LOG.INSTANCE.d("intelligentRatingInitialPromptLaunchInterval=" + initialPromptLaunchInterval);
        LOG.INSTANCE.d("intelligentRatingRepeatLaunchInterval=" + repeatPromptLaunchInterval);
        LOG.INSTANCE.d("notShowPromptAgain=" + notShowPromptAgain);
        LOG.INSTANCE.d("numberOfLaunches=" + numberOfLaunches);
        if (notShowPromptAgain) {
            return;
        }

        if (!initialPromptShown) {
            if (numberOfLaunches == initialPromptLaunchInterval) {
                setIntelligentRatingPromptPrefs(-1, true);
                showIntelligentRatingDialog();
            }
        } else {
            if (numberOfLaunches == repeatPromptLaunchInterval) {
                setIntelligentRatingPromptPrefs(-1, true);
                showIntelligentRatingDialog();
            }
        }
    }

    /**
     * The dialog can't be cancelled, so the user must answer. Yes leads to the rating confirmation
     * and No to the feedback confirmation. It is skipped when the activity is finishing, since its
     * window may be going away.
     */
    private void showIntelligentRatingDialog() {
        String title =
                new StringBuilder("Thanks for using ")
                        .append(getResources().getString(R.string.app_name))
                        .toString();
        String message = "Is the app working well for you?";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.no, (dialog, id) -> {
            dialog.dismiss();
            showIntelligentRatingConfirmDialog(false);
        });
        builder.setPositiveButton(R.string.yes, (dialog, id) -> {
            dialog.dismiss();
            showIntelligentRatingConfirmDialog(true);
        });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Only OK on the rating path sets the never-again flag before opening the store. The feedback
     * path and Cancel leave the counter cycle running, so the prompt returns after the repeat
     * interval.
     */
    private void showIntelligentRatingConfirmDialog(boolean isRate) {
        String message = isRate ? "Please rate the app now" : "Please send us your feedback";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            if (isRate) {
                setIntelligentRatingPromptNotShowAgainPrefs();
                launchMarket();
            } else {
                launchEmail();
            }
        });

        builder.show();
    }


    private void launchMarket() {
        // Launches google play app on device
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void launchEmail() {

        String OsVersion = android.os.Build.VERSION.RELEASE;
        // Only the text before the first space of the version name is reported.
        String version = LibraryApplication.getAppVersionName().split(" ")[0];
        String appName = getResources().getString(R.string.app_name);

        String subject =
                new StringBuilder(getResources().getString(R.string.intelligent_rating_prompt_feddback_on_text))
                        .append(" ")
                        .append(appName)
                        .toString();

        // Leading blank lines leave room for the user's message above the device details.
        String body =
                new StringBuilder("\n\n\n\n\n\n\n\n\n\n").append("---------------------------\n")
                        .append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n")
                        .append("OS Version: ").append(OsVersion).append("\n")
                        .append("App Version: ").append(version).append("\n")
                        .append("App: ").append(appName)
                        .toString();

        // The feedback address comes from settings, with a built-in default.
        String email =
                LibraryApplication.getAppDomainSetting(INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS, "support@feedback.example");

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        // setType replaces the earlier MIME type, so the intent carries only the email item type.
        emailIntent.setType("vnd.android.cursor.item/email");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{email});
        // The chooser is created with a null title, so the system supplies its default title.
        startActivity(Intent.createChooser(emailIntent, null));
    }

    /**
     * Works with any activity, not only this one. The OK button has no listener and only
     * dismisses, and the dialog can't be cancelled with Back or by touching outside it.
     */
    public void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(android.R.string.ok, null);
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
    }

  

    /**
     * A ContentSyncFail flag in LaunchPrefs routes to contentSyncFailed, which is empty here. In
     * every case the app-domain settings are repopulated and the diagnostics check runs again
     * against the refreshed settings.
     */
    @Override
    public void backgroundSyncComplete() {
        SharedPreferences launchPrefs = getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);
        boolean isContentSyncFail = launchPrefs.getBoolean("ContentSyncFail", false);

        LOG.INSTANCE.d("-backgroundSyncComplete getJsonForGetNew LoadingTask called contentSyncFail=" + isContentSyncFail);
        if (isContentSyncFail) {
            contentSyncFailed();
        } else {
            // Offline mode reloads the database and connected mode migrates data. Other modes skip
            // both steps.
            if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_OFFLINE) {
                loadingService.loadDatabase();
            } else if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                LOG.INSTANCE.d("backgroundSyncComplete():migrateData() called");
                // The migration result is only logged; a false result has no other effect.
                boolean migrated = loadingService.migrateData();
                if (migrated) {
                    LOG.INSTANCE.d("backgroundSyncComplete():migrateData() success");
                }
            }
        }
        LibraryApplication.populateAppDomainSettings();
        checkDiagnosticsCode();
    }

    protected void contentSyncFailed() {

    }

    protected void refreshView() {
        
        LOG.INSTANCE.d("refreshView called");
    }

    /**
     * The argument is either a setting key or a URL. If a non-empty setting exists under that
     * name, its value is loaded; otherwise the string itself is loaded as a URL. Null or empty
     * input loads nothing and leaves the target untouched.
     */
    protected void loadImageDrawable(String imageResource, CustomTarget<Drawable> customTarget) {
        if (Utils.isNullOrEmpty(imageResource)) {
            return;
        }
        if (isAppDomainSettingFound(imageResource)) {
            loadADSIconDrawable(imageResource, customTarget);
        } else {
            loadUrlIconDrawable(imageResource, customTarget);
        }
    }

    private boolean isAppDomainSettingFound(@NonNull String iconTypeAds) {
        return !Utils.isNullOrEmpty(LibraryApplication.getAppDomainSetting(iconTypeAds));
    }

    /**
     * A locally matched resource id wins over the URL, as in onCreate. Unlike onCreate,
     * Glide.with(this activity) ties the load to the activity's lifecycle.
     */
    private void loadADSIconDrawable(@NonNull String iconTypeAds, CustomTarget<Drawable> customTarget) {
        String iconUrlString = LibraryApplication.getAppDomainSetting(iconTypeAds);
        int resId = ImageFinder.getCachedImageResourceId(iconUrlString);
        Glide.with(HomeActivity.this).load(resId != 0 ? resId : iconUrlString).into(customTarget);
    }

    private void loadUrlIconDrawable(@NonNull String iconUrl, CustomTarget<Drawable> customTarget) {
        Glide.with(HomeActivity.this).load(iconUrl).into(customTarget);
    }

    protected void applyTint(@NonNull Drawable drawable, int color) {
        // SRC_ATOP keeps the drawable's own alpha and paints the colour over its visible pixels.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
