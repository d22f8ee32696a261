package com.zenvevia.amp.lib;

/**
 * A screen that can show a header item (static, rotating image or html) above its content. The
 * screen builds the header from its own menu items.
 */
public interface HeaderI {
    void setupHeaderI();
}
