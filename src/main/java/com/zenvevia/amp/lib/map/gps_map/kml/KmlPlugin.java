/*
 * Draws KML tile overlays on a GPS map and sends taps on KML features to item navigation. init
 * injects the UI and navigation managers from the activity's component. loadMap reads the map's
 * tiling templates and sets reference zoom levels from the first template's URL. mapLoaded then
 * adds a camera listener that passes the first template, the visible bounds and the zoom to the UI
 * manager on each camera move.
 */
package com.zenvevia.amp.lib.map.gps_map.kml;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

public class KmlPlugin extends AmpMapPlugin implements MapPlugin {


	/**
	 * Filled by init's injection, not by the constructor.
	 */
	@Inject KmlUiManager gisUiManager;
	private MapController mapController;
	private List<KmlTilingInfo> tilingInfos;
	@Inject NavigationManager navManager;
	private MapStateDelegate mapStateDelegate;

	@Inject public KmlPlugin() {}

	/**
	 * The activity must implement HasActivityComponent, or the cast throws.
	 */
	public void init(MapController mapController, Activity activity, MapStateDelegate mapStateDelegate) {
		super.init(activity);
		((HasActivityComponent) activity).getComponent().inject(this);
		this.mapController = mapController;
		this.mapStateDelegate = mapStateDelegate;
	}

	@Override
	public void loadMap() {
		//Get KML tiling images info
		KmlTilingManager tilingManager = new KmlTilingManager();
		tilingInfos = tilingManager.getTilingTemplates(mapStateDelegate.getMapSettings().getMapId());
		// loadMap must run before mapLoaded. If it has not, tilingInfos is still null and no
		// camera listener is added.
		if(tilingInfos != null && tilingInfos.size() > 0) {
			//initialize reference zoom levels
			gisUiManager.initReferenceZoomLevels(tilingInfos.get(0).getUrl());
		} else {
			//null marks that there is nothing to tile, so no listeners get added
			tilingInfos = null;
		}
	}

	@Override
	public void mapLoaded() {
		if(tilingInfos == null)
			return;

		mapController.addMapCameraChangeListener(new MapController.MapCameraChangeListener() {
			@Override
			public void onCameraChange(double lat, double lon, float zoom) {
				// Bounds are read fresh from the controller on each move, while the zoom comes
				// from the event.
				if(tilingInfos != null && tilingInfos.get(0) != null) {
					MapBounds mapBounds = mapController.getMapBounds();
					gisUiManager.handleGisData(mapController, tilingInfos.get(0), mapBounds, zoom);
				}
			}
		});
	}

	@Override
	public void pauseMap() {
	}

	@Override
	public void	resumeMap() {
	}

	@Override
	public void onDestroyView() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onLowMemory() {
		if(gisUiManager != null)
			gisUiManager.onLowMemory();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean infoWindowClicked(MapMarker mapMarker, MarkerInfoMap.MarkerInfo markerInfo) {
		LOG.INSTANCE.d("markerInfo=" + markerInfo);
		// A null info means the marker carries no type this plugin knows, so the click is reported
		// as unhandled.
		if(markerInfo == null)
			return false;

		if(markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.KML_FEATURE) {
			// The UI manager tracks the last selected KML feature. An id of zero or less means
			// none was selected, yet the click still returns true.
			int itemId = gisUiManager.getSelectedItemId();
			if(itemId > 0) {
				//Get item and pass it to navigation manager
				Item targetItem = ItemManager.getItemForId(itemId);
				navManager.handleItemClickAndLoadActivity(getActivity(), 0, targetItem);
			}
			return true;
		}
		return false;
	}
}
