/*
 * Shows an event's about page: the item's HTML content in a web view, above a row of icons linking
 * to its social and web pages. The item travels in the fragment arguments and is read back in
 * onCreate along with its "externallinks" flag. onViewCreated then uses it to color the
 * background, load the HTML and build the icon row. An icon click opens its URL either in an
 * external browser via ACTION_VIEW or in the app's UrlActivity, depending on that flag.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.uielements.AmpWebView;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.web.UrlActivity;

import java.util.Map;

public class CustomEventAboutFragment extends Fragment {
    private static final String TAG = CustomEventAboutFragment.class.getSimpleName();

    /**
     * Extra key under which UrlActivity receives the URL to show.
     */
    private static final String ARG_CONTENT = "Content";
    private static final String ARG_ITEM = "arg_item";

    private boolean isExternalLinks;
    private Item item;

    private AmpWebView webView;
    private LinearLayout socialPages;

    public static CustomEventAboutFragment newInstance(Item item) {
        Bundle arguments = new Bundle();
        // The item is stored in the arguments bundle, so it is restored when the system recreates
        // the fragment.
        arguments.putSerializable(ARG_ITEM, item);

        CustomEventAboutFragment fragment = new CustomEventAboutFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments or no item, item stays null and isExternalLinks stays false.
        if (getArguments() != null) {
            item = (Item) getArguments().getSerializable(ARG_ITEM);
            if (item != null) isExternalLinks = item.getItemExtraPropertyBool("externallinks", false);
        }
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_custom_event_about, container, false);

        return setupView(root);
    }

    /**
     * Fallback order is the item's own "cellbackgroundcolor" property, then the app domain
     * setting, then the platform light background. For example, an item without the property in a
     * domain that sets the color gets the domain's color.
     */
    private int getCellBackgroundColor(Map<String, String> props) {
        String htmlString = props.get("cellbackgroundcolor");
        if (TextUtils.isEmpty(htmlString)) htmlString =
                LibraryApplication.getAppDomainSetting("cellbackgroundcolor");
        if (TextUtils.isEmpty(htmlString)) return ContextCompat.getColor(getContext(), android.R.color.background_light);

        return ColorService.getColorInt(htmlString);
    }

    /**
     * Uses the same fallback order as the background, ending at the platform's light primary text
     * color.
     */
    private int getCellTextColor(Map<String, String> props) {
        String htmlString = props.get("celltextcolor");
        if (TextUtils.isEmpty(htmlString)) htmlString =
                LibraryApplication.getAppDomainSetting("celltextcolor");
        if (TextUtils.isEmpty(htmlString)) return ContextCompat.getColor(getContext(),
                android.R.color.primary_text_light);

        return ColorService.getColorInt(htmlString);
    }

    private View setupView(View view) {
        webView = view.findViewById(R.id.webview);
        socialPages = view.findViewById(R.id.social_pages);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate has read the item from the arguments; this line and both setup calls
        // depend on it.
        view.setBackgroundColor(getCellBackgroundColor(item.getItemExtraProps()));

        setupWebView();
        setupSocialPages();
    }

    private void setupWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The base URL points at the app's drawable resources, so relative image paths in the HTML
        // resolve to bundled drawables.
        webView.loadDataWithBaseURL(
                "file:///android_res/drawable/",
                item.getContent(),
                "text/html",
                "UTF8",
                null);

        // The first content size report sets a minimum height passed through convertDpToPixel. The
        // listener then removes itself, so later reports never change that height.
        webView.setChangeContentListener(contentSize -> {
            webView.setMinimumHeight((int) PxConverter.convertDpToPixel(contentSize));
            webView.removeChangeContentListener();
        });
    }

    private void setupSocialPages() {
        String facebookUrl = getSocialPageUrl("facebookurl");
        String instagramUrl = getSocialPageUrl("instagramurl");
        String twitterUrl = getSocialPageUrl("twitterurl");
        String webpageUrl = getSocialPageUrl("webpageurl");
        String youtubeUrl = getSocialPageUrl("youtubeurl");
        String spotifyUrl = getSocialPageUrl("spotifyurl");

        int iconSize = getSocialPageIconSize();
        // One params object is shared by all icons. Zero width with weight 1 splits the row
        // equally, so three icons each get a third. The margins are 12 pixels per side, not dp.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, iconSize);
        params.weight = 1.0f;
        params.setMargins(12, 0, 12, 0);

        // Icons are added in this fixed order, and only for keys whose URL is not empty.
        if (!TextUtils.isEmpty(facebookUrl)) addSocialPage(R.drawable.facebook_icon, facebookUrl, params);
        if (!TextUtils.isEmpty(instagramUrl)) addSocialPage(R.drawable.instagram_icon, instagramUrl, params);
        if (!TextUtils.isEmpty(twitterUrl)) addSocialPage(R.drawable.twitter_icon, twitterUrl, params);
        if (!TextUtils.isEmpty(webpageUrl)) addSocialPage(R.drawable.webpage_icon, webpageUrl, params);
        if (!TextUtils.isEmpty(youtubeUrl)) addSocialPage(R.drawable.youtube, youtubeUrl, params);
        if (!TextUtils.isEmpty(spotifyUrl)) addSocialPage(R.drawable.spotify_icon, spotifyUrl, params);

        // The row is hidden unless it has at least two children. For example, if only a Facebook
        // URL is set, the row holds one icon and is set to GONE.
        socialPages.setVisibility(socialPages.getChildCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Nullable
    private String getSocialPageUrl(String key) {
        return item.getItemExtraProperty(key);
    }

    private int getSocialPageIconSize() {
        return getResources().getDimensionPixelSize(R.dimen.social_page_icon_size);
    }

    private void addSocialPage(@DrawableRes int imageResId, String url, LinearLayout.LayoutParams params) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setImageResource(imageResId);
        imageView.setFocusable(true);
        imageView.setClickable(true);
        // Each icon captures its own URL; the click goes to the browser chosen by the
        // isExternalLinks flag read in onCreate.
        imageView.setOnClickListener(view -> handleSocialPageClick(url));

        socialPages.addView(imageView);
    }

    private void handleSocialPageClick(String url) {
        if (isExternalLinks) openExternalBrowser(url);
        else openInternalBrowser(url);
    }

    private void openInternalBrowser(String contentUrl) {
        Intent intent = new Intent(getContext(), UrlActivity.class);
        intent.putExtra(ARG_CONTENT, contentUrl);

        startActivity(intent);
    }

    private void openExternalBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL string is parsed as is, and the system's intent resolution picks the app that
        // handles it.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
