/*
 * Builds a list of locations ordered by distance from the device's last known position, with each
 * row showing that distance in miles. populateMenuItems picks a location query from two inputs:
 * the comma-separated filter keywords stored for rootId, read under a database lock, and an
 * optional "mapid" argument. It keeps items that have nonzero coordinates, sets each item's
 * distance when a last location exists, and then sorts the items nearest first. setListAdapter
 * hands the resulting menu items to the injected adapter, which shows at most LOCATION_LIMIT rows.
 * When GPS is off, an alert is posted to the UI thread and the list stays empty.
 */
package com.zenvevia.amp.lib.locations;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class NearestLocationFragment extends AbstractMenuFragment
{
  @Inject NearestLocationAdapter adapter;
  @Inject AmpLocationManager locationManager;
  @Inject NavigationManager navManager;
  
  /**
   * The adapter reports at most this many rows, so only the first 20 items in list order appear;
   * after sorting, these are the 20 nearest.
   */
  private static int LOCATION_LIMIT = 20;

  public void onCreate(Bundle savedInstanceState)
  {
    // Injection runs before super.onCreate, so the injected fields are set for anything the base
    // class does during creation; a host activity that does not implement HasActivityComponent
    // fails this cast.
    HasActivityComponent hasActivityComponent = (HasActivityComponent) getActivity();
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
    // The row id is used as an index into the menu items; the clicked item gets rootId as its
    // parent before navigation.
    Item i = getMenuItems().get((int)id);
    i.setParentId(rootId);

    navManager.handleItemClickAndLoadActivity(getActivity(), LocationInfoManager.getMapId(rootId), i);
  }

  @Override
  public List<Item> populateMenuItems(int parentId)
  {
    List<Item> items = new ArrayList<Item>();

    if (!locationManager.gpsEnabled())
    {
      // The alert is posted to the main thread and the empty list is returned without waiting for
      // it.
      getActivity().runOnUiThread(new Runnable()
      {
        public void run()
        {
          AlertService.presentAlert(getActivity(), getResources().getString(R.string.location_unknown), getResources().getString(R.string.location_not_enabled));
        }
      });
      return items;
    }

    Location lastLocation = locationManager.getLastLocation(getActivity());

    List<Item> allItems = null;
    String[] keywordsFilters = getKeywords();
    int mapId = 0;
    try
    {
      // A missing or non-numeric "mapid" makes parseInt throw NumberFormatException, which leaves
      // mapId at 0, meaning no map.
      mapId = Integer.parseInt(getArguments().getString("mapid"));
    }
    catch (NumberFormatException ignored)
    {
    }

    // Keywords only query all locations by keyword; mapId only, such as 3, queries map 3
    // unfiltered; both query map 3 by keyword; neither queries every location.
    if (keywordsFilters != null || mapId > 0)
    {
      if (keywordsFilters == null)
      {
        allItems = LocationInfoManager.getLocationsAsItemsForMap(mapId);
      }
      else if (mapId <= 0)
      {
        allItems = LocationInfoManager.getAllLocationsAsItems(keywordsFilters);
      }
      else
      {
        allItems = LocationInfoManager.getLocationsAsItemsForMap(mapId, keywordsFilters);
      }
    }
    else
    {
      allItems = LocationInfoManager.getAllLocationsAsItems();
    }

    for (Item i : allItems)
    {
      AmpLocation al = i.getLocation();
      Location loc = al.getLocation();
      // Exactly 0,0 is treated as having no coordinates, so those items and items with a null
      // location are dropped.
      if (loc != null && (loc.getLatitude() != 0 || loc.getLongitude() != 0))
      {
        if (lastLocation != null)
          al.setDistance(lastLocation.distanceTo(loc));
        items.add(i);
      }
    }

    // Without a last location, no distances are set and the items keep the query's order.
    if (lastLocation != null)
      sortByDistance(items);

    return items;
  }

  private void sortByDistance(List<Item> items)
  {
    Collections.sort(items, new Comparator<Item>()
    {
      public int compare(Item one, Item two)
      {
        AmpLocation a1 = one.getLocation();
        AmpLocation a2 = two.getLocation();
        // Floats are compared explicitly rather than subtracted; ties return 0, and because
        // Collections.sort is stable, tied items keep their query order.
        if (a1.getDistance() < a2.getDistance())
          return -1;
        if (a1.getDistance() > a2.getDistance())
          return 1;
        return 0;
      }
    });
  }

  @Override
  public void setListAdapter()
  {
    adapter.init(getActivity(), getRootItem(), getMenuItems(), rootId);
    setListAdapter(adapter);
  }

  /**
   * Fetches the keywords from the database
   * 
   * @return An array of the keywords that the rootId has
   */
  private String[] getKeywords()
  {
    String[] keywords = null;
    DatabaseService ds = DatabaseManager.getMainDatabase();

    try
    {
      // Unlocking in finally releases the lock even if the property read throws.
      ds.lock();
      String str = ds.getItemExtraProperty(rootId, "FilterKeywords");
      LOG.INSTANCE.d("rootId:" + rootId);
      LOG.INSTANCE.d("have keywords:" + str);
      // A blank or whitespace-only value leaves keywords null, so the caller falls back to the map
      // or all-locations query; split does not trim, so "a, b" yields "a" and " b".
      if (str != null && str.trim().length() > 0)
        keywords = str.split(",");
    }
    finally
    {
      ds.unlock();
    }

    return keywords;
  }

  public static class NearestLocationAdapter extends MenuAdapter
  {
    class LocViewHolder extends AmpAdapter.MenuViewHolder
    {
      TextView distance;
    }

    @Inject public NearestLocationAdapter(Activity activity)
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
      // This caps the rows the list asks for; items past the limit stay in the list but are never
      // drawn.
      if (items.size() > LOCATION_LIMIT)
        return LOCATION_LIMIT;

      return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
      Item item = items.get(position);

      if (item.getItemType().equalsIgnoreCase("Header"))
      {
        view = setupHeader(view, item);
      }
      else
      {
        LocViewHolder holder;
        if (view == null)
        {
          // A new row gets a LocViewHolder tag; recycled rows are assumed to carry one.
          view = getInflater().inflate(R.layout.cell_location, parent, false);
          holder = new LocViewHolder();
          holder.text = (TextView) view.findViewById(R.id.name);
          holder.distance = (TextView) view.findViewById(R.id.distance);
          holder.icon = (ImageView) view.findViewById(R.id.image);
          holder.nextarrow = (ImageView) view.findViewById(R.id.nextarrow);
          view.setTag(holder);
        }
        else
        {
          holder = (LocViewHolder) view.getTag();
        }

        holder.text.setText(item.getName());
        float dist = item.getLocation().getDistance();
        DecimalFormat df = new DecimalFormat("#.00");
        // The distance is converted to miles and formatted with "#.00", so zero becomes ".00
        // miles", and a value below 0.005 miles rounds to that same text.
        holder.distance.setText(df.format(DistanceConverter.toMiles(dist)) + " miles");
        //hide the distance view when we dont have a valid distance
        if (holder.distance.getText().toString().equals(df.format(0) + " miles"))
          holder.distance.setVisibility(View.GONE);
        else
          holder.distance.setVisibility(View.VISIBLE);

        // Visibility is set in both branches above because recycled rows may still be hidden from
        // an earlier item.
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
