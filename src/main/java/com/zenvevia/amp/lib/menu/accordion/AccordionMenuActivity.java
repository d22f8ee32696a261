/*
 * Hosts an AccordionMenuFragment and keeps its launch extras. Using those extras, refreshView
 * either leaves the activity or relaunches it. Whether the activity is currently paused decides
 * whether a relaunch happens.
 */
package com.zenvevia.amp.lib.menu.accordion;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class AccordionMenuActivity extends AmpFragmentActivity {	
	
	/**
	 * True from onPause until the next onResume.
	 */
	private boolean onPauseCalled;
	/**
	 * Holds the extras of the intent that created this instance.
	 */
	private Bundle intentExtras;
		
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState, new AccordionMenuFragment());
		this.intentExtras = getIntent().getExtras();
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
	
	protected void refreshView() {
		if (intentExtras!=null){
			LOG.INSTANCE.d("refreshView called");
			final int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item="+item);
			boolean isTopLevel =false;			
			// An item with id 0 means the activity finishes; for a top-level launch it first
			// redirects to the first root item, with clear-top set.
			if(item.getId()==0){	
				isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if(isTopLevel){
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					this.finish();
					this.startActivity(intent);
				} else {
					this.finish();
				}
			} else {
				// When not paused, the activity restarts itself with the same extras; when paused,
				// nothing happens.
				if (!onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					// restart with the saved extras passed into the intent
					Intent intent = new Intent(this, AccordionMenuActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(intentExtras);
					this.finish();
					this.startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			} 
		}
	}
}
