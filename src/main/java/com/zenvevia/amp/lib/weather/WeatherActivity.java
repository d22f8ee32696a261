package com.zenvevia.amp.lib.weather;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * Activity that hosts the weather fragment.
 */
public class WeatherActivity extends AmpFragmentActivity {

	
	private boolean onPauseCalled;
	/**
	 * Per instance, so it holds the extras of this WeatherActivity.
	 */
	private Bundle intentExtras;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new WeatherFragment());
		
		// This stores the intent extras, not the bundle passed to onCreate.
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
		if(intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			if(item.getId() == 0) {
				//we did not find an item for that Id so go to main menu or finish current activity				
				boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					// At least one root item must exist here; the first one becomes the new
					// top-level screen.
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent in = this.navManager.getIntentForItem(rootItems.get(0));
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				in.putExtra("IsTopLevel", true);
    				in.putExtra("Item", (Serializable) rootItems.get(0));
    				this.finish();
    				this.startActivity(in);
				} else {
					this.finish();
				}
			} else if(this.onPauseCalled == false) {
				//the item was found we need to reload this page only
				//if the app was in the background, don't do anything
				LOG.INSTANCE.d("onPauseCalled in the view");
				Intent intent = new Intent(this, WeatherActivity.class);
				// A fresh instance is started with the same extras, and CLEAR_TOP removes the old
				// one from the stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(intentExtras);
				this.finish();
				this.startActivity(intent);
			} else {
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
