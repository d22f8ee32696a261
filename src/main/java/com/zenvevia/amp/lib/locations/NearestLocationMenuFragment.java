/*
 * Lists a single location followed by the items linked to it, capped at LOCATION_LIMIT rows.
 * populateMenuItems puts the item for parentId first and then appends what LocationInfoManager
 * returns for that location id. The fields are injected from the host activity's component before
 * super.onCreate, and setListAdapter hands the built menu items to the injected adapter. Clicks go
 * to navManager along with the map id looked up for rootId.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NearestLocationMenuFragment extends AbstractMenuFragment
{
  @Inject
  NearestLocationMenuAdapter adapter;
  @Inject
  NavigationManager navManager;

  /**
   * The limit counts the leading location row, so at most 19 linked items are shown.
   */
  private static int LOCATION_LIMIT = 20;

  public void onCreate(Bundle savedInstanceState)
  {
    HasActivityComponent hasActivityComponent = (HasActivityComponent) getActivity();
    // Injection must precede super.onCreate so the injected fields are set while the base class
    // creates the fragment.
    hasActivityComponent.getComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int activeButtonId)
  {
    return super.onCreateView(inflater, container, savedInstanceState, activeButtonId);
  }

  @Override
  public void handleItemClick(long id, int position)
  {
    // The row id is used as an index into the menu items; unlike the nearest-location list, no
    // parent id is set on the item before navigating.
    Item i = getMenuItems().get((int) id);
    
    navManager.handleItemClickAndLoadActivity(getActivity(), LocationInfoManager.getMapId(rootId), i);
  }

  @Override
  public List<Item> populateMenuItems(int parentId)
  {
    List<Item> items = new ArrayList<>();

    // Row 0 is always the location item itself, ahead of its linked items, which is why the row
    // cap leaves 19 slots for them.
    items.add(ItemManager.getItemForId(parentId));
    items.addAll(LocationInfoManager.getAllItemsForLocationId(parentId));

    return items;
  }

  @Override
  public void setListAdapter()
  {
    adapter.init(getActivity(), getRootItem(), getMenuItems(), rootId);
    setListAdapter(adapter);
  }

  public static class NearestLocationMenuAdapter extends MenuAdapter
  {
    @Inject
    public NearestLocationMenuAdapter(Activity activity)
    {
      super(activity);
    }

    public void init(Activity context, Item rootItem, List<Item> items, int rootId)
    {
      super.init(context, rootItem, items, MenuType.ITEM);
    }

    @Override
    public int getCount()
    {
      // Items past the limit remain in the list but are never requested by the view.
      if (items.size() > LOCATION_LIMIT)
        return LOCATION_LIMIT;

      return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
      Item item = items.get(position);

      // The type is checked for null or empty first, so items without a type render as normal rows
      // instead of failing in equalsIgnoreCase.
      if (!Utils.isNullOrEmpty(item.getItemType()) && item.getItemType().equalsIgnoreCase("Header"))
      {
        view = setupHeader(view, item);
      }
      else
      {
        AmpAdapter.MenuViewHolder holder;
        if (view == null)
        {
          // These rows use the plain menu cell and holder, with no distance field, because this
          // list shows no distances.
          view = getInflater().inflate(R.layout.cell_menu, parent, false);
          holder = new AmpAdapter.MenuViewHolder();
          holder.text = (TextView) view.findViewById(R.id.name);
          holder.icon = (ImageView) view.findViewById(R.id.image);
          holder.nextarrow = (ImageView) view.findViewById(R.id.nextarrow);
          view.setTag(holder);
        }
        else
        {
          holder = (AmpAdapter.MenuViewHolder) view.getTag();
        }

        holder.text.setText(item.getName());
        view = getFormatter().setupRowHeight(view, item, holder.getIcon());
        getFormatter().setupRowImages(item, holder.icon, holder.nextarrow, position);
        view = getFormatter().setBackground(item, view);
        getFormatter().setTextColor(item, holder.text);
      }
      return view;
    }
  }

  @Override
  public MenuAdapter getAdapter()
  {
    return this.adapter;
  }
}
