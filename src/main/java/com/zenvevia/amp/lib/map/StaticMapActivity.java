/*
 * Hosts a StaticMapFragment and, whenever refreshView runs, checks the item named by the intent's
 * "Id" extra. If the lookup yields an item with id 0, the activity either forwards to the first
 * root item, when "IsTopLevel" is set, or simply closes. Otherwise it restarts itself with the
 * same extras, but only while it is in the foreground, which onResume and onPause record in
 * onPauseCalled.
 */
package com.zenvevia.amp.lib.map;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class StaticMapActivity extends AmpFragmentActivity {

    /**
     * Per instance; each onCreate sets it to its own intent extras.
     */
    private Bundle intentExtras;
    /**
     * False from onResume until onPause, and also before the first resume.
     */
    private boolean onPauseCalled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new StaticMapFragment());
        // "this." is needed because the parameter of the same name hides the field.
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
            // getInt returns 0 when the "Id" extra is absent.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An id of 0 is treated as meaning no matching item was found.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    // CLEAR_TOP removes any activities above an existing instance of the target,
                    // and this activity finishes before the new one starts.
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
                // Relaunches this same activity with identical extras, so a new fragment and map
                // are built.
                Intent intent = new Intent(this, StaticMapActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            }
            else {
                // While paused, the restart is skipped so it does not happen in the background.
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }
    }
}
