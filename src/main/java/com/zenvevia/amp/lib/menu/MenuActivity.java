/*
 * Hosts a MenuFragment in the shared fragment-activity base and adds two behaviours. First, Back
 * can ask for exit confirmation on tab screens. Second, refreshView resolves the screen's item
 * again from the launch extras. An item with id 0 ends the screen; when "IsTopLevel" is set, the
 * first root item's screen is opened first. A resolvable item restarts this activity with the same
 * extras, but only if it has not been paused since its last resume. onResume and onPause keep that
 * paused flag current.
 */
package com.zenvevia.amp.lib.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * A menu activity that hosts a menu fragment.
 */
public class MenuActivity extends AmpFragmentActivity {

	/***************************************************************************
	 * CONSTANTS
	 **************************************************************************/
	public static final String PREFS_NAME = "CacheMaps";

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
		super.onCreate(savedInstanceState, new MenuFragment());
		// The field holds this instance's extras, and refreshView reads those.
		bundle = getIntent().getExtras();
	}
	
	public int getRootId(){
		// Returns 0 when the launching intent has no "Id" extra.
		return getIntent().getIntExtra("Id", 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			LOG.INSTANCE.d("Back pressed");
			boolean promptBeforeExit = getResources().getBoolean(com.zenvevia.amp.lib.R.bool.prompt_exit_app);

			// The prompt appears only when both the "isTab" extra and the prompt_exit_app resource
			// are true; otherwise Back goes to the base handling.
			if(getIntent().getBooleanExtra("isTab", false) && promptBeforeExit){
				// prompt the user if they really want to exit
				AlertDialog.Builder exitAlertBuilder = new AlertDialog.Builder(this);
				exitAlertBuilder.setTitle("Exit?");
				exitAlertBuilder.setMessage("Are you sure you want to exit the Harborview Arena app?");
				// "No" only dismisses the dialog, so the activity stays open.
				exitAlertBuilder.setNegativeButton("No", (dialog, which)-> dialog.dismiss());
				exitAlertBuilder.setPositiveButton("Yes", (dialog, which)-> {
					dialog.dismiss();
					finish();
				});
				AlertDialog alert = exitAlertBuilder.create();
				alert.show();
				// Returning true consumes the Back key. The activity then closes only through the
				// "Yes" button, which dismisses the dialog and calls finish.
				return true;
			}
			else{
				return super.onKeyDown(keyCode, event);
			}
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared so refreshView restarts the screen while it is in front; the field starts false
		// before any pause.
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
			// The item is used without a null check, so getItemForId must return an Item; an id of
			// 0 closes this screen instead of redrawing it.
			if (item.getId() == 0) {
				final boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
				LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
				if (isTopLevel) {
					final List<Item> rootItems = ItemManager.getRootItems();

					// We need to start the root menu and give it some special
					// properties
					LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
					// rootItems.get(0) is read unchecked, so a top-level close needs at least one
					// root item.
					Intent intent = navManager.getIntentForItem(rootItems.get(0));
					// CLEAR_TOP removes any activities above an existing instance of the root
					// screen in the task, so that screen comes back to the front.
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
				Intent intent = new Intent(this, MenuActivity.class);
				// Together, CLEAR_TOP and NEW_TASK with the same extras start a fresh
				// MenuActivity, and finish removes this instance so that only the new one remains.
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
