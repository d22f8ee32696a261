/*
 * Hosts a GalleryFragment and re-checks the item named by the launching intent's "Id" extra
 * whenever refreshView runs. If that item's id comes back as 0, the activity opens the first root
 * item (for top-level launches) or just finishes. Otherwise a foreground instance replaces itself
 * with a fresh copy carrying the same extras. onResume and onPause keep the background flag that
 * this choice reads.
 */
package com.zenvevia.amp.lib.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class GalleryActivity extends AmpFragmentActivity {
	/**
	 * Holds the launching intent's extras, not the framework's saved state. Each instance of this
	 * activity keeps its own.
	 */
	private Bundle intentExtras;
	/**
	 * True from onPause until the next onResume, so it is set exactly while the activity is in the
	 * background.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new GalleryFragment());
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
	protected void refreshView(){
		if(intentExtras != null){			
			LOG.INSTANCE.d("refreshView called");
            // Bundle.getInt returns 0 when the "Id" key is absent, so a launch without an id looks
            // up item 0.
            Integer itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item mediaItem = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + mediaItem);
            if(mediaItem.getId() == 0){
            	boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
    			LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
    			if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    // Needs at least one root item; the first one is opened with CLEAR_TOP and
                    // flagged as top level so the new screen keeps that status.
                    final Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", rootItems.get(0));
                    (GalleryActivity.this).finish();
                    startActivity(intent);
                	} else {
                		(GalleryActivity.this).finish();
                	}
            	} else {            	
            	// Only a foreground instance restarts itself with the same extras; a paused one
            	// just logs.
            	if (!onPauseCalled) {
            		LOG.INSTANCE.d("onPauseCalled in the view");
					final Intent intent = new Intent(this, GalleryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(intentExtras);
					(GalleryActivity.this).finish();
					startActivity(intent);
            	} else {
            		LOG.INSTANCE.d("onPauseCalled not in the view");
            	}
            }
		}
	}
}
