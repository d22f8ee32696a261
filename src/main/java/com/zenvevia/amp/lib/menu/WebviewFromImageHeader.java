package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

/**
 * Opens the web page that an image header links to: the "Url" extra, titled with "pageTitle".
 */
public class WebviewFromImageHeader extends AmpFragmentActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("pageTitle");
        if (!Utils.isNullOrEmpty(title)) {
            setTitle(title);
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows stay in this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("Url");
        LOG.INSTANCE.d("header link url=" + url);
        webView.loadUrl(url);
    }

    /**
     * Back steps through the pages visited before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
