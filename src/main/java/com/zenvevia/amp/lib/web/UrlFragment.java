/*
 * Displays one URL, read from the "Content" argument, in a WebView and drives it through the
 * fragment lifecycle. onActivityCreated configures the WebView, wraps bare PDF links in a Google
 * viewer URL and attaches the injected web client set up with the root item. onResume loads the
 * URL once per fragment instance, hands youtu.be links to the YouTube app, and finishes the
 * activity when resumed after a pause or after the video. The options menu offers refresh, share,
 * bookmark and a GPS map, and location updates fill "%f" placeholders in the URL.
 */
package com.zenvevia.amp.lib.web;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.youtube.player.YouTubeIntents;

import java.util.List;

import javax.inject.Inject;

public class UrlFragment extends AmpFragment implements AmpLocationListener {

    private final static int BOOKMARK_ID = 109;
    private final static int REFRESH_ID = 119;
    private final static int SHARE_ID = 111;
    private final static String SHARE_CONTENT_TYPE = "text/plain";
    /**
     * Menu item id that opens the GPS map; mapItemId is the item it opens, 0 until
     * onCreateOptionsMenu finds one.
     */
    private final Integer MAP = 1;
    private Integer mapItemId = 0;
    public static String frob;
    private WebView webview;
    private String currentUrl;
    private ShareActionProvider shareActionProvider;
    private ProgressDialog loadingDialog;
    private boolean wasBookmarked;
    protected Exception exceptionForDialog;
    boolean leaveApp;
    /**
     * Set once a youtu.be link has been handed off, so the next resume finishes the activity.
     */
    private boolean returnHome = false;
    /**
     * Latched true by the first onPause and never cleared here, so any later resume finishes the
     * activity instead of reloading.
     */
    private boolean onPausedCalled = false;
    /**
     * The host UrlActivity's custom action bar, or null under any other activity.
     */
    private LinearLayout ll;

    /**
     * Setting keys read from the fragment arguments through SettingsManager.
     */
    public static final String FAVORITES_ENABLED_SETTING = "favoritesenabled";
    public static final String EXTERNAL_URL_SETTING = "externalurl";
    public static final String TRAFFIC_SETTING = "traffic";
    // URL prefixes of the Google viewers used to display PDFs
    private static final String PDF_URL = "drive.google.com/viewerng/viewer?embedded=true&url=";
    private static final String PDF_URL1 = "docs.google.com/gview?embedded=true&url=";

    @Inject
    AmpWebViewClient webViewClient;

    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Top-level pages get no up affordance in the action bar.
        boolean isTopLevel = getActivity().getIntent().getBooleanExtra("IsTopLevel", false);
        if (isTopLevel && getActivity() instanceof AmpFragmentActivity) {
            AppStyler.setDisplayHomeAsUpEnabled((AmpFragmentActivity) getActivity(), false);
        } else if (isTopLevel && getActivity() instanceof UrlActivity) {
            AppStyler.setDisplayHomeAsUpEnabled((UrlActivity) getActivity(), false);
        }
        // Created once; onPrepareOptionsMenu attaches it to the Share item and onResume gives it
        // the send intent for the current URL.
        shareActionProvider = new ShareActionProvider(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState, R.layout.page);
        String unhtmlUrl = getArguments().getString("Content");
        LOG.INSTANCE.d("url=" + unhtmlUrl);
        currentUrl = unhtmlUrl;

        return v;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootId = getArguments().getInt("Id", 0);

        webview = (WebView) getView().findViewById(R.id.webview);
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        webview.setFocusable(true);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.canGoBack();
        webview.setWebChromeClient(new WebChromeClient());
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // The initial scale is a percentage, so 150 means 150%.
        webview.setInitialScale(150);
        // Exposes a JavascriptInterface instance to page scripts as the global object amp, so a
        // page can call amp.playMedia(url).
        webview.addJavascriptInterface(new JavascriptInterface(), "amp");
        String leaveAppStr = SettingsManager.getStringSetting(getArguments(), EXTERNAL_URL_SETTING);
        leaveApp = Boolean.parseBoolean(leaveAppStr);
        if (!TextUtils.isEmpty(currentUrl) && isUnformattedPdf(currentUrl)) {
            currentUrl = getPdfUrl(currentUrl);
        }

        mWebSettings.setDomStorageEnabled(true);

        // Matches when the host's class name contains UrlActivity's. A display rotation of 90 or
        // 270 degrees means the screen is sideways, so the custom bar starts hidden there.
        if(getActivity().getClass().toString().contains(UrlActivity.class.toString())) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            ll = ((UrlActivity) getActivity()).getCustomActionBar();
            int rotation = display.getRotation();
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                ll.setVisibility(View.GONE);
            }
        }
        // The client gets its link behavior and item before init and before it is attached, so it
        // is ready ahead of the first loadUrl in onResume; with no root item both values are null.
        String internalLinkBehavior = getRootItem() != null ? getRootItem().getItemExtraProperty("internalLinkBehavior") : null;
        webViewClient.setInternalLinkBehaviorIEP(internalLinkBehavior);
        webViewClient.setItem(getRootItem());
        webViewClient.init(getActivity(), null);
        webview.setWebViewClient(webViewClient);
    }

    /**
     * The PDF is not formatted correctly if it isn't already wrapped in URL from a few Google services.
     */
    public static boolean isUnformattedPdf(String currentUrl) {
        // A URL containing ".pdf" but neither viewer prefix returns true, and one already
        // containing either prefix returns false; null input throws.
        return currentUrl.contains(".pdf") && !currentUrl.contains(PDF_URL) && !currentUrl.contains(PDF_URL1);
    }

    public static String getPdfUrl(String currentUrl) {
        return "https://" + PDF_URL + currentUrl;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Even when hidden, fragments retain their ability to add their own stuff to the options menu, so we must
        //circumvent that by destroying it
        if (hideOptionsMenu) {
            menu.clear();
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        if (LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn)) {
            // for the GPS Map button
            Pair locAndId = Utils.getLocationIdForMapButton(getRootItem());
            if (locAndId != null) {
                mapItemId = (Integer) locAndId.second;
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each preparation, so the bookmark title follows the current
        // favorite state.
        menu.clear();
        menu.add(Menu.NONE, REFRESH_ID, Menu.NONE, "Refresh").setIcon(android.R.drawable.ic_menu_rotate)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem shareItem = menu.add(Menu.NONE, SHARE_ID, 1, "Share").setIcon(android.R.drawable.ic_menu_share);
        MenuItemCompat.setActionProvider(shareItem, shareActionProvider);
        // isFavoritableByUrl runs only when the setting is off, and it may latch wasBookmarked,
        // which keeps the bookmark item even after the matching bookmark leaves the list.
        if (isFavoritable() || isFavoritableByUrl(currentUrl) || wasBookmarked) {
            if (ItemManager.itemIsFavorite(currentUrl)) {
                menu.add(Menu.NONE, BOOKMARK_ID, Menu.NONE, "Edit Bookmark").setIcon(R.drawable.add_icon);
            } else {
                menu.add(Menu.NONE, BOOKMARK_ID, Menu.NONE, "Add Bookmark").setIcon(R.drawable.add_icon);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    protected void showGpsMap() {
        Intent mapIntent = navManager.getIntentForItemId(mapItemId);
        // Nothing happens when no intent exists for mapItemId or the is_pbn flag is false.
        if (mapIntent != null && LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn)) {
            mapIntent.putExtra("Name", "GPS Map");
            mapIntent.putExtra("ItemType", "map");
            mapIntent.putExtra("hidesponsor", true);
            startActivity(mapIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!returnHome) {
            // The video id is the last path segment, so ".../youtu.be/abc123" split on "/" ends in
            // "abc123"; the intent asks YouTube for fullscreen playback that finishes when the
            // video ends.
            if (currentUrl.contains("youtu.be")) {
                returnHome = true;
                String[] chunks = currentUrl.split("/");
                String videoID = chunks[chunks.length - 1];
                Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), videoID, true, true);
                startActivity(intent);

            } else if (!onPausedCalled) {
                shareActionProvider.setShareIntent(createShareIntent(currentUrl));
                webview.loadUrl(currentUrl);
                webview.onResume();
            } else {
                // When resumed after a pause, the page is not reloaded and the activity closes.
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    private Intent createShareIntent(String currentUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(SHARE_CONTENT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, currentUrl);
        return intent;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPausedCalled = true;
        // WebView.onPause suspends the page's extra processing such as JavaScript; the API level
        // check limits it and the empty load to API 11 and later.
        webview.stopLoading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            LOG.INSTANCE.d("-test: webview onPause called");
            webview.onPause();
            webview.loadUrl("");
        }
    }

    @Override
    public void onDestroy() {
        webview.destroy();
        webview = null;
        super.onDestroy();
    }

    private void showWebLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setTitle("");
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    final class JavascriptInterface {
        /**
         * The annotation makes the method callable from page JavaScript, which invokes it on a
         * WebView thread rather than the main thread.
         */
        @android.webkit.JavascriptInterface
        public void playMedia(final String url) {
            LOG.INSTANCE.d("Media file clicked. ");
            Intent mediaPlayIntent = new Intent();
            mediaPlayIntent.setAction(Intent.ACTION_VIEW);
            mediaPlayIntent.setDataAndType(Uri.parse(url), "audio/mpeg");
            try { startActivity(mediaPlayIntent); }
            catch (ActivityNotFoundException e) {
                // A missing app that handles audio/mpeg is only logged.
                LOG.INSTANCE.e("Error when starting player activity", e);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == REFRESH_ID) {
            // Reloads currentUrl as stored, so any %f placeholders come back unfilled.
            webview.loadUrl(currentUrl);
        } else if (id == BOOKMARK_ID) {
            Intent intent = new Intent(getActivity(), BookmarkActivity.class);
            intent.putExtra("Content", currentUrl);
            intent.putExtra("ItemType", "Url");
            intent.putExtra("Id", this.rootId);
            LOG.INSTANCE.d("Root ID: " + rootId);
            startActivity(intent);
            return true;
        } else if (id == MAP) {
            showGpsMap();
            return true;
        }
        // Other ids go to the superclass, but the item is reported handled whatever the superclass
        // returns.
        super.onOptionsItemSelected(item);
        return true;
    }

    public boolean isFavoritable() {
        String isFavoritable = SettingsManager.getStringSetting(getArguments(), FAVORITES_ENABLED_SETTING);
        // A missing setting means not favoritable; the value compares case-insensitively, so
        // "TRUE" counts.
        if (isFavoritable == null) {
            return false;
        }
        if (isFavoritable.equalsIgnoreCase("True")) {
            return true;
        }
        return false;
    }

    public boolean isFavoritableByUrl(String strUrl) {
        List<Item> bookmarks = ItemManager.getBookmarks();
        for (Item i : bookmarks) {
            // Every bookmark is cast to Bookmark, so a non-Bookmark entry throws
            // ClassCastException and a null one is skipped; URLs compare case-insensitively.
            Bookmark bm = (Bookmark) i;
            if (bm != null && strUrl.equalsIgnoreCase(bm.getUrl())) {
                wasBookmarked = true;
                return true;
            }
        }
        return false;
    }

    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Fills the first two "%f" placeholders with latitude then longitude, so "lat=%f&lon=%f"
        // at 12.5, -3.25 loads "lat=12.5&lon=-3.25". currentUrl keeps its placeholders, so each
        // update substitutes afresh.
        String newUrl = currentUrl.replaceFirst("%f", Double.toString(latitude)).replaceFirst("%f",
                Double.toString(longitude));

        webview.loadUrl(newUrl);
    }

    @Override
    public void onLocationSourceUnavailable() {

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change flips the bar between visible and gone, matching the landscape
        // hiding done in onActivityCreated when the changes are rotations.
        if(ll != null) {
            if(ll.getVisibility() == View.VISIBLE) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }
        }
    }

}
