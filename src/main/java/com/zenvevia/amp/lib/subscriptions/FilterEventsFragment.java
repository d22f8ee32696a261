/*
 * Lists one row per subscribed topic that has events, each with a checkbox saying whether that
 * topic's events are selected, plus a search box that narrows the rows by name. populateMenuItems
 * builds TopicEvent rows from the subscribed topic ids, pre-checks those in filteredTopics and
 * hands them to the injected TopicArrayAdapter on the UI thread. Each row's ViewHolder writes
 * check changes both to that shared set and, through TopicUtils, to storage; onResume reloads the
 * stored ids into the set. The search field's TextWatcher calls the adapter's filter, which
 * rebuilds the visible rows from a saved copy.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.util.LOG;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class FilterEventsFragment extends AbstractTopicsFragment {
    private ListView listView;

    /**
     * Topic ids whose events are selected; the same set object is passed to the adapter and to
     * every ViewHolder, so a checkbox change is seen here too.
     */
    Set<Integer> filteredTopics = new HashSet<>();
    /**
     * Rows built by populateMenuItems; the adapter keeps this very list as its visible list and
     * edits it in place when searching.
     */
    List<TopicEvent> l_events;
    /**
     * Colour read in onCreateView and applied by each ViewHolder when it is created, so
     * onCreateView must run before any row is made.
     */
    int cellTextColor;

    @Override
    public void onCreate(Bundle arg0) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(arg0);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu);

        // The header and cell colours come from the item named by this app setting, with id 0 used
        // when the setting is absent.
        int itemId = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
        Item currentItem = ItemManager.getItemForId(itemId);

        // item text color
        String itemTextColor = currentItem.getItemExtraProperty("itemtextcolor");
        int ic = ColorService.getColorInt(itemTextColor);
        LOG.INSTANCE.d("itemTextColor hex=" + ColorService.getColorHex(ic));
        // CHANGE COLOR FOR HEADER TEXT
        TextView tv = (TextView) view.findViewById(R.id.tv_header);
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(ic);
        tv.setText("Please select the events you would like to see in your calendar");

        // cell text color
        String celltextColor = currentItem.getItemExtraProperty("celltextcolor");
        cellTextColor = ColorService.getColorInt(celltextColor);
        LOG.INSTANCE.d("cellTextColor hex=" + ColorService.getColorHex(cellTextColor));

        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = getListView();
        AppCompatActivity ca = (AppCompatActivity)getActivity();
        ca.getSupportActionBar().setTitle("Event Filters");
    }


    @Override
    public void onResume() {

        LOG.INSTANCE.d("onResume()");
        List<Integer> fil_events = ItemManager.getFilteredEvents();
        LOG.INSTANCE.d("onR() db fil_events=" + fil_events);
        // Stored ids are added before super.onResume; because this is a set, repeated ids
        // collapse, and nothing here removes ids added on earlier resumes.
        filteredTopics.addAll(fil_events);
        LOG.INSTANCE.d("onR() filtered_topics=" + filteredTopics);

        super.onResume();
    }

    public void setAdapter(final MenuAdapter adapter) {
        super.setAdapter(listAdapter);
    }

    public MenuAdapter getAdapter() {
        return listAdapter;
    }

    @Inject
    TopicArrayAdapter listAdapter;

    @Override
    public List<Item> populateMenuItems(final int parentId) {
        LOG.INSTANCE.d("populateMenuItems() id=" + parentId);
        int id = Topic.ROOT_ID;
        LOG.INSTANCE.d("forced populateMenuItems() id=" + id);

        List<Integer> subscribed = TopicUtils.getSubscribed();
        LOG.INSTANCE.d("populate subscribed itemsIDs=" + subscribed);
        List<Item> items = ItemManager.getItemsForIds(subscribed);
        LOG.INSTANCE.d("populate items=" + items);
        final List<Item> l_items = new ArrayList<>();
        l_events = new ArrayList<>();
        // Only topics with at least one event get a row, built from their first event, so l_items
        // and l_events end up the same size; only l_events is sorted afterwards, so the returned
        // l_items keeps subscription order.
        for (Item i : items) {
            Topic t = new Topic(i);
            List<TopicEvent> ev = t.getEvents();
            LOG.INSTANCE.d("t=" + t + " t.getEvents()=" + ev);
            if (ev != null && ev.size() > 0) {
                Item ie0 = ev.get(0);
                TopicEvent te = new TopicEvent(t, ie0);
                if (filteredTopics.contains(t.getId()))
                    te.setChecked(true);
                l_events.add(te);
                l_items.add(i);
            }
        }
        LOG.INSTANCE.d("l_items.size()=" + l_items.size() + " l_items=" + l_items);
        LOG.INSTANCE.d("l_events.size()=" + l_events.size() + " l_events=" + l_events);

        // Sorts by topic name ignoring case, so 'beta' and 'Alpha' become 'Alpha', 'beta'.
        Collections.sort(l_events, new TopicCompare());

        LOG.INSTANCE.d("sorted l_events=" + l_events);

        // The adapter and list view are changed through runOnUiThread so the work runs on the main
        // thread whichever thread calls this method; listView was set in onViewCreated.
        getActivity().runOnUiThread(() -> {
            if (listAdapter == null)
                listAdapter = new TopicArrayAdapter(getActivity());
            listAdapter.init(getActivity(), getRootItem(), l_items, MenuAdapter.MenuType.ITEM, l_events, filteredTopics, FilterEventsFragment.this);
            listView.setAdapter(listAdapter);
            setAdapter(listAdapter);
        });
        return l_items;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_cancel_save, menu);
        // The search item's action view must be an EditText; the watcher attached here drives the
        // adapter's filter.
        final MenuItem menuItem = menu.findItem(R.id.menu_search);
        editsearch = (EditText) MenuItemCompat.getActionView(menuItem);
        editsearch.addTextChangedListener(textWatcher);

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.menu_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clearing the text on collapse fires the watcher with an empty string, which
                // restores the full list.
                editsearch.setText("");
                editsearch.clearFocus();
                return true;  // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                editsearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the soft keyboard as the search field expands and takes focus.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                return true;  // Return true to expand action view
            }
        });
    }

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable searchString) {
            LOG.INSTANCE.d("yy textChange=" + searchString);
            String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
            listAdapter.filter(text);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
        }

    };

    /**
     * Shows TopicEvent rows rather than the Item list given to the base adapter: getItem and
     * getCount read search_items, which is the fragment's l_events list itself, while orig_items
     * is an unfiltered copy taken at init.
     */
    static class TopicArrayAdapter extends MenuAdapter {
        private List<TopicEvent> search_items;
        private List<TopicEvent> orig_items;
        private Set<Integer> sel;
        FilterEventsFragment fragment;

        @Inject
        public TopicArrayAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Must be called before the list is shown; sel is assigned the fragment's filteredTopics
         * set itself, not a copy.
         */
        public void init(Activity a, Item parentItem, List<Item> items, MenuType mt, List<TopicEvent> l_events, Set<Integer> filtered_topics, FilterEventsFragment fragment) {
            super.init(a, parentItem, items, mt);
            sel = filtered_topics;
            this.fragment = fragment;
            search_items = l_events;
            orig_items = new ArrayList<>();
            orig_items.addAll(search_items);
        }

        @Override
        public Object getItem(int position) {
            return search_items.get(position);
        }

        @Override
        public int getCount() {
            return search_items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            View row = convertView;
            // Rows are recycled: a new row stores its ViewHolder as its tag, and a reused row
            // takes the holder back from the tag before being refilled.
            if (row == null) {
                row = getInflater().inflate(R.layout.subs_filter_row, null);
                vh = new ViewHolder(fragment, row, sel);
                row.setTag(vh);
            } else {
                vh = (ViewHolder) row.getTag();
            }
            TopicEvent item = (TopicEvent) getItem(position);
            vh.populate(item);
            return row;
        }

        /**
         * Matching is a case-insensitive substring test of each event's name from orig_items; with
         * rows Football and Art, the text 'ba' keeps only Football, and empty text brings back
         * every row.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            search_items.clear();
            if (charText.length() == 0) {
                search_items.addAll(orig_items);
            } else {
                for (TopicEvent t : orig_items) {
                    if (t.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        LOG.INSTANCE.d("yy match=" + charText);
                        search_items.add(t);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Binds one row's views and handles its checkbox; set is the shared filteredTopics set.
     */
    private static class ViewHolder {
        private CheckBox checkBox;
        private TextView textView;
        private ImageView iv_icon;
        public final Set<Integer> set;
        View rl_row;
        FilterEventsFragment fragment;

        public ViewHolder(FilterEventsFragment fragment, View row, Set<Integer> set) {
            this.fragment = fragment;
            this.set = set;
            iv_icon = (ImageView) row.findViewById(R.id.iv_icon);
            iv_icon.setVisibility(View.GONE);
            textView = (TextView) row.findViewById(R.id.tv_name);
            textView.setTextColor(fragment.cellTextColor);
            checkBox = (CheckBox) row.findViewById(R.id.cb_topic);
            rl_row = row.findViewById(R.id.rl_row);
            // Tapping anywhere in the row acts as a checkbox click, which toggles it and fires the
            // listener below.
            rl_row.setOnClickListener(v -> {
                checkBox.performClick();
            });
            checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                CheckBox cb = (CheckBox) v;
                // The row's TopicEvent is read from the checkbox tag set in populate; its topic id
                // is then added to or removed from the set, and the same choice is stored through
                // TopicUtils.
                TopicEvent te = (TopicEvent) cb.getTag();
                te.setChecked(cb.isChecked());
                if (te.isChecked()) {
                    set.add(te.topic.getId());
                    TopicUtils.setFilteredEvents(te.topic,true);
                } else {
                    set.remove(te.topic.getId());
                    TopicUtils.setFilteredEvents(te.topic,false);
                }
                LOG.INSTANCE.d("yy set=" + set);
                LOG.INSTANCE.d("mm db=" + ItemManager.getFilteredEvents());
            });
        }

        public void populate(TopicEvent item) {
            LOG.INSTANCE.d("yy vh-pop topic=" + item);
            // The tag is set before setChecked because setChecked fires the change listener when
            // the state changes, and that listener reads the tag; in the reverse order the state
            // would be written onto the event the row showed before.
            checkBox.setTag(item);
            checkBox.setChecked(item.isChecked());
            textView.setText("" + item.toString());
            String url = item.getImageUrl();
            // A null url, or one naming spacer.gif, hides the icon; cancelling the pending load
            // keeps an image requested for an earlier use of this row from appearing later.
            if( url != null && !(url.contains("spacer.gif")) ) {
                iv_icon.setVisibility(View.VISIBLE);
                fragment.providerForImageLoader.get().displayImage(item.getImageUrl(), iv_icon);;
            } else {
                fragment.providerForImageLoader.get().cancelDisplayTask(iv_icon);
                iv_icon.setImageDrawable(null);
                iv_icon.setVisibility(View.GONE);
            }
        }
    }

    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    /**
     * Orders rows by topic name, lower-cased with the default locale.
     */
    class TopicCompare implements Comparator<TopicEvent> {

        @Override
        public int compare(TopicEvent lop, TopicEvent rop) {
            return lop.topic.getName().toLowerCase().compareTo(
                    rop.topic.getName().toLowerCase());
        }

    }
}
