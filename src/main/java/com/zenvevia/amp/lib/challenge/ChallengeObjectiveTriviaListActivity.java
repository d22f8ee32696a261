/*
 * Screen that hosts ChallengeObjectiveTriviaListFragment, titled from the "Name" extra.
 * refreshView looks the item up again by the "Id" extra. If that item's id is 0, it moves to the
 * first root item or closes; otherwise it restarts itself with the same extras while not paused.
 * onResume and onPause keep the paused flag that gates the restart, and back navigation is
 * inherited from the base activity.
 */
package com.zenvevia.amp.lib.challenge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

@SuppressLint("NewApi")
public class ChallengeObjectiveTriviaListActivity extends AmpFragmentActivity
{
	/**
	 * Per instance: refreshView uses the extras from this instance's onCreate.
	 */
	private Bundle intentExtras;
	/**
	 * Set by onPause and cleared by onResume; false before the first onResume.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState,new ChallengeObjectiveTriviaListFragment());
		this.setTitle(this.getIntent().getStringExtra("Name"));
		this.intentExtras = this.getIntent().getExtras();
	}

	/**
	 * Returns the "Id" extra, or 0 when the intent has none.
	 */
	public int getRootId()
	{
		return this.getIntent().getIntExtra("Id",0);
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
	protected void refreshView()
	{
		if (intentExtras != null)
		{
			LOG.INSTANCE.d("refreshView called");
			final int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId="+itemId);
			final Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item="+item);
			if(item.getId() == 0)
			{	
				final boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel="+isTopLevel);
				if(isTopLevel)
				{

					// get(0) needs at least one root item; an empty list throws
					// IndexOutOfBoundsException.
					final List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					final Intent intent = navManager.getIntentForItem(rootItems.get(0));	
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));			
					// This screen finishes before the root item's screen starts; that intent
					// carries the root item under "Item" and IsTopLevel true.
					finish();
					startActivity(intent);

				}
				else
				{
					finish();
				}
			}
			else
			{
				// While paused only a log line is written; otherwise a new instance with the same
				// extras replaces this one, launched with NEW_TASK and CLEAR_TOP.
				if(!onPauseCalled)

				{
					LOG.INSTANCE.d("onPauseCalled in the view");
					final Intent iintent = new Intent(this, ChallengeObjectiveTriviaListActivity.class);
					iintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iintent.putExtras(intentExtras);
					finish();
					startActivity(iintent);
				}
				else
				{
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}

			}
		}
	}
}
