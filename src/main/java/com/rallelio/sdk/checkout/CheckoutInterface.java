package com.rallelio.sdk.checkout;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

/**
 * Defines an interface with methods for directing styling and data population of the
 * in-app checkout page.
 */
public interface CheckoutInterface {

    void setTitle(String title);

    void setTitleColor(@ColorInt int color);

    void setSubTitle(String subTitle);

    void setSubTitleColor(@ColorInt int color);

    void setTopBarColor(@ColorInt int color);

    void setTopBarTintColor(@ColorInt int tintColor);

    void setBottomBarColor(@ColorInt int color);

    void setBottomBarTintColor(@ColorInt int tintColor);

    /**
     * Nullable, so callers must check for a missing container before adding views to it.
     */
    @Nullable
    RelativeLayout getViewContainer();

    /**
     * Null is accepted here; showing and hiding the card are separate calls from setting it.
     */
    void setActiveCard(@Nullable Card card);

    void showActiveCard();

    void hideActiveCard();
}
