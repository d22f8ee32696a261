/*
 * Builds the whole view tree in code in onCreate and reads the URL from the intent extra that
 * newIntent set. It then hands a new CheckoutProxy to the extension stored on the Button singleton
 * before calling loadUrl, so whatever the extension does in onInitialized runs before the page
 * starts loading. The styling and card methods are package-private, apart from the overridden
 * setTitleColor. A card is a view layered at the bottom of the container over the web view,
 * tracked as activeCard (what to show) and activeCardView (what is shown now). The web view's
 * page-finished callback and onBackPressed keep the back and forward buttons in step with the web
 * history.
 */
package com.rallelio.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.checkout.CallToAction;
import com.rallelio.sdk.checkout.Card;
import com.rallelio.sdk.checkout.CheckoutExtension;

/**
 * The in-app checkout page: a top bar with title, subtitle and a close button, the partner's
 * checkout in a web view inside the view container, and a bottom bar with back and forward. The
 * app's CheckoutExtension styles it through a CheckoutProxy, which is cut off when the page
 * closes.
 */
public class WebViewActivity extends Activity {

    /**
     * The same key is written by newIntent and read in onCreate, so both must use this constant.
     */
    static final String EXTRA_URL = "com.rallelio.sdk.EXTRA_URL";

    private LinearLayout topBar;
    private TextView titleView;
    private TextView subTitleView;
    private TextView closeButton;
    private RelativeLayout viewContainer;
    private WebView webView;
    private LinearLayout bottomBar;
    private TextView backButton;
    private TextView forwardButton;
    private Card activeCard;
    private View activeCardView;
    private CheckoutProxy checkoutProxy;

    /**
     * An explicit intent for this activity, as Button.openCheckout starts it; the URL travels as a
     * string extra.
     */
    public static Intent newIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent has no such extra; every later use of url checks for that.
        String url = getIntent().getStringExtra(EXTRA_URL);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);

        topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        subTitleView = new TextView(this);
        titles.addView(titleView);
        titles.addView(subTitleView);
        // Width 0 with weight 1 gives the titles all the width the close button leaves, which
        // keeps the button at the right edge.
        topBar.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Closing finishes the activity, which leads to onDestroy and the proxy's destroy.
        closeButton = barButton("\u2715", v -> finish());
        topBar.addView(closeButton);
        page.addView(topBar);

        viewContainer = new RelativeLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // History changes with each load, so the buttons are refreshed once every page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                updateNavigation();
            }
        });
        // A RelativeLayout lets a card added later sit on top of the full-size web view.
        viewContainer.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the container take all the height between the two bars.
        page.addView(viewContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomBar = new LinearLayout(this);
        backButton = barButton("<", v -> webView.goBack());
        forwardButton = barButton(">", v -> webView.goForward());
        bottomBar.addView(backButton);
        bottomBar.addView(forwardButton);
        page.addView(bottomBar);
        setContentView(page);

        setTitle(url != null ? url : "");
        setSubTitle(url != null ? Uri.parse(url).getHost() : null);
        // Nothing has loaded yet, so the web view has no history and both buttons start disabled.
        updateNavigation();

        checkoutProxy = new CheckoutProxy(this);
        // Set by the most recent openCheckout, which may have passed null.
        CheckoutExtension extension = Button.getButton(this).getCheckoutExtension();
        if (extension != null) {
            extension.onInitialized(checkoutProxy);
        }
        // With no URL the web view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private TextView barButton(String label, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextSize(18);
        // 12 dp converted to pixels; at density 2.0 this gives 24 px, and the cast drops any
        // fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private void updateNavigation() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the page only from its first entry.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs once per page instance, pairing with the single proxy made in onCreate, and before
        // the web view is destroyed.
        checkoutProxy.destroy();
        webView.destroy();
        super.onDestroy();
    }

    void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // GONE rather than INVISIBLE, so an absent subtitle takes no space and the title stands
        // alone.
        subTitleView.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void setSubTitleColor(@ColorInt int color) {
        subTitleView.setTextColor(color);
    }

    void setTopBarColor(@ColorInt int color) {
        topBar.setBackgroundColor(color);
    }

    void setTopBarTintColor(@ColorInt int tintColor) {
        // The tint reaches only the close button's text, not the titles.
        closeButton.setTextColor(tintColor);
    }

    void setBottomBarColor(@ColorInt int color) {
        bottomBar.setBackgroundColor(color);
    }

    void setBottomBarTintColor(@ColorInt int tintColor) {
        backButton.setTextColor(tintColor);
        forwardButton.setTextColor(tintColor);
    }

    @Nullable
    RelativeLayout getViewContainer() {
        return viewContainer;
    }

    /**
     * Replaces the card; a shown card is hidden first, so the new one shows on showActiveCard.
     */
    void setActiveCard(@Nullable Card card) {
        // Without this hide, showActiveCard's guard would see the old view and keep the old card
        // on screen.
        hideActiveCard();
        activeCard = card;
    }

    void showActiveCard() {
        // Returns when there is nothing to show or a card is already shown, so repeated calls
        // never stack views.
        if (activeCard == null || activeCardView != null) {
            return;
        }
        LinearLayout cardView = new LinearLayout(this);
        cardView.setOrientation(LinearLayout.VERTICAL);
        cardView.setBackgroundColor(Color.WHITE);
        // 16 dp padding; at density 3.0 this gives 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        cardView.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText(activeCard.getText());
        text.setTextColor(Color.BLACK);
        cardView.addView(text);
        CallToAction callToAction = activeCard.getCallToAction();
        TextView action = new TextView(this);
        action.setText(callToAction.getText());
        action.setTextColor(callToAction.getTextColor());
        // The icon goes on the left; the 0s leave the other three sides without a drawable.
        action.setCompoundDrawablesWithIntrinsicBounds(callToAction.getIcon(), 0, 0, 0);
        cardView.addView(action);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom and added after the web view, so it draws over the lower part of
        // the page.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewContainer.addView(cardView, params);
        // Kept so hideActiveCard can remove exactly this view.
        activeCardView = cardView;
    }

    void hideActiveCard() {
        // Does nothing when no card is shown, so it can be called at any time.
        if (activeCardView != null) {
            viewContainer.removeView(activeCardView);
            activeCardView = null;
        }
    }
}
