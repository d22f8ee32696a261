package com.zenvevia.amp.lib.map.gps_map.directions;

/**
 * Directions on a challenge map: a route is fetched only for challenges that offer directions
 * ("hasChallengeDirections") and once an objective's detail view has been opened, which sets
 * isobjectiveDetailViewLoaded.
 */
public class ChallengesDirectionsPlugin extends DirectionsPlugin {

    public static boolean isobjectiveDetailViewLoaded = false;

    @Override
    public boolean hasDestination() {
        return arguments != null && arguments.getBoolean("hasChallengeDirections", false)
                && isobjectiveDetailViewLoaded && super.hasDestination();
    }
}
