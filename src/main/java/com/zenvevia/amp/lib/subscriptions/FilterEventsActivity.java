/*
 * Hosts FilterEventsFragment and, when asked to refresh, decides whether to leave the screen or
 * reopen it. It keeps the launch extras and a flag that is true between onPause and onResume.
 * refreshView reads the item id from the extras: an item with id 0 leads to the first root item
 * when launched as top level, or else to finish. Any other item makes the activity restart itself
 * with the same extras, but only while it is not paused.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class FilterEventsActivity extends AmpFragmentActivity {

    /**
     * Per instance, so it holds this instance's extras.
     */
    private Bundle intentExtras;
    /**
     * True from onPause until the next onResume, so refreshView skips the restart while the screen
     * is not in front.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle, new FilterEventsFragment());
        intentExtras = getIntent().getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.onPauseCalled = false;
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
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    // The top-level path needs getRootItems to return at least one item; finish
                    // runs before startActivity so this screen leaves the stack as the root item
                    // opens.
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));
                    this.finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    // Finishing and starting a fresh copy with the same extras and CLEAR_TOP
                    // rebuilds the screen from scratch.
                    Intent intent = new Intent(this, FilterEventsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
