/*
 * Reuses TourPlugin's marker, line and camera handling but takes its stops from the challenge menu
 * named by "ChallengeRootId". It is active only when the arguments carry "isChallenge" set to true
 * and a positive root id.
 */
package com.zenvevia.amp.lib.map.gps_map.tour;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.util.List;

import javax.inject.Inject;

/**
 * A challenge's objectives ("ChallengeRootId") shown on its map as tour stops.
 */
public class ChallengesTourPlugin extends TourPlugin {

    @Inject
    public ChallengesTourPlugin() {
    }

    @Override
    public boolean isActive() {
        // Unlike the parent, "TourId" is ignored here; a missing or zero root id keeps the plugin
        // inactive.
        return arguments.getBoolean("isChallenge", false) && arguments.getInt("ChallengeRootId", 0) > 0;
    }

    @Override
    protected List<Item> loadStops() {
        return ItemManager.getMenuItems(arguments.getInt("ChallengeRootId", 0));
    }
}
