/*
 * Hosts a PageFragment titled from the "Name" intent extra and keeps the intent extras so
 * refreshView can look the item up again by its "Id" extra. onResume and onPause maintain a paused
 * flag that refreshView reads. If the item now has id 0, the activity finishes, or for a top-level
 * page restarts at the first root item. Otherwise an unpaused activity relaunches itself with the
 * same extras, and a paused one is left alone.
 */
package com.zenvevia.amp.lib.web;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class PageActivity extends AmpFragmentActivity {

    /**
     * Set false by onResume and true by onPause, so it is true only while the activity sits
     * paused.
     */
    private boolean onPauseCalled;
    /**
     * Null when the intent had no extras; refreshView then does nothing.
     */
    private Bundle intentExtras;

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new PageFragment());
        setTitle(getIntent().getStringExtra("Name"));
        this.intentExtras = getIntent().getExtras();

    }

    /**
     * Shows an alert instead of a search UI; returning false reports that no search was started.
     */
    @Override
    public boolean onSearchRequested() {
        AlertService.presentAlert(this, getString(R.string.search_unavailable_title),
                getString(R.string.search_unavailable_text));
        return false;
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

    protected void refreshView() {
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            // getInt returns 0 when the "Id" extra is absent.
            Integer itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    final List<Item> rootItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", rootItems.get(0));
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else if (!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");
                Intent intent = new Intent(this, PageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            } else {
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }

    }


}
