/*
 * Hosts a DailyTabsFragment under the title from the "Name" extra, and rebuilds or leaves the
 * screen when the base activity calls refreshView. onCreate keeps the launch extras, and onResume
 * and onPause keep onPauseCalled current; refreshView reads both. If the looked-up item reports id
 * 0, a top-level screen jumps to the first root item and any other screen closes. Any other item
 * restarts this screen with the same extras, but only while it is in the foreground.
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

public class DailyTabsActivity extends AmpFragmentActivity {
	/**
	 * Per instance, so refreshView reads the extras this screen was launched with.
	 */
	private Bundle intentExtras;
	// set in onPause, cleared in onResume
	private boolean onPauseCalled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new DailyTabsFragment());
		setTitle(this.getIntent().getStringExtra("Name"));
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
		// finish view and call intent with new params
		if (this.intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");
			Intent intent;
			int itemId = this.intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			// Only a looked-up item that reports id 0 takes the leaving path; getInt also yields 0
			// when the "Id" extra is absent.
			if (item.getId() == 0) {
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					// getRootItems must return at least one item, since get(0) on an empty list
					// throws.
					Intent refreshIntent = navManager.getIntentForItem(rootItems.get(0));
					refreshIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					refreshIntent.putExtra("IsTopLevel", true);
					refreshIntent.putExtra("Item", (Serializable) rootItems.get(0));
					// finish is called before startActivity so this screen drops off the back
					// stack; finish only schedules the teardown, so the start still goes ahead.
					finish();
					startActivity(refreshIntent);
				}
				else {
					finish();
				}
			}
			else {
				// onPauseCalled is false only between onResume and onPause, so the restart happens
				// only while this screen is in front.
				if (!onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					intent = new Intent(this, DailyTabsActivity.class);  
					// NEW_TASK with CLEAR_TOP and the same extras gives a fresh copy of this
					// screen showing the same item.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(this.intentExtras);   
					finish();
					startActivity(intent);   
				}
				else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}
}
