package com.zenvevia.amp.lib.filter.model;

import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;

/**
 * A filter choice for one location, named after it. location is null when the item id has no
 * location row; the name is then the id.
 */
public class LocationFilterItem extends FilterItem {
    public final AmpLocation location;

    public LocationFilterItem(int locationItemId, boolean selected) {
        this(LocationInfoManager.getLocationForItem(locationItemId), locationItemId, selected);
    }

    private LocationFilterItem(AmpLocation location, int locationItemId, boolean selected) {
        super(location != null ? location.getName() : String.valueOf(locationItemId), selected);
        this.location = location;
    }
}
