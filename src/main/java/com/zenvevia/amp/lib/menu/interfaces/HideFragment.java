package com.zenvevia.amp.lib.menu.interfaces;

/**
 * A tab fragment that the tab host tells when another tab replaces it.
 */
public interface HideFragment {

    /**
     * The fragment's tab has been unselected.
     */
    void onHideFragment();

    /**
     * Marks the fragment as no longer the visible tab, ending its page view.
     */
    void setIsHidden();
}
