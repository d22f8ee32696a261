/*
 * Hosts MultipleDaysFragment under a title taken from the "Name" extra and keeps the launch extras
 * for later. refreshView looks up the item for the "Id" extra. If that item has id 0, a top-level
 * screen moves to the first root item and any other screen closes. Otherwise the activity restarts
 * itself with the same extras, but only while it is in the foreground. The onPauseCalled flag,
 * kept by onResume and onPause, decides whether that restart happens.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class MultipleDaysActivity extends AmpFragmentActivity {

	/**
	 * Per instance, so this instance's own extras are what refreshView reads.
	 */
	private Bundle intentExtras;
	/**
	 * Set in onPause and cleared in onResume, so it is true exactly while the activity is paused.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new MultipleDaysFragment());
		setTitle(this.getIntent().getStringExtra("Name"));
		// Captured once here. refreshView does nothing when there were no extras.
		this.intentExtras = this.getIntent().getExtras();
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
			final int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			final Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			// An id of 0 is read as the item no longer being present, so this screen cannot stay
			// open.
			if (item.getId() == 0) {
				final boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					final List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					final Intent intent = navManager.getIntentForItem(rootItems.get(0));
					// CLEAR_TOP removes activities above the root screen's existing instance, and
					// the IsTopLevel and Item extras tell the new screen what it shows.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(intent);
				} else {
					finish();
				}
			} else {
				// Restarts only in the foreground: finish, then start a new instance with the same
				// extras so the fragment reloads. A paused instance is left alone.
				if(!onPauseCalled){
					LOG.INSTANCE.d("onPauseCalled in the view");
					final Intent intent = new Intent(this, MultipleDaysActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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
