/*
 * Serves as the app's Application. At startup it sets a static context, builds the Dagger
 * application graph, injects itself and publishes the navigation manager statically. It then
 * records the package version, loads or fetches the advertising id, may start Pinpoint session
 * tracking, and registers itself for activity lifecycle callbacks. App-domain settings are read
 * lazily from the main database into one static map that all the typed getters share, and those
 * settings drive the navigation style, the Facebook app id and the start screen built by
 * getHomeActivity. Counting started activities lets it refresh subscribed topics when the app
 * returns to the foreground.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManagerImpl;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.beacon.InitializeBeacons;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ActivityModule;
import com.zenvevia.amp.lib.di.AdaptersModule;
import com.zenvevia.amp.lib.di.AmpModule;
import com.zenvevia.amp.lib.di.ApplicationComponent;
import com.zenvevia.amp.lib.di.DaggerActivityComponent;
import com.zenvevia.amp.lib.di.DaggerApplicationComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.home.HomeActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.messaging.AWSPinPointCustomAttributes;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobile.util.AbstractApplicationLifeCycleHelper;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.provider.TopicPreferenceProvider;
import com.zenvevia.amp.lib.repository.TopicRepositoryCallback;
import com.zenvevia.amp.lib.repository.TopicRepositoryImpl;
import com.zenvevia.amp.lib.schedule.DayEventActivity;
import com.zenvevia.amp.lib.schedule.MyScheduleActivity;
import com.zenvevia.amp.lib.schedule.ScheduleActivity;
import com.zenvevia.amp.lib.subscriptions.HandleTags;
import com.zenvevia.amp.lib.uielements.NewActivity;
import com.zenvevia.amp.lib.util.AndroidAdvertisingIDUtil;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the dependency-injection host and as its own activity lifecycle listener; most
 * state is static and is filled in by onCreate, so the static getters return null or zero until
 * then.
 */
public class LibraryApplication extends Application implements HasApplicationComponent, Application.ActivityLifecycleCallbacks {

    /**
     * Returns the static copy that onCreate takes from the injected field; null before onCreate.
     */
    public static NavigationManager getNavigationManager() {
        return navManager;
    }

    /** The statics in the form that the messaging classes call them, LibraryApplication.Companion.x(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Context getContext() {
            return context;
        }

        public NavigationManager getNavigationManager() {
            return navManager;
        }

        /**
         * Delegates to the static typed getter, so the same lowercase lookup and absent-key rule
         * apply.
         */
        public boolean getAppDomainSettingBoolean(String key, boolean defaultValue) {
            return LibraryApplication.getAppDomainSettingBoolean(key, defaultValue);
        }
    }

    protected AnalyticsManager mAnalyticsManager;
    public static Boolean IS_FIRST_LAUNCH = false;
    public static Boolean IS_TOPIC_APP = false;
    public static Boolean IS_LAUNCH_SYNC = true;

    private static float screenDensity;
    private static int screenWidth;
    private static int screenHeight;
    protected static NavigationManager navManager;
    /**
     * Assigned first in onCreate; populateAppDomainSettings casts it back to LibraryApplication,
     * so it must hold this class's instance.
     */
    public static Context context;
    /**
     * versionCode and versionName from the package manager; they stay 0 and null if the lookup
     * fails.
     */
    public static int version;
    public static String versionName;
    protected UtilRequestProperty mUtilRequestProperty;

    protected ApplicationComponent component;

    /**
     * Filled by component.inject(this) in onCreate and then copied to the static navManager.
     */
    @Inject
    protected NavigationManager injectedNavManager;

    // Google advertising id
    public static String  googleAdvertisingId;

    //add in for soundcloud
    public static String SOUND_CLOUD_CLIENT_ID;

    /**
     * Created only by initializePinPoint, so it stays null when Pinpoint is not set up;
     * onTrimMemory checks for that.
     */
    private AbstractApplicationLifeCycleHelper applicationLifeCycleHelper;
    /**
     * Count of activities started and not yet stopped; 0 means none is started.
     */
    private int activityReferences = 0;
    /**
     * Taken from the last stopped activity, so a stop/start pair caused by a configuration change
     * is not treated as leaving and re-entering the foreground.
     */
    private boolean isActivityChangingConfigurations;

    public void setItemContent(String data) {
        this.data = data;
    }

    public String getItemContent() {
        return data;
    }

    private String data = "";

    /**
     * MultiDex.install runs after super so the base context exists for it, and before onCreate so
     * secondary dex classes can load when startup code needs them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Null until buildApplicationComponent runs in onCreate.
     */
    @Override
    public ApplicationComponent getComponent() {
        return this.component;
    }

    @Inject
    public LibraryApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any app-domain lookup, because populateAppDomainSettings casts this
        // context to LibraryApplication.
        context = getApplicationContext();
        // The app id is overridden from the setting only when the Facebook SDK is already
        // initialized; a missing or empty value keeps the SDK's own id.
        if (FacebookSdk.isInitialized()) {
            String appID = LibraryApplication.getAppDomainSetting("FacebookAppID");
            if (!Utils.isNullOrEmpty(appID)) {
                FacebookSdk.setApplicationId(appID);
            }
        }

        // The component has to exist before inject(this), which fills injectedNavManager.
        buildApplicationComponent();

        component.inject(this);

        navManager = injectedNavManager;

        // lets get the version
        PackageInfo info;
        try {
            // Flag 0 asks for no extra package data; only versionCode and versionName are read.
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LOG.INSTANCE.d("DEBUG_MODE on; not logging errors in Splunk MINT");

        fetchAdvertisingId();

        initPinpointInBackground();
        updateFacebookAppId();
        initStetho();

        // onActivityStarted and onActivityStopped below count the started activities.
        registerActivityLifecycleCallbacks(this);
    }

    private void initPinpointInBackground() {
        LOG.INSTANCE.d("initPinpointInBackground: ");
        // The connectivity check runs on a separate single thread, but result.get() waits for it,
        // so onCreate does not continue until the check finishes.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<Boolean> result = executorService.submit(ConnectivityService::checkConnectionWithGoogle);
        try {
            Boolean isConnected = result.get();
            // Pinpoint is set up only when the check reports a connection and the push type is
            // Pinpoint; an exception from the check is printed and setup is skipped.
            if (isConnected && PushUtils.isPinpointPushType()) {
                LOG.INSTANCE.d("initPinpointInBackground: connection OK and pinpoint push type");
                initializePinPoint();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }

    private void updateFacebookAppId() {
        // Keys are lowercased on lookup, so this reads the same entry as the FacebookAppID lookup
        // in onCreate; unlike that one, it applies the id whatever the SDK's initialization state.
        // A null or empty value leaves the id unchanged.
        String facebookAppId = LibraryApplication.getAppDomainSetting("facebookappid");
        LOG.INSTANCE.d("updateFacebookAppId: " + facebookAppId);
        if(!TextUtils.isEmpty(facebookAppId))
        {
            FacebookSdk.setApplicationId(facebookAppId);
        }
    }

    /**
     * Makes sure the mobile client exists, then installs a lifecycle helper. On foreground it
     * opens a Pinpoint session and sends the carrier name and device id; on background it closes
     * the session and submits queued analytics events.
     */
    private void initializePinPoint() {
        AWSMobileClient.initializeMobileClientIfNecessary(getApplicationContext());
        applicationLifeCycleHelper = new AbstractApplicationLifeCycleHelper(this) {
            @Override
            protected void applicationEnteredForeground() {
                LOG.INSTANCE.d("Detected application has entered Foregoround.");
                PinpointManager pinpointManager = AWSMobileClient.defaultMobileClient().getPinpointManager();
                // start the application session.
                pinpointManager.getSessionClient().startSession();
                AWSPinPointCustomAttributes.sendCarrierName();
                AWSPinPointCustomAttributes.sendDeviceId();
            }

            @Override
            protected void applicationEnteredBackground() {
                LOG.INSTANCE.d("Detected application has entered the background.");
                PinpointManager pinpointManager = AWSMobileClient.defaultMobileClient().getPinpointManager();
                // End the application session.
                pinpointManager.getSessionClient().stopSession();
                pinpointManager.getAnalyticsClient().submitEvents();
            }
        };
    }

    @Override
    public void onTrimMemory(int level) {
        LOG.INSTANCE.d("onTrimMemory " + level);
        // Trim-memory levels reach the helper only in Pinpoint push mode and only after the helper
        // has been created; the superclass is called in every case.
        if (PushUtils.isPinpointPushType()) {
            if (applicationLifeCycleHelper != null) {
                applicationLifeCycleHelper.handleOnTrimMemory(level);
            }
        }
        super.onTrimMemory(level);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(int screenWidth) {
        LibraryApplication.screenWidth = screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(int screenHeight) {
        LibraryApplication.screenHeight = screenHeight;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static void setScreenDensity(float screenDensity) {
        LibraryApplication.screenDensity = screenDensity;
    }

    /**
     * Height and scaled density come from the given activity, while width is read without it; the
     * three values replace the static screen fields read by the getters above.
     */
    public static void setScreenInfo(Activity activity) {
        int height = DeviceInfo.getScreenHeight(activity);
        int width = DeviceInfo.getScreenWidth();
        float scaledDensity = DeviceInfo.getScaledDensity(activity);
        setScreenWidth(width);
        setScreenHeight(height);
        setScreenDensity(scaledDensity);
    }

    /**
     * Lazily built cache of app-domain settings shared by every getter; null means not yet loaded.
     */
    private static Map<String, String> appDomainSettings;

    /**
     * Returns the live shared map and loads it on first use; changes a caller makes to it affect
     * every later lookup.
     */
    public static Map<String, String> getAppDomainSettings() {
        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }
        return appDomainSettings;
    }

    /**
     * Reads the settings from the main database while holding its lock, and the lock is released
     * in finally even if the read throws. Entries are merged into the existing map with putAll, so
     * a key present in both takes the database value, while keys missing from the database keep
     * their old values. Afterwards the application's analytics trackers are cleared.
     */
    public static void populateAppDomainSettings() {
        DatabaseService dbService = DatabaseManager.getMainDatabase();
        try {
            dbService.lock();
            Map<String, String> settings = dbService.getAppDomainSettings();
            if (appDomainSettings == null) {
                appDomainSettings = new HashMap<>();
            }
            appDomainSettings.putAll(settings);
            ((LibraryApplication) context).releaseAnalyticsManager();
        } finally {
            dbService.unlock();
        }
    }

    /**
     * The key is lowercased before lookup, so a null key throws, and "FacebookAppID" and
     * "facebookappid" find the same entry. Returns null when the key is absent.
     */
    public static String getAppDomainSetting(String key) {
        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }
        return appDomainSettings.get(key.toLowerCase());
    }

    /**
     * Falls back to defaultValue for both a missing and an empty value; for example, a stored ""
     * with default "tabs" yields "tabs".
     */
    public static String getAppDomainSetting(String key, String defaultValue) {
        if (appDomainSettings == null) {
            populateAppDomainSettings();
        }
        String value = appDomainSettings.get(key.toLowerCase());
        return Utils.isNullOrEmpty(value) ? defaultValue : value;
    }

    /**
     * Any present value is parsed, so only "true" in any letter case gives true. "yes" or an empty
     * string gives false, not the default, which is used only when the key is absent.
     */
    public static boolean getAppDomainSettingBoolean(String key, boolean defaultValue) {
        String ad = getAppDomainSetting(key);
        if (ad != null) {
            return Boolean.parseBoolean(ad);
        }
        return defaultValue;
    }

    /**
     * A present but non-numeric value such as "12px" is logged and yields defaultValue; "12"
     * yields 12.
     */
    public static int getAppDomainSettingInt(String key, int defaultValue) {
        String ad = LibraryApplication.getAppDomainSetting(key);
        if (ad != null) {
            try {
                return Integer.parseInt(ad);
            } catch (NumberFormatException e) {
                LOG.INSTANCE.e("getAppDomainSettingInt", e);
            }
        }
        return defaultValue;
    }

    /**
     * Same rule as the int getter: "1.5" gives 1.5, and unparsable text is logged and falls back
     * to defaultValue.
     */
    public static double getAppDomainSettingDouble(String key, double defaultValue) {
        String ad = LibraryApplication.getAppDomainSetting(key);
        if (ad != null) {
            try {
                return Double.parseDouble(ad);
            } catch (NumberFormatException e) {
                LOG.INSTANCE.e("getAppDomainSettingDouble", e);
            }
        }
        return defaultValue;
    }

    /**
     * The Android-specific style wins; the generic style is used when that one is missing or
     * empty, and the match with "slider" ignores case.
     */
    public static boolean isSliderNavigation() {
        return "slider".equalsIgnoreCase(getAppDomainSetting("appnavigationstyleandroid", getAppDomainSetting("appnavigationstyle")));
    }

    public static boolean isBeaconManagementEnabled() {
        return getAppDomainSettingBoolean("enablebeaconmanagement", false);
    }

    public static String getAppVersionName() {
        return versionName;
    }

    /**
     * -1 is not positive, so the root items are used unchanged.
     */
    public Intent getHomeActivity() {
        return getHomeActivity(-1);
    }

    /**
     * Chooses the start screen. Style "sublevel" gives HomeActivity. Otherwise it uses the root
     * items, or just the item for homescreenId when that id is positive and found. One item, or
     * style "slider" or "none", opens the first item marked top-level, moved into
     * AmpFragmentActivity unless its menutype is "toggle"; an empty list opens MainActivity.
     * Several items with another style open MainActivity or MainLegacyTabsActivity, depending on
     * use_action_bar. Returns null if the navigation manager gives no intent for the item.
     */
    public Intent getHomeActivity(int homescreenId) {
        Intent intent = null;
        String navStyle = getAppDomainSetting("appnavigationstyleandroid", getAppDomainSetting("appnavigationstyle"));
        if (navStyle != null && navStyle.equalsIgnoreCase("sublevel")) {
            intent = new Intent(context, HomeActivity.class);
        } else {
            navManager.getIdForSN();
            List<Item> l = ItemManager.getRootItems();

            // An unknown id keeps the root list; for example, homescreenId 42 with no item 42
            // still follows the root-item path.
            if (homescreenId > 0) {
                Item i = ItemManager.getItemForId(homescreenId);
                if (i != null) {
                    l = new ArrayList<>();
                    l.add(i);
                }
            }

            // For example, style "tabs" with three root items skips this branch, while "slider"
            // with three root items opens only the first.
            if (l.size() == 1 || (navStyle != null && (navStyle.equalsIgnoreCase("slider") || navStyle.equalsIgnoreCase("none")))) {
                if (l.size() > 0) {
                    intent = navManager.getIntentForItem(l.get(0));
                    if (intent != null) {
                        intent.putExtra("IsTopLevel", true);
                        intent.putExtra("Item", l.get(0));
                        String menutype = l.get(0).getItemExtraProperty("menutype");
                        if(!Utils.isNullOrEmpty(menutype) && menutype.equalsIgnoreCase("toggle")){
                            //maintain the usual button tab flow
                        }else {
                            // Keeps the extras on the item's intent but swaps its target class.
                            intent.setClass(context, AmpFragmentActivity.class);
                        }
                    }
                } else {
                    intent = new Intent(context, MainActivity.class);
                }
            } else {
                // use_action_bar true gives MainActivity flagged as top-level; false gives the
                // legacy tabs screen without the flag.
                if (context.getResources().getBoolean(R.bool.use_action_bar)) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("IsTopLevel", true);
                } else {
                    intent = new Intent(context, MainLegacyTabsActivity.class);
                }
            }
        }
        return intent;
    }

    /**
     * These public, overridable hooks return the classes and helpers the library launches; the
     * helper getters below build a new instance on every call.
     */
    public Class getLoadingActivityClass() {
        return LoadingActivity.class;
    }

    public Class getNewActivitySubClass() {
        return NewActivity.class;
    }

    public InitializeBeacons getInitializeBeaconsClass() {
        return new InitializeBeacons();
    }

    public HandleTags getHandleTagsClass() {
        return new HandleTags();
    }

    public AnalyticsHolder getAnalyticsHolderClass() {
        return new AnalyticsHolder();
    }

    @Override
    public void buildApplicationComponent() {

        // Each call replaces the component; AmpModule receives this application.
        component = DaggerApplicationComponent
                .builder()
                .ampModule(new AmpModule(this))
                .build();

    }

    @Override
    public ActivityComponent provideActivityComponent(Activity activity) {
        // Builds a fresh activity-scoped component on each call, on top of the application
        // component, so onCreate must already have built that component.
        return DaggerActivityComponent.builder()
                .applicationComponent(getComponent())
                .activityModule(new ActivityModule(activity))
                .adaptersModule(new AdaptersModule(activity))
                .build();
    }

    /**
     * An id cached in the GoogleAdPrefs preferences is reused. Otherwise the id is requested and
     * cached only when the callback reports success, so googleAdvertisingId stays unset until then
     * and becomes null on failure, and the cache stays empty for another request on the next
     * launch.
     */
    private void fetchAdvertisingId() {
        final SharedPreferences adPrefs = getSharedPreferences("GoogleAdPrefs", Context.MODE_PRIVATE);
        String googleAdId = adPrefs.getString("GoogleAdvertisingID", "");

        // if we don't have an value yet, lets fetch it; otherwise, just use it
        if (Utils.isNullOrEmpty(googleAdId)) {
            AndroidAdvertisingIDUtil idUtil = new AndroidAdvertisingIDUtil() {
                @Override
                public void onRetrievedID(String id, boolean limitAdTracking) {
                    googleAdvertisingId = id;

                    // store the added ID in our shared prefs
                    adPrefs.edit().putString("GoogleAdvertisingID", googleAdvertisingId).apply();
                }

                @Override
                public void onFailedToRetrieveID() {
                    googleAdvertisingId = null;
                }
            };

            idUtil.getID(this);
        } else {
            // move along
            googleAdvertisingId = adPrefs.getString("GoogleAdvertisingID", "");
        }
    }

    public static String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    /**
     * Created lazily and kept; releaseAnalyticsManager only clears its trackers, so later calls
     * return the same instance.
     */
    public AnalyticsManager getAnalyticsManager() {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManagerImpl();
        }
        return mAnalyticsManager;
    }

    public void releaseAnalyticsManager() {
        if (mAnalyticsManager != null) {
            mAnalyticsManager.clearTrackers();
        }
    }

    public Class getDayEventActivityClass() {
        return DayEventActivity.class;
    }

    public Class getScheduleActivityClass() {
        return ScheduleActivity.class;
    }

    public Class getMyScheduleActivityClass() {
        return MyScheduleActivity.class;
    }

    /**
     * One lazily created instance, unlike the helper getters above, which build a new object each
     * time.
     */
    public UtilRequestProperty getUtilRequestPropertyClass() {
        if (mUtilRequestProperty == null)
            mUtilRequestProperty = new UtilRequestProperty();
        return mUtilRequestProperty;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * The first activity to start while the count is zero marks a return to the foreground, unless
     * the last stop came from a configuration change. Rotation trace: the stop sets the flag true
     * and drops the count from 1 to 0, then the recreated activity raises it back to 1, but the
     * flag blocks the topic refresh.
     */
    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            // App enters foreground
            sendSubscribedTopic(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The flag is taken from the stopping activity before the decrement, and it keeps that
        // value until the next stop.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            // App enters background
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Requests the topics changed since the stored last-modified timestamp for this app domain and
     * device. On success the activity that triggered the foreground check is recreated so it shows
     * the new topics; failure is ignored.
     */
    private void sendSubscribedTopic(final Activity activity) {
        String lastModifiedTimestamp = TopicPreferenceProvider.INSTANCE
                .getLastModified();

        TopicRepositoryImpl.INSTANCE.getTopics(AppDomain.getAppDomainID(),
                Messaging.getGcmDeviceId(), lastModifiedTimestamp, new TopicRepositoryCallback() {
                    @Override
                    public void callSuccess() {
                        activity.recreate();
                    }

                    @Override
                    public void callFailure() {
                        //do nothing
                    }
                });

    }

    private void initStetho() {
    }

}
