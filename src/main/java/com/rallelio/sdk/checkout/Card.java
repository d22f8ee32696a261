package com.rallelio.sdk.checkout;

import android.support.annotation.NonNull;

/**
 * A card that the checkout page can show over its content, at the bottom of the view container:
 * a line of text and a call to action.
 */
public class Card {

    private final @NonNull String text;
    private final @NonNull CallToAction callToAction;

    public Card(@NonNull String text, @NonNull CallToAction callToAction) {
        this.text = text;
        this.callToAction = callToAction;
    }

    public @NonNull String getText() {
        return text;
    }

    public @NonNull CallToAction getCallToAction() {
        return callToAction;
    }
}
