package com.zenvevia.amp.lib.menu.navigation;

import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.item.Item;

/**
 * Supplies the screen of each menu item that a NavigationMenuAdapter pages through.
 */
public interface MenuFragmentsHolder {

    /**
     * The fragment that shows the item, as its item type decides.
     */
    Fragment getFragmentForItem(Item item);
}
