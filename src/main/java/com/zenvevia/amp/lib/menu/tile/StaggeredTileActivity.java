/*
 * Hosts a StaggeredTileFragment and uses refreshView to decide what happens to this screen, based
 * on the item its "Id" extra points to. If that item has id 0, the screen finishes; when the
 * intent was marked top level, it first opens the first root item. For any other item, the screen
 * relaunches itself with the same extras, but only while it sits between onResume and onPause. A
 * paused instance is left alone.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class StaggeredTileActivity extends AmpFragmentActivity {

    /**
     * Per instance: onCreate stores this screen's intent extras, and refreshView reads them.
     */
    private Bundle intentExtras;

    /**
     * False from onResume until onPause and true after onPause; it also starts false before the
     * first onResume. refreshView relaunches the screen only while this is false.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new StaggeredTileFragment());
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
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item whose id is 0 closes this screen instead of refreshing it.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    // This needs at least one root item: get(0) on an empty list throws
                    // IndexOutOfBoundsException. The same item is the navigation target and the
                    // Serializable "Item" extra.
                    List<Item> rootItems = ItemManager.getRootItems();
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
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    // The new instance of this same activity carries every original extra, so it
                    // reopens the same item. CLEAR_TOP and NEW_TASK are both set.
                    Intent intent = new Intent(this, StaggeredTileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
