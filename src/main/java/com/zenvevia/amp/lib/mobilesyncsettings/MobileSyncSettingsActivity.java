package com.zenvevia.amp.lib.mobilesyncsettings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics.HiddenTopicsFragment;
import com.zenvevia.amp.lib.mobilesyncsettings.subcribed_topics.SubscribedTopicsFragment;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

/**
 * This activity is used to provide the settings for mobile sync: hidden topics and subscribed topics.
 * 
 */
public class MobileSyncSettingsActivity extends AmpFragmentActivity implements MobileSyncSettingsListener {

	/** True if onPause was called */
	protected boolean onPauseCalled;

	/** Saved bundle values */
	protected Bundle intentExtras;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle, new MobileSyncSettingsFragment());

		setTitle(R.string.mobilesync_settings_text);

		// Save bundle data for later
		intentExtras = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This is reset here so that refreshView treats the activity as visible again.
		onPauseCalled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseCalled = true;
	}

	@Override
	protected void checkDiagnosticsCode() {
		// Disable the diagnostics check
	}

	@Override
	protected void refreshView() {
		// Only react when the activity was started with extras
		if (intentExtras != null) {
			LOG.INSTANCE.d("refreshView called");

			// A missing "Id" extra reads as 0, which leads to the top-level branch below.
			int itemId = intentExtras.getInt("Id");

			LOG.INSTANCE.d("itemId=" + itemId);

			Item item = ItemManager.getItemForId(itemId);

			LOG.INSTANCE.d("item=" + item);

			// If the item was undefined, then we must be in a top-level activity
			// and we need to start the first top-level item
			if (item.getId() == 0) {
				// Is this a top-level activity?
				boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);

				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

				if (isTopLevel) {
					// Use our item manager to find the first top-level item
					List<Item> rootItems = ItemManager.getRootItems();
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					Intent i = navManager.getIntentForItem(rootItems.get(0));

					// Clear the activity stack
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// Also, tell the child activity this is the top level
					i.putExtra("IsTopLevel", true);

					// Pass the item to the child activity
					i.putExtra("Item", rootItems.get(0));

					// This activity is closed and the first root item's screen takes its place,
					// flagged as top level.
					finish(); // close this activity
					startActivity(i);
				} else {
					// This activity was started without an item associated with
					// it, and it isn't top-level
					finish();
				}
			} else {
				// While paused, a refresh does nothing. While in the foreground, the activity
				// closes and relaunches itself with the same extras, which rebuilds the screen
				// from the start.
				if (onPauseCalled) {
					LOG.INSTANCE.d("onPauseCalled not in the view");
					// Do nothing
				} else {
					LOG.INSTANCE.d("onPauseCalled in the view");
					Intent intent = new Intent(this, MobileSyncSettingsActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					// This reuses this instance's extras bundle, so the relaunched instance gets the
					// same "Id" and "IsTopLevel" values.
					intent.putExtras(intentExtras);

					finish();
					startActivity(intent);
				}
			}
		}
	}

	public void openHiddenTopics() {
		setTitle(R.string.hidden_topics);
		showFragment(HiddenTopicsFragment.Companion.newInstance());
	}

	public void openSubscribedTopics() {
		setTitle(R.string.subscribed_topics);
		showFragment(SubscribedTopicsFragment.Companion.newInstance());
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Each topic screen pushes a back stack entry and changes the title. Back pops that entry
		// and restores the settings title, and closes the activity only when the stack is empty.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			setTitle(R.string.mobilesync_settings_text);
			fragmentManager.popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	private void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.replace(R.id.amp_fragment_container, fragment);
		// Every open adds a new entry, so back always returns to the previous screen.
		fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
		fragmentTransaction.commit();
	}
}
