/*
 * Routes every URL that a WebView loads: custom schemes go to the navigation manager, and phone,
 * email, share, audio, YouTube and map links become intents. Two external sites can get an
 * optional warning dialog first, and anything else loads in the WebView. Call setItem before init
 * and init before use, because init injects dependencies, fetches the analytics manager and
 * resolves the warning texts using the item. onPageStarted sends internal: links straight to the
 * navigation manager and all other URLs through DownloadPDF. DownloadPDF caches any PDF it finds
 * off the main thread, then passes the result to the navigation manager on the main thread.
 * onPageFinished applies the height given to setWebViewHeight and logs a view event.
 */
package com.zenvevia.amp.lib.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.gps_map.share.MailTo;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AmpWebViewClient extends WebViewClient {

    @Inject
    protected NavigationManager navManager;

    @Inject
    AmpLocationManager locationManager;

    /**
     * Host activity, set by init; it supplies intents, resources, dialogs and the files dir used
     * for the PDF cache.
     */
    protected Activity ctx;

    protected AnalyticsManager analyticsManager;

    /**
     * Never null after init; it is trimmed and put into the body of the invite email.
     */
    protected String pageContent;

    /**
     * When true, a URL that no earlier branch of shouldOverrideUrlLoading matched opens in an
     * external viewer instead of the WebView.
     */
    private boolean leaveApp;

    /**
     * -1 means no height was set; onPageFinished resizes the view only for values above zero.
     */
    private float webViewHeight = -1;

    /**
     * init resets this to false; while it is false, page-start routing may call the navigation
     * manager.
     */
    private boolean onPageStarted = false;

    /**
     * A value of "treeredirect", in any case, turns on the flag that handleInternalLink receives
     * from page-start routing.
     */
    private String internalLinkBehaviorIEP;
    /**
     * Title and message of the external link warning dialog, resolved in init from item or app
     * settings.
     */
    private String mExternalWeblinkWarningTitleIEP;
    private String mExternalWeblinkWarningTextIEP;
    /**
     * Read from an app-domain setting in init, with false as the default; it gates the warning
     * dialog.
     */
    private boolean isEnableExternalWeblinkWarning = false;
    /**
     * When set before init, per-item settings supply the warning texts instead of app-wide ones.
     */
    private Item item;

    @Inject
    public AmpWebViewClient() {}

    public void setInternalLinkBehaviorIEP(String internalLinkBehavior) {
        this.internalLinkBehaviorIEP = internalLinkBehavior;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Returns this so that the call can be chained after construction.
     */
    public AmpWebViewClient init(Activity ctx, String pageContent) {
        this.ctx = ctx;
        onPageStarted =false;
        try {
            LOG.INSTANCE.d("onPageStarted init onPageStarted=" + onPageStarted);
            ((HasActivityComponent) ctx).getComponent().inject(this);
        } catch (ClassCastException e) {
            // If injection fails, navManager and locationManager stay null; every use of them is
            // guarded by a null check.
            LOG.INSTANCE.e("Activity with AmpWebViewClient is not an instance of HasActivityComponent", e);
        }
        this.analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        if (pageContent == null) {
            this.pageContent = "";
        } else {
            this.pageContent = pageContent;
        }
        this.isEnableExternalWeblinkWarning = LibraryApplication.getAppDomainSettingBoolean(
                ItemExtraProperty.ENABLE_EXTERNAL_WEBLINK_WARNING.invoke().toLowerCase(), false);
        String defaultWarningTitle = ctx.getResources().getString(R.string.meta_redirect_warning_title);
        String defaultWarningText = ctx.getResources().getString(R.string.meta_redirect_warning_text);
        // Settings are keyed by the item id when an item is set, and are app-wide otherwise; the
        // resource strings are the default in both cases.
        if (item != null) {
            mExternalWeblinkWarningTitleIEP = SettingsManager.getStringSetting(item.getId(),
                    ItemExtraProperty.EXTERNAL_WEBLINK_WARNING_TITLE.invoke().toLowerCase(), defaultWarningTitle);
            mExternalWeblinkWarningTextIEP = SettingsManager.getStringSetting(item.getId(),
                    ItemExtraProperty.EXTERNAL_WEBLINK_WARNING_TEXT.invoke().toLowerCase(), defaultWarningText);
        } else {
            mExternalWeblinkWarningTitleIEP = LibraryApplication.getAppDomainSetting(
                    ItemExtraProperty.EXTERNAL_WEBLINK_WARNING_TITLE.invoke().toLowerCase(), defaultWarningTitle);
            mExternalWeblinkWarningTextIEP = LibraryApplication.getAppDomainSetting(
                    ItemExtraProperty.EXTERNAL_WEBLINK_WARNING_TEXT.invoke().toLowerCase(), defaultWarningText);
        }
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LOG.INSTANCE.d("onPageStarted called url=" + url + "---onPageStarted=" + onPageStarted + "--internalLinkBehavior=" + internalLinkBehaviorIEP);
        // The prefix includes the colon here, while shouldOverrideUrlLoading tests only
        // "internal". Every other URL starts a DownloadPDF task, and for a non-PDF URL that task
        // returns the URL unchanged.
        if (url.startsWith("internal:")) {
            if (navManager != null && !onPageStarted) {
                navManager.handleInternalLink(ctx, url, internalLinkBehaviorIEP != null && internalLinkBehaviorIEP.equalsIgnoreCase("treeredirect"));
            }
        } else {
            // caches the file locally if the url points to a PDF, then hands the result to the navigation manager
            new DownloadPDF(ctx, view, navManager, internalLinkBehaviorIEP, url, onPageStarted).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Looks for a link to a pdf file inside the url and caches that file locally.
     *
     * @param url any type of url, possibly with a pdf file in it.
     * @return the uri of the cached pdf file if one was found; otherwise the original url
     */
    private String getPdfFileUrlOrReturnOriginalUri(String url) {
        try {
            // a malformed url throws here and is returned unchanged
            new URI(url);
            String pdfLink = null;
            // Each match starts at an http or https scheme and, because .* is greedy, runs to just
            // before the last "?" after it; without a "?", it runs to the end of the string. For
            // example, a direct link ending in /x.pdf?t=1 matches up to x.pdf, and because the URL
            // starts with that match, the whole URL and its query is fetched and cached as x.pdf.
            Pattern p = Pattern.compile("https?:\\/\\/.*(?=\\?)|https?:\\/\\/.*(?=\\&|$)");
            Matcher matcher = p.matcher(url);
            // A viewer URL whose query holds a second http link ending in .pdf gives a first match
            // without pdf, then a second match with the embedded link, which is fetched on its
            // own.
            while (matcher.find()) {
                String match = matcher.group();
                // The test is for the letters pdf, not for ".pdf", and it ignores case.
                if (match.toLowerCase().endsWith("pdf")) {
                    pdfLink = match;
                    break;
                }
            }
            if (pdfLink != null) {
                // Only the text after the last slash is used, as the cache file name.
                File file = new File(pdfLink);
                // The full original url is fetched when it starts with the pdf link; otherwise the
                // extracted pdf link is fetched.
                return getCachedPdfUri(url.startsWith(pdfLink) ? url : pdfLink, file.getName());
            }
        } catch (URISyntaxException | IOException use) {
            // A malformed URL or a failed download is logged, and the original URL is returned.
            LOG.INSTANCE.e("getPdfFileUrlOrReturnOriginalUri", use);
        }
        return url;
    }

    /**
     * Caches under the app's internal files dir, so two links with the same file name share one
     * cache file. In offline mode no request is made, and the URI for that name is returned as is.
     */
    private String getCachedPdfUri(String url, String filename) throws IOException {
        File f = new File(ctx.getFilesDir(), filename);
        if (ConnectionModeService.isConnectedMode()) {
            if (!f.exists()){
                f.createNewFile();
            }
            // Blocking call, so this must stay off the main thread. Each successful connected call
            // overwrites the cached file.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A response code outside the 2xx range closes the response and throws, and the caller
            // then falls back to the original URL.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code " + response.code());
            }
            // Opening the stream truncates the old cached content, and the whole body is read into
            // memory before it is written.
            FileOutputStream stream = new FileOutputStream(f);
            try {
                stream.write(response.body().bytes());
                stream.flush();
            } finally {
                stream.close();
            }
        }
        // A file: URI string, which the navigation manager receives as the link.
        return f.toURI().toString();
    }

    /**
     * The branches are tested in order and the first match wins, so a link that contains both the
     * Spotify host and internalLinkBehavior opens in Spotify. Returning true means this method has
     * handled the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LOG.INSTANCE.d("shouldOverrideUrlLoading onPageFinished() url=" + url);
        Intent intent;
        if (url.contains("open.spotify.com")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
            return true;
        } else if (url.startsWith("internal") || url.contains("internalLinkBehavior")) {
            if (navManager != null) {
                navManager.handleInternalLink(ctx, url);
            }
            return true;
        } else if (url.startsWith("settings")) {
            if (navManager != null) {
                navManager.handleSettingsLink(ctx, url);
            }
            return true;
        } else if (url.startsWith("pbn")) {
            // The rest after "pbn:/" must be an integer; otherwise the link is consumed and
            // ignored.
            String itemId = url.replaceFirst("pbn:/", "");
            if (navManager != null) {
                try {
                    // For example, "pbn:/42" becomes 42; an intent is started only if the
                    // navigation manager finds one for that id.
                    Intent tempIntent = navManager.getIntentForItemId(Integer.parseInt(itemId));
                    if (tempIntent != null) {
                        ctx.startActivity(tempIntent);
                    }
                } catch (NumberFormatException e) {
                    LOG.INSTANCE.e("shouldOverrideUrlLoading", e);
                }
            }
            return true;
        } else if (url.startsWith("amp://twitter")) {
            // Returns the URL to the calling activity as the "Url" extra with RESULT_OK, then
            // closes this screen.
            ctx.setResult(Activity.RESULT_OK, new Intent().putExtra("Url", url));
            ctx.finish();
            return true;
        } else if (url.contains("mailto:")) {
            // Matches "mailto:" anywhere in the URL; the parsed recipient, subject, cc and body
            // fill a send intent.
            MailTo mailTo = MailTo.parse(url);
            LOG.INSTANCE.d("show email " + url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
            i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
            ctx.startActivity(i);
            // Reloads the current page after the email intent is started.
            view.reload();
            return true;
        } else if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            ctx.startActivity(intent);
            return true;
        } else if (url.startsWith("invite")) {
            // Builds an HTML invite from string resources and the page content; Html.fromHtml
            // turns it into styled text for the chooser.
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            String emailHeader = ctx.getString(R.string.invite_email_header);
            String emailFooter = String.format(ctx.getString(R.string.invite_email_footer), ctx.getString(R.string.extended_app_name));
            String inviteDownloadPrompt = String.format(ctx.getString(R.string.invite_download_prompt), ctx.getString(R.string.extended_app_name));
            String inviteMoreInfo = ctx.getString(R.string.more_info_string);
            String inviteMoreInfoUrl = ctx.getString(R.string.more_info_url);
            String inviteMoreInfoUrlName = ctx.getString(R.string.more_info_url_name);

            String emailBody = "";
            emailBody += "<div style=\"font-family:Helvetica; font-size:13px;\">";
            emailBody += " <p>" + emailHeader + "</p>";
            emailBody += "<p>" + pageContent.trim() + "</p>";
            emailBody += "<p style=\"color:#009900; font-size:12px;\"><b>" + emailFooter + "</b></p>";
            emailBody += "<p style=\"font-size:13px\">" + inviteDownloadPrompt + "<br><br>" + inviteMoreInfo + " <a href=\"" + inviteMoreInfoUrl + "\"> <b>" + inviteMoreInfoUrlName + "</b></a></p></div>";

            // The subject is the activity's "Name" extra, or empty when that extra is absent.
            String subject = ctx.getIntent().getStringExtra("Name");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
            ctx.startActivity(Intent.createChooser(intent, "Email:"));
            return true;
        } else if (url.contains("www.youtube.com/watch") || url.contains("www.youtube.com/v/") || url.contains("www.youtube.com/p/") || url.contains("youtu.be")) {
            // Only handled here when the YouTube app is installed
            if (YouTubeIntents.isYouTubeInstalled(ctx)) {
                // Check for the API Service, if that passes then play the YoutubePlayer.
                // Otherwise bring up the Youtube App and play it through there
                String youTubeId = AbstractWebviewManager.getYouTubeVideoId(url);
                // Uses the standalone player when the API service is available, and otherwise the
                // YouTube app's play intent; if neither is possible, or the app is missing, false
                // lets the WebView load the link.
                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(ctx) == YouTubeInitializationResult.SUCCESS) {
                    Intent playIntent = YouTubeStandalonePlayer.createVideoIntent(ctx, ctx.getString(R.string.not_firebase_google_api_key), youTubeId);
                    ctx.startActivity(playIntent);
                    return true;
                } else if (YouTubeIntents.canResolvePlayVideoIntent(ctx)) {
                    Intent playIntent = YouTubeIntents.createPlayVideoIntent(ctx, youTubeId);
                    ctx.startActivity(playIntent);
                    return true;
                }
            }
            return false;
        } else if (url.contains("maps.google.com")) {
            // A URL that also holds the newer maps path stays in this WebView.
            if (url.contains("google.com/maps")) {
                view.loadUrl(url);
                return false;
            }
            // Tries the GPS fix first, then the network fix; with no location manager, or with no
            // fix, the URL is sent unchanged.
            Location location = locationManager == null ? null : locationManager.getLastKnownLocation("gps", ctx);
            if (location == null && locationManager != null) {
                location = locationManager.getLastKnownLocation("network", ctx);
            }
            if (location != null) {
                // For example, latitude 40.1 and longitude -3.5 give "40.1,-3.5", which replaces
                // both the plain and the %20-encoded "My Location".
                String latLong = location.getLatitude() + "," + location.getLongitude();
                url = url.replace("My Location", latLong);
                url = url.replace("My%20Location", latLong);
            }
            // Directions open in a new UrlActivity, with the URL passed in the "Content" extra.
            intent = new Intent(ctx.getApplicationContext(), UrlActivity.class);
            intent.putExtra("Name", "Directions");
            intent.putExtra("Content", url);
            LOG.INSTANCE.d("start new Url Frag Activity");
            ctx.startActivity(intent);
            return true;
        } else if (url.contains("google.com/maps")) {
            view.loadUrl(url);
            return false;
        } else if (url.endsWith(".mp3") || url.endsWith(".m4a") || url.endsWith(".wav")) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/*");
            ctx.startActivity(intent);
            return true;
        } else if (UrlFragment.isUnformattedPdf(url)) {
            LOG.INSTANCE.d("isUnformattedPdf = true - URL: " + url);
            // The URL is converted by UrlFragment and reloaded in this WebView in place of the
            // original.
            String newURL = UrlFragment.getPdfUrl(url);
            LOG.INSTANCE.d("newURL: " + newURL);
            view.loadUrl(newURL);
            return true;
        } else if (url.contains("share://")) {
            String unopenedString = url.replaceFirst("share://", "");
            // Each &-separated part that contains text= or url= is URL-decoded as UTF-8; if
            // decoding fails, that value stays empty.
            String[] openedArray = unopenedString.split("&");
            String message = "";
            String link = "";
            for (String currentString : openedArray) {
                if (currentString.contains("text=")) {
                    // we only want the message text
                    String unfixedString = currentString.replaceFirst("text=", "");
                    try {
                        message = java.net.URLDecoder.decode(unfixedString, "UTF-8");
                    } catch (Exception e) {
                        // Leave it as what it was
                        LOG.INSTANCE.e("error", e);
                    }
                } else if (currentString.contains("url=")) {
                    // we only want the link
                    String unfixedString = currentString.replaceFirst("url=", "");
                    try {
                        link = java.net.URLDecoder.decode(unfixedString, "UTF-8");
                    } catch (Exception e) {
                        LOG.INSTANCE.e("error", e);
                    }
                }
            }

            // The message and the link go on separate lines; if neither was found, the shared text
            // is just a newline.
            String msg = message + "\n" + link;
            // start activity share
            Intent shareIntent = new Intent();
            shareIntent.setAction(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            shareIntent.setType("text/plain");
            ctx.startActivity(shareIntent);
            return true;
        } else if (url.contains("spreo://")) {
            String substring = url.substring(url.indexOf("spreo://") + 8);
            if (navManager != null) {
                navManager.getSpreoIntent(ctx, substring);
            }
            return true;
        } else if (leaveApp) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            ctx.startActivity(viewIntent);
            return true;
        } else if (isEnableExternalWeblinkWarning && (url.contains("attheregister.com/locations")
                || url.contains("https://secure.moneypak.com/moneypakentry"))) {
            showAlertDialog(view, url);
            return true;
        }

        // Every URL that no branch handled loads in this same WebView.
        view.loadUrl(url);
        return false;
    }

    /**
     * Cancel only logs the choice and leaves the page as it is; Continue logs the choice and then
     * loads the URL.
     */
    private void showAlertDialog(WebView view, String url) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
        dialogBuilder.setTitle(mExternalWeblinkWarningTitleIEP);
        dialogBuilder.setMessage(mExternalWeblinkWarningTextIEP);

        dialogBuilder.setNegativeButton(ctx.getResources().getText(R.string.cancel), (dialog, which) -> logCancelClicked(url));

        dialogBuilder.setPositiveButton(ctx.getResources().getText(R.string.continue_text), (dialog, which) -> {
            logContinueClicked(url);
            view.loadUrl(url);
        });

        dialogBuilder.show();
    }

    public boolean getLeaveApp() {
        return leaveApp;
    }

    public void setLeaveApp(boolean leaveApp) {
        this.leaveApp = leaveApp;
    }

    public void setWebViewHeight(float scaledHeight) {
        this.webViewHeight = scaledHeight;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The height is applied after every page load; the cast truncates it, so 480.7 becomes
        // 480.
        if (webViewHeight > 0) {
            ViewGroup.LayoutParams viewLayout = webView.getLayoutParams();
            if (viewLayout != null) {
                viewLayout.height = (int) this.webViewHeight;
                webView.setLayoutParams(viewLayout);
            }
        }
        LOG.INSTANCE.d("onPageFinished() url=" + url);
        // Empty URLs and about:blank are not logged as a website view.
        if (!Utils.isNullOrEmpty(url) && !url.equalsIgnoreCase("about:blank")) {
            analyticsManager.logEvent(url, "WebView_ViewWebsite");
        }
    }

    /**
     * Every redirect warning event comes from the builder that getWebViewEvent returns, with its
     * category already set.
     */
    private void logEvent(AmpEvent.Builder builder, String name, String ads, String action, String label) {
        AmpEvent event = builder
                .setName(name)
                .setAds(ads)
                .setAction(action)
                .setLabel(label)
                .build();
        analyticsManager.logEvent(event);
    }


    private void logContinueClicked(String uri) {
        logEvent(getWebViewEvent(), "Redirect Warning - Continue", "RedirectWarning_Continue", "Continue", uri);
    }

    private void logCancelClicked(String uri) {
        logEvent(getWebViewEvent(), "Redirect Warning - Cancel", "RedirectWarning_Cancel", "Cancel", uri);
    }

    private AmpEvent.Builder getWebViewEvent() {
        return new AmpEvent.Builder()
                .setCategory("RedirectWarning");
    }

    /**
     * An inner class, so doInBackground can call the outer getPdfFileUrlOrReturnOriginalUri. Its
     * fields copy the outer values at the moment the task is created.
     */
    public class DownloadPDF extends AsyncTask<Void, Void, String> {
        private NavigationManager navManager;
        private Activity ctx;
        private WebView view;
        private String internalLinkBehaviorIEP;
        private String url;
        private boolean onPageStarted;

        DownloadPDF(Activity ctx, WebView view, NavigationManager navManager, String internalLinkBehaviorIEP, String url, boolean onPageStarted) {
            this.ctx = ctx;
            this.view = view;
            this.navManager = navManager;
            this.internalLinkBehaviorIEP = internalLinkBehaviorIEP;
            this.url = url;
            this.onPageStarted = onPageStarted;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is dropped if the activity is gone or is finishing by the time the
            // download ends.
            if (ctx != null && !ctx.isFinishing()) {
                // setAcceptThirdPartyCookies needs API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    if (cookieManager != null) {
                        cookieManager.setAcceptThirdPartyCookies(view, true);
                        cookieManager.setAcceptCookie(true);
                        cookieManager.acceptCookie();
                        CookieManager.setAcceptFileSchemeCookies(true);
                        CookieManager.getInstance().setAcceptCookie(true);
                        cookieManager.getCookie(result);
                    }
                }
                // Receives either the cached file URI or the original URL, with the same
                // treeredirect flag as onPageStarted.
                if (navManager != null && !onPageStarted) {
                    navManager.handleInternalLink(ctx, result, internalLinkBehaviorIEP != null && internalLinkBehaviorIEP.equalsIgnoreCase("treeredirect"));
                }
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on the thread pool executor given in onPageStarted, so the blocking download
            // stays off the main thread.
            return getPdfFileUrlOrReturnOriginalUri(url);
        }
    }
}
