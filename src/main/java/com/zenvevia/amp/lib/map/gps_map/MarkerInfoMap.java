package com.zenvevia.amp.lib.map.gps_map;

import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * What each marker on a map stands for: its kind and the id of the item, pin or friend behind it.
 */
public class MarkerInfoMap {

    public enum MarkerType {
        LOCATION, DROPPIN, KML_FEATURE, FRIEND, TOUR_STOP, PARKING
    }

    public static class MarkerInfo {
        private final int id;
        private final MarkerType markerType;

        public MarkerInfo(int id, MarkerType markerType) {
            this.id = id;
            this.markerType = markerType;
        }

        public int getId() {
            return id;
        }

        public MarkerType getMarkerType() {
            return markerType;
        }

        @Override
        public String toString() {
            return markerType + ":" + id;
        }
    }

    private final Map<MapMarker, MarkerInfo> infos = new HashMap<MapMarker, MarkerInfo>();

    public void put(MapMarker marker, MarkerInfo info) {
        infos.put(marker, info);
    }

    /** Null for a marker that was never added or has been removed. */
    public MarkerInfo get(MapMarker marker) {
        return infos.get(marker);
    }

    public void remove(MapMarker marker) {
        infos.remove(marker);
    }
}
