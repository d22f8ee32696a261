package com.zenvevia.amp.lib.sn.twitter;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts TwitterFragment. It relaunches itself on refresh, or closes when its item has left the
 * cache.
 */
public class TwitterActivity extends AmpFragmentActivity {

	private Bundle intentExtras;
	private boolean onPauseCalled;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new TwitterFragment());
		setTitle(getIntent().getStringExtra("Name"));
		// The extras are stored per instance. This instance sets what its refreshView reads.
		this.intentExtras = getIntent().getExtras();
	}
	
	@Override
	public boolean onSearchRequested() {
		AlertService.presentAlert(this, getString(com.zenvevia.amp.lib.R.string.search_unavailable_title), getString(com.zenvevia.amp.lib.R.string.search_unavailable_text));
		return false;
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
		// A refresh is ignored when no extras have been stored.
		if (intentExtras != null) {
			LOG.INSTANCE.d( "refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d( "itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d( "item=" + item);
			//Check to see if the item still exists in the cache
			if (item.getId() == 0) {
				//The item was not in the cache.
				//Check to see if this item was a top level item
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d( "isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					//If this item that we are processing a refresh for was a top level, push back to first top level view
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d( "rootItems.get(0)=" + rootItems.get(0));
					// Assumes the root list is non-empty, since get(0) throws otherwise.
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(intent);
                } else {
					finish();
				}
			} else {  //  Only refresh if we are in the view
				// The relaunch happens only between onResume and onPause. A refresh that arrives
				// while paused is dropped, not deferred.
				if (!onPauseCalled) {
					LOG.INSTANCE.d( "onPauseCalled in the view");
					Intent intent = new Intent(this, TwitterActivity.class);
					// Restarts this activity with identical extras to reload it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(intentExtras);
					finish();
					startActivity(intent);
				} else {
					LOG.INSTANCE.d( "onPauseCalled not in the view");
				}
			}
		}
	}
}
