package com.zenvevia.amp.lib.menu.tile;

import com.zenvevia.amp.lib.item.Item;

/**
 * The look of the rows of a banner menu, from its "banner..." settings.
 */
public class BannerFormatter extends AbstractTileFormatter {

    public BannerFormatter(Item rootItem) {
        super(rootItem, "banner");
    }
}
