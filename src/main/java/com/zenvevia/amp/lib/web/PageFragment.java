/*
 * Shows one content item as HTML in a WebView, with an optional interaction bar or email/share
 * button, a title block, a static header, a floating button and an options-menu Map entry.
 * onCreate reads the fragment arguments and starts the menu download, and onCreateView starts
 * SettingsTask. That task resolves the landmark, map and display settings off the main thread,
 * then builds the bar or button and the title and refreshes the options menu. setupWebview
 * configures the WebView and loadWebviewContent picks the HTML source, usually passing it through
 * UpdateWebviewTask. The progress indicator is hidden only once both the HTML update and any image
 * download are finished, and a true "unknown" argument makes most lifecycle methods skip all
 * WebView work.
 */
package com.zenvevia.amp.lib.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.HeaderI;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManagerImpl;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.gps_map.share.MailTo;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.nav.NavigationManagerImpl;
import com.zenvevia.amp.lib.photoshare.PhotoshareConstants;
import com.zenvevia.amp.lib.res.ResourceUtils;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.sn.twitter.TwitterHelper;
import com.zenvevia.amp.lib.uielements.AmpWebView;
import com.zenvevia.amp.lib.uielements.FloatingButtonManager;
import com.zenvevia.amp.lib.uielements.InteractionBar;
import com.zenvevia.amp.lib.uielements.PageInteractionBar;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the Twitter result delegate, the WebView manager's image-download listener, the
 * interaction bar's host (favorite, map, share), the header host and the menu manager's data
 * source, so most public methods below are callbacks from those collaborators.
 */
public class PageFragment extends AmpFragment implements PhotoshareConstants, TwitterHelper.TweetDelegate, AbstractWebviewManager.WebviewManagerDelegate, InteractionBar.InteractionBarHost, HeaderI, MenuManager.MenuDataSource {


    /**
     * Argument key read in setupWebview; a non-empty value is parsed as a boolean into leaveApp.
     */
    public static final String IEP_EXTERNAL_LINKS = "externallinks";
    /**
     * Used both as an argument key and as a per-item setting name; in setupInteractionBarSettings
     * the argument value, when present, wins over the setting.
     */
    public static final String DISPLAY_INTERACTION_BAR_IEP = "displayinteractionbar";

    /**
     * Registered on the WebView under the name "amp" in setupWebview, so page script reaches these
     * methods as amp.<method>.
     */
    public final class JavascriptInterface {

        /**
         * Builds a VIEW intent typed audio/mpeg so an audio player app handles the URL; if no app
         * can, the error is only logged and the page stays as it is.
         */
        @android.webkit.JavascriptInterface
        public void playMedia(String url) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "audio/mpeg");

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // no activity to handle intent
                LOG.INSTANCE.e("Error when starting player activity");
            }


        }

        public JavascriptInterface() {
        }

    }

    /**
     * Base of the link built by getShareUrl and sent by email and Twitter sharing.
     */
    protected static final String SHARE_URL = "http://s.shortlink.example/";

    /**
     * MAP and TOUR_MAP are mapItemId values, which is the id of the Map options-menu entry.
     */
    protected static final int MAP = 2;
    protected static final int DIRECTIONS = 3;
    protected static final int TOUR_MAP = 3;
    /**
     * Passed as the email subject by handleEmailIntent.
     */
    private String title;
    private String itemType;
    private Item item;

    /**
     * Stays -1 until setupLandmarkId or setLandmarkId sets it; SettingsTask only offers the plain
     * Map entry when it is 0 or more.
     */
    private int landmarkId = -1;
    private boolean showEmail;

    /**
     * Written by SettingsTask off the main thread and read by getHeaderDetail for the info line
     * under the title.
     */
    private AmpLocation location;
    /**
     * Map id for the landmark; 0 hides the interaction bar's map button, and showGpsMap opens the
     * item with this id.
     */
    private int mapId;
    /**
     * Holds mapId when that id is not a plain map; the TOUR_MAP menu handler opens this tour's
     * map.
     */
    private int tourId;
    private List<Item> menuItems;
    /**
     * Either TITLE_LOCATION_TOP_OF_SCREEN or TITLE_LOCATION_NAVIGATION_BAR (or any setting
     * string); only the top-of-screen value makes setupPageTitle show the in-page title.
     */
    private String titleLocation;
    private boolean displayInteractionBar;
    /**
     * Raw argument values captured on the main thread in onCreateView; null means the argument was
     * absent and the stored setting decides.
     */
    private String displaySetting;
    private String titleSetting;
    View mView;
    /**
     * Menu id given to the added Map entry: MAP or TOUR_MAP from SettingsTask, or, on is_pbn
     * builds, the second value of the pair from Utils.getLocationIdForMapButton.
     */
    private int mapItemId;
    /**
     * Set by SettingsTask when a map applies and cleared again when the interaction bar is shown,
     * so the Map menu entry is only added for pages without the bar.
     */
    private boolean showMapItem;
    protected AnalyticsManager analyticsManager;
    public static final String TITLE_LOCATION_IEP = "titlelocation";
    public static final String TITLE_LOCATION_TOP_OF_SCREEN = "topofscreen";
    public static final String TITLE_LOCATION_NAVIGATION_BAR = "navigationbar";
    public static final String TITLE_LOCATION_DEFAULT = TITLE_LOCATION_TOP_OF_SCREEN;
    /**
     * Fade durations in milliseconds for the WebView and the progress indicator.
     */
    public static final int WEBVIEW_ANIMATION_TIME_MILLIS = 2000;
    public static final int PROGRESS_ANIMATION_TIME_MILLIS = 1000;
    /**
     * May be null when the layout has no webview_progress view; the show and hide helpers check
     * for that.
     */
    private View progressIndicator;
    /**
     * Together with imageDownloadInProgress: the indicator is hidden only by whichever of the two
     * tasks finishes last, so each completion handler checks the other flag.
     */
    private boolean cssUpdateInProgress = false;
    private boolean imageDownloadInProgress = false;
    protected PageInteractionBar interactionBar;
    /**
     * A new engine is made in each onResume and shut down in each onPause.
     */
    TextToSpeech tts;

    /**
     * Filled by the activity component injection at the top of onCreate; it must be set before
     * menuManager.init runs at the end of that method.
     */
    @Inject
    MenuManager menuManager;

    public PageFragment() {

    }

    /**
     * Injection runs first because menuManager is used below. rootId defaults to -1 and itemType
     * to "None", so the many equalsIgnoreCase calls on itemType never meet null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        super.onCreate(savedInstanceState);
        handleUserDataCollection();
        Bundle arguments = getArguments();
        rootId = arguments.getInt("Id", -1);
        itemType = arguments.getString("ItemType");
        if (itemType == null) {
            itemType = "None";
        }
        // May be null; the methods that read item check for that, except the favorite toggle.
        item = (Item) getArguments().get("Item");
        if (item != null) {
            // The grid-view flag comes from the parent item's extra properties, not from this
            // item's.
            Item parentItem = ItemManager.getItemForId(item.getParentId());
            if (parentItem != null) {
                c3Gridview = parentItem.getItemExtraPropertyBool("c3gridview", false);
            }
        }
        String html = getArguments().getString("Html");
        // The EULA page hides the options menu and the action bar's home, up and title, so the
        // user cannot leave it through them.
        if ( html != null && html.equalsIgnoreCase("eula")) {
            hideOptionsMenu = true;
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        int itemId = getArguments().getInt("Id");
        // Registers this fragment as the data source; the download then calls back into
        // populateMenuItems and setupListAdapter.
        menuManager.init(getActivity(),itemId,this,getArguments());
        menuManager.startMenuDownload();
    }

    /**
     * Uses the default page layout; subclasses can pass their own layout through the four-argument
     * overload.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.page);
    }

    /**
     * With a true "unknown" argument only the progress indicator is looked up: no settings task,
     * WebView or footer, and onPause, onResume and onDestroy return early for the same flag.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        View view = super.onCreateView(inflater, container, savedInstanceState, layoutId );
        if (getArguments().getBoolean("unknown")) {
            progressIndicator = view.findViewById(R.id.webview_progress);
            return view;
        }
        // Location, map and setting lookups run off the main thread. The interaction bar, email
        // button and title are built in its onPostExecute. Its two arguments are read here, not on
        // its thread: onActivityCreated merges the activity's extras into them while it runs.
        displaySetting = getArguments().getString(DISPLAY_INTERACTION_BAR_IEP);
        titleSetting = getArguments().getString(TITLE_LOCATION_IEP);
        // Runs in the background; its onPostExecute later builds the interaction bar or email
        // button and the title on this same view.
        SettingsTask settingsTask = new SettingsTask(view);
        settingsTask.execute();
        View scrollView = view.findViewById(R.id.scrollview);
        setupBackground(scrollView);
        progressIndicator = view.findViewById(R.id.webview_progress);
        // Content must be stored before setupWebview, since loadWebviewContent and loadCachedFile
        // read the content field.
        setupContent(getArguments().getString("Content"));
        mView = view;
        setupWebview(view);

        // Falls back to a generic title only when the activity has none.
        if (getActivity().getTitle() == null) {
            getActivity().setTitle(getString(R.string.information));
        }

        addFooter(view);

        return view;

    }

    /**
     * The floating button appears only when the ShowFloatingButton app setting is true,
     * FloatingButtonItemId is above 0, the layout has the container and the item exists; a tap
     * opens that item's intent and does nothing when navigation yields none.
     */
    public void addFooter(View view) {
        boolean showFloatingButton = LibraryApplication.getAppDomainSettingBoolean("ShowFloatingButton", false);
        if (showFloatingButton) {
            final int floatingButtonItemId = LibraryApplication.getAppDomainSettingInt("FloatingButtonItemId", 0);
            if (floatingButtonItemId > 0) {
                FrameLayout button_floating_container = (FrameLayout)view.findViewById(R.id.button_floating_container);
                if ( button_floating_container != null) {
                    ImageButton button_floating = (ImageButton) view.findViewById(R.id.button_floating);
                    FloatingButtonManager floatingButtonManager = new FloatingButtonManager(button_floating);
                    floatingButtonManager.setupButton();

                    Item item = ItemManager.getItemForId(floatingButtonItemId);
                    if (item != null) {
                        button_floating_container.setVisibility(View.VISIBLE);
                        button_floating.setOnClickListener(v -> {
                            Intent intent1 = navManager.getIntentForItem(floatingButtonItemId);
                            if (intent1 != null) {
                                getActivity().startActivity(intent1);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Pairs with onResume: the speech engine made there is shut down here, and the WebView stops
     * loading and is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getArguments().getBoolean("unknown")) {
            return;
        }
        tts.shutdown();
        webview.stopLoading();
        webview.onPause();
    }

    /**
     * A fresh TextToSpeech is made each time because onPause shut the previous one down; the
     * language is set to US English only when initialisation did not fail.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getArguments().getBoolean("unknown")) {
            return;
        }
        tts = new TextToSpeech(getActivity(), status -> {
            if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
            }
        });
        // The header and the grid favorites are rebuilt on every resume, so the page shows
        // schedule changes made elsewhere.
        setupHeaderI();
        webview.onResume();

        handleGridView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The WebView is destroyed and nulled; UpdateWebviewTask.onPostExecute checks for null, so a
     * result arriving after this is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getArguments().getBoolean("unknown")) {
            return;
        }
        webview.destroy();
        webview = null;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Runs on SettingsTask's background thread. The favorite flag is synced from the store by
     * rootId. The argument wins when present: Boolean.valueOf ignores case, so "TRUE" gives true
     * and "yes" gives false. Otherwise item types other than page, location and event get no bar,
     * and those three read the stored setting, defaulting to false.
     */
    protected void setupInteractionBarSettings(int itemId) {
        boolean favoriteItem = ItemManager.itemIsFavorite(rootId);
        if (item != null) {
            item.setFavorite(favoriteItem);
        }
        if (displaySetting != null) {
            displayInteractionBar = Boolean.valueOf(displaySetting).booleanValue();
        }
        else if (!itemType.equalsIgnoreCase("page") && !itemType.equalsIgnoreCase("location") && !itemType.equalsIgnoreCase("event")) {
            displayInteractionBar = false;
        }
        else {
            displayInteractionBar = SettingsManager.getBooleanSetting(itemId, DISPLAY_INTERACTION_BAR_IEP, false);
        }
    }

    /**
     * Unlike the interaction-bar rule, the item type is checked before the argument. For example,
     * a "form" item with titlelocation "topofscreen" still gets the navigation-bar title.
     */
    protected void setupTitleBarSettings(int itemId) {
        if (!itemType.equalsIgnoreCase("page") && !itemType.equalsIgnoreCase("location") && !itemType.equalsIgnoreCase("event")) {
            titleLocation = TITLE_LOCATION_NAVIGATION_BAR;
        }
        else if (titleSetting != null) {
            titleLocation = titleSetting;
        }
        else {
            titleLocation = SettingsManager.getStringSetting(itemId, TITLE_LOCATION_IEP, TITLE_LOCATION_DEFAULT);
        }
    }

    /**
     * Binds the bar to the layout's WebView; the map button is hidden when SettingsTask found no
     * map (mapId 0).
     */
    protected void setupInteractionBar(View root) {
        interactionBar = (PageInteractionBar) root.findViewById(R.id.interaction_bar);
        AmpWebView webview = (AmpWebView) root.findViewById(R.id.webview);
        interactionBar.init(this, webview, false);
        if (mapId == 0) {
            interactionBar.hideMapButton();
        }
    }

    /**
     * Does nothing unless the title goes at the top of the screen. Then the item name and divider
     * are shown in the page, and the activity title is replaced by a generic or location wording.
     */
    protected void setupPageTitle(View root) {
        if (titleLocation.equalsIgnoreCase(TITLE_LOCATION_TOP_OF_SCREEN)) {
            TextView title_view = (TextView) root.findViewById(R.id.page_title);
            TextView info_view = (TextView) root.findViewById(R.id.page_info);
            View page_title_divider = root.findViewById(R.id.page_title_divider);
            View page_info_divider = root.findViewById(R.id.page_info_divider);

            title_view.setVisibility(View.VISIBLE);
            if (item != null) {
                String itemName = item.getName();
                title_view.setText(itemName);
            }
            setTextColor(title_view);

            page_title_divider.setVisibility(View.VISIBLE);

            setTextColor(info_view);

            String alternateTitle = getAlternateTitle();
            getActivity().setTitle(alternateTitle);

            String headerDetail = getHeaderDetail();
            LOG.INSTANCE.d("-setupPageTitle(): headerDetail=" + headerDetail);
            // The info line is skipped for location items and when there is no location name. For
            // example, a page item whose landmark has a named location shows that name under its
            // title.
            if (!itemType.equalsIgnoreCase("location") && headerDetail != null) {
                info_view.setVisibility(View.VISIBLE);
                info_view.setText(headerDetail);
                page_info_divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the resolved location's name, or null when SettingsTask found none.
     */
    protected String getHeaderDetail() {
        if (location != null) {
            return location.getName();
        }
        return null;
    }

    protected String getAlternateTitle() {
        if (itemType.equalsIgnoreCase("location")) {
            return getResources().getString(R.string.page_title_location);
        }
        else {
            return getResources().getString(R.string.page_title_generic);
        }
    }

    public void setLandmarkId(int landmarkId) {
        this.landmarkId = landmarkId;
    }

    public int getLandmarkId() {
        return landmarkId;
    }

    /**
     * A location item is its own landmark. Otherwise, unless a landmark id was already set above
     * 0, it is looked up from rootId. For example, itemType "location" with rootId 57 gives
     * landmarkId 57.
     */
    public void setupLandmarkId() {
        if ( itemType.equalsIgnoreCase("location") ) {
            landmarkId = rootId;
        }
        if ( landmarkId <= 0 ) {
            landmarkId = LocationInfoManager.getLocationIdForId(rootId);
        }
    }

    /**
     * With a true "unknown" argument an update alert is shown instead of the base behaviour.
     */
    @Override
    public void onShowedAndCreated() {
        if (getArguments().getBoolean("unknown")) {
            Activity context = getActivity();
            NavigationManagerImpl.showUpdateAlert(context);
        }
        else {
            super.onShowedAndCreated();
        }
    }

    private boolean showShare;

    /**
     * Only called when there is no interaction bar. Does nothing if the layout has no
     * email_layout. The "emailbutton" argument is read with parseBoolean, so null or anything but
     * "true" (any case) hides the button; a tap emails when showEmail is true and otherwise opens
     * the share dialog.
     */
    private void setupEmailButton(View root) {
        LinearLayout email_layout = (LinearLayout) root.findViewById(R.id.email_layout);
        if (email_layout == null) {
            return;
        }
        showEmail = false;
        showShare = false;
        String emailButton = getArguments().getString("emailbutton");
        if (emailButton != null) {
            showEmail = Boolean.parseBoolean(emailButton);
        }
        else {
            showEmail = false;
        }

        if (showEmail || showShare) {
            email_layout.setVisibility(View.VISIBLE);
            //add click event
            Button button = (Button) root.findViewById(R.id.email_button);
            button.setOnClickListener((View view) -> {
                if (showEmail) {
                    handleEmailIntent();
                } else {
                    handleShareIntent();
                }
            });
        }
        else {
            email_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Labels matched case-insensitively against the shareoptions setting and shown as dialog rows.
     */
    private final String FACEBOOK = "Facebook";
    private final String TWITTER = "Twitter";
    private final String EMAIL = "Email";

    /**
     * Sends the share link as the body with the page title as subject, straight to startActivity
     * with no chooser.
     */
    private void handleEmailIntent() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getShareUrl());
        startActivity(emailIntent);
    }

    /**
     * Kept as a field so the dialog's click listener can map the tapped row index back to its
     * label.
     */
    private List<String> shareItems;

    /**
     * Reads the comma-separated shareoptions app setting, keeps recognized names in their order
     * and drops the rest; if none match, no dialog is shown. For example, "Twitter,Email,Foo"
     * gives rows Twitter, Email, Cancel, and tapping row 2 only dismisses.
     */
    private void handleShareIntent() {
        LOG.INSTANCE.d("handleShareIntent");
        String shareOptions = LibraryApplication.getAppDomainSetting("shareoptions");

        String[] options = shareOptions.split(",");
        shareItems = new ArrayList<String>();

        for (String option : options) {
            if (option.equalsIgnoreCase(FACEBOOK))
                shareItems.add(FACEBOOK);
            else if (option.equalsIgnoreCase(TWITTER))
                shareItems.add(TWITTER);
            else if (option.equalsIgnoreCase(EMAIL))
                shareItems.add(EMAIL);
        }

        if (shareItems.size() == 0) {
            return;
        }

        // The array is sized before "Cancel" is appended; toArray then allocates a larger array
        // itself, so Cancel is still listed.
        String items[] = new String[shareItems.size()];
        shareItems.add("Cancel");

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Select Share Option");
        alert.setItems(shareItems.toArray(items), (dialog, which) -> {
            String _choice = shareItems.get(which);
            if (_choice.equalsIgnoreCase(FACEBOOK)) {
                handleFacebookShare();
            } else if (_choice.equalsIgnoreCase(TWITTER)) {
                handleTwitterShare();
            } else if (_choice.equalsIgnoreCase(EMAIL)) {
                handleEmailIntent();
            } else {// cancel
                dialog.dismiss();
            }

        });
        alert.show();

    }

    protected void handleFacebookShare() {
        //override in sub class
    }

    /**
     * When not logged in, the login is recorded in analytics and started with this fragment as
     * delegate; the result comes back through onActivityResult, which tweets after a successful
     * login. When logged in, the share link is tweeted and handleTweetResult reports the outcome.
     */
    protected void handleTwitterShare() {
        // show twitter share
        if (!TwitterHelper.sharedHelper(getActivity()).loggedIn) {
            AnalyticsManagerImpl.twitterLoginInteractionBar();
            TwitterHelper.sharedHelper(getActivity()).login(this, LibraryApplication.context.getPackageName());
        } else {
            TwitterHelper.sharedHelper(getActivity()).postTweet(getShareUrl(), this);
        }

    }


    /**
     * For example, an item with tree id 42 gives SHARE_URL followed by "i/42"; without an item the
     * link is an empty string.
     */
    protected String getShareUrl() {
        if (item != null) {
            return SHARE_URL + "i" + "/" + item.getTreeId();
        }
        return "";

    }

    /**
     * Raw HTML from the "Content" argument or, if that is empty, the application's item content;
     * UpdateWebviewTask compares its processed result against this.
     */
    private String content;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == TwitterHelper.LOGIN_REQUEST_CODE) {

            Uri uri = Uri.parse(intent.getStringExtra("Url"));
            if (uri != null && uri.toString().startsWith("amp://twitter")) {
                Handler twitter_result = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only a successful login tweets the share link.
                        if (msg.arg1 == TwitterHelper.LOGIN_SUCCESS) {
                            TwitterHelper.sharedHelper(getActivity()).postTweet(getShareUrl(), PageFragment.this);
                        }

                    }

                };
                TwitterHelper.sharedHelper(getActivity()).handleLoginCallback(uri, twitter_result);
            }
        } else if (requestCode == TwitterHelper.LOGIN_REQUEST_CODE) {
            Toast.makeText(getActivity(), R.string.tweet_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Form items have method=post rewritten to get, allowing spaces and an optional quote. For
     * example, method = "post" becomes method = "get". The pattern is case-sensitive, and form
     * items need non-null content because replaceAll is called on it.
     */
    public void setupContent(String content) {
        this.content = content;
        if (itemType.equalsIgnoreCase("form"))
            this.content = this.content.replaceAll("(method\\s*=\\s*[\"']?)post", "$1get");
    }


    /**
     * The layout's WebView, nulled in onDestroy; several callbacks check for null before using it.
     */
    private WebView webview;
    /**
     * Set in onCreate from the parent item's c3gridview property; it turns on the favorites sync
     * in handleGridView.
     */
    boolean c3Gridview = false;


    /**
     * JavaScript is enabled with the "amp" interface and caching is off, so content is rendered
     * fresh on each load. The externallinks argument sets leaveApp only when non-empty; otherwise
     * it stays false. The method ends by loading the content.
     */
    public void setupWebview(View rootView) {
        // dont recreate webview if it already exists
        View layoutWebview = rootView.findViewById(R.id.webview);
        if (webview != layoutWebview) {
            // An existing WebView is reused while it is the layout's own. The settings, client and
            // content below are applied again every time.
            webview = (WebView) layoutWebview;
        }

        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JavascriptInterface(), "amp");
        webview.setWebChromeClient(new WebChromeClient());
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWillNotCacheDrawing(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String externalLinks = getArguments().getString(IEP_EXTERNAL_LINKS);
        if (!Utils.isNullOrEmpty(externalLinks)) {
            leaveApp = Boolean.parseBoolean(externalLinks);
        }

        AmpWebViewClient webViewClient = new AmpWebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page load re-marks schedule favorites in the grid.
                handleGridView();
            }

            // Lollipop and newer call the request-based variant and older versions the string
            // variant; both try shouldOverrideUrlLoadingData first and fall back to the base
            // client.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                LOG.INSTANCE.d("shouldOverrideUrlLoading uri.toString()=" + uri.toString());
                boolean returnValue = shouldOverrideUrlLoadingData(view, uri.toString());
                if (returnValue) {
                    return returnValue;
                }
                return super.shouldOverrideUrlLoading(view, uri.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                boolean returnValue = shouldOverrideUrlLoadingData(view, url);
                if (returnValue) {
                    return returnValue;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        };
        webview.setWebViewClient(webViewClient.init(getActivity(), null));

        loadWebviewContent(rootView);
    }


    private boolean shouldOverrideUrlLoadingData(WebView view, String url) {
        if (url.contains("share://")) {
            // share the text and url passed by the page
            String str = url.replaceFirst("share://", "");
            String[] metaData = str.split("&");
            String text = "";
            String urlStr = "";
            for (String meta : metaData) {

                if (meta.contains("text=")) {
                    String encodedText = meta.replaceFirst("text=", "");
                    try {
                        text = URLDecoder.decode(encodedText, "UTF-8");
                    } catch (Exception e) {
                        LOG.INSTANCE.e("shouldOverrideUrlLoadingData", e);
                    }
                }
                else if (meta.contains("url=")) {
                    String encodedUrl = meta.replaceFirst("url=", "");
                    try {
                        urlStr = URLDecoder.decode(encodedUrl, "UTF-8");
                    } catch (Exception e) {
                        LOG.INSTANCE.e("shouldOverrideUrlLoadingData", e);
                    }
                }
            }
            text = text + "\n" + urlStr;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return true;
        }
        if (url.contains("spreo://")) {
            String spreoString = "spreo://";
            int index = url.indexOf(spreoString);
            String code = url.substring(index + spreoString.length());
            navManager.getSpreoIntent(getActivity(), code);
            return true;
        }
        if (url.contains("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            LOG.INSTANCE.d("show email " + url);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // set the type to 'email'
            emailIntent.setType("plain/text");
            String to[] = {mailTo.getTo()};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            emailIntent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());

            startActivity(emailIntent);
            // After the email intent starts, the page reloads so the WebView does not stay on the
            // tapped link.
            view.reload();
            return true;
        }
        if (url.startsWith("tel:") || url.contains("tel:")) {
            String callString = "tel:";
            int index = url.indexOf(callString);
            // The number starts at the first "tel:", so any text before it is dropped; ACTION_DIAL
            // opens the dialer with the number without placing the call.
            String call = url.substring(index);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(call));
            startActivity(intent);
            return true;
        }
        // With leaveApp set, every other link opens in an outside app; otherwise the base client
        // decides.
        if (leaveApp) {
            // override to leave app for all links
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
            return true;
        }
        return false;
    }

    @Override
    public void onFinishedLoading() {

    }

    private boolean leaveApp = false;

    /**
     * Runs only for grid pages: all favorites are cleared, then each event in the user's schedule
     * is marked through its own javascript: URL. For example, events 12 and 30 give
     * resetAllFavorites, favoriteEvent('12'), favoriteEvent('30').
     */
    public void handleGridView() {
        if (c3Gridview) {
            // reset all favorites, then mark the events in my schedule
            webview.loadUrl("javascript:resetAllFavorites()");
            EventManager eventManager = new EventManager(LibraryApplication.context);
            List<Event> events = eventManager.getMyScheduleEvents();
            String eventId;
            for (Event event : events) {
                eventId = event.getId() + "";
                webview.loadUrl("javascript:favoriteEvent('" + eventId + "')");

            }

        }
    }

    /**
     * Makes the indicator visible and fades it in over PROGRESS_ANIMATION_TIME_MILLIS.
     */
    private void showProgressIndicator() {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
            animateAlphaFadeCompat(progressIndicator, true, PROGRESS_ANIMATION_TIME_MILLIS);
        }
    }

    /**
     * Only fades the indicator to transparent; its visibility stays VISIBLE.
     */
    private void hideProgressIndicator() {
        if (progressIndicator != null) {
            animateAlphaFadeCompat(progressIndicator, false, PROGRESS_ANIMATION_TIME_MILLIS);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void animateAlphaFadeCompat(View view, boolean isAlphaShow, int duration) {
        if (view == null) {
            return;
        }
        final float alphaValue = isAlphaShow ? 1f : 0f;
        if (view.animate() != null) {
            view.animate().alpha(alphaValue).setDuration(duration);
        }
    }

    /**
     * doInBackground resolves the landmark, location, map and settings into shared fields.
     * onPostExecute builds UI on the main thread only while the fragment is still added. It always
     * refreshes the options menu so onCreateOptionsMenu sees the new showMapItem and mapItemId.
     */
    private class SettingsTask extends AsyncTask<Void, Void, Void> {
        View rootView;

        public SettingsTask(View root) {
            rootView = root;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Must run first, since the location and map lookups below use landmarkId.
            setupLandmarkId();

            location = LocationInfoManager.getLocationForItem(landmarkId);
            mapId = LocationInfoManager.getMapId(landmarkId);
            // A landmark with a map offers the plain Map entry unless that map shows locations; a
            // map id that is not a map is treated as a tour and overrides it. For example,
            // landmarkId 4, mapId 9 with showlocations false and isMap(9) false ends with
            // mapItemId TOUR_MAP and tourId 9.
            if ((landmarkId >= 0) && (mapId > 0)) {
                Boolean showLoc = SettingsManager.getBooleanSetting(mapId, "showlocations", false);
                if(!showLoc){
                    showMapItem = true;
                    mapItemId = MAP;
                }
            }
            if ((mapId > 0) && (!LocationInfoManager.isMap(mapId))) {
                tourId = mapId;
                showMapItem = true;
                mapItemId = TOUR_MAP;
            }
            // Settings are read from the parent of the item (or of the landmark, for location
            // items).
            int parentId = rootId;
            if (itemType.equalsIgnoreCase("location")) {
                parentId = landmarkId;
            }
            parentId = ItemManager.getParentIdForItem(parentId);
            setupInteractionBarSettings(parentId);
            setupTitleBarSettings(parentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The fragment may have been detached while the task ran, so nothing is built on a
            // stale view.
            if ((rootView != null) && isAdded() ) {
                // The interaction bar and the email button are exclusive; showing the bar also
                // drops the Map menu entry.
                if (displayInteractionBar()) {
                    showMapItem = false;
                    setupInteractionBar(rootView);
                }
                else {
                    LOG.INSTANCE.d("don't setup interaction bar");
                    setupEmailButton(rootView);
                }
                setupPageTitle(rootView);
            }
            else {
                LOG.INSTANCE.d("root view is null");
            }
            if (getActivity() != null) {
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    /**
     * onPreExecute fades the WebView out and shows the indicator. doInBackground builds the final
     * HTML from the raw content. onPostExecute loads it only if the WebView still exists and the
     * result differs from the stored content, then hides the indicator unless images are still
     * downloading and fades the WebView back in.
     */
    private class UpdateWebviewTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            animateAlphaFadeCompat(webview, false, WEBVIEW_ANIMATION_TIME_MILLIS);
            cssUpdateInProgress = true;
            showProgressIndicator();
        }

        @Override
        protected String doInBackground(String... content) {
            WebViewManager webManager = new WebViewManager(rootId);
            return webManager.getHtmlContent(PageFragment.this, content[0], true, itemType);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (webview == null) {
                return;
            }
            if (!result.equals(content)) {
                loadWebviewContent(result);
            }
            if (!imageDownloadInProgress) {
                hideProgressIndicator();
            }
            cssUpdateInProgress = false;
            animateAlphaFadeCompat(webview, true, WEBVIEW_ANIMATION_TIME_MILLIS);
        }
    }

    /**
     * A non-null "Html" argument chooses a fixed page: "eula" loads the bundled asset,
     * "attribution" goes through UpdateWebviewTask, and any other name (or empty attribution text)
     * loads an empty page. A parking percentage builds its HTML right here. Everything else goes
     * to loadCachedFile.
     */
    public void loadWebviewContent(View rootView) {
        String htmlname = getArguments().getString("Html");
        if (htmlname != null) {
            if (htmlname.equalsIgnoreCase("eula")) {
                webview.loadUrl("file:///android_asset/eula.html");
                return;
            }
            String content = null;
            if (htmlname.equalsIgnoreCase("attribution")) {
                content = ResourceUtils.loadResToString(R.raw.attribution, getActivity());
            }
            if (!Utils.isNullOrEmpty(content))
                new UpdateWebviewTask().execute(content);
            else
                loadWebviewContent("<html><body></body></html>");
        }
        else if (getArguments().getString("parkingPercentFull") != null) {
            String percent = getArguments().getString("parkingPercentFull");
            // Both the plain and the entity-escaped "%i%" markers are replaced. For example,
            // percent "75" becomes "75&#37;", which renders as 75%. This path builds the HTML on
            // the calling thread.
            String contentWithPercent = content.replace("%i%", percent+ "&#37;").replace("&#37;i&#37;", percent+ "&#37;");
            WebViewManager webManager = new WebViewManager(rootId);
            String finalHTML = webManager.getHtmlContent(this, contentWithPercent, false, itemType);
            loadWebviewContent(finalHTML);
        }
        else {
            loadCachedFile();
        }
    }

    /**
     * Falls back to the application's item content when the stored content is null or empty, then
     * processes it in the background.
     */
    private void loadCachedFile() {
        UpdateWebviewTask updateTask = new UpdateWebviewTask();
        if (Utils.isNullOrEmpty(content)) {
            LibraryApplication libraryApplication = (LibraryApplication) LibraryApplication.context.getApplicationContext();
            content = libraryApplication.getItemContent();
        }
        updateTask.execute(content);
    }

    /**
     * The transparent background lets the layout behind the page show through. The android_res
     * drawable base URL makes relative image paths in the HTML resolve to the app's drawables.
     */
    private void loadWebviewContent(String html) {
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF8", null);
    }

    /**
     * The EULA page gets no menu items. On is_pbn builds only mapItemId is taken from the location
     * pair and no entry is added here. Otherwise, when SettingsTask set showMapItem, a Map entry
     * is always shown in the bar.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if ( hideOptionsMenu) {
            menu.clear();
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        if (LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn)){
            Pair locAndId = Utils.getLocationIdForMapButton(getRootItem());
            if (locAndId != null) {
                mapItemId = (Integer) locAndId.second;
            }
        } else {
            if (showMapItem) {
                // The GPS entry is removed before the Map entry is added with id mapItemId.
                menu.removeItem(BaseActivityHelper.GPS_ID);
                MenuItem map = menu.add(Menu.NONE, mapItemId, 1, "Map").setIcon(getResources().getDrawable(R.drawable.map_option));
                MenuItemCompat.setShowAsAction(map, MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

    }

    /**
     * MAP opens the map through showGpsMap. For TOUR_MAP, the TourPosition extra of the activity's
     * intent is lowered by one: 3 is sent as 2, and a missing extra (-1) as -2. Unhandled choices
     * go to the base class, but false is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MAP:
                showGpsMap();
                return true;
            case TOUR_MAP:
                // The options-menu choice with the TOUR_MAP id starts the tour's map, which opens on
                // the stop after the position sent: this stop.
                final Intent intent = navManager.getIntentForItemId(LocationInfoManager.getTourMap(tourId));
                if (intent != null) {
                    intent.putExtra("TourId", tourId);
                    intent.putExtra("LandmarkId", landmarkId);
                    intent.putExtra("isTourLocation", true);
                    int position = getActivity().getIntent().getIntExtra("TourPosition", -1);
                    position--;
                    intent.putExtra("TourPosition", position);
                    intent.putExtra("StartTour", true);

                    startActivity(intent);
                    return true;
                }
                // no tour map intent: fall through to the default handling
            default:
                super.onOptionsItemSelected(item);
                return false;
        }

    }

    /**
     * Favorites are re-marked before the base class handles the fragment being shown.
     */
    @Override
    public void onShowedFragment(int itemId) {
        handleGridView();
        super.onShowedFragment(itemId);
    }

    /**
     * Called by TwitterHelper after a tweet: a toast on success, an alert on failure.
     */
    @Override
    public void handleTweetResult(boolean success) {
        if (success) {
            Toast.makeText(getActivity(), R.string.twitter_share_success, Toast.LENGTH_SHORT).show();
        } else {
            AlertService.presentAlert(getActivity(), getString(R.string.tweet_error_title), getString(R.string.tweet_error_message));
        }
    }

    /**
     * The argument is loaded as HTML data, not fetched as a URL. The cache is cleared first
     * without deleting disk files, and nothing happens after the WebView has been destroyed.
     */
    public void reloadWebview(String url) {
        if (webview != null) {
            webview.clearCache(false);
            webview.clearView();
            loadWebviewContent(url);
        }
    }

    /**
     * Hook read by SettingsTask.onPostExecute instead of the field, so subclasses can decide on
     * their own.
     */
    protected boolean displayInteractionBar() {
        return displayInteractionBar;
    }

    /**
     * Both branches open the item with id mapId. On is_pbn builds it opens as a GPS map with the
     * sponsor hidden; otherwise the landmark id and the activity's "Name" extra are passed. When
     * no intent exists, an alert is shown.
     */
    protected void showGpsMap() {
        if (LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn)) {
            Intent intent = navManager.getIntentForItemId(mapId);
            if (intent != null) {
                intent.putExtra("Name", "GPS Map");
                intent.putExtra("ItemType", "map");
                intent.putExtra("hidesponsor", true);
                startActivity(intent);
            } else {
                AlertService.presentAlert(getActivity(), "Oops!", "Sorry! We couldn't find a map for this page. :(");
            }
        }
        else {
            Intent intent = navManager.getIntentForItemId(mapId);
            if (intent != null) {
                intent.putExtra("LandmarkId", landmarkId);
                intent.putExtra("LandmarkName", getActivity().getIntent().getStringExtra("Name"));
                startActivity(intent);
            } else {
                AlertService.presentAlert(getActivity(), "Oops!", "Sorry! We couldn't find a map for this page. :(");
            }
        }
    }

    /**
     * Hides the indicator only if the HTML update is also done. For example, if the update
     * finished first while images were loading, the indicator stays until this call.
     */
    @Override
    public void onCompleteImageDownload() {
        imageDownloadInProgress = false;
        if (!cssUpdateInProgress) {
            hideProgressIndicator();
        }
    }

    /**
     * Marks a download in progress so UpdateWebviewTask leaves the indicator showing.
     */
    @Override
    public void onStartImageDownload() {
        imageDownloadInProgress = true;
        showProgressIndicator();
    }

    /**
     * The interaction bar's left button shows the favorite state; it is false when there is no
     * item.
     */
    @Override
    public boolean isLeftButtonSelected() {
        if (item != null) {
            return item.isFavorite();
        }
        return false;
    }

    /**
     * Writes the flipped favorite value to the store, then flips the in-memory flag so both agree;
     * item must be non-null here.
     */
    @Override
    public void toggleLeftButton() {
        ItemManager.setFavorite(rootId, !item.isFavorite());
        item.setFavorite(!item.isFavorite());
    }

    @Override
    public void doShowMap() {
        showGpsMap();
    }

    @Override
    public void doShare() {
        LOG.INSTANCE.d("doShare");
        handleShareIntent();
    }

    /**
     * Prefers the menu manager's downloaded items and falls back to ItemManager's items for
     * rootId. With neither it logs and shows no header. The first item becomes the header.
     */
    public void setupHeaderI() {
        List<Item> list = getMenuItems();

        if (list == null || list.size() == 0) {
            list = ItemManager.getMenuItems(rootId);
            if (list == null || list.size() == 0) {
                LOG.INSTANCE.d("-setupHeaderI(): list=NULL or EMPTY " + rootId + " "+ (list == null ? "null" : String.valueOf(list.size())));
                return;
            }
        }
        int position = 0;
        // get item at position
        Item item = list.get(position);
        if (item == null) {
            return;
        }

        addHeaderItem(item);
        removeHeaderItem(item);
    }


    /**
     * Callback from the menu manager; the list is also kept in menuItems.
     */
    @Override
    public List<Item> populateMenuItems(int itemId) {
        menuItems = ItemManager.getMenuItems(itemId);
        LOG.INSTANCE.d("-populateMenuItems(): menuItems.size()=" + menuItems.size() + itemId);
        return menuItems;
    }

    @Override
    public void removeHeaderItem(Item item) {

    }

    /**
     * Always uses the static header container, emptied first so repeated onResume calls do not
     * stack headers. headertype picks image, countdown, rotating-image or, for any other value or
     * none, an HTML header.
     */
    @Override
    public void addHeaderItem(Item itemHeader) {
        LOG.INSTANCE.d("-addHeaderItem(): Entered itemHeader=" + itemHeader);


        String headerType = itemHeader.getItemExtraProps().get("headertype");
        itemHeader.getItemExtraPropertyBool("isStatic", false);
        LOG.INSTANCE.d("-addHeaderItem(): headerType=" + headerType + " isStatic=" +  true);
        LinearLayout l_header;

        l_header = (LinearLayout) getView().findViewById(R.id.l_header_static);
        l_header.setVisibility(View.VISIBLE);
        l_header.removeAllViews();
        LOG.INSTANCE.d("-addHeaderItem(): using STATIC header");

        l_header.setVisibility(View.VISIBLE);

        if (headerType != null && headerType.equalsIgnoreCase("image")) {
            FrameLayout postCellImageView = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
            headerFactory.setupImageHeader(getActivity(), postCellImageView, itemHeader);
            l_header.addView(postCellImageView);
        }

        else if (headerType != null && headerType.equalsIgnoreCase("countdown")) {
            FrameLayout countdownHeaderView = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);
            headerFactory.setupCountdownHeader(getActivity(), countdownHeaderView, itemHeader);
            l_header.addView(countdownHeaderView);
        }
        else {
            if (headerType != null && headerType.equalsIgnoreCase("rotatingimage")) {
                LOG.INSTANCE.d("-setupHeaderI(): rotatingimage header");
                LinearLayout linearListContainer = (LinearLayout)getView().findViewById(R.id.linear_list_container);
                // The rotating image header is built against the list container and then placed in
                // the static header.
                View staticHeader = staticHeaderManager.setupRotatingImageHeader3(linearListContainer, getActivity(), itemHeader);
                LOG.INSTANCE.d("-setupHeaderI(): adding content to STATIC l_header");
                l_header.addView(staticHeader);
            } else {
                LOG.INSTANCE.d("-setupHeaderI(): html header");
                WebView postCellHeaderView = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
                postCellHeaderView = headerFactory.setupHtmlHeader(getActivity(), postCellHeaderView, itemHeader);
                // The HTML header spans the full width and sizes its height to its content.
                LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LOG.INSTANCE.d("-setupHeaderI(): adding content to STATIC l_header");
                l_header.addView(postCellHeaderView, layoutParameter);

            }

        }
    }

    /**
     * Returns the first item of the menu manager's list.
     */
    @Override
    public Item getHeaderItem() {
        List list = getMenuItems();
        int position = 0;
        // get item at position
        return (Item) list.get(position);
    }



    /**
     * Menu-manager callback that only logs the current items here.
     */
    @Override
    public void setupListAdapter() {
        LOG.INSTANCE.d("-setupListAdapter(): menuManager.getMenuItems()=" + menuManager.getMenuItems());
    }

    private List<Item> getMenuItems() {
        return menuManager.getMenuItems();
    }

}
