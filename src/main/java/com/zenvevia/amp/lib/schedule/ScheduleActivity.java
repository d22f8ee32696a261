/*
 * Hosts a ScheduleFragment and reacts to refresh requests by re-checking the item named in the
 * launch extras. If the item has vanished, the user goes to the first root item or the screen
 * closes. If the item is still there, a fresh copy of this activity replaces the current one, but
 * only while onResume and onPause show it in the foreground.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class ScheduleActivity extends AmpFragmentActivity {

	/**
	 * Holds the launching intent's extras, not the framework's saved state. Each instance of this
	 * activity keeps its own.
	 */
	private Bundle intentExtras;
	/**
	 * True from each onPause until the next onResume, and false before the first pause.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new ScheduleFragment());
		this.intentExtras = getIntent().getExtras();
	}

	@Override
	public void onCreate (Bundle savedInstanceState, Fragment fragment) {
		super.onCreate(savedInstanceState, fragment);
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

		if(intentExtras != null){
			LOG.INSTANCE.d("refreshView called");

			// A missing "Id" extra reads as 0.
			int itemId =  intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId="+itemId);

			Item item =  ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item="+item);

			if(item.getId() == 0){
				//the item no longer exists
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel" , false);
				LOG.INSTANCE.d("isTopLevel="+isTopLevel);


				if(isTopLevel){
					//go back to the first root item
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					// The replacement is marked top level and carries the root item, and CLEAR_TOP
					// closes activities stacked above an existing instance of its target.
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));

					finish();
					startActivity(intent);
				}
				else{
					finish();
				}
			}
			else if(!onPauseCalled) {
				LOG.INSTANCE.d("onPauseCalled in the view");
				Intent intent = new Intent(this, ScheduleActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(intentExtras);
				finish();
				startActivity(intent);
			}
			else{
				// While the activity is paused no relaunch happens, and the current content stays.
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
