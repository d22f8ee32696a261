/*
 * Hosts FriendFinderFragment and handles two things for it. When the fragment's location
 * permission request comes back fully granted, it starts FriendFinderService in the foreground,
 * using the stored session pin. It also rebuilds the screen on refreshView: it relaunches itself
 * with the same extras, or leaves if the item is gone. onResume and onPause keep a flag so that a
 * refresh only relaunches while the activity is in the foreground.
 */
package com.zenvevia.amp.lib.ff;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class FriendFinderActivity extends AmpFragmentActivity
{
	/**
	 * Per instance, so each FriendFinderActivity keeps its own. onCreate sets it to the launching
	 * intent's extras, which refreshView reuses to relaunch.
	 */
	private Bundle intentExtras = null;
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The fragment is handed to the base class, which hosts it.
		super.onCreate(savedInstanceState, new FriendFinderFragment());
		// This is null when the activity was started without extras, and refreshView then does
		// nothing.
		this.intentExtras = getIntent().getExtras();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		LOG.INSTANCE.d("onRequestPermissionsResult requestCode=" + requestCode);
		if (requestCode == FriendFinderFragment.PERMISSION_LOCATION_FF)
		{
			// An empty result, as when the request is interrupted, starts at false so the service
			// is not started.
			boolean allPermissionsAllowed = grantResults.length > 0;
			for (int i = 0; i < grantResults.length; i++)
			{
				allPermissionsAllowed = allPermissionsAllowed && grantResults[i] == PackageManager.PERMISSION_GRANTED;
			}

			if (allPermissionsAllowed)
			{
				//Start the foreground service
				SharedPreferences prefs = this.getSharedPreferences(getResources().getString(R.string.prefs_file_name), Context.MODE_PRIVATE);
				// The pin defaults to 0 when none has been stored.
				int sessionId = prefs.getInt("FriendFinderPin", 0);
				Intent serviceIntent = new Intent(this, FriendFinderService.class);
				serviceIntent.putExtra("sessionId", sessionId);
				// On newer Android versions the started service must call startForeground soon
				// after starting, or the system stops it.
				ContextCompat.startForegroundService(this, serviceIntent);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		onPauseCalled = false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		onPauseCalled = true;
	}

	@Override
	protected void refreshView()
	{
		// The "Id" extra defaults to 0 when missing, which takes the invalid-item branch below.
		if(intentExtras != null)
		{
			LOG.INSTANCE.d("refreshView called");
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			//An item id of 0 means the item is no longer valid
			if(item.getId() == 0)
			{
				// For a top-level screen, the activity swaps itself for the first root item, so
				// the user is not left without a screen.
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if(isTopLevel)
				{
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent i = navManager.getIntentForItem(rootItems.get(0));
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("IsTopLevel", true);
					i.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(i);
				}
				else
				{
					finish();
				}
			}
			else if (!onPauseCalled)
			{
				LOG.INSTANCE.d("onPauseCalled in the view");
				//We have valid item, we can kill the current activity to refresh
				Intent i = new Intent(this, FriendFinderActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Copying the original extras makes the new instance load the same item id and
				// top-level flag.
				i.putExtras(intentExtras);
				finish();
				startActivity(i);
			}
			else
			{
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
