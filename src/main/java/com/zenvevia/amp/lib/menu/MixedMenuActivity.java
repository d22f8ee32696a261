/*
 * Hosts a MixedMenuFragment and, on refreshView, either leaves, jumps to the first root item, or
 * relaunches itself with the same extras. The launching intent's extras go into a static field
 * shared by every instance, and the static activity field points at the latest instance created.
 * onResume and onPause maintain a flag that refreshView reads, so a relaunch happens only while
 * the activity is in the foreground.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class MixedMenuActivity extends AmpFragmentActivity {

    /**
     * Static, so each onCreate overwrites it and the value outlives the instance that set it.
     */
    protected static Bundle intentExtras;
    private boolean onPauseCalled;
    private static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new MixedMenuFragment());
        MixedMenuActivity.intentExtras = getIntent().getExtras();
        activity = this;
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
    protected void onDestroy() {
        // Only the latest instance clears the reference, so an older instance destroyed after a
        // newer one was created leaves it in place.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
    
    @Override
    protected void refreshView() {
        // Reads the current intent's extras; this local shadows the static field.
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item id of 0 leaves this screen: a top-level screen switches to the first root
            // item, any other screen just finishes.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    // CLEAR_TOP closes any activities above an existing instance of the target in
                    // the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // Relaunches only while in the foreground; if the activity is paused, the call is
                // dropped.
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent refresh = new Intent(this, MixedMenuActivity.class);
                    refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    refresh.putExtras(intentExtras);
                    finish();;
                    startActivity(refresh);
                } else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }
}
