/*
 * Hosts the critter count fragment and decides, when its view is refreshed, whether to stay,
 * relaunch itself or close. It keeps the launch extras from onCreate and a flag that is set false
 * on resume and true on pause. refreshView reads both of them.
 */
package com.zenvevia.amp.lib.crittercount;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.constant.Arguments;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class CritterCountActivity extends AmpFragmentActivity{
	/**
	 * Per instance, so each instance keeps the extras it was created with.
	 */
	private Bundle intentExtras;
	private boolean onPauseCalled;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new CritterCountFragment());
        	this.intentExtras = getIntent().getExtras();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	onPauseCalled = false;
    }
    
    @Override 
    protected void onPause(){
    	super.onPause();
    	onPauseCalled = true;
    }
    
    
    // reloads the screen if its item still exists, or leaves it if the item was deleted
    @Override
    protected void refreshView()
    {
    	if(intentExtras != null)
    	{
    		LOG.INSTANCE.d("refreshView called");
    		int itemid = intentExtras.getInt("Id");
    		LOG.INSTANCE.d("itemId=" + itemid);
    		Item i = ItemManager.getItemForId(itemid); 
    		LOG.INSTANCE.d("item=" + i);
    		// An item whose id reads back as 0 is treated as deleted.
    		if(i.getId() == 0) //check for deleted items
    		{ 
    			boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel",false);
    			LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
    			// A deleted top-level screen is replaced by the first root item's screen.
    			// CLEAR_TOP drops the activities above that screen, and the new screen is itself
    			// marked top-level.
    			if (isTopLevel) {
    				List<Item> rootItems = ItemManager.getRootItems();
    				LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
    				Intent intent = navManager.getIntentForItem(rootItems.get(0));
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				intent.putExtra("IsTopLevel", true);
    				intent.putExtra(Arguments.ITEM, rootItems.get(0));
    				finish();
    				startActivity(intent);
    			} else {
    				finish();//this screen has been deleted so close it.
    			}
    		}else if(!onPauseCalled) {
    			LOG.INSTANCE.d("onPauseCalled in the view");
    			// When not paused, the activity restarts itself with the same extras so the
    			// fragment reloads its counts from the database. finish runs before startActivity,
    			// so the old instance is closed.
    			Intent relaunchIntent = new Intent(this, CritterCountActivity.class);
    			relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			relaunchIntent.putExtras(intentExtras);
    			finish();
    			startActivity(relaunchIntent);
    		} else {
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
    	}
    }
}
