/*
 * Hosts ScorecardHowToFragment under the score-now title and, when refreshed, decides from its
 * launch extras whether to stay, close or relaunch. An Id extra that resolves to an item with id 0
 * closes the screen, first opening the first root item when IsTopLevel is set. Any other item
 * relaunches this activity with the same extras, unless the screen is currently paused.
 */
package com.zenvevia.amp.lib.score;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class ScorecardHowToActivity extends AmpFragmentActivity {

	/**
	 * Per instance, so it holds the extras of this instance.
	 */
	private Bundle intentExtras;
	/**
	 * True between onPause and the next onResume, so refreshView skips the relaunch while the
	 * screen is in the background.
	 */
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitle(getString(R.string.score_now));
		super.onCreate(savedInstanceState, new ScorecardHowToFragment());
		// Until this assignment runs, refreshView sees null extras and does nothing.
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
			// A missing Id extra reads as 0.
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			if (item.getId() == 0) {
				boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					final List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent launchIntent = navManager.getIntentForItem(rootItems.get(0));
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchIntent.putExtra("IsTopLevel", true);
					launchIntent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(launchIntent);
				} else {
					finish();
				}
			} else {
				if (onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				} else {
					LOG.INSTANCE.d("onPauseCalled in the view");
					// The relaunch reuses the saved extras and clears any activities above an
					// existing instance of this screen.
					Intent intent = new Intent(this, ScorecardHowToActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(intentExtras);
					this.finish();
					this.startActivity(intent);
				}
			}
		}
	}
}
