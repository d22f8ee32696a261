package com.zenvevia.amp.lib.menu.interfaces;

/**
 * A tab fragment that the tab host tells when its tab becomes the one shown.
 */
public interface ShowedFragment {

    /**
     * The tab of the item with this id has been selected.
     */
    void onShowedFragment(int itemId);

    /**
     * Marks the fragment as the visible tab, so its page view is logged from now on.
     */
    void setIsShowing();
}
