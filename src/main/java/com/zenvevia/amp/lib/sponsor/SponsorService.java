/*
 * Chooses and shows sponsor advertising on item screens, and reports sponsor views and clicks to a
 * data service. App-domain settings pick the sponsor type. DFP shows a Google Publisher banner
 * when online, or a cached offline image when not. AMP banners are read from the local database
 * and rotated on the UI thread by a Handler; static banner or full-screen ads tied to an item's
 * sub-items take their place. Initialization runs on a background AsyncTask before the show
 * methods go on. The rotation index and each ad's pending view and click counts persist in
 * SharedPreferences, keyed by image URL. Uploads run on a single-thread executor that decrements
 * those counts as each post succeeds, and three failed attempts set a flag that stops later
 * uploads.
 */
package com.zenvevia.amp.lib.sponsor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are written by background AsyncTasks and read on the UI thread, so the order of calls
 * matters. The order is: init, then the show methods, then the Handler-driven rotation and the
 * uploads.
 */
public class SponsorService
{
    /**
     * Item extra property whose value is a comma-separated list of sponsor ids to hide for that
     * item; SponsorInitializeTask reads it before init.
     */
    private static final String HIDE_SPONSOR_BANNERS_IEP = "HideSponsorBanners";
    protected AnalyticsManager analyticsManager;
    private SharedPreferences settings;
    /**
     * Banners eligible for rotation: a filtered copy of bannerTempList that
     * updateBannerListBasedonHideSponsorIEP may shrink or rebuild.
     */
    private ArrayList<AdItem> bannerList;
    @Inject protected Provider<ImageLoader> providerForImageLoader;
    /**
     * Full-screen ad rotation per item id, created lazily by getStaticAd; null until the first
     * full-screen lookup, and set back to null by init.
     */
    private Map<Integer, FullScreenAdInfo> fullScreenAds;
    private boolean showSponsorBar;
    /**
     * Cleared by the show methods before a run and set when UpdateSponsorImageTask publishes a
     * full-screen ad.
     */
    private boolean isFullScreenCalled = false;
    /**
     * Position in bannerList of the current banner; persisted under "imageIndex" so rotation
     * continues across launches.
     */
    private int imageIndex;
    /**
     * False when sponsorship is disabled in settings; the show paths then skip AMP work, and
     * UpdateSponsorImageTask hides the button.
     */
    private boolean adsSupported = false;
    private SPONSOR_TYPE sponsorType = SPONSOR_TYPE.NONE;
    @Inject NavigationManager navManager;
    @Inject HostProvider hostProvider;
    /**
     * Set by UploadSponsorDataTask after a post fails three times in a row. While it is true,
     * postAnalytic starts no upload and running uploads return false. Only init clears it.
     */
    private boolean serverError;
    /**
     * Created in SponsorInitializeTask.onPreExecute and used to schedule mUpdateSponsorTask. It
     * stays null until then, so pause and resume do nothing before the first initialization.
     */
    private Handler mHandler;
    int currentDuration;

    private static final int MAX_POST_ATTEMPTS = 3;
    // Uploads run one at a time, so each reads the counts that the one before left.
    private static final Executor UPLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Divisor for FullScreenAdInfo.viewCount; with 1, every call to getNextAd advances to the next
     * ad.
     */
    private static final int INTERVAL_BETWEEN_FULL_ADS = 1;
    /**
     * The button and activity of the last show call; setupCurrentSponsor and showFullScreenAd draw
     * on them and do nothing while the needed one is null.
     */
    private View currSponsorButton;
    private Activity currSponsorActivity;
    private Drawable defaultSponsorImage;
    /**
     * Signed four-digit offset such as "+0200", appended to the timestamp in getJsonBody; only
     * init sets it.
     */
    private String gmtOffset;

    private static final String SPONSOR_PLATFORM = "AndroidDevice";
    private static final String SUBMIT_URL = "SponsorService.svc/submit";
    private static final String VIEW_ACTION = "Viewed";
    private static final String CLICK_ACTION = "Clicked";

    /**
     * Store for imageIndex, the per-URL view and click counts, and the cached offline banner
     * image.
     */
    private static final String PREFS_NAME = "AMP_Prefz";
    /**
     * Separate store that maps an item id to the time in milliseconds when a full-screen ad was
     * last shown for it.
     */
    private static final String PREFS_NAME_SPLASH_SCREEN_REPEAT_INTERVAL = "PREFS_NAME_SPLASH_SCREEN_REPEAT_INTERVAL";
    /**
     * App-domain setting giving the minimum number of seconds between full-screen ads for the same
     * item.
     */
    private static final String ADS_SPLASH_SCREEN_REPEAT_INTERVAL = "SplashScreenRepeatInterval";
    private boolean initialized = false;
    /**
     * Every banner read from the database, unfiltered, so bannerList can be restored when an item
     * hides no ids.
     */
    private ArrayList<AdItem> bannerTempList;
    private String hideSponsorBannerIds;

    /**
     * Field injection runs first, so providerForImageLoader, navManager and hostProvider are set
     * before the analytics manager is fetched. The application context must implement
     * HasApplicationComponent and be a LibraryApplication, or the casts throw.
     */
    @Inject
    public SponsorService()
    {
        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
        analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();
    }

    public enum SPONSOR_TYPE
    {
        NONE(0), AMP(1), DFP(2);
        private int code;
        SPONSOR_TYPE(int code)
        {
            this.code = code;
        }

        /**
         * Matches "amp" or "dfp" case-insensitively; any other text gives NONE.
         */
        public static SPONSOR_TYPE parse(String value)
        {
            SPONSOR_TYPE sponsorType = SPONSOR_TYPE.NONE;
            if (value.toLowerCase().equals("amp"))
            {
                sponsorType = SPONSOR_TYPE.AMP;
            }
            else if (value.toLowerCase().equals("dfp"))
            {
                sponsorType = SPONSOR_TYPE.DFP;
            }
            return sponsorType;
        }
    }

    public SPONSOR_TYPE getSponsorType()
    {
        return sponsorType;
    }

    public void setSponsorType(SPONSOR_TYPE sponsorType)
    {
        this.sponsorType = sponsorType;
    }

    /**
     * Loads the banner state once per initialization. It runs on a background thread from
     * SponsorInitializeTask, so hideSponsorBannerIds is already set when getBannerAds filters.
     * setReinitialize lets the next show call run it again.
     */
    private void init()
    {
        if (!initialized) {
            showSponsorBar = LibraryApplication.getAppDomainSettingBoolean("sponsorshipEnabled", false);
            if (showSponsorBar) {
                adsSupported = true;
                serverError = false;
                // settings must be assigned before getBannerAds, which reads the stored counts
                // from it.
                settings = LibraryApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                bannerList = new ArrayList<AdItem>();
                bannerTempList = new ArrayList<AdItem>();
                // Dropping the cached full-screen rotations makes the next lookup query the
                // database again.
                fullScreenAds = null;

                getBannerAds();

                defaultSponsorImage = LibraryApplication.context.getResources().getDrawable(R.drawable.default_sponsor_banner);

                imageIndex = settings.getInt("imageIndex", 0);
                if (bannerList.size() != 0) {
                    // A stored index past the end is reset to 0: a saved 4 with three banners
                    // becomes 0. With an empty list the value read is kept.
                    imageIndex = (imageIndex >= bannerList.size()) ? 0 : imageIndex;
                    saveToSharedPreferences("imageIndex", imageIndex);
                }

                TimeZone tz = TimeZone.getTimeZone(Time.getCurrentTimezone());

                // Converts the current offset, daylight saving included, from milliseconds to an
                // hhmm number for the Submitted field. For UTC+2 the result is 200, formatted as
                // "+0200", and UTC+5:30 gives 530. For UTC-5 the result is -500, and DecimalFormat
                // adds the sign, giving "-0500".
                int offsetMinutes = tz.getOffset(System.currentTimeMillis()) / 60000;
                int gmtOffsetVal = (offsetMinutes / 60) * 100 + (offsetMinutes % 60);
                DecimalFormat df = new DecimalFormat("0000");
                gmtOffset = (gmtOffsetVal >= 0 ? "+" : "") + df.format(gmtOffsetVal);
            } else {
                // initialized is still set below, so show calls are skipped until setReinitialize
                // is called.
                adsSupported = false;
            }
            initialized = true;
        }
    }

    public void setReinitialize() {
        initialized = false;
    }

    /**
     * Key under which the offline banner is kept as a Base64 PNG string.
     */
    final String BANNERADOFFLINE_IMAGE = "BannedAdOffline_image";

    // handle the offline banner ad image in shared preferences if it exists; otherwise download it.
    public void handleOfflineImage(final Activity currActivity) {
        Context appCtx = LibraryApplication.context;
        // settings is assigned here too, so the DFP path has a preferences store even when init
        // never ran.
        settings = appCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String bannerImage = settings.getString(BANNERADOFFLINE_IMAGE, null);
        if (bannerImage != null) { // already has image
            // Once cached, the image is not fetched again by this method.
            return;
        }

        String DFPbanneradofflineurl = LibraryApplication.getAppDomainSetting("banneradofflineurl");

        boolean urlAvailable = false;
        if (!Utils.isNullOrEmpty(DFPbanneradofflineurl) && (DFPbanneradofflineurl.trim().length() > 0)) {
            urlAvailable = true;
        }

        LOG.INSTANCE.d("-checkDFPBarAndShow(): offline url=" + DFPbanneradofflineurl);

        if (DFPbanneradofflineurl != null && true == urlAvailable) { // has available url to download image
            // The ImageView only serves as a load target for the image loader; it is never
            // attached to a layout, and the loaded bitmap is what gets stored.
            final ImageView ivCtl = new ImageView(currActivity);

            providerForImageLoader.get().displayImage(DFPbanneradofflineurl,ivCtl,new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality of 100 has no effect. Base64 then turns the
                    // bytes into a string that fits a string preference.
                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    byte[] ba = bao.toByteArray();

                    String ba1String = Base64.encodeToString(ba, 0);
                    //save into share preference if offline image is downloaded
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(BANNERADOFFLINE_IMAGE, ba1String);
                    // Written asynchronously. A failed or cancelled load stores nothing, so the
                    // next call tries the download again.
                    editor.apply();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Does nothing unless the type is DFP and DFPIntegrationEnabled is true. Online, it replaces
     * the layout's contents with a standard-size Publisher banner for adUnitId. Offline, it shows
     * the cached image 50 dp tall across the layout's width.
     */
    public void checkDFPBarAndShow(LinearLayout bannerLayout, Activity currActivity, String adUnitId)
    {
        if (getSponsorType() == SPONSOR_TYPE.NONE)
        {
            determineSponsorType();
        }
        // Runs before the type check, so the offline image may be cached even when the type is not
        // DFP.
        handleOfflineImage(currActivity);
        SponsorService.SPONSOR_TYPE bannerType = getSponsorType();
        boolean bDFPIntegrationEnabled = LibraryApplication.getAppDomainSettingBoolean("DFPIntegrationEnabled", false);

        if (bannerType == SponsorService.SPONSOR_TYPE.DFP && bDFPIntegrationEnabled)
        {
            boolean isConnection = ConnectionModeService.isConnectedMode();
            if (isConnection == true) { // online, show DFP ad
                // Clearing first keeps repeated calls from stacking ad views in the layout.
                bannerLayout.removeAllViews();

                PublisherAdView adView = new PublisherAdView(currActivity);
                adView.setAdSizes(AdSize.BANNER);

                LOG.INSTANCE.d("-checkDFPBarAndShow(): setAdUnitId=" + adUnitId);

                adView.setAdUnitId(adUnitId);
                adView.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.addView(adView);
                bannerLayout.invalidate();

                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

                adView.loadAd(adRequest);
                // The listener is attached after loadAd, and its callbacks only call super.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }
                });
            } else { // offline mode, to show offline banner ad image.
                bannerLayout.removeAllViews();

                ImageView ivCtl = new ImageView(currActivity);
                // When nothing has been cached the decode fails. The catch then leaves the layout
                // emptied, with its visibility unchanged.
                String bannerImage = settings.getString(BANNERADOFFLINE_IMAGE, null);

                try {
                    byte[] ba = Base64.decode(bannerImage, 0);
                    ivCtl.setImageBitmap(BitmapFactory.decodeByteArray(ba, 0, ba.length));

                    // 50 dp is converted to pixels so the strip has the same physical height on
                    // every screen density.
                    int heightInPixels = (int) PxConverter.convertDpToPixel(50.0F);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPixels);

                    bannerLayout.setVisibility(View.VISIBLE);

                    bannerLayout.addView(ivCtl, layoutParams);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true and drops adItem from bannerList when its id is in hideSponsorBannerIds,
     * matching trimmed tokens case-insensitively: with "12, 40", ad 40 is removed. With ids given
     * but no match, nothing changes. With no ids, bannerList is rebuilt from bannerTempList, which
     * undoes earlier removals.
     */
    private boolean updateBannerListBasedonHideSponsorIEP(AdItem adItem) {
        if (hideSponsorBannerIds != null && !hideSponsorBannerIds.trim().equalsIgnoreCase("")) {
            String[] items = hideSponsorBannerIds.split(",");
            for (String item : items) {
                if (item.trim().equalsIgnoreCase("" + adItem.getId())) {
                    bannerList.remove(adItem);
                    return true;
                }
            }
            return false;
        }
        // no ids are specified, show all banner sponsors for this item
        bannerList = new ArrayList<AdItem>(bannerTempList);
        return false;
    }

    /**
     * The type is resolved only while it is NONE. For AMP, the first call hands off to
     * SponsorInitializeTask, which calls back here after init. Later calls start the rotating
     * banner and the full-screen check.
     */
    public void checkSponsorBarAndShow(View sponsorButton, Activity activity, int itemId)
    {
        if (getSponsorType() == SPONSOR_TYPE.NONE)
        {
            determineSponsorType();
        }
        if (sponsorType == SponsorService.SPONSOR_TYPE.AMP)
        {
            if (!initialized) {
                // initialize in the background, then come back here
                SponsorInitializeTask sponsorInitializeTask = new SponsorInitializeTask(sponsorButton, activity, itemId, false);
                sponsorInitializeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }

            if (adsSupported)
            {
                // Cleared so the coming UpdateSponsorImageTask may publish a full-screen ad.
                isFullScreenCalled = false;
                handleSponsorBar(sponsorButton, activity, itemId);
            }
        }
    }

    /**
     * Takes the same initialization path, but shows one banner without scheduling rotation or
     * checking for full-screen ads. That banner is the item's static banner if it has one, else
     * the next in rotation. getCurBanner counts a view and moves imageIndex on by one, so each
     * call steps the rotation once.
     */
    public void checkSponsorBarAndShowOnce(View sponsorButton, Activity activity, int itemId)
    {
        if (getSponsorType() == SPONSOR_TYPE.NONE)
        {
            determineSponsorType();
        }
        if (sponsorType == SponsorService.SPONSOR_TYPE.AMP)
        {
            if (!initialized) {
                SponsorInitializeTask sponsorInitializeTask = new SponsorInitializeTask(sponsorButton, activity, itemId, true);
                sponsorInitializeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }

            if (adsSupported)
            {
                isFullScreenCalled = false;
                this.currSponsorButton = sponsorButton;
                this.currSponsorActivity = activity;
                AdItem adItem = checkStaticBannerAd(itemId);
                if (adItem == null)
                {
                    adItem = getCurBanner();
                }
                if (adItem != null)
                {
                    setupCurrentSponsor(adItem);
                }
            }
        }
        else if (sponsorType == SponsorService.SPONSOR_TYPE.DFP)
        {
        }
    }

    /**
     * Runs init off the UI thread, then re-enters on the UI thread the show method that started
     * it; showOnce picks which one. initialized is true by then, so the re-entry displays instead
     * of starting another task.
     */
    private class SponsorInitializeTask extends AsyncTask<Void, Void, Void>
    {
        private View sponsorButton;
        private Activity activity;
        private int itemId;
        private boolean showOnce;

        public SponsorInitializeTask(View sponsorButton, Activity activity, int itemId, boolean showOnce)
        {
            this.sponsorButton = sponsorButton;
            this.activity = activity;
            this.itemId = itemId;
            this.showOnce = showOnce;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // A new Handler on each initialization, bound to the thread that started the task, so
            // rotation posts run on that thread.
            mHandler = new Handler();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // get hide sponsor iep
            Item item = ItemManager.getItemForId(itemId);
            // Read before init so getBannerAds can apply the hide filter while building the lists.
            hideSponsorBannerIds = item.getItemExtraProperty(HIDE_SPONSOR_BANNERS_IEP);

            // fill up the banner list
            init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (showOnce) {
                checkSponsorBarAndShowOnce(sponsorButton, activity, itemId);
            } else {
                checkSponsorBarAndShow(sponsorButton, activity, itemId);
            }
        }
    }

    /**
     * Static lookups go through the database, so they run on a pool thread inside
     * UpdateSponsorImageTask.
     */
    public void handleSponsorBar(View sponsorButton, Activity activity, int itemId) {
        LOG.INSTANCE.d("-handleSponsorBar(): Entered");
        UpdateSponsorImageTask updateSponsorImageTask = new UpdateSponsorImageTask(sponsorButton, activity, itemId);
        updateSponsorImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rotation step run on mHandler: it shows the next banner and reschedules itself after that
     * banner's DisplayTime in seconds, so 8 gives a delay of 8000 ms. With no banner available it
     * passes null to setupCurrentSponsor and does not reschedule.
     */
    private Runnable mUpdateSponsorTask = new Runnable()
    {
        public void run()
        {
            // Clearing every pending post first keeps a single rotation chain, even when resume
            // has been called more than once.
            mHandler.removeCallbacksAndMessages(null);
            AdItem adItem = getCurBanner();

            setupCurrentSponsor(adItem);

            if (adItem != null && mHandler != null)
            {
                mHandler.postDelayed(this, adItem.getDisplayTime() * 1000);
            }
        }
    };

    /**
     * Chooses what to show for an item. doInBackground looks up static ads and publishes them to
     * onProgressUpdate on the UI thread, while the Handler from onPreExecute starts or stops
     * banner rotation.
     */
    private class UpdateSponsorImageTask extends AsyncTask<Void, AdItem, Boolean>
    {
        private View sponsorButton;
        private Activity activity;
        private int itemId;
        private Handler handler;

        public UpdateSponsorImageTask(View sponsorButton, Activity activity, int itemId)
        {
            this.sponsorButton = sponsorButton;
            this.activity = activity;
            this.itemId = itemId;
        }

        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            // Bound to the caller's thread so the posted runnable can touch views there.
            handler = new Handler();
        }

            @Override
            protected Boolean doInBackground(Void... voids)
            {
                if (adsSupported)
                {
                    // Stored for setupCurrentSponsor and showFullScreenAd, which run later on the
                    // UI thread.
                    currSponsorButton = sponsorButton;
                    currSponsorActivity = activity;
                    AdItem adItem = null;
                    // An itemId of 0 skips the static banner lookup but still runs the full-screen
                    // lookup below.
                    if (itemId != 0)
                    {
                        adItem = checkStaticBannerAd(itemId);
                        if (adItem != null)
                        {
                            publishProgress(adItem);
                        }
                    }
                    if (adItem == null)
                    {
                        // With no static banner, rotation resumes on the Handler's thread unless
                        // the activity is finishing. A static banner stays fixed, so rotation is
                        // paused instead.
                        handler.post(new Runnable()
                            {
                                public void run()
                                {
                                    if (currSponsorActivity.isFinishing())
                                    {
                                        pauseSponsorBar();
                                    }
                                    else
                                    {
                                        resumeSponsorBar();
                                    }
                                }
                            });
                    }
                    else
                    {
                        pauseSponsorBar();
                    }
                    if (!isFullScreenCalled)
                    {
                        // The first lookup for an item builds its rotation and returns the ad from
                        // the last row; later lookups step through FullScreenAdInfo.
                        adItem = checkStaticFullScreenAd(itemId);
                        if (adItem != null)
                        {
                            isFullScreenCalled = true;
                            publishProgress(adItem);
                        }
                    }
                    return true;
                }
                else
                {
                    return false;
                }
            }
            
            @Override
            protected void onProgressUpdate(AdItem... adItems)
            {
                super.onProgressUpdate(adItems);
                // Each publishProgress call passes exactly one ad.
                AdItem adItem = adItems[0];
                
                if (adItem.getAdType() == AdItem.AdType.FULL_SCREEN)
                {
                    showFullScreenAd(adItem);
                }
                else
                {
                    setupCurrentSponsor(adItem);
                }
                // Every published ad counts one view and queues an upload of that ad's pending
                // counts.
                adItem.incrementViewCount();
                postAnalytic(adItem);
            }
            
            @Override
            protected void onPostExecute(Boolean result)
            {
                LOG.INSTANCE.d("-onPostExecute(): Entered");
                super.onPostExecute(result);
                if (!result)
                {
                    // result is false only when ads are not supported, so the button is hidden.
                    sponsorButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * For each given ad, sends one POST per pending click and then one per pending view. After
         * each success it decrements the in-memory count, and it writes the remainder back to
         * preferences. It returns false when any count is left or when serverError stops it.
         */
        private class UploadSponsorDataTask extends AsyncTask<AdItem, JSONObject, Boolean>
        {
            @Override
            protected void onProgressUpdate(JSONObject... progress) {

            }

            @Override
            protected void onPostExecute(Boolean result) {

            }

            /**
             * Builds a one-element JSON array. Submitted holds the milliseconds since the epoch
             * followed by gmtOffset, for example "+0200", inside /Date( and )/. A JSONException
             * leaves the later fields unset, but the body is still returned.
             */
            private String getJsonBody(AdItem adItem, String action)
            {
                JSONObject json = new JSONObject();

                try
                {
                    json.put("PlatformName", SPONSOR_PLATFORM);
                    json.put("SponsorActionName", action);
                    json.put("SponsorId", adItem.getId());
                    String submitted = "/Date(" + System.currentTimeMillis() + gmtOffset + ")/";
                    json.put("Submitted", submitted);
                    json.put("AppDomainId", AppDomain.getAppDomainID());
                    json.put("adName", adItem.getAdName());
                    json.put("sponsorName", adItem.getSponsorName());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                return "[" + json.toString() + "]";
            }

            /**
             * Posts the body to the data service's submit endpoint and returns the Success boolean
             * from the JSON reply. A reply that is not JSON or lacks Success, a null stream, or
             * any exception gives false, which the caller counts as a failed attempt.
             */
            private boolean sendAnalytic(AdItem adItem, String action)
            {
                String serviceUrl = hostProvider.getDataServiceUrl() + SUBMIT_URL;
                String contentString = getJsonBody(adItem, action);

                HttpPost httpPost = new HttpPost(serviceUrl);
                httpPost.addHeader("Content-Type", "application/json");

                HttpParams params = httpPost.getParams();
                // Disables Expect: 100-continue, so the body goes out with the headers rather than
                // after a 100 reply.
                params.setBooleanParameter("http.protocol.expect-continue", false);
                // A fresh client per post; the finally block shuts its connection manager down on
                // every path.
                DefaultHttpClient httpClient = new DefaultHttpClient();

                try
                {
                    StringEntity stringEntity = new StringEntity(contentString, "UTF-8");
                    httpPost.setEntity(stringEntity);

                    HttpResponse response = httpClient.execute(httpPost);

                    HttpEntity httpEntity = response.getEntity(); 
                    InputStream inputStream = httpEntity.getContent();
                    if (inputStream != null)
                    {
                        StringBuilder sb = new StringBuilder();

                        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8192);
                        String line = null;

                while ((line = rd.readLine()) != null) 
                {
                        // Read HTTP response
                        sb.append(line + "\n");
                        }
                        inputStream.close();
                        try
                        {
                            JSONObject serverResponseJSON = new JSONObject(sb.toString());
                            return serverResponseJSON.getBoolean("Success");
                        }
                        catch (JSONException e)
                        {
						    LOG.INSTANCE.e("Error: Unable to convert downloaded data to JSON", e);
						    return false;
						    }
						    }


				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					httpClient.getConnectionManager().shutdown();
				}

				return false;
			}

			@Override
			protected Boolean doInBackground(AdItem... adItems) 
			{
				// adItems share their counters with bannerList and the UI thread, so counts may
				// change between reading and saving.
				Boolean result = true;
				for (AdItem adItem : adItems)
				{
					if (serverError)
					{
						return false;
					}
					String imageUrl = adItem.getImageUrl();
					int clicks = adItem.getClickCount();
					int views = adItem.getViewCount();

					// clicks was read once before the loop, so the loop runs that many times even
					// as decrementClickCount lowers the live count.
					for (int i = 0; i < clicks; ++i)
					{
						boolean returnResult = false;
						int attemptsLeft = MAX_POST_ATTEMPTS;

						// Up to three tries per event. On success, continue re-tests the
						// condition, which ends the while.
						while (returnResult == false && (attemptsLeft > 0))
						{
							if (serverError)
							{
								return false;
							}
							returnResult = sendAnalytic(adItem, CLICK_ACTION);
							if (returnResult)
							{
								adItem.decrementClickCount();
								continue;
							}
							--attemptsLeft;
						}

						// Three failures in a row mark the server as failing for this and every
						// later upload until init runs again.
						if (!returnResult)
						{
							serverError = true;
							break;
						}
					}
					if (adItem.getClickCount() > 0)
					{
						result = false;
					}
					
					// Saved under the same URL key that getBannerAds reads at start-up, so unsent
					// events survive a restart. Example: with 3 clicks, if two succeed and the
					// third fails three times, 1 is saved and the result is false.
					saveToSharedPreferences(imageUrl + "_clicks", adItem.getClickCount());
					for (int i = 0; i < views; ++i)
					{
						boolean returnResult = false;
						int attemptsLeft = MAX_POST_ATTEMPTS;
						while (returnResult == false && (attemptsLeft > 0))
						{
							if (serverError)
							{
								return false;
							}
							returnResult = sendAnalytic(adItem, VIEW_ACTION);
							if (returnResult)
							{
								adItem.decrementViewCount();
								continue;
							}
							--attemptsLeft;
						}
						
						if (!returnResult)
						{
							serverError = true;
							break;
						}
					}
					// As with clicks, any views left unsent make the whole upload report false.
					if (adItem.getViewCount() > 0)
					{
						result = false;
					}
					saveToSharedPreferences(imageUrl + "_views", adItem.getViewCount());
				}
				
				return result;
			}
		}

		/**
		 * Reads the ordered banner rows while holding the database lock. Each row becomes an
		 * AdItem whose image is scaled to the screen width and whose counts come from preferences,
		 * and it is added to both lists before the hide filter runs.
		 */
		private void getBannerAds()
		{
			DatabaseService db = DatabaseManager.getMainDatabase();
			try
			{
				db.lock();

				int screenWidth = LibraryApplication.getScreenWidth();
				String sql = "SELECT * FROM SponsorOrder INNER JOIN Sponsor ON SponsorOrder.BannerId = Sponsor._id WHERE AdType='banner' ORDER BY [Order]";
				Cursor c = db.rawQuery(sql);

				LOG.INSTANCE.d("cursor count: " + c.getCount());
				while (c.moveToNext())
				{
					AdItem adItem;
					int id = c.getInt(c.getColumnIndex("_id"));
					String urlString = c.getString(c.getColumnIndex("ImageUrl"));
					String action = c.getString(c.getColumnIndex("NavigateUrl"));
					int order = c.getInt(c.getColumnIndex("Order"));
					int displayTime = c.getInt(c.getColumnIndex("DisplayTime"));
					String adNameStr = c.getString(c.getColumnIndex("adName"));
					String sponsorNameStr = c.getString(c.getColumnIndex("sponsorName"));

					// The image name is the last segment after '/', taken before backslashes
					// become slashes, so "a\b\c.png" gives the whole string as its name.
					String[] fileElements = urlString.split("/");
					String imageName = fileElements[fileElements.length - 1];
					urlString = urlString.replace("\\", "/");
					Drawable bannerImage = ImageFinder.getDrawable(imageName, urlString, screenWidth);

					LOG.INSTANCE.d("-getBannerAds(): imageName=" + imageName + " imageUrl=" + urlString);

					adItem = new AdItem(id, 0, bannerImage, urlString, imageName, action, adNameStr, sponsorNameStr);
					adItem.setDisplayOrder(order);
					adItem.setDisplayTime(displayTime);

					// Counts are keyed by the normalized URL, the key that uploads and
					// incrementViewCount also use.
					int viewCount = settings.getInt(urlString + "_views", 0);
					int clickCount = settings.getInt(urlString + "_clicks", 0);

					adItem.setViewCount(viewCount);
					adItem.setClickCount(clickCount);

					bannerList.add(adItem);
					bannerTempList.add(adItem);
					// With hide ids, a listed banner is removed from bannerList right after being
					// added. With none, bannerList becomes a copy of bannerTempList, which at that
					// point holds the same rows.
					updateBannerListBasedonHideSponsorIEP(adItem);// filter out one in bannerTempList to display in bannerList
					// Writing the values back creates zeroed keys for banners seen for the first
					// time.
					saveToSharedPreferences(urlString + "_views", viewCount);
					saveToSharedPreferences(urlString + "_clicks", clickCount);
				}

				c.close();
			}
			finally
			{
				// Unlocking in finally keeps an exception from the query from leaving the database
				// locked.
				db.unlock();
			}
		}

	/**
	 * commit writes synchronously. The method is called from both UI and background threads, and
	 * it needs settings set by init or handleOfflineImage.
	 */
	private void saveToSharedPreferences(String key, int value)
	{
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private AdItem checkStaticFullScreenAd(int itemId)
	{
		if (fullScreenAds != null)
		{
			// An entry exists after the first lookup for an item, even an empty one, so the
			// database is queried once per item while fullScreenAds lives; an empty entry yields
			// null.
			FullScreenAdInfo current = fullScreenAds.get(itemId);
			if (current != null)
			{
				return current.getNextAd();				
			}
		}
		
		return getStaticAd(itemId, AdItem.AdType.FULL_SCREEN);
	}
	
	private AdItem checkStaticBannerAd(int itemId)
	{
		return getStaticAd(itemId, AdItem.AdType.BANNER);
	}

	/**
	 * Returns the ad built from the last matching row, or null when the item has no sub-items or
	 * no row matches. A full-screen lookup also records every row in a new FullScreenAdInfo for
	 * the item, replacing any earlier entry.
	 */
	private AdItem getStaticAd(int itemId, AdItem.AdType adTypeVal)
	{
		AdItem adItem = null;
		
		String adType;
		FullScreenAdInfo current = null;
		
		if (adTypeVal == AdItem.AdType.FULL_SCREEN)
		{
			adType = "fullscreen";
		}
		else
		{
			adType = "banner";
		}
		
		List<Integer> itemSubItemIdList = ItemManager.getItemSubItemIdsForItem(itemId);
		
		if (itemSubItemIdList.size() > 0)
		{
			// Builds an SQL IN list: ids 5 and 9 give "(5,9)", with the trailing comma cut before
			// the closing parenthesis. The size check keeps the list from being empty.
			String itemSubItemIdListStr = "(";
			for (Integer curr : itemSubItemIdList)
			{
				itemSubItemIdListStr += curr.intValue() + ",";
			}

			itemSubItemIdListStr = itemSubItemIdListStr.substring(0, itemSubItemIdListStr.length()-1);
			itemSubItemIdListStr += ")";
		
			// Only integer ids and one of two fixed type words are placed in the text.
			String sql = "SELECT Sponsor._id, Sponsor.ImageUrl, Sponsor.NavigateUrl, Sponsor.AdType, "
				+ "Sponsor.ImageSizingMode, Sponsor.Timer, Sponsor.adName, Sponsor.sponsorName FROM StaticSponsor "
				+ "JOIN Sponsor ON StaticSponsor.AdId = Sponsor._id WHERE"
				+ " AdType = '" + adType + "' AND ItemSubItemId" + " IN " + itemSubItemIdListStr
				+ " AND Deleted = '0'";

			LOG.INSTANCE.d("query:" + sql);
		
			DatabaseService mainDb = DatabaseManager.getMainDatabase();
			try
			{
				mainDb.lock();
				Cursor cursor = mainDb.rawQuery(sql);
				if (adTypeVal.equals(AdItem.AdType.FULL_SCREEN))
				{
					current = new FullScreenAdInfo();
					if (fullScreenAds == null)
					{
						// The entry is stored before rows are read, so an item with no full-screen
						// rows still gets an empty entry.
						fullScreenAds = new HashMap<Integer, FullScreenAdInfo>();
					}
					fullScreenAds.put(itemId, current);
				}
				while (cursor.moveToNext())
				{
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					String bannerImageStr = cursor.getString(cursor.getColumnIndex("ImageUrl"));
					String action = cursor.getString(cursor.getColumnIndex("NavigateUrl"));
					String[] fileElements = bannerImageStr.split("/");
					String imageName = fileElements[fileElements.length - 1];
					bannerImageStr = bannerImageStr.replace("\\", "/");
					String sizeMode = cursor.getString(cursor.getColumnIndex("ImageSizingMode"));
					String adNameStr = cursor.getString(cursor.getColumnIndex("adName"));
					String sponsorNameStr = cursor.getString(cursor.getColumnIndex("sponsorName"));

					Drawable bannerImage;
					if (adTypeVal == AdItem.AdType.FULL_SCREEN)
					{
						// Full-screen images are sized to the whole screen; banners use
						// ImageFinder's default sizing.
						bannerImage = getFullScreenDrawable(imageName, bannerImageStr, sizeMode);
					}
					else
					{
						bannerImage = ImageFinder.getDrawable(imageName, bannerImageStr);
					}

					
					adItem = new AdItem(id, itemId, bannerImage, bannerImageStr, imageName, action, adNameStr, sponsorNameStr);
					adItem.setAdType(cursor.getString(cursor.getColumnIndex("AdType")));
					adItem.setSizingMode(sizeMode);
					adItem.setDisplayTime(cursor.getInt(cursor.getColumnIndex("Timer")));
					
					if (adTypeVal.equals(AdItem.AdType.FULL_SCREEN))
					{
						LOG.INSTANCE.d("adding item for full screen ad");
						current.addAd(adItem);
					}
				}

				cursor.close();
			}
			finally
			{
				mainDb.unlock();
			}
		}
		
		return adItem;
	}

	/**
	 * Scales to the screen's width and height, cropping only when the sizing mode is exactly
	 * "scaleandcrop", matched case-sensitively.
	 */
	private Drawable getFullScreenDrawable(String imageName, String imageUrl, String sizeMode)
	{
		int width = LibraryApplication.getScreenWidth();
		int height = LibraryApplication.getScreenHeight();
		boolean crop = sizeMode.equals("scaleandcrop");

		return ImageFinder.getDrawable(imageName, imageUrl, width, height, crop);
	}
	
    /**
     * removeCallbacksAndMessages(null) also clears anything else pending on mHandler, not only the
     * rotation task.
     */
    public void pauseSponsorBar()
    {
        if (mHandler != null && mUpdateSponsorTask != null)
        {
            mHandler.removeCallbacks(mUpdateSponsorTask);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

	/**
	 * Restarts rotation at once; clearing first leaves exactly one pending run of the rotation
	 * task.
	 */
	public void resumeSponsorBar()
	{
		if (mHandler != null && mUpdateSponsorTask != null)
		{
			mHandler.removeCallbacks(mUpdateSponsorTask);
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(mUpdateSponsorTask, 0);
		}
	}
		
	public void addDelayToSponsorBar()
	{
		if (mHandler != null && mUpdateSponsorTask != null)
		{
			AdItem adItem = getCurBanner();
		}
	}
		
	/**
	 * Advances the rotation and returns the banner at the new index. With three banners and
	 * imageIndex 2, cycleImage counts a view on banner 2 and moves to 0, and banner 0 is returned.
	 */
	private AdItem getCurBanner()
	{
		if (bannerList == null || bannerList.size() == 0)
		{
			return null;
		}
		cycleImage();
		if (imageIndex < bannerList.size())
		{
			return bannerList.get(imageIndex);
		}
		return null;
	}
		
	private void cycleImage()
	{
		// The size check comes before the modulo below, which would divide by zero on an empty
		// list.
		if (bannerList.size() == 0)
		{
			return;
		}
		incrementViewCount();
		try
		{
			imageIndex = (imageIndex + 1) % bannerList.size();

			saveToSharedPreferences("imageIndex", imageIndex);
		}
		catch (ArithmeticException e)
		{
			LOG.INSTANCE.e("cycleImage", e);
		}
	}
		
	/**
	 * Counts the view against the banner at the current index, the one shown until now, and
	 * persists it under its URL.
	 */
	private void incrementViewCount()
	{
		if (imageIndex < bannerList.size())
		{
			AdItem currentAd = bannerList.get(imageIndex);
			String imageUrl = currentAd.getImageUrl();
			currentAd.incrementViewCount();
			saveToSharedPreferences(imageUrl + "_views", currentAd.getViewCount());
		}
	}
	
	private void incrementClickCount(AdItem adItem)
	{
		String imageUrl = adItem.getImageUrl();
		adItem.incrementClickCount();
		saveToSharedPreferences(imageUrl + "_clicks", adItem.getClickCount());
	}

    /**
     * Throttles full-screen ads per item. An ad is shown when none has been recorded for the item,
     * or when at least SplashScreenRepeatInterval seconds have passed. With 600, a second ad 300 s
     * later is skipped; the default of 0 allows every call.
     */
    private void showFullScreenAd(AdItem adItem)
    {
        if (currSponsorActivity == null)
        {
            return;
        }
        SharedPreferences settings = LibraryApplication.context.getSharedPreferences(PREFS_NAME_SPLASH_SCREEN_REPEAT_INTERVAL, Context.MODE_PRIVATE);

        long lastUpdateDt = settings.getLong("" + adItem.getItemId(), 0);

        int splashScreenRepeatInterval = LibraryApplication.getAppDomainSettingInt(ADS_SPLASH_SCREEN_REPEAT_INTERVAL, 0);

        if (lastUpdateDt <= 0 || getDifferenceInSeconds(lastUpdateDt, (new Date()).getTime()) >= splashScreenRepeatInterval) {

            SharedPreferences.Editor editor = settings.edit();
            // The time is recorded before the activity starts, so a quick repeat is throttled even
            // if the activity does not open.
            editor.putLong(adItem.getItemId() + "", (new Date()).getTime());
            editor.apply();

            analyticsManager.logAdView(adItem);
            LOG.INSTANCE.d("show sponsor!!!");
            Intent fullScreenIntent = new Intent(currSponsorActivity, FullScreenSponsorActivity.class);
            // Passes the item id, the same key that getFullScreenAdDrawable and logClick take.
            fullScreenIntent.putExtra("AdItemId", adItem.getItemId());
            fullScreenIntent.putExtra("AdNavUrl", adItem.getNavigateUrl());
            fullScreenIntent.putExtra("AdTimeout", adItem.getDisplayTime());
            fullScreenIntent.putExtra("AD_IMAGE_URL", adItem.getImageUrl());
            fullScreenIntent.putExtra("AD_NAME", adItem.getAdName());

            currSponsorActivity.startActivityForResult(fullScreenIntent, 101);
            currSponsorActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
	}



    /**
     * Integer division truncates, so 1999 ms gives 1.
     */
    public long getDifferenceInSeconds(long date1, long date2) {
        return (date2 - date1) / 1000;
    }

	/**
	 * Queries only while fullScreenAds is still null, then returns the drawable at the rotation's
	 * current position. Once the map exists, an item never looked up returns null without a query.
	 */
	public Drawable getFullScreenAdDrawable(int itemId)
	{
		if (fullScreenAds == null)
		{
			getStaticAd(itemId, AdItem.AdType.FULL_SCREEN);
		}
		
		if (fullScreenAds != null)
		{
			FullScreenAdInfo current = fullScreenAds.get(itemId);
			if (current != null)
			{
				return current.getCurrentDrawable();				
			}
		}
		
		return null;
	}
	
	/**
	 * Needs the item's rotation to exist. It counts a click on the current ad, queues its upload
	 * and logs it.
	 */
	public void logClick(int itemId)
	{
		FullScreenAdInfo adInfo = fullScreenAds.get(itemId);
		adInfo.logClick();
	}
	
	/**
	 * Ordered full-screen ads for one item, with a cursor. addAd leaves the cursor on the newest
	 * ad, so the first getNextAd wraps to index 0; with three ads, successive calls return 0, 1,
	 * 2, 0.
	 */
	private class FullScreenAdInfo
	{
		private int currentPosition = 0;
		private int viewCount = 1;
		private List<AdItem> ads = new ArrayList<AdItem>();
		
		public FullScreenAdInfo()
		{
			
		}
		
		public void addAd(AdItem adItem)
		{
			ads.add(adItem);
			currentPosition = ads.size() - 1;
		}
		
		public AdItem getNextAd()
		{
			if (ads.size() > 0)
			{
				// viewCount starts at 1, and with an interval of 1 this branch is taken on every
				// call.
				if (viewCount % INTERVAL_BETWEEN_FULL_ADS == 0)
				{
					currentPosition = (currentPosition + 1) % ads.size();
					++viewCount;
					return ads.get(currentPosition);					
				}
				++viewCount;
			}
			
			return null;
		}
		
		public Drawable getCurrentDrawable()
		{
			if (ads.size() == 0)
			{
				return null;
			}
			
			return ads.get(currentPosition).getBannerImage();
		}
		
		public void logClick()
		{
			AdItem adItem = ads.get(currentPosition);
			adItem.incrementClickCount();
			postAnalytic(adItem);
			analyticsManager.logAdClick(adItem);
		}
	}

    /**
     * Applies the hide list first: a hidden ad shows nothing. Otherwise the button gets the ad's
     * image, or the default image when adItem is null, plus a click listener that counts the
     * click, queues uploads and follows the navigate URL. Each call also logs a view and queues an
     * upload for all banners.
     */
    private void setupCurrentSponsor(AdItem adItem)
    {
        if (adItem != null) {
            LOG.INSTANCE.d("-setupCurrentSponsor item.getId=" + adItem.getId());
            if (updateBannerListBasedonHideSponsorIEP(adItem) == true) {
                LOG.INSTANCE.d("-setupCurrentSponsor true deleted item.getId=" + adItem.getId());
                return;
            }
        }

        if (currSponsorButton == null || currSponsorActivity == null)
        {
            return;
        }

        if (adItem == null)
        {
            if (defaultSponsorImage != null)
            {
                loadSponsorImage(defaultSponsorImage);
                return;
            }
        }

        loadSponsorImage(adItem.getBannerImage());

        // Replaces any earlier listener. An empty URL or "none" makes the click do nothing, and it
        // is not counted either.
        currSponsorButton.setOnClickListener(view -> {
            String action = adItem.getNavigateUrl();
            if (Utils.isNullOrEmpty(action) || action.equalsIgnoreCase("none")) {
                return;
            }
            incrementClickCount(adItem);
            postAnalytic(adItem);
            postAnalytics();
            analyticsManager.logAdClick(adItem);

            // Routes by prefix: links starting with "internal" or "settings" go to
            // NavigationManager, and anything else is opened with ACTION_VIEW.
            if (action.startsWith("internal"))
            {
                navManager.handleInternalLink(currSponsorActivity, action);
            }
            else if (action.startsWith("settings"))
            {
                navManager.handleSettingsLink(currSponsorActivity, action);
            }
            else
            {
                Intent browser = new Intent(Intent.ACTION_VIEW);
                browser.setData(Uri.parse(action));
                currSponsorActivity.startActivity(browser);
            }
        });

        if (adItem != null)
        {
            LOG.INSTANCE.d("logAdView name=" + adItem.getAdName());
            analyticsManager.logAdView(adItem);
        }

        postAnalytics();
    }

    /**
     * The button must be an ImageButton for the cast to work; the background colour is applied
     * only when the sponsorbackgroundcolor setting is present.
     */
    private void loadSponsorImage(Drawable bannerImage) {
        currSponsorButton.setVisibility(View.VISIBLE);
        ((ImageButton) currSponsorButton).setImageDrawable(bannerImage);

        String bannerBackgroundColor = LibraryApplication.getAppDomainSetting("sponsorbackgroundcolor", null);
        if (bannerBackgroundColor != null) {
            int bannerBackgroundColorInt = ColorService.getColorInt(bannerBackgroundColor);
            currSponsorButton.setBackgroundColor(bannerBackgroundColorInt);
        }
    }

	/**
	 * Only in connected mode; queues one upload task that covers every banner in bannerList and
	 * its pending counts.
	 */
	private void postAnalytics()
	{
		if (ConnectionModeService.isConnectedMode())
		{
			AdItem[] analyticsToPost = new AdItem[bannerList.size()];
			postAnalytic(bannerList.toArray(analyticsToPost));
		}
	}

	/**
	 * UPLOAD_EXECUTOR runs tasks one after another; a rejected task is logged and dropped, and its
	 * counts stay stored for a later upload.
	 */
	private void postAnalytic(AdItem... adItems)
	{
		try
		{
			if (!serverError)
			{
				new UploadSponsorDataTask().executeOnExecutor(UPLOAD_EXECUTOR, adItems);
			}
		}
		catch (RejectedExecutionException e)
		{
			LOG.INSTANCE.e("Rejected execution", e);
		}
	}
	
	/**
	 * SponsorshipSystemSupport takes precedence and is parsed. Without it, a Sponsorshipenabled
	 * setting that is true selects AMP, a false one leaves the type unchanged, and no such setting
	 * gives NONE.
	 */
	private void determineSponsorType()
	{
		String type = LibraryApplication.getAppDomainSetting("SponsorshipSystemSupport");
		LOG.INSTANCE.d("-determineSponsorType()(): type=" + type);

		if (type != null) {
			setSponsorType(SponsorService.SPONSOR_TYPE.parse(type));
			LOG.INSTANCE.d("-determineSponsorType(): getSponsorType()=" + getSponsorType());
		} else {
			if (LibraryApplication.getAppDomainSetting("Sponsorshipenabled") != null) {
				Boolean bSponsor = LibraryApplication.getAppDomainSettingBoolean("Sponsorshipenabled", false);
				if (bSponsor == true) {
					setSponsorType(SponsorService.SPONSOR_TYPE.AMP);
				}
			} else {
				setSponsorType(SponsorService.SPONSOR_TYPE.NONE);
			}
		}
	}
}
