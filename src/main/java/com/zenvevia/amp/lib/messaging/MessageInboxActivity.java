/*
 * Hosts the inbox fragment and reacts to refreshes by re-checking the item it was opened for. If
 * that id no longer resolves, it moves to the first root item when the inbox was opened at top
 * level, and otherwise just closes. If the item still exists and the inbox is in the foreground,
 * it relaunches itself with the same extras. onResume and onPause keep onPauseCalled current for
 * that check.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class MessageInboxActivity extends AmpFragmentActivity {

	/**
	 * Set between onPause and the next onResume, so it is true while the activity is in the
	 * background.
	 */
	private boolean onPauseCalled;
	/**
	 * Holds the extras this inbox was created with; each instance keeps its own.
	 */
	private Bundle intentExtras;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle, new MessageInboxFragment());

		// Keep the launching extras for refreshView
		intentExtras = getIntent().getExtras();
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
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			// no item was found for the id - show the home screen
			if (item.getId() == 0) {
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					// Assumes at least one root item, because get(0) throws on an empty list.
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					// Finishing first removes this inbox, so the root screen replaces it rather
					// than stacking on top.
					finish();
					startActivity(intent);
				} else {
					finish();
				}
			} else {
				if (!onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					// Restart the inbox with the same extras
					Intent intent = new Intent(this, MessageInboxActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(intentExtras);
					finish();
					startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}

}
