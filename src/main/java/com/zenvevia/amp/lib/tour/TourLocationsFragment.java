/*
 * Lists locations that the user can add to their custom tour. These are the locations of one map
 * when a positive TourMapId argument is given, and all locations otherwise. A tap finds the
 * location id by the tapped item's name through TourManager. It shows a toast when the location is
 * not found or already in the tour, and otherwise adds it and closes the activity.
 */
package com.zenvevia.amp.lib.tour;

import android.os.Bundle;
import android.widget.Toast;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.menu.MenuFragment;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class TourLocationsFragment extends MenuFragment {
	
	private int mapId;
	
	public static final String MAP_ID_ARG = "TourMapId";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// Read after super.onActivityCreated. getInt yields 0 when the argument is absent, which
		// selects all locations.
		mapId = getArguments().getInt(MAP_ID_ARG);
	}
	
	@Override
	public List<Item> populateMenuItems(int parentId) {
		LOG.INSTANCE.d("populate menu items iwth id " + parentId);
		// Locations of the given map, or all locations when no map is set
		if (mapId > 0) {
			return LocationInfoManager.getLocationsAsItemsForMap(mapId);
		} else {
			return LocationInfoManager.getAllLocationsAsItems();
		}
	}
	
	@Override
	public void handleItemClick(long id, int position) {
		// The clicked row's id is used as the index into the menu items.
		addItemToTour((int) id);
	}
	
	private void addItemToTour(int position) {
		
		//TODO: ensure correct item is selected
		Item item = getMenuItems().get(position);
		
		// Locations are matched by item name, so -1 means no location item has exactly that name.
		int locationId = TourManager.getLocationFromPage(item.getName());		
		LOG.INSTANCE.d("menu activity, tourLoc id: " + locationId);
		//TODO: do DB queries in background 
		if(locationId == -1) {
			Toast.makeText(getActivity(), "This item could not be added to your tour.", Toast.LENGTH_LONG).show();
		} else if(TourManager.isInTour(locationId)) {
			Toast.makeText(getActivity(), "This item has already been added to your tour.", Toast.LENGTH_LONG).show();
		} else {
			TourManager.addItemToTour(locationId);
			// The activity closes only on this path; both toast cases keep the list open.
			getActivity().finish();
		}
	}

}
