/*
 * Hosts a MediaPagerFragment, named by class, and re-checks the item in the launching intent's
 * "Id" extra on each refreshView. An item id of 0 makes a top-level launch open the first root
 * item and any other launch finish. A real item makes a foreground instance restart itself with
 * the same extras. The pause flag set in onPause and cleared in onResume gates that restart.
 */
package com.zenvevia.amp.lib.gallery;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class MediaPagerActivity extends AmpFragmentActivity {
	public static final String POSITION_EXTRA = "StartPosition";
	public static final String ITEMS_EXTRA = "ItemsExtra";
	/**
	 * Holds the launching intent's extras, not the saved state. Each instance keeps its own.
	 */
	private Bundle intentExtras;
	/**
	 * True between onPause and the next onResume.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, MediaPagerFragment.class.getName());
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
            // A missing "Id" key reads as 0 through Bundle.getInt.
            Integer itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item mediaItem = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + mediaItem);
            if(mediaItem.getId() == 0) {
            	boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
    			LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
    			if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    // At least one root item must exist; the first is reopened as top level with
                    // CLEAR_TOP.
                    final Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", rootItems.get(0));
                    (MediaPagerActivity.this).finish();
                    startActivity(intent);
                	} else {
                		(MediaPagerActivity.this).finish();
                	}
            	} else {                	
                // A paused instance does not restart; it only logs.
                if (!onPauseCalled) {
                	LOG.INSTANCE.d("onPauseCalled in the view");
					final Intent intent = new Intent(this, MediaPagerActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(intentExtras);
					(MediaPagerActivity.this).finish();
					startActivity(intent);
                } else {
                	LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
		}
	}
}
