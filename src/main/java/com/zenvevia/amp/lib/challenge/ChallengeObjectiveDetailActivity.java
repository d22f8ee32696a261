/*
 * Screen that hosts ChallengeObjectiveDetailFragment, titled from the "Name" intent extra.
 * refreshView looks the item up again by the "Id" extra. If that item's id is 0, the screen jumps
 * to the first root item for a top-level launch, or otherwise closes; if not, while in the
 * foreground it restarts itself with the same extras. onResume and onPause track the foreground
 * state, and pressing back logs an analytics event under the challenge root item's name before
 * closing.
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
public class ChallengeObjectiveDetailActivity extends AmpFragmentActivity
{
	/**
	 * Per instance: the extras from this instance's onCreate are used by
	 * refreshView and onBackPressed in this instance.
	 */
	private Bundle intentExtras;
	/**
	 * False before the first onResume and between onResume and onPause; refreshView restarts the
	 * screen only while it is false.
	 */
	private boolean onPauseCalled;
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState,new ChallengeObjectiveDetailFragment());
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

					// get(0) needs at least one root item here; an empty list throws
					// IndexOutOfBoundsException.
					final List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)="+rootItems.get(0));
					final Intent intent = navManager.getIntentForItem(rootItems.get(0));	
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));			
					// This screen finishes before the root item's screen starts; that intent
					// carries the root item under "Item" and IsTopLevel true, and CLEAR_TOP also
					// removes activities above an existing instance of the target.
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
					final Intent iintent = new Intent(this, ChallengeObjectiveDetailActivity.class);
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
	@Override
	public void onBackPressed()
	{
		
		// intentExtras is not null-checked here, so the screen must be launched with extras; a
		// missing ChallengeRootId reads as 0. The root item's name is logged together with
		// "Challenges_Back".
		Item item = ItemManager.getItemForId(intentExtras.getInt("ChallengeRootId"));
		String logFlurryReportTitle = item.getName();
		analyticsManager.logEvent(logFlurryReportTitle , "Challenges_Back");
		finish();
	}
}
