/*
 * Hosts a KeywordGroupTileFragment in the shared fragment-activity base, and on refresh decides
 * from its launch extras whether to close, replace or restart itself. refreshView looks up the
 * item named by the "Id" extra. If that item reports id 0, the screen ends, and when the
 * "IsTopLevel" extra is set it first opens the first root item's screen. Otherwise the activity
 * restarts itself with the same extras, but only if it has not been paused since it last resumed;
 * onResume and onPause keep that flag current.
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

/**
 * A menu activity that displays tile elements.
 */
public class KeywordGroupTileActivity extends AmpFragmentActivity {

	/***************************************************************************
	 * MEMBERS
	 **************************************************************************/
	private Bundle bundle;

	/** Set during onPause **/
	private boolean onPauseCalled;

	/***************************************************************************
	 * LIFECYCLE METHODS
	 **************************************************************************/
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new KeywordGroupTileFragment());
		// Holds this instance's own extras, which refreshView reads.
		bundle = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so a refresh while the screen is in front restarts it; the field is also false
		// before the first pause.
		onPauseCalled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set after super.onPause, so a refresh that arrives while the screen is hidden only logs.
		onPauseCalled = true;
	}

	/***************************************************************************
	 * NAVIGATIONAL METHODS
	 **************************************************************************/
	@Override
	protected void refreshView() {
		if (bundle != null) {
			LOG.INSTANCE.d("refreshView called");
			final int itemId = bundle.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			final Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			// The item is used without a null check, so getItemForId must return an Item here; an
			// id of 0 closes this screen instead of redrawing it.
			if (item.getId() == 0) {
				final boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					final List<Item> rootItems = ItemManager.getRootItems();

					// We need to start the root menu and give it some special
					// properties
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					// rootItems.get(0) is read unchecked, so this branch needs at least one root
					// item.
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(intent);
				}
				else {
					finish();
				}
			}
			else if (!onPauseCalled) {
				LOG.INSTANCE.d("onPauseCalled in the view");
				final Intent intent = new Intent(this, KeywordGroupTileActivity.class);
				// Together, CLEAR_TOP and NEW_TASK with the same extras start a fresh copy of this
				// screen, and finish removes the current instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				finish();
				startActivity(intent);
			}
			else {
				LOG.INSTANCE.d("onPauseCalled not in the view");
			}
		}
	}
}
