/*
 * Hosts a KeywordGroupBannerFragment and re-checks its item on refreshView, using the "Id" extra
 * from the intent that started this instance. An item with id 0 closes the screen, and a top-level
 * screen is first replaced by the first root item's screen. A found item restarts the activity
 * with the same extras, but only while it is in the foreground. onResume and onPause keep
 * onPauseCalled current so this check works.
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

public class KeywordGroupBannerActivity extends AmpFragmentActivity
{
	/**
	 * False between onResume and onPause and true after onPause, and read only by refreshView.
	 */
	private boolean onPauseCalled;
	/**
	 * Holds the extras this instance was created with.
	 */
	private Bundle intentExtras;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, new KeywordGroupBannerFragment());

		// refreshView uses these extras.
		this.intentExtras = getIntent().getExtras();
	}


	protected void onResume()
	{
		super.onResume();
		onPauseCalled = false;
	}


	protected void onPause()
	{
		super.onPause();
		onPauseCalled = true;
	}

	@Override
	protected void refreshView()
	{
		if (intentExtras != null)
		{
			LOG.INSTANCE.d("refreshView called");

			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);

			// getItemForId must return non-null, because getId is called on the result without a
			// check.
			if (item.getId() == 0)
			{
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

				if (isTopLevel)
				{
					// The root list must hold at least one item, or get(0) throws.
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));

					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(intent);
				}
				else
				{
					finish();
				}
			}
			else if (!onPauseCalled)
			{
				LOG.INSTANCE.d("onPauseCalled in the view");
				// restart this activity with the same extras while it is in the foreground
				Intent intent = new Intent(this, KeywordGroupBannerActivity.class);
				// NEW_TASK and CLEAR_TOP are added together, and finish runs before the new
				// instance is started.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(intentExtras);
				finish();
				startActivity(intent);
			}
			else
			{
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}

}
