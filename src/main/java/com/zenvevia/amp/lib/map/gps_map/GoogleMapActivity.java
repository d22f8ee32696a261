/*
 * Hosts GoogleMapFragment by passing its class name to the base activity's onCreate, and keeps the
 * launching intent's extras for later refreshes. onResume and onPause track whether the screen has
 * been paused since it was last resumed. When refreshView runs, the item id in the extras decides
 * what happens. An item with id 0 either leads to the first root item or closes the screen. Any
 * other item relaunches this activity with the same extras unless it is paused. In challenge mode,
 * any options menu selection finishes the activity.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class GoogleMapActivity extends AmpFragmentActivity{
    /**
     * Holds the extras of this instance. refreshView reads it.
     */
    private Bundle intentExtras;
    private boolean isChallenge;
    /**
     * True from onPause until the next onResume; refreshView relaunches the activity only while it
     * is false.
     */
    private boolean onPauseCalled;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, GoogleMapFragment.class.getName());

        isChallenge = getIntent().getBooleanExtra("isChallenge",false);
        this.intentExtras = getIntent().getExtras();
        LOG.INSTANCE.d("loaded mapFragmant");
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the activity, but super still handles the item afterwards.
        if(isChallenge){
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only logs the id.
     */
    protected void updateDFP(int _itemId) {
        LOG.INSTANCE.d("_itemId=" + _itemId);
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
            // A missing "Id" reads as 0.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            // An item id of 0 closes this screen. When the screen was launched as top level, the
            // first root item's screen replaces it, with CLEAR_TOP and IsTopLevel set again so it
            // acts as the new top level.
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel == true) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent i = navManager.getIntentForItem(rootItems.get(0));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("IsTopLevel", true);
                    i.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(i);
                } else {
                    finish();
                }
            } else {

                // Restart the activity only if it has not been paused since the last resume
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent i = new Intent(this, GoogleMapActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
