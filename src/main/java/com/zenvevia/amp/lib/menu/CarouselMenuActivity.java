/*
 * Hosts a CarouselMenuFragment, asks before leaving on Back when launched as a tab, and in
 * refreshView checks whether the item named by the "Id" extra still exists. refreshView uses the
 * extras saved in onCreate and the onPauseCalled flag kept by onResume and onPause. A lookup
 * returning id 0 closes the screen, replacing it with the first root item's screen when it was
 * launched as top level. An existing item makes the screen restart itself with the same extras
 * while it is not paused.
 */
package com.zenvevia.amp.lib.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class CarouselMenuActivity extends AmpFragmentActivity {

    /**
     * Holds the extras of this instance's launching intent.
     */
    private Bundle intentExtras;
    /**
     * False from creation and after each onResume, true after onPause; refreshView restarts the
     * screen only while it is false.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new CarouselMenuFragment());
        this.intentExtras = getIntent().getExtras();
    }

    /**
     * The item id this menu was opened for, 0 when the "Id" extra is absent.
     */
    public int getRootId() {
        return getIntent().getIntExtra("Id", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LOG.INSTANCE.d("Back pressed");
            // The resource flag is read on every Back press.
            boolean doPrompt = getResources().getBoolean(com.zenvevia.amp.lib.R.bool.prompt_exit_app);
            // Only instances started with "isTab" true can prompt; any other instance, and any
            // other key, gets the default handling.
            if (getIntent().getBooleanExtra("isTab", false)) {
                if (doPrompt) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Exit?");
                    builder.setMessage("Are you sure you want to exit the Lakeside Arena app?");
                    // "No" only closes the dialog and keeps the screen.
                    builder.setNegativeButton("No", (dialog, id1) -> dialog.dismiss());
                    builder.setPositiveButton("Yes", (dialog, id) -> {
                        dialog.dismiss();
                        finish();
                    });
                    // "Yes" finishes the activity after closing the dialog.
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // Returning true consumes the Back press, so the activity stays open until
                    // "Yes" is chosen.
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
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

            // getInt returns 0 when "Id" is absent.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            // the item no longer exists, so this screen is closed
            if (item.getId() == 0) {
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    // Taking element 0 assumes the root list is not empty.
                    List<Item> topItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + topItems.get(0));
                    Intent intent = navManager.getIntentForItem(topItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    // The cast makes Java pick the Serializable overload of putExtra.
                    intent.putExtra("Item", (Serializable) topItems.get(0));

                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // A paused screen is not restarted, so it does not jump back in front.
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent intent = new Intent(this, CarouselMenuActivity.class);
                    // CLEAR_TOP drops this screen and anything above it before the fresh instance
                    // opens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(this.intentExtras);
                    finish();
                    startActivity(intent);
                } else {
                    LOG.INSTANCE.d("onPauseCalled not in the view");
                }
            }
        }
    }
}
