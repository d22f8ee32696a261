package com.zenvevia.amp.lib.sn;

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
 * Hosts AbstractProfileFragment. On refresh it relaunches itself, or leaves if its item is no
 * longer cached.
 */
public class AbstractProfileActivity extends AmpFragmentActivity {
	AbstractProfileFragment fragment;
	private Bundle intentExtras;
	private boolean onPauseCalled;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new AbstractProfileFragment());
		setTitle(getIntent().getStringExtra("Name"));
		setContentView(com.zenvevia.amp.lib.R.layout.profile_pbn);
		// The extras are held in a per-instance field, so each instance's own extras drive its
		// refreshView.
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
		// Without stored extras a refresh does nothing.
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
					// Requires at least one root item; an empty list throws here.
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
				// onPauseCalled is true from onPause until the next onResume. A paused screen
				// skips this refresh, and no refresh is queued for later.
				if (!onPauseCalled) {
					LOG.INSTANCE.d( "onPauseCalled in the view");
					Intent intent = new Intent(this, AbstractProfileActivity.class);
					// Relaunches this screen with the same extras so it reloads its content.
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
