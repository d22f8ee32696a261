/*
 * Runs app startup: it picks a launch route, shows a splash screen with an optional raw-resource
 * video and sync progress, runs the data sync, and opens the first screen. onCreate injects
 * dependencies and, unless the tablet restriction applies, showLoadingScreen registers push,
 * handles the GDPR prompt and permissions, and then reaches loadingScreenInit. That method chooses
 * a fast route with a background sync, a full route through doLaunch and LoadingTask, or simply
 * finishing. LoadingTask hands this activity to the loading service. finishedLoading, a
 * LoadingDelegate method, migrates or loads the database and queries topics, whose reply leads to
 * showMainActivity. The flags isVideoCompleted, isFinishedLoadingCalled and finishedSync make
 * finishing wait for the video and run at most once.
 */
package com.zenvevia.amp.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.api.TasksApi;
import com.zenvevia.amp.lib.api.model.BadgeTask;
import com.zenvevia.amp.lib.badge.BadgesManager;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.datacollection.DataCollectionFragment;
import com.zenvevia.amp.lib.beacon.BeaconCacheDBManager;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.eula.Eula;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.messaging.AWSPinPointCustomAttributes;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobile.push.NotificationChannelHelper;
import com.zenvevia.amp.lib.mobile.push.PushManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.provider.TopicPreferenceProvider;
import com.zenvevia.amp.lib.repository.TopicRepositoryCallback;
import com.zenvevia.amp.lib.repository.TopicRepositoryImpl;
import com.zenvevia.amp.lib.subscriptions.Topic;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.sync.SubmitStartupValues;
import com.zenvevia.amp.lib.tutorial.TutorialManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the LoadingDelegate handed to the loading service by LoadingTask, so progress
 * (updateWebservice), errors (handleError) and completion (finishedLoading,
 * backgroundSyncComplete) arrive here. It also receives location fixes and exposes its
 * dependency-injection component to other code.
 */
public class LoadingActivity extends Activity implements LoadingDelegate,
        AmpLocationListener,
        AbstractWebviewManager.WebviewManagerDelegate,
        HasActivityComponent {

    /**
     * Keys read from the launching intent's extras; callers set them to force a sync, force or
     * suppress the video, reset the database or supply a splash image.
     */
    public static final String FORCE_SHOW_VIDEO = "ForceVideo";
    public static final String RESET_DB_EXTRA = "ResetDatabase";
    public static final String FORCE_SYNC_EXTRA = "ForceSync";
    /**
     * Name of the SharedPreferences file that holds the launch flags used throughout this class,
     * such as firstLaunchCheckForSync, LastLaunch, FirstLaunch and the per-item launch-once keys.
     */
    public static final String LAUNCH_PREFS = "LaunchPrefs";
    public static final String SYNC_LAUNCH_PREF = "SyncLaunch";
    public static final String LAST_SYNC_TIME = "LastSync";
    public static final String SHARE_LOCATION_PREF = "SendLocationData";
    /**
     * Preview preferences can override both the app domain id (read in onCreate) and the splash
     * image path (read in setupSplash).
     */
    public static final String PREVIEW_PREFERENCES = "PreviewPrefs";
    public static final String APP_DOMAIN_PREF = "AppDomainId";
    public static final String SPLASH_PREF = "SplashPath";
    public static final String ADS_SHOW_STARTUP_LOADING_DIALOG = "showStartupLoadingDialog";
    public static final String SYNC_INTERVAL_ADS = "SyncInterval";
    public static final String MOBILE_SYNC_INTERVAL = "MobileSyncInterval";
    public static final String MOBILE_SYNC_INTERVAL_SETTINGS_PREF = "MobileSyncIntervalSettings";
    public static final String SPLASH_IMAGE_EXTRA = "SPLASH_IMAGE_EXTRA";
    public static final String SHOW_VIDEO_EXTRA = "SHOW_VIDEO_EXTRA";

    /**
     * Static, so its value outlives this activity; within this class it is only cleared, when
     * useSyncSettingsAndUpdate gets action 2, and is otherwise only logged.
     */
    public static boolean isOfflineCheckForSyncInterval;

    /**
     * Static launch-item result set by showMainActivity from gpsBehavior. The static accessors
     * getLaunchItem, setLaunchItem and setSubscribe read it, and the two setters dereference it,
     * so they need showMainActivity to have run first.
     */
    public static gpsBehaviorParams mLaunchItem;

    public static final int HORIZONTAL_BAR_PADDING = 20;
    /**
     * One request code both sends the permission request in checkPermissions and recognises its
     * answer in onRequestPermissionsResult, whichever permissions were in the list.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 564134893;
    /**
     * Extra padding in dp, converted to pixels and added to the vertical offset of a determinate
     * inline progress bar.
     */
    private static final int DEFAULT_PROGRESS_BAR_PADDING = 50;

    /**
     * Read from the is_pbn boolean resource; when true and no other splash path is given, the
     * splash shows the splash_pro drawable.
     */
    private boolean isPbn = false;
    /**
     * Set by setupProgressBar. When true, progress goes to a dialog's bar; when false, to the
     * inline progressBar. updateWebservice uses it to pick which bar to update.
     */
    private boolean showStartupLoadingDialog = false;
    private AnalyticsHolder analyticsHolder;
    /**
     * Set in onResume. On M and later setupSplash lets the video play only once this is true, and
     * onRequestPermissionsResult continues loading only when it is true.
     */
    private boolean onResumeCalled = false;
    /**
     * Must be true before finishedLoading proceeds while a splash video exists and the app is
     * online. It is set by video completion, the skip button, a forced sync, a missing video, the
     * play-once setting, or the fast route.
     */
    private boolean isVideoCompleted = false;
    /**
     * Set at the top of every finishedLoading call, including calls that return early while the
     * video plays. The video and skip handlers check it to see whether loading has already
     * reported done.
     */
    private boolean isFinishedLoadingCalled = false;

    private static final String SUBSCRIBED = "subscribed";

    public static final String TUTORIAL_ITEM_ID_ARG = "StartupTutorialItemId";

    private LoadingTask loadingTask;

    private Dialog progressDialog;
    private BadgesManager badgesManager;

    protected AnalyticsManager analyticsManager;
    private RelativeLayout mSplashVideoRL;
    private RelativeLayout mSplashScreenRL;
    private VideoView mVideoView;

    /**
     * Playback position in ms saved in onPause and restored in onResume, so the splash video
     * resumes where it was paused.
     */
    int videoPosition;

    @Inject
    public AmpLocationManager mLocationManager;

    @Inject
    ServiceManager serviceManager;

    @Inject
    ImageLoader imageLoader;

    @Inject
    public SyncCallableService callableSvc;

    @Inject
    public HostProvider hostProvider;

    @Inject
    public LoadingService loadingService;

    @Inject
    public Provider<ImageLoader> providerForImageLoader;

    @Inject
    public DownloadMessagesCallable downloadMessageCallable;
    @Inject
    public SubmitStartupValues submitValues;

    @Inject
    public BillingManager billingManager;

    @Inject
    protected NavigationManager navManager;

    @Inject
    TasksApi tasksApi;

    /**
     * Passed as the progress maximum when skipLaunch resets the bar to 0.
     */
    private int numServicesUpdating;
    SharedPreferences previewPrefs;
    public SharedPreferences mobileSyncIntervalSettingsPrefs;

    protected ActivityComponent component;

    /**
     * Permissions checkPermissions must see granted before loading continues. showLoadingScreen
     * adds fine location to it when the location prompt belongs at startup.
     */
    List<String> requiredPermissions = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart(); // Always call the superclass method first
        // Leaves a crash-report breadcrumb, so reports show that the loading screen had started.
        Mint.leaveBreadcrumb("Loading");
        LOG.INSTANCE.d(
                "application started:" + System.currentTimeMillis());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * getIdentifier returns 0 when no raw resource named splash_video is packaged, so any positive
     * id means the build ships a splash video.
     */
    private boolean checkIfVideoExists() {
        String VIDEO_PATH_HELPER = "splash_video";
        final String VIDEO_RAW_PATH_HELPER = "raw";
        Resources resources = getResources();
        int resourceId1 = resources.getIdentifier(
                VIDEO_PATH_HELPER,
                VIDEO_RAW_PATH_HELPER,
                getPackageName());
        return resourceId1 > 0;
    }

    @SuppressLint("LongLogTag")
    public void setupSplash() {
        setContentView(R.layout.splash);

        mSplashVideoRL = findViewById(R.id.splash_screen_video_rl);
        mSplashScreenRL = findViewById(R.id.splash_screen_rl);

        // When a sync is forced, whether the video plays comes from FORCE_SHOW_VIDEO; otherwise it
        // starts as true.
        final boolean forceSync = getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);
        final boolean forceVideo = getIntent().getBooleanExtra(FORCE_SHOW_VIDEO, false);

        Context libraryApplicationContext = LibraryApplication.context;
        boolean requiredSync = true;
        boolean showVideo = forceSync ? forceVideo : true;

        SharedPreferences prefs = libraryApplicationContext.getSharedPreferences(LAUNCH_PREFS,
                Context.MODE_PRIVATE);
        // Defaults to true, so a launch counts as first until something stores false under this
        // key.
        final boolean firstLaunchCheckForSync = prefs.
                getBoolean("firstLaunchCheckForSync", true);

        // On M and later the video plays only once onResume has run. Before that, it also plays
        // when no sync is required and the mode is connected. A sync is required only when
        // there is no video and this is the first launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showVideo = onResumeCalled;
            if (!onResumeCalled) {
                requiredSync = !checkIfVideoExists() && firstLaunchCheckForSync;
                LOG.INSTANCE.d("-setupSplash-backgroundSyncComplete(): " +
                        "--firstLaunchCheckForSync=" + firstLaunchCheckForSync +
                        "--showVideo=" + showVideo);

                if (!requiredSync &&
                        ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                    showVideo = true;
                }
            }
        }

        // The extra is read only when showVideo is already true, so SHOW_VIDEO_EXTRA can turn the
        // video off but never on.
        if (showVideo)
            showVideo = getIntent().getBooleanExtra(SHOW_VIDEO_EXTRA, showVideo);

        // With a video present, a first launch always plays it. On later launches the
        // playlaunchvideoonce setting suppresses it: for example, not first launch with that
        // setting true gives showVideo false, marks the video done and calls finishedLoading
        // straight away.
        if (checkIfVideoExists() && (showVideo)) {
            if (firstLaunchCheckForSync) {
                showVideo = true;
            } else {
                showVideo = LibraryApplication.getAppDomainSettingBoolean("playlaunchvideoonce", false) ?
                        false : true;
                if (!showVideo) {
                    isVideoCompleted = true;
                    finishedLoading();
                }
            }
        }

        LOG.INSTANCE.d("-setupSplash-backgroundSyncComplete(): " +
                "--showVideo=" + showVideo +
                "--onResumeCalled=" + onResumeCalled);

        // The static splash container is made invisible rather than gone, so the video container
        // takes the screen while the splash layout keeps its place for when the video ends.
        if (checkIfVideoExists() && (showVideo)) {
            mSplashScreenRL.setVisibility(View.INVISIBLE);
            mSplashVideoRL.setVisibility(View.VISIBLE);

            mVideoView = (VideoView) findViewById(R.id.splash_video_view);
            String VIDEO_PATH_HELPER = "splash_video";
            final String VIDEO_RAW_PATH_HELPER = "raw";
            Resources resources = getResources();
            int resourceId = resources.getIdentifier(VIDEO_PATH_HELPER,
                    VIDEO_RAW_PATH_HELPER, getPackageName());
            // Builds an android.resource URI from the package name and the numeric raw id, the
            // form VideoView accepts for packaged media.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
            mVideoView.setVideoURI(uri);

            // Runs when the video ends and marks it complete first, so a later finishedLoading
            // call is no longer held back by the video.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    LOG.INSTANCE.d("onCompletion of the video " +
                            "firstLaunchCheckForSync=" + firstLaunchCheckForSync +
                            "--isFinishedLoadingCalled=" + isFinishedLoadingCalled
                    );

                    isVideoCompleted = true;
                    // Offline there is no sync to wait for, so the main screen opens directly.
                    if (ConnectionModeService.isConnectedMode() == false) {
                        mSplashVideoRL.setVisibility(View.GONE);
                        showMainActivity();
                    } else if (!isFinishedLoadingCalled &&
                            (firstLaunchCheckForSync || forceSync)
                    ) {
                        mSplashVideoRL.setVisibility(View.GONE);
                        mSplashScreenRL.setVisibility(View.VISIBLE);
                    } else {
                        // Either loading already called finishedLoading, which returned early
                        // while the video played, or this launch needed no foreground sync.
                        // Calling it again now lets it run to the end.
                        mSplashVideoRL.setVisibility(View.GONE);
                        finishedLoading();
                    }
                }
            });
            mVideoView.start();

            AmpButton skipButton = (AmpButton) findViewById(R.id.splash_skip_btn);
            // Colours come from the intent extras, with defaults when they are absent.
            setupButtonColors(skipButton);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before stopping playback, so any finishedLoading call from here on is
                    // not held back by the video.
                    isVideoCompleted = true;
                    if (mVideoView != null) {
                        mVideoView.stopPlayback();
                        mSplashVideoRL.setVisibility(View.GONE);
                        mSplashScreenRL.setVisibility(View.VISIBLE);

                        LOG.INSTANCE.d("skipButton onClick " +
                                "firstLaunchCheckForSync=" + firstLaunchCheckForSync +
                                "--isFinishedLoadingCalled=" + isFinishedLoadingCalled);

                        if (ConnectionModeService.isConnectedMode() == false) {
                            showMainActivity();
                        } else if (isFinishedLoadingCalled
                                || (!firstLaunchCheckForSync && !forceSync)) {
                            finishedLoading();
                        }
                    }
                }
            });
        } else if (!checkIfVideoExists()) {
            // Without a packaged video there is nothing to wait for, so the video gate in
            // finishedLoading is opened here.
            isVideoCompleted = true;
        }

        boolean isSubLoading = getIntent().getBooleanExtra("is_sub_loading", false);
        boolean validLogoFile = false;

        // Both values come from string resources. The first names an asset file for the spinning
        // logo; the second is left, right or anything else for centred.
        String customGifFileName =
                getResources().getString(R.string.rotating_splash_icon);
        String positionOnScreen =
                getResources().getString(R.string.rotating_splash_icon_position);

        if (customGifFileName != "null") {
            try {
                AssetManager assets = getResources().getAssets();
                // Lists only the top level of the assets folder, so the logo file counts as valid
                // only when it sits at the asset root.
                String[] dir = assets.list("");
                List list = Arrays.asList(dir);
                if (list.contains(customGifFileName)) {
                    validLogoFile = true;
                }
            } catch (Exception e) {
                LOG.INSTANCE.e("spinner gif missing", e);
            }
        }

        // The logo is drawn in a WebView as an HTML img so an animated GIF asset animates. The x
        // position is in pixels from convertDpToPixel: at 480 dpi on a 1080 px wide screen, centre
        // is 540 - 150 = 390, left is 120, and right is 1080 - 120 - 300 = 660.
        if (validLogoFile) {
            WebView logo = (WebView) findViewById(R.id.spinning_logo);
            // A fully transparent background lets the splash image show behind the logo.
            logo.setBackgroundColor(0x00000000);
            String logoHTML = "<img src=\"" +
                    customGifFileName +
                    "\" style=\"width:80px;height:80px;\">";
            int width = LibraryApplication.getScreenWidth();
            float padding1 = convertDpToPixel(40);
            float padding2 = convertDpToPixel(100);
            float xLoc = (width / 2) - convertDpToPixel(50);
            if (positionOnScreen.equalsIgnoreCase("left")) {
                xLoc = padding1;
            } else if (positionOnScreen.equalsIgnoreCase("right")) {
                xLoc = width - padding1 - padding2;
            }

            logo.setX(xLoc);
            // The base URL points at the app's assets, so the bare file name in the img src
            // resolves to the packaged asset.
            logo.loadDataWithBaseURL("file:///android_asset/", logoHTML, "text/html", "utf-8", null);
            logo.setVisibility(View.VISIBLE);
        }

        ImageView splashImageView = findViewById(R.id.splash_image_view);
        if (splashImageView != null) {
            String extraImagePath = null;
            // A splash image path can arrive as an intent extra; it is used only when present and
            // non-empty.
            if (getIntent().getExtras() != null && !Utils.isNullOrEmpty(getIntent().getExtras().getString(SPLASH_IMAGE_EXTRA))) {
                extraImagePath = getIntent().getExtras().getString(SPLASH_IMAGE_EXTRA);

                // the bare media host is not a usable splash image
                if (getIntent().getExtras().getString(SPLASH_IMAGE_EXTRA).equalsIgnoreCase("https://cdn.media.example/") ||
                        getIntent().getExtras().getString(SPLASH_IMAGE_EXTRA).equalsIgnoreCase("http://cdn.media.example/")) {
                    extraImagePath = null;
                }
            }

            // getString falls back to the intent path, so a preview splash path stored in
            // preferences overrides the extra. The order is preview pref, then intent extra, then
            // the PBN drawable, then the default drawable named by a string resource.
            previewPrefs = this.getSharedPreferences(PREVIEW_PREFERENCES, Context.MODE_PRIVATE);
            if (previewPrefs != null) {
                extraImagePath = previewPrefs.getString(SPLASH_PREF, extraImagePath);
            }

            if (extraImagePath != null && extraImagePath.trim().length() > 0) {
                // Remote or preview splash images skip Glide's disk cache, so a changed image is
                // fetched again on each launch.
                Glide.with(LibraryApplication.context)
                        .load(extraImagePath)
                        .centerCrop()
                        .fitCenter()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(splashImageView);
            } else if (isPbn) {
                Glide.with(LibraryApplication.context)
                        .load(AppDomain.getResID(getApplicationContext(), "splash_pro", "drawable"))
                        .centerCrop()
                        .fitCenter()
                        .into(splashImageView);
            } else {
                String splashImage = getApplicationContext().getResources().getString(R.string.splash_image_default);
                Glide.with(LibraryApplication.context)
                        .load(AppDomain.getResID(getApplicationContext(), splashImage, "drawable"))
                        .centerCrop()
                        .fitCenter()
                        .into(splashImageView);
            }
        }

        // For a sub loading screen, the default splash drawable is also set directly on the view,
        // in addition to the Glide request above.
        if (isSubLoading) {
            String splashImage = getApplicationContext().getResources().getString(R.string.splash_image_default);
            splashImageView.setImageResource(AppDomain.getResID(getApplicationContext(), splashImage, "drawable"));
        }
    }

    /**
     * Reads four colour strings from the intent extras through SettingsManager, each as
     * comma-separated components. The defaults give a black button with white text that turns
     * white with black text when pressed. A null button is ignored, and missing extras fall back
     * to an empty Bundle so the defaults apply.
     */
    public void setupButtonColors(AmpButton button) {
        if (button == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        String backgroundColor = SettingsManager.getStringSetting(bundle, "buttoncolor",
                "0,0,0,1");
        String textColor = SettingsManager.getStringSetting(bundle, "buttontextcolor",
                "255,255,255,1");
        String buttonPressedColor = SettingsManager.getStringSetting(bundle, "buttonpressedcolor",
                "255,255,255,1");
        String buttonPressedTextColor = SettingsManager.getStringSetting(bundle, "buttonpressedtextcolor",
                "0,0,0,1");

        button.setBackground(backgroundColor, buttonPressedColor);
        button.setTextColor(textColor, buttonPressedTextColor);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 40 dp on a 480 dpi screen is 40 × 3 = 120
     * px.
     */
    public float convertDpToPixel(float dp) {
        Context libraryApplicationContext = LibraryApplication.context;
        Resources resources = libraryApplicationContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();

        for (String permission : requiredPermissions) {
            boolean hasPermission = (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) permissions.add(permission);
        }


        if (permissions.isEmpty())
            loadingScreenInit();
        else {
            requestPermissions(permissions.toArray(new String[permissions.size()]),
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            boolean isGranted = grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            SharedPreferences prefs = getSharedPreferences("gdpr", MODE_PRIVATE);
            prefs.edit().putBoolean("gdprConsent", isGranted).apply();
        }

        if (onResumeCalled) {
            loadingScreenInit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        onResumeCalled = true;
        try {
            if (mVideoView != null) {
                mVideoView.seekTo(videoPosition);
                mVideoView.start();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.INSTANCE.d("onPause");
        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);

        try {
            if (mVideoView != null) {
                videoPosition = mVideoView.getCurrentPosition();
                mVideoView.pause();
            }
        } catch (Exception e) {
            LOG.INSTANCE.e("onPause", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the application context to implement HasApplicationComponent; the cast fails
        // otherwise.
        component = ((HasApplicationComponent) LibraryApplication.context)
                .provideActivityComponent(this);
        component.inject(this);

        LOG.INSTANCE.d("DEBUG_MODE on; not logging errors in Splunk MINT");

        previewPrefs = this.getSharedPreferences(PREVIEW_PREFERENCES, Context.MODE_PRIVATE);
        mobileSyncIntervalSettingsPrefs = this.getSharedPreferences(MOBILE_SYNC_INTERVAL_SETTINGS_PREF, Context.MODE_PRIVATE);

        String previewAppDomain = previewPrefs.getString(APP_DOMAIN_PREF, null);
        // Only a non-blank stored preview domain replaces the app domain id.
        if (previewAppDomain != null && previewAppDomain.trim().length() > 0) {
            AppDomain.setAppDomainID(previewAppDomain);
            LOG.INSTANCE.d("PREVIEW APP AppDomainId is " + previewAppDomain);
        }


        boolean isTablet = isTablet(getApplicationContext());
        LOG.INSTANCE.d("isTablet=" + isTablet);
        if (isTablet) {
            isPbn = getResources().getBoolean(R.bool.is_pbn);
            setupSplash();

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle(R.string.tablet_restriction_title);
            builder1.setMessage(R.string.tablet_restriction_message);
            builder1.setCancelable(false);
            builder1.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();

            return;
        }

        showLoadingScreen();

        // Badge state lives in the default shared preferences, and the manager must exist before
        // sendOfflineBadges reads from it.
        badgesManager = new BadgesManager(PreferenceManager.getDefaultSharedPreferences(this));
        sendOfflineBadges();
    }

    private void sendOfflineBadges() {
        // Reports every badge the manager returns as received. Each report runs asynchronously,
        // and only successful responses are recorded as sent.
        for (String scannedText : badgesManager.getReceivedBadges()) {
            notifyBadgeReceived(scannedText);
        }
    }

    private void notifyBadgeReceived(final String scannedText) {
        // Looks up the item whose QR-code extra property equals the scanned text. Only a non-zero
        // id of item type page is reported, so other scans send nothing.
        Item item = ItemManager.getItemWithIEP(ItemExtraProperty.QR_CODE_STRING.invoke(), scannedText);
        String taskId;
        if (item.getId() != 0 && "page".equals(item.getItemType())) {
            String appDomainId = AppDomain.getAppDomainID();
            String deviceId = Messaging.getGcmDeviceId();

            // The data-collection form id is read from the ScavengerHuntBadges custom screen item
            // and sent with the badge task.
            String userDataCollectionFormEAV =
                    ItemManager.getCustomScreenItem("ScavengerHuntBadges")
                            .getItemExtraProperty(ItemExtraProperty.USER_DATA_COLLECTION_FORM_ID.invoke());

            taskId = String.valueOf(item.getId());

            BadgeTask task = new BadgeTask(item.getName(), userDataCollectionFormEAV);
            final Call<ResponseBody> call = tasksApi.notifyTaskComplete(appDomainId, deviceId, taskId, task);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    // Only a successful HTTP response records the badge as sent. Failures and
                    // non-success responses are logged or ignored, and the badge is left without a
                    // sent record.
                    if (response.isSuccessful()) {
                        badgesManager.saveSentBadgeItem(scannedText);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call,
                                      @NonNull Throwable t) {
                    LOG.INSTANCE.e(t.getMessage(), t);
                }
            });
        }
    }

    /**
     * Restricted only when both hold: the smallest width is at least 600 dp and the
     * tablet_restriction resource is true. A 600 dp tablet with the flag on is restricted; a 411
     * dp phone never is.
     */
    private boolean isTablet(Context context) {
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600 &&
                context.getResources().getBoolean(R.bool.tablet_restriction))
            return true;
        return false;
    }

    /**
     * Creates notification channels, registers push, sends the device id if needed, and then
     * handles the GDPR prompt. Every branch ends in continueAfterGdprPrompt, and the location
     * permission may be added to requiredPermissions beforehand.
     */
    protected void showLoadingScreen() {

        // Create the notification channel for push notifications on supported devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(LibraryApplication.context);
        }

        registerC2dm();

        // Send the device id until the endpoint ARN has been sent
        SharedPreferences pinpointRegistrationPrefs = getSharedPreferences("PINPOINT_REGISTRATION_PREFS", MODE_PRIVATE);
        // Keeps sending the device id on each launch until the stored flag says the endpoint
        // registration was sent.
        if (!pinpointRegistrationPrefs.getBoolean("PINPOINT_REGISTRATION_ENDPOINT_ARN_BOOLEAN_SENT_PREFS", false)) {
            new SendDeviceIdTask(this, null).execute();
        }

        isPbn = getResources().getBoolean(R.bool.is_pbn);
        final boolean isSubLoading = getIntent().getBooleanExtra("is_sub_loading", false);
        final boolean isPreview = getIntent().getBooleanExtra("isPreview", false);
        final boolean forceSync = getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);
        LOG.INSTANCE.d("-onCreate-backgroundSyncComplete(): " +
                "--forceSync=" + forceSync);

        // A forced sync does not wait for the splash video before finishedLoading proceeds.
        if (forceSync)
            isVideoCompleted = true;

        LibraryApplication.setScreenInfo(this);

        SharedPreferences gdprPrefs = this.getSharedPreferences("gdpr", MODE_PRIVATE);
        boolean gdprEnabled = Gdpr.isEnabled(this);

        if (gdprEnabled) {
            // The prompt shows only while gdprFirstTimePrompt is unset or true; either answer
            // stores false, so it appears once.
            if (gdprPrefs.getBoolean("gdprFirstTimePrompt", true)) {
                Gdpr.showPrompt(this, new Gdpr.OnClickListener() {
                    @Override
                    public void onYesClicked() {
                        gdprPrefs.edit().putBoolean("gdprFirstTimePrompt", false).apply();

                        // Show location sharing permissions prompt at the first interval set
                        String locationPermissionRequestTime = LibraryApplication.getAppDomainSetting("locationpermissionrequesttime", "").toLowerCase();
                        // The setting is lower-cased before the check. An empty value or one
                        // without "tutorialscreen-" asks at startup; a value such as
                        // "tutorialscreen-3" leaves the request for later.
                        boolean showLocationPermissionAtStartup = Utils.isNullOrEmpty(locationPermissionRequestTime) || !locationPermissionRequestTime.contains("tutorialscreen-");
                        // Start the up checks
                        if (showLocationPermissionAtStartup &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        }

                        continueAfterGdprPrompt(isSubLoading, isPreview, forceSync);
                    }

                    @Override
                    public void onNoClicked() {
                        // Declining adds no location permission, so checkPermissions finds nothing
                        // to request.
                        gdprPrefs.edit().putBoolean("gdprFirstTimePrompt", false).apply();
                        continueAfterGdprPrompt(isSubLoading, isPreview, forceSync);
                    }
                });
            } else {
                continueAfterGdprPrompt(isSubLoading, isPreview, forceSync);
            }
        } else {
            // Show location sharing permissions prompt at the first interval set
            String locationPermissionRequestTime =
                    LibraryApplication.getAppDomainSetting("locationpermissionrequesttime", "").toLowerCase();
            boolean showLocationPermissionAtStartup = Utils.isNullOrEmpty(locationPermissionRequestTime) ||
                    !locationPermissionRequestTime.contains("tutorialscreen-");

            // Start the up checks
            if (showLocationPermissionAtStartup) {
                requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            continueAfterGdprPrompt(isSubLoading, isPreview, forceSync);
        }
    }

    /**
     * On M and later it recomputes whether this is a first launch and shows the splash and
     * progress bar where needed before the permission check, so the splash sits behind any
     * permission dialog. Loading then continues through checkPermissions. Before M there is no
     * runtime permission step, so loadingScreenInit runs directly.
     */
    private void continueAfterGdprPrompt(boolean isSubLoading,
                                         boolean isPreview,
                                         final boolean forceSync) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context libraryApplicationContext = LibraryApplication.context;
            SharedPreferences prefs = libraryApplicationContext.
                    getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
            boolean firstLaunchCheckForSync = prefs.
                    getBoolean("firstLaunchCheckForSync", true);

            List<Item> itemsList = ItemManager.getRootItems();

            if (itemsList != null && itemsList.size() == 0) {
                LOG.INSTANCE.d("--itemsList.size=" + itemsList.size());
            }

            // No root items means no content has been synced yet, so the launch is treated as
            // first.
            if (itemsList != null && itemsList.size() == 0)
                firstLaunchCheckForSync = true;

            SharedPreferences syncPrefs = LibraryApplication.context
                    .getSharedPreferences("PREFS_SYNC_LAST_MOD", Context.MODE_PRIVATE);
            // The flag defaults to true, so a device that never stored it, or whose last sync
            // reported more data to fetch, is also treated as a first launch.
            boolean hasMore = syncPrefs.getBoolean("PREFS_SYNC_LAST_HAS_MORE", true);
            if (hasMore)
                firstLaunchCheckForSync = true;

            LOG.INSTANCE.d("--firstLaunchCheckForSync=" + firstLaunchCheckForSync);

            // Not a first launch and connected mode: no splash is set up here, because
            // loadingScreenInit handles it on the fast route. Without a video, the video wait is
            // cleared so it cannot block finishedLoading.
            if (!firstLaunchCheckForSync && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                if (!checkIfVideoExists())
                    isVideoCompleted = true;
            } else if (needStartApp() || isSubLoading || isPreview || forceSync) {
                // Records in LAUNCH_PREFS that the splash screen is being shown for this launch.
                prefs.edit().putBoolean("showSplashScreen", true).apply();
                setupSplash();
                setupProgressBar();
            }

            checkPermissions();
        } else {
            loadingScreenInit();
        }
    }

    private void checkBeaconAnalyticsCache() {
        //check if beacon analytics cache exists and upload it.
        List<BeaconCacheDBManager.BeaconAnalytics> cache = new ArrayList<>();
        // Reads the cached beacon analytics rows; the empty list created above is replaced by this
        // result.
        cache = BeaconCacheDBManager.getValuesFromBeaconCacheTable();
        // Uploads only when rows exist, handing the whole list to one upload task.
        if (cache != null && cache.size() > 0) {
            //create task to loop through and upload cached beacon analytics data
            BeaconCacheDBManager.UploadCachedBeaconAnalyticsTask uploadTask = new BeaconCacheDBManager.UploadCachedBeaconAnalyticsTask();
            uploadTask.init(true);
            uploadTask.execute(cache);
            LOG.INSTANCE.d("cache populated  LoadingActivity");
        }
    }

    private void registerC2dm() {
        // There are two push paths. Pinpoint push in connected mode registers on a separate
        // thread. Standard push registers only when the accept_c2dm resource is true, a network is
        // available and the push type is standard. If neither matches, no registration happens.
        if (PushUtils.isPinpointPushType() && ConnectionModeService.isConnectedMode()) {
            // Fire one thread for all c2dm registration for application
            new Thread(
                    () -> {
                        try {
                            AWSMobileClient.initializeMobileClientIfNecessary(getApplicationContext());
                            // Without a default mobile client, registration is skipped for this
                            // launch.
                            if (AWSMobileClient.defaultMobileClient() == null) {
                                return;
                            }
                            PushManager pushManager = AWSMobileClient.defaultMobileClient().getPushManager();
                            pushManager.registerDevice();
                            LOG.INSTANCE.d("pushManager.isRegistered()=" + pushManager.isRegistered());

                            // For use to determine if everything has been registered
                            SharedPreferences pinpointRegistrationPrefs = getSharedPreferences("PINPOINT_REGISTRATION_PREFS", MODE_PRIVATE);

                            // AWS Pinpoint Push Notifications
                            if (pushManager.isRegistered()) {
                                // The time of the first successful registration to AWS Pinpoint
                                if (pinpointRegistrationPrefs.getLong("PINPOINT_REGISTRATION_LONG_PREFS", 0) == 0) {
                                    // First timer, build the registration time and store.
                                    pinpointRegistrationPrefs.edit()
                                            .putLong("PINPOINT_REGISTRATION_LONG_PREFS",
                                                    Calendar.getInstance().getTimeInMillis())
                                            .apply();
                                }

                                // Enable push notifications
                                pushManager.setPushEnabled(true);
                                // Subscribe to the default topic
                                pushManager.subscribeToTopic(pushManager.getDefaultTopic());
                            }
                        } catch (Exception e) {
                            // Any failure in the registration thread is only logged, so startup
                            // continues without push.
                            LOG.INSTANCE.e("registerC2dm", e);
                        }
                    }).start();
        } else if (getResources().getBoolean(R.bool.accept_c2dm) &&
                ConnectivityService.networkAvailable() &&
                PushUtils.isStandardPushType()) {
            LOG.INSTANCE.d("register gcm");
            Messaging.registerGCM(this);
        }
    }

    /**
     * Both the favorited and unfavorited icon settings must be non-empty, or nothing happens. Each
     * icon is a square whose side is the rowheight setting (default 60) converted from dp to
     * pixels. Each is either decoded from a cached local resource and scaled, or downloaded at
     * that size. A background task then writes it and installs it in CustomFavorites.
     */
    public void loadFavoritesIcons() {
        String pathFav = LibraryApplication.getAppDomainSetting(
                "FavoritedItemIcon");
        if (pathFav != null && !pathFav.isEmpty()) {
            String pathUnFav = LibraryApplication.getAppDomainSetting(
                    "UnfavoritedItemIcon");
            if (pathUnFav != null && !pathUnFav.isEmpty()) {
                final int iconHeightPx = (int) PxConverter.convertDpToPixel(
                        LibraryApplication.getAppDomainSettingInt("rowheight", 60));

                int favResId = ImageFinder.getCachedImageResourceId(pathFav);
                // A positive cached resource id means the image is already local; it is decoded
                // and scaled here, because only the remote path is given the target size.
                if (favResId > 0) {
                    //cast the favorites image to a bitmap.
                    ImageFinder.getLocalBitmap(favResId, bitmap -> {
                        if (bitmap == null)
                            return;

                        Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap,
                                iconHeightPx, iconHeightPx, false);
                        final writeFavorites writeToFile = new writeFavorites();
                        writeToFile.execute(scaledBmp);
                    });
                } else {
                    ImageFinder.getBitmap(pathFav, iconHeightPx, bitmap -> {
                        // A failed load yields a null bitmap and leaves the current favourite icon
                        // unchanged.
                        if (bitmap == null)
                            return;

                        final writeFavorites writeToFile = new writeFavorites();
                        writeToFile.execute(bitmap);
                    });
                }

                int unFavResId = ImageFinder.getCachedImageResourceId(pathUnFav);
                if (unFavResId > 0) {
                    //cast the unfavorites image to a bitmap.
                    ImageFinder.getLocalBitmap(unFavResId, bitmap -> {
                        if (bitmap == null)
                            return;

                        Bitmap scaledBmp = Bitmap.createScaledBitmap(bitmap,
                                iconHeightPx, iconHeightPx, false);
                        final writeUnFavorites writeToFile = new writeUnFavorites();
                        writeToFile.execute(scaledBmp);
                    });
                } else {
                    ImageFinder.getBitmap(pathUnFav, iconHeightPx, bitmap -> {
                        if (bitmap == null)
                            return;

                        final writeUnFavorites writeToFile = new writeUnFavorites();
                        writeToFile.execute(bitmap);
                    });
                }
            }
        }
    }

    @Override
    public ActivityComponent getComponent() { return component; }

    /**
     * Wraps the bitmap in a drawable and marks that a custom favourite icon exists; writeFavorites
     * calls it after saving the file.
     */
    public void setFavoriteDrawable(Bitmap bitmap) {
        CustomFavorites.getInstance().setFav(new BitmapDrawable(getResources(), bitmap));
        CustomFavorites.getInstance().setFavIcon(true);
    }

    public void setUnFavoriteDrawable(Bitmap bitmap) {
        CustomFavorites.getInstance().setUnFav(new BitmapDrawable(getResources(), bitmap));
        CustomFavorites.getInstance().setUnFavIcon(true);

    }

    /**
     * Saves the scaled favourite icon as a PNG in the app files directory, named by the
     * favoriteditemiconfile string resource plus ".png". It then installs the same bitmap as the
     * favourite drawable. When writing throws an IOException, the drawable is not set. The
     * returned 0 is not used.
     */
    private class writeFavorites extends AsyncTask<Bitmap, Integer, Long> {
        @Override
        protected Long doInBackground(Bitmap... params) {
            Bitmap scaledFavIcon = params[0];
            String favIconfileName = getResources().getString(R.string.favoriteditemiconfile);
            File outputFile;
            outputFile = new File(LibraryApplication.context.getFilesDir(),
                    favIconfileName + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                scaledFavIcon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                setFavoriteDrawable(scaledFavIcon);
            } catch (IOException e) {
                LOG.INSTANCE.e("Error accessing favorites icon file", e);
            }
            return 0L;
        }
    }

    /**
     * Same as writeFavorites for the unfavourited icon, using the unfavoriteditemiconfile name;
     * the drawable is set only after the file is written.
     */
    private class writeUnFavorites extends AsyncTask<Bitmap, Integer, Long> {
        @Override
        protected Long doInBackground(Bitmap... params) {
            Bitmap scaledUnFavIcon = params[0];
            String unFavIconfileName = getResources().getString(R.string.unfavoriteditemiconfile);
            File outputFile;
            outputFile = new File(LibraryApplication.context.getFilesDir(),
                    unFavIconfileName + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                scaledUnFavIcon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                setUnFavoriteDrawable(scaledUnFavIcon);
            } catch (IOException e) {
                LOG.INSTANCE.e("Error accessing favorites icon file", e);
            }
            return 0L;
        }
    }

    /**
     * Central router. forceSync and firstLaunchCheckForSync are derived from the intent, the
     * launch prefs, the root item count, the unfinished-sync flag and the stored app domain. It
     * then takes one of three routes: fast (connected, not first, not forced), full
     * splash-and-sync, or finishing back into an existing task.
     */
    protected void loadingScreenInit() {
        final boolean isSubLoading = getIntent().getBooleanExtra("is_sub_loading", false);
        final boolean isPreview = getIntent().getBooleanExtra("isPreview", false);
        boolean forceSync = getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);
        LibraryApplication.setScreenInfo(this);

        Context libraryApplicationContext = LibraryApplication.context;
        SharedPreferences prefs = libraryApplicationContext.
                getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
        boolean firstLaunchCheckForSync = prefs.
                getBoolean("firstLaunchCheckForSync", true);
        final boolean setFirstLaunchCheckForSync = prefs.
                getBoolean("setFirstLaunchCheckForSync", false);
        List<Item> itemsList = ItemManager.getRootItems();

        if (itemsList != null && itemsList.size() == 0) {
            LOG.INSTANCE.d("--itemsList.size=" + itemsList.size());
        }

        // An empty item list forces the first-launch route unless setFirstLaunchCheckForSync was
        // stored as true.
        if (itemsList != null && itemsList.size() == 0 &&
                !setFirstLaunchCheckForSync)
            firstLaunchCheckForSync = true;

        SharedPreferences syncPrefs = LibraryApplication.context
                .getSharedPreferences("PREFS_SYNC_LAST_MOD", Context.MODE_PRIVATE);
        boolean hasMore = syncPrefs.getBoolean("PREFS_SYNC_LAST_HAS_MORE", true);
        // An unfinished or never-recorded sync forces a full sync.
        if (hasMore) {
            forceSync = true;
            firstLaunchCheckForSync = true;
        }


        String appDomId = AppDomain.getAppDomainID();
        SharedPreferences syncPrefs2 = LibraryApplication.context
                .getSharedPreferences("PREFS_SYNC_LAST_MOD", Context.MODE_PRIVATE);
        String appDom = syncPrefs2.getString("PREFS_SYNC_APP_DOMAIN", null);

        // With no stored domain, the current domain is recorded and the last-modified value is
        // seeded from the main database's SyncSettings table before a forced sync.
        if (appDom == null) {
            //first launch
            syncPrefs2.edit().
                    putString("PREFS_SYNC_APP_DOMAIN", appDomId).
                    putString("PREFS_SYNC_LAST_MODIFIED_DATE",
                            getLastModFromSyncSettingsTableMainDB()).apply();
            forceSync = true;
            firstLaunchCheckForSync = true;
        } else if (!appDom.equalsIgnoreCase(appDomId)) {
            //switching from another app domain. reset values.
            syncPrefs2.edit().
                    putString("PREFS_SYNC_APP_DOMAIN", appDomId).
                    putString("PREFS_SYNC_LAST_MODIFIED_DATE", null).
                    apply();
            // Switching domains, for example from stored "A" to current "B", clears the
            // last-modified value and stores firstLaunchCheckForSync true, so the full sync starts
            // over.
            prefs.edit().putBoolean("firstLaunchCheckForSync", true).
                    apply();
            forceSync = true;
            firstLaunchCheckForSync = true;
        }

        LOG.INSTANCE.d("--firstLaunchCheckForSync=" + firstLaunchCheckForSync);
        // Fast route: no forced sync, not a first launch, and connected mode. The sync runs
        // through BackgroundSyncService while the main screen opens. If there is a video,
        // setupSplash takes over and finishing is driven by the video.
        if (!forceSync
                && !firstLaunchCheckForSync
                && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED
        ) {
            if (checkIfVideoExists() &&
                    getIntent().getBooleanExtra(SHOW_VIDEO_EXTRA, true)) {
                setupSplash();
            } else {
                isVideoCompleted = true;
                boolean alertShowing = false;

                // When the resource allows it, the days-since-launch alert may show. Its result
                // reaches syncSettingIntervals, which returns the action for the background sync.
                if (getResources().getBoolean(R.bool.show_time_since_last_launch_message))
                    alertShowing = handleLaunchMessage();


                int action = Utils.syncSettingIntervals(getIntent(), alertShowing);

                Intent intent = new Intent(this, BackgroundSyncService.class);
                intent.putExtra("action", action);
                // The sync action travels to BackgroundSyncService as the "action" extra while the
                // main screen opens.
                BackgroundSyncService.startWork(this, intent);

                // isVideoCompleted was set just above, so finishedLoading does not wait for a
                // video here.
                finishedLoading();
            }
            return;
        } else if (needStartApp() || isSubLoading || isPreview || forceSync) {
            prefs.edit().putBoolean("showSplashScreen", true).apply();
            if (ConnectionModeService.isConnectedMode()) {
                setupSplash();
                setupProgressBar();
            }

            boolean showEula = Boolean.parseBoolean(getResources().getString(R.string.show_eula));
            if (getResources().getBoolean(R.bool.has_multiple_domains) && !isSubLoading) {
                if (showEula) {
                    Eula.show(this, () -> skipLaunch());
                } else {
                    skipLaunch();
                }
            } else if (!isSubLoading && showEula) {
                // forceSync is reassigned above, so it is copied into a final local that the EULA
                // lambda can capture.
                final boolean forceSyncOnLaunch = forceSync;
                Eula.show(this, () -> doLaunch(forceSyncOnLaunch));
            } else {
                doLaunch(forceSync);
            }
            // Requests location updates here; onLocationChanged logs the first fix and then
            // removes them.
            mLocationManager.requestLocationUpdates(this, 1000, 0, 20000);
        } else {
            // The app already has other activities in its task and nothing forces a load, so this
            // activity finishes and the existing task shows. The reset extra instead rebuilds the
            // database, and that path ends on the main screen.
            if (getIntent().getBooleanExtra(RESET_DB_EXTRA, false)) {
                new ResetDatabaseTask().execute();
            } else {
                if (mLocationManager != null)
                    mLocationManager.removeUpdates(this);

                finish();
            }
        }
    }

    /**
     * Returns the lastMod column of the last row read from SyncSettings, or null when the table
     * has no rows or the query throws. With rows "a" then "b" it returns "b". The database lock is
     * released in finally, so an exception does not keep it locked.
     */
    public String getLastModFromSyncSettingsTableMainDB() {
        String strDate = null;
        DatabaseService database = DatabaseManager.getMainDatabase();

        try {
            try {
                database.lock();

                String query = "SELECT * FROM SyncSettings";
                Cursor cursor = database.rawQuery(query);

                while (cursor.moveToNext()) {
                    String lastMod = cursor.getString(cursor.getColumnIndex("lastMod"));
                    LOG.INSTANCE.d("getValuesFromSyncSettingsTable getLastModFromSyncSettingsTable lastMod=" + lastMod);
                    strDate = lastMod;

                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            database.unlock();
        }

        return strDate;
    }

    /**
     * Resets the progress bar to 0, finishes, and starts the start menu where the user picks a
     * domain; no sync runs here.
     */
    private void skipLaunch() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), StartMenuActivity.class);
        updateWebservice(0, numServicesUpdating);
        finish();
        startActivity(intent);
    }

    /**
     * Stores the sync interval string under MOBILE_SYNC_INTERVAL in its own preferences file,
     * readable later through mobileSyncIntervalSettingsPrefs.
     */
    public static void setMobileSyncSettingsPrefs(String strSyncInterval) {
        Context libraryApplicationContext = LibraryApplication.context;
        SharedPreferences prefs = libraryApplicationContext
                .getSharedPreferences(MOBILE_SYNC_INTERVAL_SETTINGS_PREF,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MOBILE_SYNC_INTERVAL, strSyncInterval);
        editor.apply();
    }

    /**
     * May show the days-since-launch alert first. When HomeActivity stored that the app was
     * backgrounded and no sync is forced, loading finishes without a sync; otherwise the sync
     * interval decides.
     */
    private void doLaunch(boolean forceSync) {
        boolean alertShowing = false;

        if (getResources().getBoolean(R.bool.show_time_since_last_launch_message))
            alertShowing = handleLaunchMessage();

        SharedPreferences prefs = this.getSharedPreferences(HomeActivity.APP_BACKGROUND_PREFERENCES, Context.MODE_PRIVATE);
        boolean isAppBackground = prefs.getBoolean(HomeActivity.IS_APP_BACKGROUND_PREF, false);
        if (isAppBackground && !forceSync) finishedLoading();
        else useSyncSettingsAndUpdate(alertShowing);
    }

    /**
     * Maps the interval action from Utils.syncSettingIntervals: 0, 1 and 4 reset the service and
     * sync; 2 also clears isOfflineCheckForSyncInterval first; 3 and 5 finish without syncing. Any
     * other value does nothing here.
     */
    private void useSyncSettingsAndUpdate(boolean alertShown) {
        int action = Utils.syncSettingIntervals(getIntent(), alertShown);

        LOG.INSTANCE.d("-backgroundSyncComplete useSyncSettingsAndUpdate called action=" + action +
                "--isOfflineCheckForSyncInterval=" + isOfflineCheckForSyncInterval);

        switch (action) {
            case 0:
            case 1:
            case 4:
                resetServiceAndLaunchThread();
                break;

            case 2:
                isOfflineCheckForSyncInterval = false;
                resetServiceAndLaunchThread();
                break;

            case 3:
                finishedLoading();
                break;

            case 5:
                finishedLoading();
                break;
        }
    }

    private void resetServiceAndLaunchThread() {
        // The service is reset before the sync thread starts, so the new sync begins from a clean
        // service state.
        loadingService.reset();
        launchLoadingThread();
    }

    private void startTimer() {
        CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    private static final int COUNT_DOWN_TIME = 60000;

    /**
     * Offline, it loads the local database, favourite icons and the analytics manager, then the
     * startup alert decides where to go. Online, it first uploads cached beacon analytics, then
     * runs LoadingTask when SyncLaunch (default true) or a forced sync asks for it. Otherwise it
     * opens the main screen after 500 ms.
     */
    private void launchLoadingThread() {
        if (ConnectionModeService.isConnectedMode() == false) {
            loadingService.loadDatabase();
            LOG.INSTANCE.e("no internet connection");
            loadFavoritesIcons();
            analyticsManager = ((LibraryApplication) LibraryApplication.context).
                    getAnalyticsManager();
            showStartupAlert();
            return;
        }

        //check if beacon analytics cache exists and upload it.
        checkBeaconAnalyticsCache();

        SharedPreferences prefs = getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
        boolean syncLaunch = prefs.getBoolean(SYNC_LAUNCH_PREF, true);
        boolean forceSync = getIntent().getBooleanExtra(FORCE_SYNC_EXTRA, false);

        if (syncLaunch || forceSync) {
            loadingTask = new LoadingTask(forceSync);
            loadingTask.execute();
            startTimer();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainActivity();
                }
            }, 500);

        }
    }

    /**
     * Shows the local-mode alert when the whole days since LastLaunch reach
     * max_num_days_since_last_launch. A gap of 10 days 12 hours counts as 10. While the alert is
     * up, LastLaunch is not updated; its Download button updates it instead. With no stored
     * LastLaunch, nothing is compared or written.
     */
    private boolean handleLaunchMessage() {
        boolean alertShowing = false;

        SharedPreferences prefs = this.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("LastLaunch", 0);
        LOG.INSTANCE.d("last launch:" + lastTime);

        long now = (new Date()).getTime();
        LOG.INSTANCE.d("now:" + now);

        if (lastTime != 0) {
            long diff = now - lastTime;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            LOG.INSTANCE.d("days since last launch:" + diffDays);
            if (diffDays >= getResources().getInteger(R.integer.max_num_days_since_last_launch)) {
                alertShowing = true;
                showLocalModeAlert();

            }
            if (!alertShowing)
                setLastLaunch(now);
        }

        return alertShowing;
    }

    private void setLastLaunch(long time) {
        SharedPreferences prefs = this.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastLaunch", time);
        editor.apply();
    }

    /**
     * Offers two choices: Local Mode opens the main screen without a sync, and Download stores now
     * as the last launch and starts the sync.
     */
    private void showLocalModeAlert() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(R.string.time_since_last_launch_title);
        builder1.setMessage(R.string.time_since_last_launch_message);
        builder1.setNegativeButton(
                "Local Mode",
                (dialog, id) -> showMainActivity());
        builder1.setPositiveButton(
                "Download",
                (dialog, id) -> {
                    long now = (new Date()).getTime();
                    setLastLaunch(now);
                    launchLoadingThread();
                }
        );
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * Two modes come from the showStartupLoadingDialog setting, with a resource as the default: an
     * inline bar placed by domain settings, or a non-cancelable dialog with its own bar. The
     * inline bar is hidden when show_loading_bar is false or the dialog mode is on.
     */
    public void setupProgressBar() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        boolean showLoadingBar = getResources().getBoolean(R.bool.show_loading_bar);
        showStartupLoadingDialog = LibraryApplication.getAppDomainSettingBoolean(ADS_SHOW_STARTUP_LOADING_DIALOG,
                getResources().getBoolean(R.bool.show_startup_loading_dialog));
        int paddingInPixels = (int) PxConverter.convertDpToPixel(DEFAULT_PROGRESS_BAR_PADDING);


        if (!showLoadingBar || showStartupLoadingDialog) {
            progressBar.setVisibility(View.GONE);
        }
        if (!showStartupLoadingDialog) {
            float topOffsetInDp = LibraryApplication.getAppDomainSettingInt("SyncProgressBarOffset", 0);
            // Any location other than "top" (case-insensitive), including a missing setting, keeps
            // the bar at the bottom.
            boolean showAtBottom = !LibraryApplication.getAppDomainSetting("SyncProgressBarLocation", "bottom").equalsIgnoreCase("top");
            //convert dp to pixels
            float scale = getResources().getDisplayMetrics().density;
            // dp to px with rounding: at density 3, 20 dp is 20 × 3 + 0.5 = 60.5, truncated to 60
            // px.
            int horizontalBarPadding = (int) (HORIZONTAL_BAR_PADDING * scale + 0.5f);

            int paddingTop = 0;
            int paddingBottom = 0;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            // Only a determinate bar gets vertical padding. The offset SyncProgressBarOffset plus
            // the default padding goes below it at the bottom, or above it at the top, where the
            // bottom alignment rule is removed.
            if (showAtBottom && !progressBar.isIndeterminate()) {
                paddingBottom = (int) (topOffsetInDp * scale + 0.5f) + paddingInPixels;
            } else if (!progressBar.isIndeterminate()) {
                paddingTop = (int) (topOffsetInDp * scale + 0.5f) + paddingInPixels;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }

            progressBar.setPadding(
                    horizontalBarPadding,
                    paddingTop,
                    horizontalBarPadding,
                    paddingBottom
            );


            String syncText = LibraryApplication.getAppDomainSetting("SyncText");
            TextView textView = (TextView) findViewById(R.id.loadingText);
            if (textView != null && syncText != null && syncText.trim().length() > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(syncText);

                String color = LibraryApplication.getAppDomainSetting("SyncTextFontColor");
                if (color != null && color.trim().length() > 0) {
                    textView.setTextColor(ColorService.getColorInt(color));
                }

                int fontSize = LibraryApplication.getAppDomainSettingInt("SyncTextFontSize", 0);
                if (fontSize > 0) {
                    // Treats the size as points at 72 per inch and the screen as 160 × density px
                    // per inch: 18 at density 2 is 18 / 72 × 320 = 80 px.
                    float pixelSize = fontSize / 72f * (160 * getResources().getDisplayMetrics().density);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
                }
            }

        } else {
            // A dialog from an earlier call is dismissed before a new one replaces it, so repeated
            // setup leaves only one on screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new Dialog(this, R.style.Dialog_Transparent_NoDim);
            progressDialog.setContentView(R.layout.loading_dialog);
            String syncText = LibraryApplication.getAppDomainSetting("SyncText");
            if (syncText != null && syncText.trim().length() > 0) {
                TextView textView = progressDialog.findViewById(R.id.loading_text);
                textView.setText(syncText);
            }

            progressDialog.setCancelable(false);
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing())
                progressDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.INSTANCE.d("destroy");

        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);
    }

    /**
     * Starts Flurry with the domain key or the resource key and applies the timeout from a string
     * resource. It then picks the next screen in this order: an unseen startup tutorial, the
     * first-launch subscription flow (which starts its own activity and leaves intent null), a GPS
     * launch item (falling back to home), then home. The activity finishes in every case.
     */
    protected void showMainActivity() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withListener(() -> LOG.INSTANCE.d("FlurryAgent.Builder$$onSessionStarted"))
                .build(this, LibraryApplication.getAppDomainSetting("flurryandroidapikey", getResources().getString(R.string.flurry_key)));

        analyticsHolder = ((LibraryApplication) LibraryApplication.context)
                .getAnalyticsHolderClass();
        long flurryTimeout = Long.parseLong(getResources().getString(R.string.flurry_timeout_milliseconds));
        analyticsHolder.setFlurryTimeout(flurryTimeout);

        FlurryAgent.init(this, LibraryApplication.getAppDomainSetting("flurryandroidapikey", getResources().getString(R.string.flurry_key)));

        LibraryApplication.getAppDomainSettings();
        mLaunchItem = new gpsBehaviorParams(false, 0);
        // gpsBehavior returns a new object on every path, so this replaces the placeholder
        // assigned just above.
        mLaunchItem = gpsBehavior();

        Intent intent = null;

        //start tutorial
        int startupTutorialId = LibraryApplication.getAppDomainSettingInt(TUTORIAL_ITEM_ID_ARG, 0);
        if (startupTutorialId > 0 && !TutorialManager.haveSeenTutorial(startupTutorialId)) {
            intent = navManager.getIntentForItemId(startupTutorialId);
        }

        if (intent == null) {
            int primarysubscriptionmanagementitemid = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
            boolean showSubscriptions = LibraryApplication.getAppDomainSettingBoolean("enabletopicsubscription", false);
            if (primarysubscriptionmanagementitemid > 0 && LibraryApplication.IS_FIRST_LAUNCH && showSubscriptions) {
                LOG.INSTANCE.d("starting Subscription");
                handleSubscriptions(primarysubscriptionmanagementitemid);
            } else if (mLaunchItem.showItem) {
                mLaunchItem.showItem = false;
                intent = navManager.getIntentForItemId(mLaunchItem.gpsBehaviorItemId);
                // An item that opens no screen leads home.
                if (intent == null)
                    intent = ((LibraryApplication) LibraryApplication.context)
                            .getHomeActivity(getIntent().getIntExtra("ItemIdToLoad", -1));
            } else {
                intent = ((LibraryApplication) LibraryApplication.context)
                        .getHomeActivity(getIntent().getIntExtra("ItemIdToLoad", -1));
            }
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The forwarded ItemIdToLoad defaults to 0, while the home lookup above uses -1 when
            // the extra is absent.
            intent.putExtra("ItemIdToLoad", getIntent().getIntExtra("ItemIdToLoad", 0));
            intent.putExtra("JustLaunched", true);

            LOG.INSTANCE.d("intent.getComponent()=" + intent.getComponent());

            startActivity(intent);
        }
        finish();
    }

    /**
     * Collects items whose showitemonlaunch value parses as true. For each it loads radius,
     * "lat,lon" coordinates, the proximity rule ("outside" flips inside) and the frequency. The
     * first item whose rule matches the last known location wins. Without a known location, the
     * result is always no item.
     */
    public gpsBehaviorParams gpsBehavior() {
        List<GPSBehaviorItems> itemsList = new ArrayList<>();
        DatabaseService database = DatabaseManager.getMainDatabase();
        try {
            database.lock();
            Cursor cursor = database.query("ItemExtraProperties", new String[]{"ItemId", "Value"},
                    "PropertyName = ?", "showitemonlaunch");
            while (cursor.moveToNext()) {
                int itemId = cursor.getInt(cursor.getColumnIndex("ItemId"));
                String value = cursor.getString(cursor.getColumnIndex("Value"));
                boolean boolValue = Boolean.valueOf(value);
                if (boolValue)
                    itemsList.add(new GPSBehaviorItems(itemId, true, 0, 0, 0, true, "everytime"));
                LOG.INSTANCE.d("putting value:" + value + " at itemId:" + itemId);
            }
            // The cursor is reused: each query closes the previous one, and the final close after
            // the loop covers the last query.
            for (int i = 0; i < itemsList.size(); i++) {
                cursor.close();
                cursor = database.query("ItemExtraProperties",
                        new String[]{"ItemId", "PropertyName", "Value",},
                        "ItemId = ? AND PropertyName = ?",
                        Integer.toString(itemsList.get(i).itemId),
                        "locationbehaviorgpsradius");
                // Reads the Value column as an int; if several rows match, the last one wins.
                while (cursor.moveToNext())
                    itemsList.get(i).radius = cursor.getInt(2);

                cursor.close();
                cursor = database.query("ItemExtraProperties",
                        new String[]{"ItemId", "PropertyName", "Value",},
                        "ItemId = ? AND PropertyName = ?",
                        Integer.toString(itemsList.get(i).itemId),
                        "locationbehaviorgps");

                while (cursor.moveToNext()) {
                    String gps = cursor.getString(2);
                    String[] parsingArray = gps.split(",");
                    float latitude = Float.parseFloat(parsingArray[0]);
                    float longitude = Float.parseFloat(parsingArray[1]);
                    itemsList.get(i).lat = latitude;
                    itemsList.get(i).lon = longitude;
                }
                cursor.close();
                cursor = database.query("ItemExtraProperties",
                        new String[]{"ItemId", "PropertyName", "Value",},
                        "ItemId = ? AND PropertyName = ?",
                        Integer.toString(itemsList.get(i).itemId),
                        "launchproximity");
                while (cursor.moveToNext()) {
                    String launchTrigger = cursor.getString(2);
                    if (launchTrigger.equalsIgnoreCase("outside")) {
                        itemsList.get(i).inside = false;
                    }
                }
                cursor.close();
                cursor = database.query("ItemExtraProperties",
                        new String[]{"ItemId", "PropertyName", "Value",},
                        "ItemId = ? AND PropertyName = ?",
                        Integer.toString(itemsList.get(i).itemId),
                        "launchfrequency");

                while (cursor.moveToNext())
                    itemsList.get(i).frequency = cursor.getString(2);
            }
            cursor.close();
        } finally {
            database.unlock();
        }

        for (int i = 0; i < itemsList.size(); i++) {
            if (itemsList.get(i).showOnLaunch) {
                //get currentLocation
                if (mLocationManager != null && mLocationManager.haveALocation()) {
                    int itemId = itemsList.get(i).itemId;
                    Location itemLocation = new Location("");
                    itemLocation.setLatitude(itemsList.get(i).lat);
                    itemLocation.setLongitude(itemsList.get(i).lon);
                    double distance = itemLocation.distanceTo(mLocationManager.getLastLocation(this));
                    // With radius 500 and a distance of 320 m, an inside item shows; an outside
                    // item needs a distance above 500.
                    if (itemsList.get(i).frequency.equalsIgnoreCase("everytime")) {
                        if (itemsList.get(i).inside) {
                            if (distance <= itemsList.get(i).radius) {
                                return new gpsBehaviorParams(true, itemId);
                            }
                        } else {
                            if (distance > itemsList.get(i).radius) {
                                return new gpsBehaviorParams(true, itemId);
                            }
                        }
                    } else if (itemsList.get(i).frequency.equalsIgnoreCase("once")) {
                        SharedPreferences prefs = this.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
                        if (prefs.contains(itemsList.get(i).once)) {
                            continue;
                        } else {
                            if (itemsList.get(i).inside) {
                                if (distance <= itemsList.get(i).radius) {
                                    putPrefs(itemsList.get(i).once, "", prefs);
                                    return new gpsBehaviorParams(true, itemId);
                                }
                            } else {
                                if (distance > itemsList.get(i).radius) {
                                    putPrefs(itemsList.get(i).once, "", prefs);
                                    return new gpsBehaviorParams(true, itemId);
                                }
                            }
                        }
                    } else { //daily
                        Calendar now = Calendar.getInstance();
                        String today = now.get(Calendar.DAY_OF_MONTH) + "_" + now.get(Calendar.MONTH) +
                                "_" + now.get(Calendar.YEAR);
                        SharedPreferences prefs = this.getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
                        if (prefs.contains(itemsList.get(i).lastDate) &&
                                prefs.getString(itemsList.get(i).lastDate, "").equals(today)) {
                            continue;
                        } else {
                            if (itemsList.get(i).inside) {
                                if (distance <= itemsList.get(i).radius) {
                                    putPrefs(itemsList.get(i).lastDate, today, prefs);
                                    return new gpsBehaviorParams(true, itemId);
                                }
                            } else {
                                if (distance > itemsList.get(i).radius) {
                                    putPrefs(itemsList.get(i).lastDate, today, prefs);
                                    return new gpsBehaviorParams(true, itemId);
                                }
                            }
                        }
                    }
                }
            }
        }
        return new gpsBehaviorParams(false, 0);
    }

    /**
     * Writes asynchronously with apply, so the gpsBehavior return does not wait for the disk.
     */
    private void putPrefs(String key, String value, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null until showMainActivity has set the static launch item.
     */
    static public gpsBehaviorParams getLaunchItem() {
        return mLaunchItem;
    }

    static public void setLaunchItem(boolean val) {
        mLaunchItem.showItem = val;
    }

    static public void setSubscribe(boolean val) {
        mLaunchItem.fromSubscribe = val;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.INSTANCE.d("onActivityResult():requestCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3676 answered with the data-collection decline result closes the loading
        // screen.
        if (requestCode == 3676 && resultCode == DataCollectionFragment.RESULT_DECLINED) {
            finish();
        }
    }

    /**
     * For a positive root id, it marks the app as topic-based and sets the topic root. On a first
     * launch it records FirstLaunch as 0 and applies the required and auto-subscribed topics:
     * filtered RSS and events for standard push, custom attributes for Pinpoint. It then opens the
     * subscription screen (request 888) or the home screen.
     */
    protected void handleSubscriptions(int rootId) {
        LOG.INSTANCE.d("handleSubscriptions(): subsId=" + rootId);
        LOG.INSTANCE.d("handleSubscriptions() FIRST=" + LibraryApplication.IS_FIRST_LAUNCH);

        if (rootId > 0) {
            LibraryApplication.IS_TOPIC_APP = true;
            Topic.ROOT_ID = rootId;

            // Read only for logging; the branch below is decided by the static first-launch flag.
            int firstLaunch = Utils.getPrefInt(this, LAUNCH_PREFS, "FirstLaunch", -1);

            LOG.INSTANCE.d("firstLaunch=" + firstLaunch);
            LOG.INSTANCE.d("LibraryApplication.IS_FIRST_LAUNCH=" + LibraryApplication.IS_FIRST_LAUNCH);

            if (LibraryApplication.IS_FIRST_LAUNCH) {
                Utils.setPrefInt(this, LAUNCH_PREFS, "FirstLaunch", 0);

                List<Item> l_raas = TopicUtils.getRequiredAndAutoSubscribed();
                LOG.INSTANCE.d("l_raas=" + l_raas);
                if (l_raas != null && l_raas.size() > 0 && PushUtils.isStandardPushType()) {
                    Topic t;
                    for (Item i : l_raas) {
                        t = new Topic(i);
                        LOG.INSTANCE.d("req/auto t=" + t);
                        TopicUtils.setFilteredRSS(t, true);
                        TopicUtils.setFilteredEvents(t, true);
                    }
                } else if (PushUtils.isPinpointPushType() && l_raas != null) {
                    AWSPinPointCustomAttributes.onSubscribedTopics(l_raas);
                }

                LOG.INSTANCE.d("TopicUtils.getFilteredEvents()=" + TopicUtils.getFilteredEvents());

                if (TopicUtils.shouldShowSubScreen()) {
                    LOG.INSTANCE.d("start Subscriptions intent");

                    Intent intent = navManager.getIntentForItemId(rootId);
                    if (intent != null) {
                        intent.putExtra("ShowSettings", false);
                        startActivityForResult(intent, 888);
                    } else {
                        Intent homeActivity = ((LibraryApplication) LibraryApplication.context)
                                .getHomeActivity();
                        homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeActivity);
                    }
                } else {
                    Intent homeActivity = ((LibraryApplication) LibraryApplication.context)
                            .getHomeActivity();
                    homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(homeActivity);
                }
            }
        }
    }

    /**
     * Location launch rule for one item. The once and lastDate pref keys are derived from the item
     * id: item 42 uses "locationenabledonce_42" and "locationenableddate_42".
     */
    private class GPSBehaviorItems {
        int itemId = 0;
        boolean showOnLaunch = false;
        int radius = 0;
        float lat = 0;
        float lon = 0;
        boolean inside = true;
        String frequency = "everytime";
        String once = "";
        String lastDate = "";

        GPSBehaviorItems(int itemId, boolean showOnLaunch, int radius, float lat, float lon, boolean inside,
                         String frequency) {
            this.itemId = itemId;
            this.showOnLaunch = showOnLaunch;
            this.radius = radius;
            this.lat = lat;
            this.lon = lon;
            this.inside = inside;
            this.frequency = frequency;
            once = "locationenabledonce_" + Integer.toString(itemId);
            lastDate = "locationenableddate_" + Integer.toString(itemId);
        }

    }


    /**
     * Result of gpsBehavior. It is a non-static inner class, so each instance holds its creating
     * LoadingActivity. fromSubscribe is written only by setSubscribe.
     */
    public class gpsBehaviorParams {
        public boolean showItem = false;
        public int gpsBehaviorItemId = 0;
        boolean fromSubscribe = false;

        gpsBehaviorParams(boolean showItem, int gpsBehaviorItemId) {
            this.showItem = showItem;
            this.gpsBehaviorItemId = gpsBehaviorItemId;
        }
    }

    /**
     * Logs the first fix as the launch location when an analytics manager exists, then removes
     * updates so only one fix is reported.
     */
    @Override
    public void onLocationChanged(Location location) {
        LOG.INSTANCE.d("have location " + location.getLatitude() + "," + location.getLongitude());

        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        if (analyticsManager != null) {
            analyticsManager.logLaunchLocation(location.getLatitude(), location.getLongitude());
        }
        mLocationManager.removeUpdates(this);
    }


    /**
     * Scans running tasks for the first whose base activity belongs to this package, but only when
     * no ItemIdToLoad extra is present. It returns true when that task holds a single activity,
     * this one. With Home above it the count is 2, so the result is false and loadingScreenInit
     * just finishes. With no match, or with an ItemIdToLoad, it returns true.
     */
    private boolean needStartApp() {
        String pkgName = getPackageName();

        ActivityManager am = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1024);

        if (!taskInfo.isEmpty()) {
            for (int i = 0, size = taskInfo.size(); i < size; i++) {
                ActivityManager.RunningTaskInfo task = taskInfo.get(i);
                if (pkgName.equals(task.baseActivity.getPackageName())
                        && getIntent().getIntExtra("ItemIdToLoad", -1) == -1) {
                    return task.numActivities == 1;
                }
            }
        }
        return true;
    }

    @Override
    public void onCompleteImageDownload() {

    }

    @Override
    public void onLocationSourceUnavailable() {

    }

    @Override
    public void onStartImageDownload() {

    }

    @Override
    public void reloadWebview(String url) {

    }

    @Override
    public void updateWebservice(int progress, int numServicesUpdating) {
        if (!showStartupLoadingDialog) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
            if (progressBar == null) return;
            progressBar.setMax(numServicesUpdating);
            progressBar.setProgress(progress);
            LOG.INSTANCE.d("set progress bar: " + progress + " max is " + numServicesUpdating);
        } else {
            if (progressDialog != null && progressDialog.getWindow() != null) {
                ProgressBar progressBar = progressDialog.getWindow().findViewById(R.id.loading_dialog_progress_bar);
                progressBar.setMax(numServicesUpdating);
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Set by handleError and reported through hadError.
     */
    private boolean loadingError;

    @Override
    public void handleError() {
        loadingError = true;
    }

    @Override
    public boolean hadError() {
        return loadingError;
    }

    /**
     * Runs the web-service sync off the main thread. The Handler is created in onPreExecute, which
     * runs on the main thread, so the service can post UI work through it. LAST_SYNC_TIME is
     * stored whatever the result. On failure, onPostExecute calls finishedLoading itself; on
     * success it takes no step of its own.
     */
    private class LoadingTask extends AsyncTask<Void, Void, Boolean> {
        Handler uiHandler;
        boolean forceSync;

        LoadingTask(boolean forceSync) {
            this.forceSync = forceSync;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            uiHandler = new Handler();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean status = loadingService.launchWebServices(LoadingActivity.this, uiHandler, forceSync);
            SharedPreferences prefs = getSharedPreferences(LAUNCH_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(LAST_SYNC_TIME, System.currentTimeMillis());
            editor.apply();
            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            LOG.INSTANCE.d("-backgroundSyncComplete LoadingTask called result=" + status);
            if (!status) {
                LOG.INSTANCE.d("Error launching app");
                finishedLoading();
            }
            super.onPostExecute(status);
        }
    }

    /** Resets and reloads the database, then shows the main screen. */
    private class ResetDatabaseTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            LOG.INSTANCE.d("RESETTING DATABASE");
            loadingService.reset();
            loadingService.loadDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LOG.INSTANCE.d("FINISH LOADING ACTIVITY");
            finishedLoading();
            showMainActivity();
        }
    }

    /**
     * Preloads the background image at screen size, and opens the main screen on either success or
     * failure. A cached local resource opens it at once. Remote paths are loaded plain or through
     * the request-property wrapper, depending on callSubClass. A blank path returns without
     * navigating.
     */
    private void downloadDefaultBackground(String backgroundImagePath) {
        int screenWidth = LibraryApplication.getScreenWidth();
        int screenHeight = LibraryApplication.getScreenHeight();

        CustomTarget target = new CustomTarget<Drawable>(screenWidth, screenHeight) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showMainActivity();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showMainActivity();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };

        if (backgroundImagePath == null || backgroundImagePath.trim().length() <= 0) {
            return;
        }

        int cachedImageResourceId = ImageFinder.getCachedImageResourceId(backgroundImagePath);
        if (cachedImageResourceId != 0) {
            showMainActivity();
            return;
        } else {
            UtilRequestProperty utilRequestPropertyClass =
                    ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
            LOG.INSTANCE.d("glideUrlglideUrl.setRequestProperty(backgroundImagePath)=" +
                    utilRequestPropertyClass.setRequestProperty(backgroundImagePath));
            if (!utilRequestPropertyClass.callSubClass()) {
                Glide.with(this)
                        .load(backgroundImagePath)
                        .into(target);

            } else {
                Glide.with(this)
                        .load(utilRequestPropertyClass.setRequestProperty(backgroundImagePath))
                        .into(target);
            }
        }
    }

    @Override
    public void backgroundSyncComplete() {
        LOG.INSTANCE.d("backgroundSyncComplete():migrateData() called");
        if (ConnectionModeService.isConnectedMode() == false) {
            loadingService.loadDatabase();
        } else {
            boolean status = loadingService.migrateData();
            if (!status) {
                loadingService.loadDatabase();
            }
        }

        querySubscribedTopics(false);
    }

    @Override
    public void finishedLoading() {
        LOG.INSTANCE.d("finishedLoading() called isVideoCompleted=" + isVideoCompleted);
        isFinishedLoadingCalled = true;

        boolean offline = !ConnectionModeService.isConnectedMode();
        if (checkIfVideoExists() && !isVideoCompleted && !offline) {
            LOG.INSTANCE.d("finishedLoading() returned");
            return;
        }

        if (finishedSync) return;
        finishedSync = true;

        if (offline) {
            loadingService.loadDatabase();
        } else {
            // When migration reports failure, the local database is loaded instead, so the app
            // still has data.
            boolean migrateDataStatus = loadingService.migrateData();
            LOG.INSTANCE.d("finishedLoading() migrateDataStatus=" + migrateDataStatus);

            if (!migrateDataStatus) {
                loadingService.loadDatabase();
            }
        }

        LibraryApplication.populateAppDomainSettings();

        if (ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
            submitValues.submitAll();
        }

        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        loadFavoritesIcons();

        String soundCloudClientID = LibraryApplication.getAppDomainSetting("SoundCloudClientID");
        if (!Utils.isNullOrEmpty(soundCloudClientID)) {
            LibraryApplication.SOUND_CLOUD_CLIENT_ID = soundCloudClientID;
        }

        String dataServiceUrl = hostProvider.getDataServiceUrl();
        if (!hostProvider.isProduction()) {
            Toast.makeText(this, "Connecting to " + dataServiceUrl,
                    Toast.LENGTH_LONG).show();
        }

        // When the connection mode is anything but connected, the startup alert decides where to go
        // next. Otherwise navigation happens only after the topic query returns.
        if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_CONNECTED) {
            showStartupAlert();
        } else {
            SharedPreferences prefs = getSharedPreferences(LAUNCH_PREFS, MODE_PRIVATE);
            boolean shareLocation = prefs.getBoolean(SHARE_LOCATION_PREF, true);
            if (shareLocation && LibraryApplication.getAppDomainSettingBoolean("SendLocationAtStartup", false)) {
                mLocationManager.scheduleSendLocationToServer();
                mLocationManager.requestLocationUpdates(this);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            //set the initial value just to change from -1 to 0;
            if (Utils.getPrefInt(this, LAUNCH_PREFS, "FirstLaunch", -1) == -1)
                Utils.setPrefInt(this, LAUNCH_PREFS, "FirstLaunch", 0);

            setupInAppBilling();

            // A positive subscription root marks the app as topic-based before topics are queried.
            int a_rootId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
            if (a_rootId > 0) {
                LibraryApplication.IS_TOPIC_APP = true;
                Topic.ROOT_ID = a_rootId;
            }

            querySubscribedTopics(true);
        }
    }

    /**
     * Queries topics since the stored last-modified value for this domain and device. Success and
     * failure both navigate when asked, so a failed topic request never blocks startup.
     */
    private void querySubscribedTopics(final boolean showNavigation) {
        String lastMod = TopicPreferenceProvider.INSTANCE.getLastModified();
        TopicRepositoryImpl.INSTANCE.getTopics(AppDomain.getAppDomainID(),
                Messaging.getGcmDeviceId(),
                lastMod,
                new TopicRepositoryCallback() {
                    @Override
                    public void callSuccess() {
                        if (showNavigation) {
                            navigateToMainScreen();
                        }
                    }

                    @Override
                    public void callFailure() {
                        if (showNavigation) {
                            navigateToMainScreen();
                        }
                    }
                });
    }

    /**
     * With a bgimagepath setting, navigation waits for the background image to load or fail;
     * otherwise the main screen opens at once.
     */
    private void navigateToMainScreen() {
        // check if there is a background image to use
        String backgroundImagePath = LibraryApplication.getAppDomainSetting("bgimagepath");
        LOG.INSTANCE.d("finishedLoading():backgroundImagePath=" +
                backgroundImagePath);

        if (backgroundImagePath != null && backgroundImagePath.trim().length() > 0) {
            downloadDefaultBackground(backgroundImagePath);
        } else {
            showMainActivity();
        }
    }

    private void setupInAppBilling() {
        billingManager.setupBilling();
    }

    /**
     * Guards the body of finishedLoading so the database step and navigation run once per
     * activity.
     */
    private boolean finishedSync = false;

    /**
     * The dialog shows only when the setting_donotshow_offline_alert resource is "false"; any
     * other value goes straight to the main screen. On OK, a connected app with a video brings
     * back splash and progress if loading has not reported done, and does nothing more if it has.
     * Otherwise the main screen opens.
     */
    public void showStartupAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ConnectionModeService.getStartupMessageTitle());
        builder.setMessage(ConnectionModeService.getStartupMessage());
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.ok,
                (dialog, id) -> {
                    dialog.dismiss();
                    if (checkIfVideoExists() && ConnectionModeService.isConnectedMode()) {
                        if (checkIfVideoExists() && !isFinishedLoadingCalled) {
                            setupSplash();
                            setupProgressBar();
                        }
                    } else showMainActivity();
                });
        String donotshowAlert = getResources().getString(R.string
                .setting_donotshow_offline_alert);
        if (donotshowAlert.equalsIgnoreCase("false"))
            builder.show();
        else {
            showMainActivity();
        }

    }

}
