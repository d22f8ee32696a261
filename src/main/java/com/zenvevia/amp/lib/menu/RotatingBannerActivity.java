/*
 * Hosts a RotatingBannerFragment, and refreshView re-reads its item from the launch extras. When
 * that item's id is 0, a top-level screen jumps to the first root item and any other screen
 * closes. Otherwise the activity restarts itself with the same extras, but only while it is not
 * paused.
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

public class RotatingBannerActivity extends AmpFragmentActivity {

	private        Bundle intentExtras;
	/**
	 * True between onPause and the next onResume; refreshView restarts the screen only while it is
	 * false.
	 */
	private        boolean onPauseCalled;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState, new RotatingBannerFragment());
		// Holds the launch intent's extras, not the saved state. Each instance keeps its own
		// extras.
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

		if (intentExtras != null) {

			LOG.INSTANCE.d("refreshView called");
			// A missing "Id" extra reads as 0.
			final int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);

			final Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);

			if (item.getId() == 0) {

				final boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

				if (isTopLevel) {

					List<Item> rootItems = ItemManager.getRootItems();

					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));

					// The first root item's screen replaces this one, marked top level and
					// carrying the item; CLEAR_TOP removes activities above an existing instance
					// of the target.
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					
					finish();
					
					startActivity(intent);
				}
				else
					finish();
			}
			else 
			{
				if(onPauseCalled == false) {
					
					LOG.INSTANCE.d("onPauseCalled in the view");

					// Start the activity again
					Intent intent = new Intent(this, RotatingBannerActivity.class);

					// The new instance gets the same extras, and finishing this one first leaves a
					// single copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(intentExtras);
		
					finish();
					startActivity(intent);
				}					
				else
					LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
