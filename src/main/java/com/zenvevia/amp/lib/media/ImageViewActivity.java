/*
 * Hosts an ImageViewFragment and, in refreshView, checks whether the item named by the launching
 * intent's "Id" extra still exists. refreshView reads the extras saved in onCreate and the
 * onPauseCalled flag kept by onResume and onPause. When the item lookup returns id 0, the screen
 * closes, and a screen launched as top level is replaced by the first root item's screen. When the
 * item exists, the screen restarts itself with the same extras, but only while it is not paused.
 */
package com.zenvevia.amp.lib.media;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class ImageViewActivity extends AmpFragmentActivity {
    /**
     * The extras of this instance.
     */
    private Bundle intentExtras;
    /**
     * False from creation and after each onResume, true after onPause; refreshView restarts the
     * screen only while it is false.
     */
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new ImageViewFragment());
        // Null when the activity was started without extras, in which case refreshView does
        // nothing.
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

            // getInt returns 0 when "Id" is absent.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            // the item no longer exists, so this screen is closed
            if (item.getId() == 0) {
                // Defaults to false, so a screen not flagged as top level simply finishes.
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
                if (isTopLevel) {
                    // Taking element 0 assumes at least one root item exists.
                    List<Item> topItems = ItemManager.getRootItems();
                    LOG.INSTANCE.d("rootItems.get(0)=" + topItems.get(0));
                    Intent intent = navManager.getIntentForItem(topItems.get(0));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The replacement screen is flagged top level too, so a later deletion is
                    // handled the same way there.
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", topItems.get(0));

                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // A paused screen is left alone; restarting it would bring it back in front of
                // whatever is showing.
                if (!onPauseCalled) {
                    LOG.INSTANCE.d("onPauseCalled in the view");
                    Intent intent = new Intent(this, ImageViewActivity.class);
                    // CLEAR_TOP removes this screen and anything above it from the stack before
                    // the new instance starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Reusing this screen's extras makes the new instance read the same "Id".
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
