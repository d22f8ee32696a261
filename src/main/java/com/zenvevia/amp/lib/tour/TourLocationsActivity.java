/*
 * Hosts a TourLocationsFragment and, when asked to refresh, either leaves or reloads itself based
 * on the item named by its launch extras. onResume and onPause track whether the screen is in
 * front. refreshView looks up the "Id" extra. If that item no longer exists, the activity
 * finishes, first opening the first root item when it was launched as top level. If the item
 * exists and the activity is in front, it relaunches itself with the same extras.
 */
package com.zenvevia.amp.lib.tour;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class TourLocationsActivity extends AmpFragmentActivity {

	/**
	 * True between onPause and the next onResume; refreshView relaunches the activity only while
	 * this is false.
	 */
	private boolean onPauseCalled;
	/**
	 * Per instance, so each instance keeps its own launch extras.
	 */
	private Bundle intentExtras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new TourLocationsFragment());

		// Null when the activity was launched without extras, in which case refreshView does
		// nothing.
		this.intentExtras = this.getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPauseCalled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseCalled = true;
	}

	@Override
	protected void refreshView() {
		if (intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			if (item.getId() == 0) { 
				// Item doesn't exist
				boolean isTopLevel = super.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					// Relies on at least one root item existing. That item opens as the new
					// top-level screen with CLEAR_TOP.
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					super.startActivity(intent);
				} else {
					finish();
				}
			} else {
				if (!onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					// Reloads by finishing and relaunching this activity with the same extras.
					Intent intent = new Intent(this, TourLocationsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(intentExtras);

					finish();
					startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}

}
