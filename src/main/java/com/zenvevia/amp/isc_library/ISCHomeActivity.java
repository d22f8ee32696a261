package com.zenvevia.amp.isc_library;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

/**
 * The home screen of an app with one root item, or with the slider navigation style: it shows the
 * screen of the item that ISCApplication.getHomeActivity puts in its intent, with the side menu
 * when the style is slider.
 */
public class ISCHomeActivity extends AmpFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showItemFragment(savedInstanceState);
    }

    /**
     * When a sync has removed the item shown, the app's home is worked out again, from the root
     * items as they are now.
     */
    @Override
    protected void refreshView() {
        int itemId = getIntent().getIntExtra("Id", 0);
        if (itemId == 0) {
            Item item = (Item) getIntent().getSerializableExtra("Item");
            itemId = item != null ? item.getId() : 0;
        }
        Item current = ItemManager.getItemForId(itemId);
        if (current != null && current.getId() != 0) {
            super.refreshView();
            return;
        }
        Intent home = ((LibraryApplication) LibraryApplication.context).getHomeActivity();
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(home);
    }
}
