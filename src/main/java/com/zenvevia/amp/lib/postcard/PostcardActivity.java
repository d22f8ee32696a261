/*
 * Hosts a PostcardFragment with the action bar hidden and the sponsor bar removed. It keeps the
 * launch extras and tracks whether onPause has run since the last onResume. refreshView uses both.
 * When the item for the stored Id comes back with id 0, it either relaunches the first root item
 * (for top-level launches) or just closes. Otherwise, while not paused, it restarts itself with
 * the same extras.
 */
package com.zenvevia.amp.lib.postcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class PostcardActivity extends AmpFragmentActivity {
	/**
	 * True from onPause until the next onResume; when set, refreshView does nothing for an
	 * existing item.
	 */
	private boolean onPauseCalled;
	/**
	 * Holds the extras of this instance's launch intent.
	 */
	private Bundle intentExtras;
	/**
	 * Static, so one value is shared by all instances; starts true.
	 */
	protected static boolean camera_front = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this runs before
		// super.onCreate installs the fragment.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		super.onCreate(savedInstanceState, new PostcardFragment());
		setTitle(getIntent().getStringExtra("Name"));
		// Null when the launch intent has no extras, in which case refreshView does nothing.
		this.intentExtras = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPauseCalled = false;
		// Hide the sponsor bar for the postcard screen
		View sponsorBar = findViewById(com.zenvevia.amp.lib.R.id.sponsor_bar);
		// After the first removal findViewById no longer finds the bar, hence the null check on
		// later resumes.
		if (sponsorBar != null) {
			((ViewManager) sponsorBar.getParent()).removeView(sponsorBar);
		}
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
			// Falls back to 0 when the extras carry no Id.
			int itemId = intentExtras.getInt("Id");
			LOG.INSTANCE.d("itemId=" + itemId);
			Item item = ItemManager.getItemForId(itemId);
			LOG.INSTANCE.d("item=" + item);
			if (item.getId() == 0) {
				boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel",
						false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					List<Item> rootItems = ItemManager.getRootItems();
					// The root list must be non-empty here, or get(0) throws.
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsTopLevel", true);
					intent.putExtra("Item", (Serializable) rootItems.get(0));
					finish();
					startActivity(intent);
				} else {
					finish();
				}

			} else {
				// Restarting with CLEAR_TOP and NEW_TASK replaces this instance with a fresh one
				// built from the same extras; this happens only while the activity is not paused.
				if (!onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, PostcardActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(intentExtras);
					finish();
					startActivity(intent);
				} else {
					LOG.INSTANCE.d("onPauseCalled not in the view");
				}
			}
		}
	}
	
}
