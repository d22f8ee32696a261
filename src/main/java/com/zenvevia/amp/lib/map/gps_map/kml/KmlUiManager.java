package com.zenvevia.amp.lib.map.gps_map.kml;

import android.graphics.Color;
import android.net.Uri;

import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;

import java.util.Arrays;

/**
 * Shows a KML tiling template on the map while the camera is over its area and within its zoom
 * range: the area's outline in the highlight color and a feature marker that leads to the
 * template's item. The zoom range comes from the package URL's "minzoom" and "maxzoom"
 * parameters, else from 0 to the template's cache zoom level.
 */
public class KmlUiManager {

    private int minReferenceZoom = 0;
    private int maxReferenceZoom = -1;
    private MapController.MapLine outline;
    private MapMarker feature;
    private int selectedItemId;
    private MapController shownOn;

    public void initReferenceZoomLevels(String packageUrl) {
        minReferenceZoom = 0;
        maxReferenceZoom = -1;
        if (packageUrl == null) {
            return;
        }
        Uri uri = Uri.parse(packageUrl);
        try {
            if (uri.getQueryParameter("minzoom") != null) {
                minReferenceZoom = Integer.parseInt(uri.getQueryParameter("minzoom"));
            }
            if (uri.getQueryParameter("maxzoom") != null) {
                maxReferenceZoom = Integer.parseInt(uri.getQueryParameter("maxzoom"));
            }
        } catch (NumberFormatException e) {
            // keep the defaults
        }
    }

    public void handleGisData(MapController mapController, KmlTilingInfo tilingInfo, MapBounds mapBounds, float zoom) {
        int maxZoom = maxReferenceZoom >= 0 ? maxReferenceZoom : tilingInfo.getMaxCacheZoomLevel();
        boolean show = zoom >= minReferenceZoom && (maxZoom <= 0 || zoom <= maxZoom)
                && mapBounds.intersects(tilingInfo.getBounds());
        if (show && feature == null) {
            MapBounds area = tilingInfo.getBounds();
            LatLngPair ne = new LatLngPair(area.getNorth(), area.getEast());
            LatLngPair nw = new LatLngPair(area.getNorth(), area.getWest());
            LatLngPair sw = new LatLngPair(area.getSouth(), area.getWest());
            LatLngPair se = new LatLngPair(area.getSouth(), area.getEast());
            String color = tilingInfo.getHighlightFillColor();
            outline = mapController.addLine(Arrays.asList(ne, nw, sw, se, ne),
                    color != null ? ColorService.getColorInt(color) : Color.YELLOW);
            feature = mapController.addMarker(null, new LatLngPair((area.getNorth() + area.getSouth()) / 2,
                    (area.getEast() + area.getWest()) / 2), null, false,
                    new MarkerInfoMap.MarkerInfo(tilingInfo.getItemId(), MarkerInfoMap.MarkerType.KML_FEATURE));
            selectedItemId = tilingInfo.getItemId();
            shownOn = mapController;
        } else if (!show && feature != null) {
            hide();
        }
    }

    private void hide() {
        shownOn.removeLine(outline);
        feature.remove();
        outline = null;
        feature = null;
        selectedItemId = 0;
    }

    /** The item of the feature on the map, or 0 when none is shown. */
    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** Takes the tiling off the map; the next camera change shows it again where it applies. */
    public void onLowMemory() {
        if (feature != null) {
            hide();
        }
    }
}
