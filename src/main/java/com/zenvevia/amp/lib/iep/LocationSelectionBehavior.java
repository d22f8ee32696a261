package com.zenvevia.amp.lib.iep;

import android.net.Uri;

import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;

/**
 * What selecting a location opens, from its LocationSelectionBehavior item extra property (which
 * it may inherit):
 * <ul>
 * <li>"location", the default: the location's own page;</li>
 * <li>"map": the location on its map (tree item id 0);</li>
 * <li>"internal://&lt;treeItemId&gt;": that item, with "?filter=true" to filter it to the
 * location.</li>
 * </ul>
 */
public class LocationSelectionBehavior {
    private static final String KEY = "LocationSelectionBehavior";
    private static final String DEFAULT_BEHAVIOR = "location";
    private static final String MAP = "map";
    private static final String INTERNAL_SCHEME = "internal";
    private static final String FILTER = "filter";

    public int treeItemId;
    private boolean treeItem;
    private boolean filter;

    public LocationSelectionBehavior(Item location) {
        String behavior = SettingsManager.getStringSetting(location.getId(), KEY, DEFAULT_BEHAVIOR).trim();
        if (MAP.equalsIgnoreCase(behavior)) {
            treeItem = true;
            treeItemId = 0;
            return;
        }
        Uri uri = Uri.parse(behavior);
        if (INTERNAL_SCHEME.equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null) {
            try {
                treeItemId = Integer.parseInt(uri.getHost());
                treeItem = true;
                filter = Boolean.parseBoolean(uri.getQueryParameter(FILTER));
            } catch (NumberFormatException e) {
                // not an item id: the location page opens
                LOG.INSTANCE.d("LocationSelectionBehavior without an item id: " + behavior);
            }
        }
    }

    public boolean hasTreeItemId() {
        return treeItem;
    }

    public boolean hasFilter() {
        return filter;
    }
}
