package com.zenvevia.amp.lib.auth;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class LoginActivity extends AmpFragmentActivity {
    private Bundle intentExtras;
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, LoginFragment.class.getName());

        LOG.INSTANCE.d("loaded LoginFragment");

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
        // refreshes this activity, but terminates if the desired item is no longer available.
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            // get the item and see if it is not in the database
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);
            if (item.getId() == 0) {
                // if not then go to top level item.
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                // If the top level, go to the first item, otherwise, just terminate!
                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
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
            }
            // otherwise, if this activity is not already visible in the top spot in the stack
            else if(!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");
                // then restart this LoginActivity with the currently stored item.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(intentExtras);
                finish();
                startActivity(intent);
            }
            else {
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        }
    }
}
