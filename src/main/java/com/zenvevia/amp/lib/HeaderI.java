package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.item.Item;

/**
 * A screen that can show a header item (static, rotating image or html) above its content. The
 * screen builds the header from its own menu items: it finds the header item among them, adds it
 * as the header and removes it from the rows.
 */
public interface HeaderI {
    void setupHeaderI();

    Item getHeaderItem();

    void addHeaderItem(Item item);

    void removeHeaderItem(Item item);
}
