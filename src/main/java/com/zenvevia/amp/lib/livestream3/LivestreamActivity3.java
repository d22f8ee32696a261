/*
 * Hosts LivestreamFragment3 and, when refreshView runs, either relaunches itself with its original
 * launch extras or falls back when the item id no longer resolves. onResume and onPause track
 * whether the activity is paused, and refreshView relaunches only while it is not.
 */
package com.zenvevia.amp.lib.livestream3;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class LivestreamActivity3 extends AmpFragmentActivity {

	private Bundle intentExtras;
	/**
	 * True from onPause until the next onResume.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.INSTANCE.d("Entered");
		super.onCreate(savedInstanceState, new LivestreamFragment3());
		// This is stored per instance from the launching intent's extras, not from the framework's
		// saved state. refreshView reads it and relaunches with it.
		this.intentExtras = this.getIntent().getExtras();
	}

	@Override
    protected void onResume() {
        super.onResume();
        this.onPauseCalled = false;
	}
    @Override
    protected void onPause() {
    	super.onPause();
        this.onPauseCalled = true;
    }
    
	@Override
	protected void refreshView() {
		if (intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId="+itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item="+item);
			// An item id of 0 counts as not found: a top-level screen jumps to the first root
			// item, and any other screen just closes.
			if (item.getId() == 0) {
		        boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel="+isTopLevel);
		        if (isTopLevel) {
					// item not found -- start from the top of the navigation stack
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					Intent intent = this.navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", rootItems.get(0));    
					this.finish();
					this.startActivity(intent);
		        } else {
					this.finish();
		        }
			} else {
				// Relaunching happens only while the activity is not paused; a paused one keeps
				// its current view until it is shown again.
				if (!this.onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, LivestreamActivity3.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
