/*
 * Hosts a GridMenuFragment and, in refreshView, reloads the item named by the "Id" extra to decide
 * whether to stay open. An item with id 0 finishes the activity, and when "IsTopLevel" is set it
 * first opens the first root item. For any other item, the activity restarts itself with the same
 * extras, but only while it has not paused since its last resume. onResume and onPause keep that
 * pause flag current.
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

public class GridMenuActivity extends AmpFragmentActivity {

    /**
     * Holds the extras this instance was created with.
     */
    private Bundle intentExtras;
    /**
     * True from onPause until the next onResume.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new GridMenuFragment());
        // When there are no extras, refreshView does nothing.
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

            final int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);

            final Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);


            if (item.getId() == 0) {
                final boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

                if (isTopLevel) {
                    // Assumes at least one root item exists; get(0) throws on an empty list.
                    final List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));

                    final Intent intent = this.navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));

                    // The current activity is finished before the replacement starts, and
                    // CLEAR_TOP removes any copies above the target in the stack.
                    this.finish();
                    this.startActivity(intent);
                } else {
                    this.finish();
                }
            } else {
                // A self-restart happens only while the activity is in the foreground; once
                // paused, the refresh is ignored.
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    final Intent intent = new Intent(this, GridMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(intentExtras);
                    this.finish();
                    this.startActivity(intent);
                } else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }
}
