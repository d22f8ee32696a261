/*
 * Hosts a CategoriesFragment and follows the same refresh rules as CalendarActivity. onResume and
 * onPause keep onPauseCalled current. refreshView looks up the launch item by the "Id" extra: an
 * item with id 0 sends the user to the first root item when "IsTopLevel" is set, or else finishes.
 * Any other item restarts this activity with the same extras, but only while it is resumed.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class CategoriesActivity extends AmpFragmentActivity {

    /**
     * This field is per instance, so each instance's refreshView reads its own extras.
     */
    private Bundle intentExtras;
    private boolean onPauseCalled;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new CategoriesFragment());

        // Taken after super.onCreate returns, so the field is still null during that call.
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

            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            // A lookup giving id 0 includes the case where "Id" was missing, since getInt then
            // yields 0.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

                if (isTopLevel) {

                    List<Item> rootItems = ItemManager.getRootItems();
                    // get(0) throws IndexOutOfBoundsException when there are no root items.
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
                // A paused activity doesn't restart itself; it only logs.
                if (onPauseCalled == false) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent intent = new Intent(this, CategoriesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(intentExtras);

                    // finish comes first, so with CLEAR_TOP and NEW_TASK the new instance replaces
                    // this one and doesn't stack above it.
                    finish();
                    startActivity(intent);
                }
                else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }

}
