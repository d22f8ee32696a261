/*
 * Hosts ChallengeInstructionsFragment and decides in refreshView what to do when it is recreated
 * from saved state. It keeps the bundle passed to onCreate and tracks whether onPause has run
 * since the last onResume. If the saved "Id" resolves to an item with id 0, it finishes; when
 * opened as top-level, it first relaunches the first root item with clear-top. Otherwise, while
 * not paused, it finishes and restarts itself with the saved bundle as extras.
 */
package com.zenvevia.amp.lib.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class ChallengeInstructionsActivity extends AmpFragmentActivity {
	/**
	 * Null on a fresh launch, so refreshView does nothing then.
	 */
	private Bundle savedInstanceState = null;
	/**
	 * True between onPause and the next onResume; refreshView restarts the activity only while it
	 * is false.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				new ChallengeInstructionsFragment());
		this.savedInstanceState = savedInstanceState;
	}

	/**
	 * Any menu item, including home, just closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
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
		if (savedInstanceState != null) {
			LOG.INSTANCE.d("refreshView called");
			int itemId = savedInstanceState.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			// An id of 0 sends the user away instead of showing instructions again.
			if (item.getId() == 0) {
				boolean isTopLevel = getIntent().getBooleanExtra(
						"IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent restartApp = navManager.getIntentForItem(rootItems
							.get(0));
					// Clear-top removes activities above an existing instance of the target, so
					// the app returns to its root screen.
					restartApp
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					restartApp.putExtra("IsTopLevel", true);
					restartApp.putExtra("Item", (Serializable) (rootItems
							.get(0)));
					finish();
					startActivity(restartApp);
				} else {
					finish();
				}
			} else {
				if(!onPauseCalled){
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent restartActivity = new Intent(this,
							ChallengeInstructionsActivity.class);
					restartActivity.addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Carries the saved state, including "Id", into the new instance's extras.
					restartActivity.putExtras(savedInstanceState);
					finish();
					startActivity(restartActivity);
				}else{
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}
}
