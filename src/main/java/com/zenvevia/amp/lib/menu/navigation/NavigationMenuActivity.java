/*
 * Shows the navigation menu screen and rebuilds it when refreshView is called, using the extras
 * captured in onCreate. refreshView does one of three things: it leaves the screen when the item
 * for the stored "Id" has id 0, it restarts at the first root item when the screen is also top
 * level, or it relaunches this activity with the same extras. The relaunch happens only while
 * onPauseCalled is false, which onResume and onPause keep up to date. The back key may first ask
 * for confirmation.
 */
package com.zenvevia.amp.lib.menu.navigation;

import android.annotation.SuppressLint;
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
 * Hosts NavigationMenuFragment and keeps the launching intent's extras in a field, so
 * refreshView can rebuild the screen from them.
 */
public class NavigationMenuActivity extends AmpFragmentActivity {
    /**
     * True from onPause until the next onResume, that is while the screen is not in the
     * foreground; refreshView relaunches only when it is false.
     */
    private boolean onPauseCalled;
    private Bundle intentExtras;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, NavigationMenuFragment.newInstance());

        // Each instance keeps its own extras;
        // "this" is needed because the parameter has the same name.
        this.intentExtras = getIntent().getExtras();
    }

	/**
	 * The "Id" extra, or 0 when the launching intent has none.
	 */
	public int getRootId() {
		return getIntent().getIntExtra("Id", 0);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LOG.INSTANCE.d("Back pressed");
            boolean promptBeforeExit = getResources().getBoolean(com.zenvevia.amp.lib.R.bool.prompt_exit_app);
            // The exit prompt appears only when the screen was launched with "isTab" true and the
            // prompt_exit_app resource is true; returning true consumes the back key, so the
            // activity then closes only through the Yes button.
            if (getIntent().getBooleanExtra("isTab", false) && promptBeforeExit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Exit?");
                builder.setMessage("Are you sure you want to exit the Sample Arena app?");
                builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
                builder.create().show();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
        // Nothing happens when the activity was launched without extras.
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            final int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            final Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            // An item id of 0 ends this screen; when "IsTopLevel" is set it is replaced by the
            // first root item's screen, which assumes the root list is not empty.
            if (item.getId() == 0) {
                final boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    final List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    final Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(intent);
                } else
                    finish();
            } else {
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    // Relaunches the same activity class with the original extras, so onCreate
                    // runs again and the fragment is built from scratch.
                    final Intent intent=new Intent(this, NavigationMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(intentExtras);
                    finish();
                    startActivity(intent);
                }else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }
}
