/*
 * Hosts MyScheduleFragment and keeps the launch extras for refreshView, which follows the same
 * steps as MultipleDaysActivity. When the item for the "Id" extra has id 0, a top-level screen
 * moves to the first root item and any other screen finishes. Otherwise the activity restarts
 * itself with its extras, unless it is paused. Unlike MultipleDaysActivity, it sets no title from
 * the intent.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class MyScheduleActivity extends AmpFragmentActivity {

  static boolean mySchedule;

  /**
   * Per instance, so it holds this instance's extras.
   */
  private Bundle intentExtras;
  /**
   * Kept true between onPause and the next onResume, so refreshView only restarts a foreground
   * instance.
   */
  private boolean onPauseCalled;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, new MyScheduleFragment());
    // Null extras make refreshView a no-op.
    this.intentExtras = this.getIntent().getExtras();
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
      final int itemId = intentExtras.getInt("Id");
      LOG.INSTANCE.d("itemId=" + itemId);
      final Item item = ItemManager.getItemForId(itemId);
      LOG.INSTANCE.d("item=" + item);
      // Id 0 marks the item as gone. Only a top-level screen is rerouted; any other screen closes.
      if (item.getId() == 0) {
        final boolean isTopLevel = this.getIntent().getBooleanExtra("IsTopLevel", false);
        LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
        if (isTopLevel) {
          final List<Item> rootItems = ItemManager.getRootItems();
          LOG.INSTANCE.d("rootItems.get(0)=" + rootItems.get(0));
          final Intent intent = navManager.getIntentForItem(rootItems.get(0));
          // CLEAR_TOP clears activities above the root screen's instance, and the extras tell it
          // that it is the top level and which item it shows.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("IsTopLevel", true);
          intent.putExtra("Item", (Serializable) rootItems.get(0));
          finish();
          startActivity(intent);
        } else {
          finish();
        }
      } else {
        // Finishing and then starting a fresh MyScheduleActivity with the same extras rebuilds the
        // fragment with reloaded data. CLEAR_TOP and NEW_TASK keep it from stacking a second copy
        // on top.
        if(!onPauseCalled){
          LOG.INSTANCE.d("onPauseCalled in the view");
          final Intent intent = new Intent(this, MyScheduleActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtras(intentExtras);
          finish();
          startActivity(intent);
        }else{
          LOG.INSTANCE.d("onPauseCalled not in the view");
        }

      }
    }
  }
}
