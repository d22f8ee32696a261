/*
 * Shows the home screen and binds one button to each root item: the item at position i gets the
 * view whose id resource is named "button" + i. A click looks the item up again by id and passes
 * it to the injected navigation manager, together with its map id and whether its type is "menu".
 * setupItems must run before setupButtons, because the button loop reads the items list.
 */
package com.zenvevia.amp.lib.home;

import android.os.Bundle;
import android.view.View;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

public class HomeActivity extends AMPActivity {

	@Inject
	NavigationManager navManager;
	
	private List<Item> items;
	
	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
		setContentView(R.layout.homescreen);
		LOG.INSTANCE.d("home activity");
		
		setupItems();
		setupButtons();
	}
	
	private void setupItems(){
		items = ItemManager.getRootItems();
	}

	private void setupButtons() {
		for (int i = 0; i < items.size(); i++) {
			String id = "button" + i;
			int resID = getResources().getIdentifier(id, "id",
					getPackageName());
			View button = findViewById(resID);

			final int itemId = items.get(i).getId(); //final for onClick lambda
			button.setOnClickListener((View v) -> this.handleButtonClick(itemId));
		}
	}

	private void handleButtonClick(int itemId) {
		// Ids of zero or below are ignored, so clicking such an item's button does nothing.
		if(itemId > 0) {
			Item clickedItem = ItemManager.getItemForId(itemId);
			boolean isMenu = "menu".equalsIgnoreCase(clickedItem.getItemType());
			navManager.handleItemClickAndLoadActivity(HomeActivity.this, LocationInfoManager.getMapId(itemId), clickedItem, isMenu);
		}
	}
	
}
