package com.zenvevia.amp.lib.slider;

import com.zenvevia.amp.lib.item.Item;

/**
 * The screen that holds the side menu: it opens what is picked there and closes the drawer.
 */
public interface DrawerHandledListener {

    /**
     * Opens the item picked in the side menu.
     */
    void handleItemSelected(Item item);

    void closeDrawer();
}
