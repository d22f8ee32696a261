/*
 * Hosts a ToggleMenuLocationFragment and, when refreshView runs, decides whether to leave, jump to
 * the first root item or relaunch itself. The choice uses the item found for the "Id" extra and
 * whether the activity is currently in the foreground, which onResume and onPause record in
 * onPauseCalled.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class ToggleMenuLocationActivity extends AmpFragmentActivity {
	
	/**
	 * True between onPause and the next onResume, i.e. while the activity is not in the
	 * foreground.
	 */
	private boolean onPauseCalled;
	/**
	 * The extras this instance was created with.
	 */
	private Bundle intentExtras;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new ToggleMenuLocationFragment());
		this.intentExtras=getIntent().getExtras();
		
	}

	@Override
	protected void onResume(){
		super.onResume();
		onPauseCalled = false;
	}
	@Override
	protected void onPause(){
		super.onPause();
		onPauseCalled= true;
	}
	
	@Override
	protected void refreshView(){
		
		if(intentExtras != null){
			
			LOG.INSTANCE.d("refreshView called");
			int id = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + id);
			Item item = ItemManager.getItemForId(id);
			LOG.INSTANCE.d("item=" + item);
			
			// An item id of 0 takes the exit path instead of the relaunch.
			if(item.getId() == 0){
				
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel",false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				// A top-level screen cannot simply finish, so it opens the first root item's
				// activity instead, clearing activities above it.
				if(isTopLevel){
				
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		intent.putExtra("IsTopLevel", true);
		    		intent.putExtra("Item", (Serializable)rootItems.get(0));
		    		finish();
		    		startActivity(intent);
				}else{
					finish();
				}
				
				
			}else{
				
				// Only a foreground activity relaunches itself with the same extras; a paused one
				// ignores the refresh.
				if(!onPauseCalled){
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, ToggleMenuLocationActivity.class);
			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        intent.putExtras(intentExtras);
			        finish();
			        startActivity(intent);

				}else{
					LOG.INSTANCE.d("onPauseCalled not in the view");

				}
			}
			
		}
		
	}

}
