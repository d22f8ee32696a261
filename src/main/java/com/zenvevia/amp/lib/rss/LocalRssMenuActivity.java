/*
 * Hosts LocalRssMenuFragment under the title from the "Name" extra and, on refreshView, applies
 * the same leave, jump-to-root or restart decision as LocalRssActivity. Unlike that class,
 * refreshView reloads the static extras from this instance's own intent before using them, and
 * onResume leaves them alone. onPause and onResume toggle onPauseCalled, which gates the restart.
 */
package com.zenvevia.amp.lib.rss;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class LocalRssMenuActivity extends AmpFragmentActivity
{
	/**
	 * Static; refreshView sets it to the extras of the instance being refreshed before reading it.
	 */
	private static Bundle intentExtras;
	/**
	 * True from onPause until the next onResume. refreshView restarts this activity only while it
	 * is false.
	 */
	private boolean onPauseCalled;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, new LocalRssMenuFragment());
		this.setTitle(this.getIntent().getStringExtra("Name"));
		LocalRssMenuActivity.intentExtras = this.getIntent().getExtras();
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.onPauseCalled = false;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		this.onPauseCalled = true;
	}
		
	@Override
	protected void refreshView()
	{
		// Reloading here means the decision below uses this instance's intent, even if another
		// instance last wrote the static field.
		LocalRssMenuActivity.intentExtras = this.getIntent().getExtras();
		if(LocalRssMenuActivity.intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");

			int itemId = LocalRssMenuActivity.intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);	

			// For example, Id=7 with a lookup returning an item of id 0 is handled here. A
			// top-level screen then opens the first root item with IsTopLevel=true, and any other
			// screen finishes.
			if(item.getId() == 0) {
				boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if(isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));	
					Intent intent = this.navManager.getIntentForItem(rootItems.get(0));
					// CLEAR_TOP removes activities above an existing instance of the target in the
					// task instead of stacking another copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", rootItems.get(0));
					this.finish();
					this.startActivity(intent);
				} else {
					this.finish();
				}
			} else {
				// In the foreground, the screen restarts with NEW_TASK|CLEAR_TOP and the same
				// extras, finishing this instance first. When paused, only a log line is written.
				if(!this.onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, LocalRssMenuActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(LocalRssMenuActivity.intentExtras);
					this.finish();
					this.startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}
}
