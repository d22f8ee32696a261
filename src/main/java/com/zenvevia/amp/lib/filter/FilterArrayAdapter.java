package com.zenvevia.amp.lib.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list for FilterAlertDialog: either keywords or locations, each checked when it is among
 * the filters already in use. The row layout's root must be a Checkable text view, such as
 * android.R.layout.select_dialog_multichoice. Clicks change the items' selected flags in place;
 * the caller reads them back with getFilterItems or getLocationFilterItems.
 */
public class FilterArrayAdapter extends ArrayAdapter<FilterArrayAdapter.FilterItem> {

    private final String name;
    private final List<FilterItem> filterItems;
    private final List<FilterItem> locationFilterItems;

    /**
     * One row per non-blank keyword.
     */
    public FilterArrayAdapter(Context context, int resource, List<String> keywordsToFilterBy,
                              List<String> allKeywords, String name) {
        this(context, resource, name, keywordItems(keywordsToFilterBy, allKeywords),
                new ArrayList<FilterItem>());
    }

    /**
     * One row per location item id. The flag only tells this constructor from the keyword one.
     */
    public FilterArrayAdapter(Context context, int resource, List<Integer> locationIdsToFilterBy,
                              List<Integer> locationIds, String name, boolean isLocationFilter) {
        this(context, resource, name, new ArrayList<FilterItem>(),
                locationItems(locationIdsToFilterBy, locationIds));
    }

    private FilterArrayAdapter(Context context, int resource, String name,
                               List<FilterItem> filterItems, List<FilterItem> locationFilterItems) {
        super(context, resource, filterItems.isEmpty() ? locationFilterItems : filterItems);
        this.name = name;
        this.filterItems = filterItems;
        this.locationFilterItems = locationFilterItems;
    }

    private static List<FilterItem> keywordItems(List<String> selected, List<String> all) {
        List<FilterItem> items = new ArrayList<>();
        for (String keyword : all) {
            if (keyword != null && keyword.trim().length() > 0) {
                items.add(new FilterItem(keyword, selected.contains(keyword)));
            }
        }
        return items;
    }

    private static List<FilterItem> locationItems(List<Integer> selected, List<Integer> all) {
        List<FilterItem> items = new ArrayList<>();
        for (Integer id : all) {
            items.add(new LocationFilterItem(id, selected.contains(id)));
        }
        return items;
    }

    /**
     * The title of the dialog: the name of the menu or schedule being filtered.
     */
    public String getName() {
        return name;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public List<FilterItem> getLocationFilterItems() {
        return locationFilterItems;
    }

    public void toggle(int position) {
        FilterItem item = getItem(position);
        item.selected = !item.selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((Checkable) view).setChecked(getItem(position).selected);
        return view;
    }

    public static class FilterItem extends com.zenvevia.amp.lib.filter.model.FilterItem {
        public FilterItem(String name, boolean selected) {
            super(name, selected);
        }
    }

    /**
     * location is null when the id has no location row; the name is then the id.
     */
    public static class LocationFilterItem extends FilterItem {
        public final AmpLocation location;

        public LocationFilterItem(int locationItemId, boolean selected) {
            this(LocationInfoManager.getLocationForItem(locationItemId), locationItemId, selected);
        }

        private LocationFilterItem(AmpLocation location, int locationItemId, boolean selected) {
            super(location != null ? location.getName() : String.valueOf(locationItemId), selected);
            this.location = location;
        }
    }
}
