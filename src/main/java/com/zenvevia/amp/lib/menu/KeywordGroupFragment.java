package com.zenvevia.amp.lib.menu;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

/**
 * A list menu of the items that carry the root item's filter keywords.
 */
public class KeywordGroupFragment extends MenuFragment {

    /**
     * Without a FilterKeywords property the root's ordinary menu items are listed.
     */
    @Override
    public List<Item> populateMenuItems(int itemId) {
        String[] keywords = getKeywords();
        if (keywords == null) {
            return super.populateMenuItems(itemId);
        }
        return ItemManager.getItemsForKeywords(getActivity(), keywords);
    }

    private String[] getKeywords() {
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            String keywords = db.getItemExtraProperty(rootId, "FilterKeywords");
            LOG.INSTANCE.d("rootId:" + rootId + " keywords:" + keywords);
            // The parts are not trimmed, so "a, b" yields "a" and " b".
            return keywords == null || keywords.trim().length() == 0 ? null : keywords.split(",");
        } finally {
            db.unlock();
        }
    }
}
