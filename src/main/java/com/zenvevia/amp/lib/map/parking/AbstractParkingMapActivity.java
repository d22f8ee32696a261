/*
 * Base map screen for parking, which takes the parking detail table, button info and a
 * location-aware flag from its subclass, then builds a ParkingMapView when the parent asks for the
 * map view. createMapView matches the menu items under the intent's Id against the current lots
 * from ParkingService and keeps only lots whose item is flagged for green-lot display and whose
 * fill level is known. The map view is dropped in onPause and rebuilt through createMapView.
 */
package com.zenvevia.amp.lib.map.parking;

import android.os.Bundle;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingLot;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class AbstractParkingMapActivity extends AmpMapActivity {

	private int id;
	private ArrayList<ParkingService.ParkingButtonInfo> buttonInfo;
	private List<Item> parkingItems;
	/**
	 * Lots from the latest ParkingService update, keyed by item id; this key is how menu items are
	 * matched to lots.
	 */
	public HashMap<Integer, ParkingLot> allLots;
	private List<ParkingLot> myLots;
	private boolean locationAware;
	private Map<Integer, ParkingService.ParkingDetails> details;
	@Inject
	ParkingService parkingService;

	protected void onCreate(Bundle savedInstanceState, Map<Integer, ParkingService.ParkingDetails> details,
			ArrayList<ParkingService.ParkingButtonInfo> buttonInfo, boolean locationAware) {
		// Injection runs first so parkingService is set before any path can reach createMapView.
		getComponent().inject(this);

		this.locationAware = locationAware;
		// The menu id defaults to 0 when the intent carries no Id extra.
		this.id = this.getIntent().getIntExtra("Id", 0);
		this.details = details;
		this.buttonInfo = buttonInfo;
		setContentView(R.layout.static_map);
		// The fields and layout are assigned before the parent's onCreate runs, so they are
		// already in place for it.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		removeMapView();
		// Clearing the reference means a later createMapView builds a fresh ParkingMapView instead
		// of reusing the removed one.
		mapView = null;
	}

	@Override
	public void createMapView() {
		LOG.INSTANCE.d("Create parking map view");
		this.allLots = parkingService.getParkingUpdate();
		LOG.INSTANCE.d("all lots has " + allLots.size() + " items");

		this.parkingItems = ItemManager.getMenuItems(this.id);
		LOG.INSTANCE.d("parking items has " + this.parkingItems.size() + " items");

		myLots = new ArrayList<ParkingLot>();
		for (Item item : this.parkingItems) {
			// check to see whether this is a green lot
			DatabaseService db = DatabaseManager.getMainDatabase();
			boolean showsGreen = false;
			try {
				db.lock();
				// A missing ShowsGreenLot property falls back to "true", so items without it are
				// shown.
				showsGreen = Boolean.parseBoolean(db.getItemExtraProperty(item.getId(), "ShowsGreenLot", "true"));
			} finally {
				db.unlock();
			}
			if (showsGreen) {
				ParkingLot lot = allLots.get(item.getId());
				// A percent full of -1 marks a lot with no usable reading; such lots, and items
				// with no lot in the update, are left off the map.
				if (lot != null && lot.getPercentFull() != -1) {
					myLots.add(lot);
				}
			}
		}

		// The useLookupTable extra is passed on as zoomControlEnabled.
		boolean zoomControlEnabled = this.getIntent().getBooleanExtra("useLookupTable", false);

		if (this.locationAware) {
			// Only the location-aware map gets latitude and longitude bounds, read from this map's
			// config values.
			AmpLocation minLocation = new AmpLocation(this.getMapConfigVal(this.getMapId(), "minlat"), this.getMapConfigVal(this.getMapId(), "minlon"));
			AmpLocation maxLocation = new AmpLocation(this.getMapConfigVal(this.getMapId(), "maxlat"), this.getMapConfigVal(this.getMapId(), "maxlon"));
			mapView = new ParkingMapView(this, myLots, details, buttonInfo, minLocation, maxLocation, locationAware, zoomControlEnabled);
		} else {
			mapView = new ParkingMapView(this, myLots, details, buttonInfo, locationAware, zoomControlEnabled);
		}
		this.addMapToLayout(mapView);
	}

}
