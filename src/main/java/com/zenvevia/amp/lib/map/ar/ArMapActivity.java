/*
 * Hosts the AR map screen and rebuilds it when refreshView runs. onCreate hands the fragment class
 * name to the base activity and keeps the launch extras. onResume and onPause switch a flag that
 * records whether the screen is in the foreground. refreshView looks up the stored item Id and
 * then closes the screen, jumps to the first root item, or relaunches itself with the same extras.
 */
package com.zenvevia.amp.lib.map.ar;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * Activity that hosts the ArMapFragment.
 */
public class ArMapActivity extends AmpFragmentActivity {

    /**
     * Holds the extras this instance was created with, so they are still there when refreshView
     * runs later.
     */
    private Bundle intentExtras;
    /**
     * True between onPause and the next onResume; refreshView reads it so that only a visible
     * screen restarts itself.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle, ArMapFragment.class.getName());
        LOG.INSTANCE.d("loaded ArMapFragment");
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
        this.onPauseCalled = true;
    }

    @Override
    protected void refreshView() {
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item whose id is 0 is handled as no longer present: a top-level screen is
            // replaced by the first root item, and any other screen just closes.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    // go to first nav item
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent i = navManager.getIntentForItem(rootItems.get(0));
                    // CLEAR_TOP removes activities above an existing instance of the target, and
                    // IsTopLevel keeps the replacement on the top-level path of this same check.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("IsTopLevel", true);
                    i.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(i);
                } else {
                    finish();
                }
            } else {
                // only restart this activity if it is in the foreground
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent i = new Intent(this, ArMapActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passing the saved extras gives the new instance the same Id, so its own
                    // refreshView looks up the same item.
                    i.putExtras(intentExtras);
                    finish();
                    startActivity(i);
                } else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }
}
