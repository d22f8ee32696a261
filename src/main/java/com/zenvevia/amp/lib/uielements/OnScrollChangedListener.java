package com.zenvevia.amp.lib.uielements;

/**
 * Told by an AmpWebView which way its content scrolls.
 */
public interface OnScrollChangedListener {
    void onScrollDown();

    void onScrollUp();
}
