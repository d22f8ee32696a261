/*
 * Hosts a CalendarFragment, sets the container background to a drawable chosen by a name held in a
 * string resource, and answers a search request with an alert instead of a search. onResume and
 * onPause keep onPauseCalled current, and refreshView uses it to decide what to do. When the
 * launch item now looks up with id 0, refreshView either jumps to the first root item or just
 * finishes. Otherwise it restarts this activity with the same extras, but only while it is in the
 * foreground.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class CalendarActivity extends AmpFragmentActivity {

    private Bundle intentExtras;
    private boolean onPauseCalled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new CalendarFragment());
        // Read only after super.onCreate has returned, so the extras field is still null during
        // that call.
        this.intentExtras = getIntent().getExtras();

        // The string resource holds a drawable name, and AppDomain.getResID turns it into a
        // resource id of type "drawable" before it becomes the rl_container background.
        int imageId = AppDomain.getResID(LibraryApplication.context, LibraryApplication.context.getResources().getString(R.string.background_image_default), "drawable");
        LOG.INSTANCE.d("res=" + imageId);
        findViewById(R.id.rl_container).setBackgroundResource(imageId);
    }


    /**
     * Logs the selected item and leaves all handling to the superclass, returning its result
     * unchanged.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        LOG.INSTANCE.d("qqq item=" + item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false tells the framework that no search was started; the alert is the only
     * response the user sees.
     */
    public boolean onSearchRequested() {
        AlertService.presentAlert(this, getString(R.string.search_unavailable_title), getString(R.string.search_unavailable_text));
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False only while the activity is between onResume and the next onPause, which lets
        // refreshView tell whether it is on screen.
        onPauseCalled = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseCalled = true;
    }

    @Override
    protected void refreshView() {
        // This reads this instance's own launch extras.
        if (intentExtras != null) {
            LOG.INSTANCE.d("refreshView called");

            // Bundle.getInt returns 0 when "Id" is absent, so a missing id is looked up as item 0.
            int itemId = intentExtras.getInt("Id");
            LOG.INSTANCE.d("itemId=" + itemId);
            Item item = ItemManager.getItemForId(itemId);
            LOG.INSTANCE.d("item=" + item);

            // A looked-up item with id 0 means the launch item can't be shown, so this activity
            // leaves the screen one of two ways.
            if (item.getId() == 0) {
                // Read from getIntent() rather than the saved extras, with false as the default
                // when the flag is absent.
                boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
                LOG.INSTANCE.d("isTopLevel=" + isTopLevel);

                if (isTopLevel) {
                    List<Item> rootItems = ItemManager.getRootItems();
                    // Needs at least one root item; get(0) on an empty list throws
                    // IndexOutOfBoundsException.
                    LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
                    Intent intent = navManager.getIntentForItem(rootItems.get(0));
                    // CLEAR_TOP removes the activities above an existing instance of the target,
                    // so the root screen is not stacked again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsTopLevel", true);
                    intent.putExtra("Item", (Serializable) rootItems.get(0));
                    // finish is called before startActivity so that this activity does not stay
                    // behind the new one.
                    finish();
                    startActivity(intent);
                }
                else {
                    finish();
                }
            } else {
                // Only a resumed activity rebuilds itself; a paused one just logs and waits.
                if (onPauseCalled == false) {
                    LOG.INSTANCE.d("onPauseCalled in the view");

                    // A new instance of this class gets the same extras, and finish removes the
                    // current one, so the calendar is rebuilt from the same item id.
                    Intent intent = new Intent(this, CalendarActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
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

}
