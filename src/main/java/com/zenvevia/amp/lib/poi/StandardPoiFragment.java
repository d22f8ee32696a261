package com.zenvevia.amp.lib.poi;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.tour.TourManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.PageFragment;

import java.util.List;

/**
 * 
 * New fragment to hold the standard POI layout (poi_standard.xml).
 *
 */
public class StandardPoiFragment extends PageFragment {
	
	List<Item> poiItems;
	Item overview;
	String buttonUrl;
	int poiId;
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		LOG.INSTANCE.d("onCreateView:" + this.rootId);
		int layoutId = R.layout.poi_standard;
		return super.onCreateView(inflater, container, savedInstanceState, layoutId);
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read poiId before "Id" is overwritten below. Landmark lookup and tour actions use the
		// POI id, not the Overview id.
		poiId = getArguments().getInt("Id", 0);
		LOG.INSTANCE.d("poiId:" + poiId);
		poiItems = ItemManager.getMenuItems(poiId);
		// Only the last Url-typed child sets buttonUrl. A child named Overview is never used as
		// the button URL, whatever its type.
		for(Item i: poiItems) {
			LOG.INSTANCE.d("item name:" + i.getName());
			LOG.INSTANCE.d("item type:" + i.getItemType());
			if (i.getName().equalsIgnoreCase("Overview")) {
				overview = i;
			} else if (i.getItemType().equalsIgnoreCase("Url")) {
				buttonUrl = i.getContent();
			}
		}
		if (overview != null) {
		LOG.INSTANCE.d("setting overview id to " + overview.getId());
		// These arguments must be rewritten before super.onCreate so that PageFragment reads and
		// renders the Overview child as a Page instead of the POI (the activity's extras are merged
		// back over them only once the page is drawn).
		getArguments().putInt("Id", overview.getId());
		getArguments().putString("Content", overview.getContent());
		//set the overview to page type
		getArguments().putString("ItemType", "Page");
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setLandmarkId(LocationInfoManager.getLocationIdForId(poiId));
		
		Button visitButton = (Button)getView().findViewById(R.id.visit_button);
		if (visitButton != null) {
			// buttonUrl is read when the button is clicked, not when the listener is attached.
			visitButton.setOnClickListener(view -> {
				String url = buttonUrl;
				if (url == null) {
					return;
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			});
		}

		setupAddButton();
	}

	private void setupAddButton() {
		ImageButton addButton = (ImageButton) getView().findViewById(R.id.addButton);
		addButton.setOnClickListener(view -> {
			final CharSequence[] items = {
					"Add Site To My Tour",
					"Cancel"
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("");
			// Index 0 is "Add Site To My Tour". Any other choice only dismisses the dialog.
			builder.setItems(items, (dialog, which) -> {
				if (which == 0) {
					addToTour(poiId);
				} else {
					dialog.dismiss();
				}
			});
			builder.show();
		});
	}

	private void addToTour(int poiId) {
		// Membership is checked first so the same site is never added to the tour twice.
		if (TourManager.isInTour(poiId)) {
			Toast.makeText(getActivity(), "This site has already been added to the tour.", Toast.LENGTH_SHORT).show();
		} else {
			if (!TourManager.addItemToTour(poiId)) {
				Toast.makeText(getActivity(), "There was an error inserting this site in your tour. Please try again later.", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "This site is now in your tour.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Called when creating options menu; add map and directions options, if attached to a map */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Menu ids MAP and DIRECTIONS must match the cases in onOptionsItemSelected.
		if(getLandmarkId() >= 0) { // if attached to a map
			Drawable itemIcon = getResources().getDrawable(R.drawable.map_option);
			menu.add(0, MAP, 1, "Map").setIcon(itemIcon);
			menu.add(0, DIRECTIONS, 2, "Directions").setIcon(android.R.drawable.ic_menu_directions);
		}
	}
	
	/** Called when an options item is selected;
	 * if the item id is MAP, that means that the user wants to see the map
	 * if the item id is DIRECTIONS, that means that the user wants to see directions
	 * which are CURRENTLY A HACK, calling the map with a parameter to show directions */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent toMap;
		switch (item.getItemId()) {
			case MAP:
				toMap = navManager.getIntentForItemId(LocationInfoManager.getMapId(getLandmarkId()));
				if(toMap != null) {
					toMap.putExtra("LandmarkId", getLandmarkId());
					// "Name" was not overwritten above, so it still holds the POI's name.
					toMap.putExtra("LandmarkName", getArguments().getString("Name"));
					startActivity(toMap);
					return true;
				}				
			case DIRECTIONS:
				toMap = navManager.getIntentForItemId(LocationInfoManager.getMapId(getLandmarkId()));
				if(toMap != null) {
					toMap.putExtra("LandmarkId", getLandmarkId());
					toMap.putExtra("LandmarkName", getArguments().getString("Name"));
					// The same map intent as case MAP, plus a flag that asks the map to show walking
					// directions.
					toMap.putExtra("WalkingDirections", true);
					startActivity(toMap);
					return true;
				}
		}
		return false;
	}

}
