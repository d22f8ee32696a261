/*
 * Shows an RSS entry screen built on LocalRssFragment and, on refreshView, re-checks the item
 * named by the "Id" extra to decide whether to leave, jump to the first root item, or restart
 * itself. onCreate and onResume copy the intent extras into a static field that refreshView reads.
 * onPause and onResume toggle onPauseCalled, which limits the restart to a screen that is in the
 * foreground.
 */
package com.zenvevia.amp.lib.rss;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class LocalRssActivity extends AmpFragmentActivity
{
	/**
	 * Static, so refreshView reads the extras of whichever instance of this activity was created
	 * or resumed last.
	 */
	private static Bundle intentExtras;
	/**
	 * Set by onPause and cleared by onResume, so it is true only while the activity is paused.
	 */
	private boolean onPauseCalled;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, new LocalRssFragment());
		LocalRssActivity.intentExtras = this.getIntent().getExtras();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		LocalRssActivity.intentExtras = this.getIntent().getExtras();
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
		if(LocalRssActivity.intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");

			int itemId = LocalRssActivity.intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);	

			// A looked-up item with id 0 ends this screen. For example, Id=42 in the extras with a
			// lookup returning an item of id 0 lands here.
			if(item.getId() == 0) {
				boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if(isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));	
					// A top-level screen is replaced by the first root item, which is marked
					// IsTopLevel and passed along as "Item". Any other screen just finishes.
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
				// While in the foreground, a fresh instance is started with the same extras and
				// this one finishes. A paused instance only logs.
				if(!this.onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, LocalRssActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(LocalRssActivity.intentExtras);
					this.finish();
					this.startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}
}
