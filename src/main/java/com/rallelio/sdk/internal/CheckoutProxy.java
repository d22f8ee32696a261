/*
 * Forwards every CheckoutInterface call to a WebViewActivity held only through a weak reference,
 * so the proxy does not keep the activity alive. Each method first checks that the activity is
 * still reachable and otherwise drops the call silently. In that case getViewContainer returns
 * null. After destroy clears the reference, every call becomes a no-op.
 */
package com.rallelio.sdk.internal;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.widget.RelativeLayout;

import com.rallelio.sdk.checkout.Card;
import com.rallelio.sdk.checkout.CheckoutInterface;

import java.lang.ref.WeakReference;

class CheckoutProxy implements CheckoutInterface {

    /**
     * Package-visible for tests, as the annotation marks.
     */
    @VisibleForTesting
    WeakReference<WebViewActivity> activityWeakReference;

    CheckoutProxy(WebViewActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * True until the activity is garbage collected or destroy clears the reference.
     */
    private boolean check() {
        return activityWeakReference.get() != null;
    }

    /**
     * Clears the weak reference, so check fails and no further calls reach the activity.
     */
    void destroy() {
        activityWeakReference.clear();
    }

    @Override
    public void setTitle(String title) {
        if (check()) {
            activityWeakReference.get().setTitle(title);
        }
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        if (check()) {
            activityWeakReference.get().setTitleColor(color);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        if (check()) {
            activityWeakReference.get().setSubTitle(subTitle);
        }
    }

    @Override
    public void setSubTitleColor(@ColorInt int color) {
        if (check()) {
            activityWeakReference.get().setSubTitleColor(color);
        }
    }

    @Override
    public void setTopBarColor(int color) {
        if (check()) {
            activityWeakReference.get().setTopBarColor(color);
        }
    }

    @Override
    public void setTopBarTintColor(int tintColor) {
        if (check()) {
            activityWeakReference.get().setTopBarTintColor(tintColor);
        }
    }

    @Override
    public void setBottomBarColor(int color) {
        if (check()) {
            activityWeakReference.get().setBottomBarColor(color);
        }
    }

    @Override
    public void setBottomBarTintColor(int tintColor) {
        if (check()) {
            activityWeakReference.get().setBottomBarTintColor(tintColor);
        }
    }

    @Nullable
    @Override
    public RelativeLayout getViewContainer() {
        // Callers get null once the activity is gone and must handle the missing container.
        return check() ? activityWeakReference.get().getViewContainer() : null;
    }

    @Override
    public void setActiveCard(@Nullable Card card) {
        // A null card is passed through to the activity unchanged.
        if (check()) {
            activityWeakReference.get().setActiveCard(card);
        }
    }

    @Override
    public void showActiveCard() {
        if (check()) {
            activityWeakReference.get().showActiveCard();
        }
    }

    @Override
    public void hideActiveCard() {
        if (check()) {
            activityWeakReference.get().hideActiveCard();
        }
    }
}
