package com.rallelio.sdk.checkout;

/**
 * The app's hook into the in-app checkout page: told once the page exists, it styles the page and
 * fills it through the CheckoutInterface, which stays usable until the page closes.
 */
public interface CheckoutExtension {

    void onInitialized(CheckoutInterface checkoutInterface);
}
