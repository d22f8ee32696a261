package com.rallelio.sdk.internal;

import android.support.annotation.ColorInt;

/**
 * The sign-in screen as AuthChallengePresenter drives it: its progress, its web view and its
 * status text.
 */
interface AuthChallengeController {

    void showProgress();

    /** Shows progress for the given time, then tells the presenter onProgressDelayComplete. */
    void showProgress(long durationMillis);

    void hideProgress();

    void showOverlayProgress();

    void hideOverlayProgress();

    void loadUrl(String url);

    void executeScript(String script);

    void showWebView();

    void hideWebView();

    void setStatusTextColor(@ColorInt int color);

    void setStatusTextCopy(String copy);

    void finishAuthActivity();
}
