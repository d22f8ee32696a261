/*
 * Hosts a MyFavoritesFragment and handles refreshView much like MixedMenuActivity: it finishes,
 * moves to the first root item, or relaunches itself with its original extras. The extras are kept
 * per instance from onCreate. A flag set in onPause and cleared in onResume decides whether a
 * relaunch may happen.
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

public class MyFavoritesActivity extends AmpFragmentActivity {

    private Bundle intentExtras;
    /**
     * True between onPause and the next onResume; refreshView relaunches only while it is false.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new MyFavoritesFragment());
        // Keeps the intent extras, not the saved state, in a per-instance field.
        this.intentExtras = getIntent().getExtras();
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
        // With no extras in the launching intent, a refresh does nothing.
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item id of 0 ends this screen. IsTopLevel is read from the current intent, not
            // from the saved extras.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    // The intent for the first root item carries CLEAR_TOP, IsTopLevel set to
                    // true, and the item itself as extras.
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
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent refresh = new Intent(this, MyFavoritesActivity.class);
                    refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The relaunch carries the extras saved in onCreate, so it reopens the same
                    // item id, with NEW_TASK and CLEAR_TOP added.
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
