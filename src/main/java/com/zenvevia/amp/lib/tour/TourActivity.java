/*
 * Hosts a TourFragment and, on refresh, either leaves, restarts itself or does nothing. onResume
 * and onPause toggle a flag that marks whether the activity is in the foreground. refreshView uses
 * that flag together with the item found for the launch intent's Id.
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

public class TourActivity extends AmpFragmentActivity 
{
	/**
	 * True from onPause until the next onResume.
	 */
	private boolean onPauseCalled;
	/**
	 * Holds the launching intent's extras, not saved state. Each instance keeps its own.
	 */
	private Bundle intentExtras;

	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState, new TourFragment());
		this.intentExtras = getIntent().getExtras();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		onPauseCalled = false;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		onPauseCalled = true;
	}
	
	@Override
	protected void refreshView() 
	{
		if(intentExtras != null)
		{
			LOG.INSTANCE.d("refreshView called");
			// getInt yields 0 when the extras hold no Id.
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId="+itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item="+item);
			// An item id of 0 leads away from this screen: to the first root item with the back
			// stack cleared when IsTopLevel is set, and otherwise by just closing.
			if(item.getId() == 0)
			{
	 			boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				
	 			LOG.INSTANCE.d("isTopLevel="+isTopLevel);
				
	 			if(isTopLevel)
				{
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					Item rootItem = rootItems.get(0);
					
					Intent rootItemIntent = navManager.getIntentForItem(rootItem);
					rootItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					rootItemIntent.putExtra("IsTopLevel", true);
					rootItemIntent.putExtra("Item", (Serializable) rootItems.get(0));
		 			finish();
					startActivity(rootItemIntent);
				}
	 			else
	 			{
	 				finish();
	 			}
			}
			else if(!onPauseCalled)
			{
				// While in the foreground, the activity replaces itself with a fresh TourActivity
				// built from the same extras.
				LOG.INSTANCE.d("onPauseCalled in the view");
				Intent storedIntent = new Intent(this, TourActivity.class);
				storedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				storedIntent.putExtras(intentExtras);
		 		finish();
		 		startActivity(storedIntent);
			}
			else
			{
				// While paused, a refresh only logs.
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
