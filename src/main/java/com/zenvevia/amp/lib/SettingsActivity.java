/*
 * Hosts SettingsFragment and, on refresh, either relaunches itself with its saved state as extras
 * or hands over to the first root item. The Bundle from onCreate is kept in a static field so
 * refreshView can read the "Id" it holds. onResume and onPause toggle a flag that decides whether
 * the relaunch happens.
 */
package com.zenvevia.amp.lib;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class SettingsActivity extends AmpFragmentActivity {
    /**
     * Static, so every instance shares the Bundle from whichever onCreate ran last; it is null on
     * a fresh launch, which makes refreshView return at once.
     */
    private static Bundle savedInstanceState;
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, SettingsFragment.class.getName());
        LOG.INSTANCE.d("loaded SettingsFragment");

        SettingsActivity.savedInstanceState = savedInstanceState;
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
    protected void checkDiagnosticsCode() {
        //don't do anything
    }

    @Override
    protected void refreshView() {
        if (savedInstanceState == null) {
            return;
        }

        LOG.INSTANCE.d("refreshView called");
        // getInt yields 0 when "Id" is absent, which sends the flow into the no-item branch below.
        final int itemId = savedInstanceState.getInt("Id");
        LOG.INSTANCE.d("itemId=" + itemId);

        final Item item = ItemManager.getItemForId(itemId);
        LOG.INSTANCE.d("item=" + item);

        // A nonzero id relaunches the screen, with CLEAR_TOP and the saved state as extras, only
        // while the activity is in the foreground, i.e. no onPause has run since the last
        // onResume.
        if (item.getId() != 0) {
            if (!onPauseCalled) {
                LOG.INSTANCE.d("onPauseCalled in the view");

                // Create the intent for this class again with the same extras
                final Intent intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(savedInstanceState);

                // Start this screen again
                finish();
                startActivity(intent);
            } else {
                LOG.INSTANCE.d("onPauseCalled not in the view");
            }
        } else {
            final Boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
            LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

            // A top-level screen with no item hands over to the first root item and passes
            // IsTopLevel along, so this branch expects at least one root item; a nested screen
            // just closes.
            if (isTopLevel) {
                final List<Item> rootItems = ItemManager.getRootItems();
                LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                final Intent intent = navManager.getIntentForItem(rootItems.get(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IsTopLevel", true);
                intent.putExtra("Item", rootItems.get(0));
                finish();
                startActivity(intent);
            } else {
                finish();
            }
        }
    }
}
