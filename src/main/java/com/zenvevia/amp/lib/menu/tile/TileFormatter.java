package com.zenvevia.amp.lib.menu.tile;

import com.zenvevia.amp.lib.item.Item;

/**
 * The look of the tiles of a staggered tile menu, from its "tile..." settings.
 */
public class TileFormatter extends AbstractTileFormatter {

    public TileFormatter(Item rootItem) {
        super(rootItem, "tile");
    }

    /**
     * The inset of the grid from the screen edges: the same as the spacing between tiles, so the
     * outer tiles are as far from the edge as from each other.
     */
    public int getOffset() {
        return getTileSpacing();
    }
}
