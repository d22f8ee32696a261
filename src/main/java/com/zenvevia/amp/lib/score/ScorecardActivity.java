/*
 * Hosts a ScorecardFragment and, when asked to refresh, replaces itself rather than redrawing: it
 * relaunches the first root item, finishes, or restarts itself with the same extras. onResume and
 * onPause keep a flag of whether the activity is in the foreground, and refreshView uses it so
 * that a restart happens only while visible.
 */
package com.zenvevia.amp.lib.score;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class ScorecardActivity extends AmpFragmentActivity{
    /**
     * Static, so the last extras read by refreshView are shared across instances and outlive this
     * one.
     */
    private static Bundle intentExtras;
    private boolean onPauseCalled;

    /*****************
    * Activity Life Cycle
    ****************/
    @Override
    public void onCreate(Bundle savedInstanceState){
        setTitle(getString(R.string.score_now));
        super.onCreate(savedInstanceState, new ScorecardFragment());
    }

    @Override
    protected void onResume(){
        super.onResume();
        onPauseCalled = false;
    }

    @Override
    protected void onPause(){
        super.onPause();
        onPauseCalled = true;
    }

    @Override
    protected void refreshView(){
        // instead of updating and redrawing the cached item,
        // launch the item from home and close ourself out
        ScorecardActivity.intentExtras = getIntent().getExtras();
        if (intentExtras != null){
            LOG.INSTANCE.d("refreshView called");
            int id = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + id);
            Item item = ItemManager.getItemForId(id);
            LOG.INSTANCE.d("item=" + item);
            // An item with id 0 from the lookup leads away from this scorecard: top-level screens
            // jump to the first root item, others just close.
            if (item.getId() == 0){
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel){
                    List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    // CLEAR_TOP brings the root item's activity forward by removing activities
                    // above it; IsTopLevel and the item itself are passed along as extras.
                    Intent i = navManager.getIntentForItem(rootItems.get(0));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("IsTopLevel", true);
                    i.putExtra("Item", (Serializable) rootItems.get(0));
                    finish();
                    startActivity(i);
                }
                else{
                    finish();
                }
            }
            else if(!onPauseCalled){
                LOG.INSTANCE.d("onPauseCalled in the view");
                Intent i = new Intent(this, ScorecardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtras(intentExtras);
                finish();
                startActivity(i);
            }
            else{
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }
    }

}
