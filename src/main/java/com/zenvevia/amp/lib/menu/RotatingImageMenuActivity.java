package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts RotatingImageMenuFragment: a menu under a rotating image banner.
 */
public class RotatingImageMenuActivity extends AmpFragmentActivity {

    /**
     * Per instance, so it holds this instance's extras.
     */
    private Bundle intentExtras;
    /**
     * True while in the background; refreshView restarts the screen only when this is false.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new RotatingImageMenuFragment());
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
        if (intentExtras == null) {
            return;
        }
        int itemId = intentExtras.getInt("Id");
        Item item = ItemManager.getItemForId(itemId);
        LOG.INSTANCE.d("refreshView itemId=" + itemId + " item=" + item);

        // An id of 0 means the item is gone: a top-level screen moves to the first root item,
        // others close.
        if (item.getId() == 0) {
            if (getIntent().getBooleanExtra("IsTopLevel", false)) {
                List<Item> rootItems = ItemManager.getRootItems();
                Intent intent = navManager.getIntentForItem(rootItems.get(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IsTopLevel", true);
                intent.putExtra("Item", (Serializable) rootItems.get(0));
                finish();
                startActivity(intent);
            } else {
                finish();
            }
        } else if (!onPauseCalled) {
            // Restarts with the same extras so the screen is rebuilt from the synced data.
            Intent intent = new Intent(this, RotatingImageMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(intentExtras);
            finish();
            startActivity(intent);
        }
    }
}
