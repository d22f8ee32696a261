/*
 * Hosts NearestLocationMenuFragment, titled from the "Name" extra. refreshView looks up the item
 * saved in the "Id" extra: if the lookup yields id 0, it restarts at the first root item when
 * "IsTopLevel" is set, or else just finishes. Otherwise, while onPauseCalled is false, it
 * relaunches itself with the same extras so the menu is rebuilt.
 */
package com.zenvevia.amp.lib.locations;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

public class NearestLocationMenuActivity extends AmpFragmentActivity
{
  /**
   * Held per instance. Each onCreate sets them to the current
   * intent's extras.
   */
  private Bundle intentExtras;
  /**
   * This is true from onPause until the next onResume, and false before the first pause.
   */
  private boolean onPauseCalled;

  @Override
  public void onCreate(Bundle savedInstanceStateIn)
  {
    super.onCreate(savedInstanceStateIn, new NearestLocationMenuFragment());
    setTitle(getIntent().getStringExtra("Name"));
    intentExtras = getIntent().getExtras();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    onPauseCalled = false;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    onPauseCalled = true;
  }

  @Override
  protected void refreshView()
  {
    // Without launch extras, refreshView does nothing.
    if (intentExtras != null)
    {
      LOG.INSTANCE.d("refreshView called");
      int itemId = intentExtras.getInt("Id");
      LOG.INSTANCE.d("itemId=" + itemId);
      Item item = ItemManager.getItemForId(itemId);
      LOG.INSTANCE.d("item=" + item);
      // If the item id that was saved in intentExtras is 0, then something has gone wrong...
      if (item.getId() == 0)
      {
        boolean isTopLevel = getIntent().getBooleanExtra("IsTopLevel", false);
        LOG.INSTANCE.d("isTopLevel=" + isTopLevel);
        if (isTopLevel)
        {
          // This reads element 0, so an empty root list throws here.
          List<Item> items = ItemManager.getRootItems();
          LOG.INSTANCE.d("rootItems.get(0)=" + items.get(0));
          Intent in = navManager.getIntentForItem(items.get(0));
          in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          in.putExtra("IsTopLevel", true);
          in.putExtra("Item", (Serializable) items.get(0));
          // Finishing before starting, with CLEAR_TOP, replaces this screen with the first root
          // item's screen instead of stacking on it.
          this.finish();
          startActivity(in);
        }
        else
        {
          this.finish();
        }
      }
      else
      {
        if (!onPauseCalled)
        {
          LOG.INSTANCE.d("onPauseCalled in the view");
          // The new instance gets the same extras and CLEAR_TOP plus NEW_TASK, so it replaces this
          // one and rebuilds the menu from fresh data.
          Intent in = new Intent(this, NearestLocationMenuActivity.class);
          in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
          in.putExtras(intentExtras);
          this.finish();
          startActivity(in);
        }
        else
        {
          LOG.INSTANCE.d("onPauseCalled not in the view");
        }
      }
    }
  }
}
