package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;

/**
 * Shows one article page in a WebView with JavaScript enabled. The URL comes from the arguments
 * under ARTICLE_URL.
 */
public class CustomRssArticleFragment extends AmpFragment {

    private WebView mWebView;
    private boolean mIsWebViewAvailable;
    private String articleUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity must implement HasActivityComponent, or this cast throws.
        super.onCreate(savedInstanceState);
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the page reloads each time the fragment becomes visible again.
        mWebView.loadUrl(articleUrl);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Make sure we don't already have a WebView (this can happen in the weird case of the
        // ViewPager removing the sibling pages in an attempt to conserve memory)
        if (mWebView != null) {mWebView.destroy();}

        View contentView = inflater.inflate(R.layout.fragment_custom_rss_article, container, false);
        mWebView = contentView.findViewById(R.id.custom_rss_article_webview);
        // Arguments must be set here. A null bundle throws.
        articleUrl = getArguments().getString(CustomRssFeedAdapter.ARTICLE_URL);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mIsWebViewAvailable = true;
        // This handles web page links inside the web view.
        mWebView.setWebViewClient(new WebViewClient());
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the WebView together with the fragment.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        // The WebView is resumed before super, the reverse of onPause, which pauses it after
        // super.
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The WebView itself survives until onDestroy, or until a new view is created.
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Release the WebView so the next time onCreateView is called a new one is made.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
