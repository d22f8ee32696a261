/*
 * Hosts a NearestLocationFragment and, on refreshView, checks whether the item in its starting
 * extras still exists. If that item's id is 0, the screen closes, and when it is top level it also
 * reopens the first root item. If the item exists and the screen is not paused, the activity
 * restarts itself with the same extras. onResume and onPause keep the flag that makes this choice.
 */
package com.zenvevia.amp.lib.locations;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class NearestLocationActivity extends AmpFragmentActivity {

    /**
     * The extras this instance was created with.
     */
    private Bundle intentExtras;

	/**
	 * True from onPause until the next onResume, which tells refreshView whether the screen is
	 * currently in front.
	 */
	private boolean onPauseCalled;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,new NearestLocationFragment());
        setTitle(getIntent().getStringExtra("Name"));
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

	@Override
    protected void refreshView() {
		Bundle bundle = this.intentExtras;

        if (bundle != null) {
			LOG.INSTANCE.d("refreshView called");
	    	// A missing "Id" gives 0, so the lookup below ends in the no-item branch.
	    	int itemId = bundle.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
	    	
	    	Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
	    	
	    	if (item.getId() == 0) {
	    		boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
	    		LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
	    		
	    		//The item no longer exists; reopen the first root item if this screen was top level
	    		if (isTopLevel) {
	    			List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent i = navManager.getIntentForItem(rootItems.get(0));
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("IsTopLevel", true);
					i.putExtra("Item", (Serializable) rootItems.get(0));
					NearestLocationActivity.this.finish();
					NearestLocationActivity.this.startActivity(i);        					
	    		} else {
	    			NearestLocationActivity.this.finish();
	    		}
	    	} else {
	    		// The restart happens only while the screen is in front; a paused screen only
	    		// logs. finish() runs before startActivity, and the new intent carries the
	    		// original extras.
	    		if (!onPauseCalled) {
	    			LOG.INSTANCE.d("onPauseCalled in the view");
	    			Intent intent = new Intent(this, NearestLocationActivity.class);

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			intent.putExtras(bundle);
					NearestLocationActivity.this.finish();
					NearestLocationActivity.this.startActivity(intent);
	    		} else {
	    			LOG.INSTANCE.d("onPauseCalled not in the view");
	    		}
	    	}
	    }
    }


}
