/*
 * Shows a checklist of the user's subscribed topics that have at least one RSS feed, so the user
 * can mark which topics the news feed keeps, with a search box that narrows the list by name.
 * onResume merges the ids from TopicUtils.getFilteredRSS into filteredTopics. populateMenuItems
 * then builds one TopicRSS per topic from its first feed, pre-checks ids already in that set,
 * sorts the rows, and hands them and the same set to TopicArrayAdapter on the UI thread. Each
 * row's ViewHolder writes check changes both to the set and through TopicUtils.setFilteredRSS,
 * while typed text flows through textWatcher into the adapter's filter.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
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

public class FilterRSSFragment extends AbstractTopicsFragment {
	/**
	 * setAdapter ignores its argument and always installs this injected adapter, and getAdapter
	 * returns it.
	 */
	@Inject
	TopicArrayAdapter listAdapter;
	private ListView listView;
	/**
	 * Rebuilt on each populateMenuItems call, and the adapter keeps this same list as its
	 * search_items, so filter clears and refills it in place and it holds only the rows currently
	 * shown.
	 */
	List<TopicRSS> l_rss;
	@Inject
	protected Provider<ImageLoader> providerForImageLoader;
	/**
	 * Read in onCreateView and used by each ViewHolder constructor, so rows must be created after
	 * onCreateView has run.
	 */
	int cellTextColor;
	/**
	 * Checked topic ids, shared by reference with the adapter and every ViewHolder, which add and
	 * remove ids as boxes change.
	 */
	Set<Integer> filteredTopics = new HashSet<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu);

		// The item id comes from an app setting with a default of 0, and that item's extra
		// properties supply the header and cell text colors.
		final Item item = ItemManager.getItemForId(LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0));

		// Topic Text color
		int itemTextColor = ColorService.getColorInt(item.getItemExtraProperty("itemtextcolor"));
		LOG.INSTANCE.d("itemTextColor hex=" + ColorService.getColorHex(itemTextColor));

		final TextView tv = (TextView) rootView.findViewById(R.id.tv_header);
		tv.setVisibility(View.VISIBLE);
		tv.setTextColor(itemTextColor);
		tv.setText("Please select the topics you would like to see in your news feed");

		// Cell Text color
		cellTextColor = ColorService.getColorInt(item.getItemExtraProperty("celltextcolor"));
		LOG.INSTANCE.d("cellTextColor hex=" + ColorService.getColorHex(cellTextColor));

		return rootView;
	}

	@Override
	@SuppressLint("NewApi")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = getListView();

		ActionBar a = ((AppCompatActivity) getActivity()).getSupportActionBar();
		a.setTitle("News Filters");
	}

	@Override
	public void onResume() {
		LOG.INSTANCE.d("onResume()");

		List<Integer> filteredRss = TopicUtils.getFilteredRSS();
		LOG.INSTANCE.d("yy file_events=" + filteredRss);

		// addAll into a set drops duplicates, and nothing here removes ids, so the set only grows
		// while this fragment lives.
		filteredTopics.addAll(filteredRss);
		LOG.INSTANCE.d("yy filtered_topics=" + filteredTopics);

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		final Activity activity = getActivity();
		// RESULT_OK is set on every pause, whether or not any box changed.
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void setAdapter(MenuAdapter adapter) {
		super.setAdapter(listAdapter);
	}

	@Override
	public MenuAdapter getAdapter() {
		return listAdapter;
	}

	@Override
	public List<Item> populateMenuItems(final int id) {
		LOG.INSTANCE.d("populateMenuItems() id=" + id);

		// The requested id and this root id are only logged; the list is always built from the
		// subscribed topics.
		int id_root = Topic.ROOT_ID;
		LOG.INSTANCE.d("forced populateMenuItems() id=" + id_root);

		List<Item> is = ItemManager.getItemsForIds(TopicUtils.getSubscribed());
		LOG.INSTANCE.d("populate items=" + is);

		final List<Item> l_items = new ArrayList<>();
		l_rss = new ArrayList<>();
		for (Item i : is) {
			Topic t = new Topic(i);
			List<Item> feeds = t.getFeeds();
			LOG.INSTANCE.d("t.feeds()=" + feeds);

			// Topics with no feeds get no row, and only the first feed of each topic is used. For
			// example, three subscribed topics where one has no feeds give two rows.
			if (feeds != null && feeds.size() > 0) {
				Item rss_feed = feeds.get(0);
				TopicRSS rss = new TopicRSS(t, rss_feed);

				if (filteredTopics.contains(t.getId()))
					rss.setChecked(true);

				l_rss.add(rss);
				// l_items keeps subscription order; only l_rss is sorted below, and the adapter's
				// getItem and getCount read from l_rss.
				l_items.add(i);
			}
		}
		LOG.INSTANCE.d("l_rss=" + l_rss);
		LOG.INSTANCE.d("l_items=" + l_items);

		Collections.sort(l_rss, new TopicCompare());
		LOG.INSTANCE.d("sorted l_rss=" + l_rss);

		final Activity activity = getActivity();

		// View changes must run on the UI thread. runOnUiThread runs the block at once if already
		// on it, otherwise it runs after this method has returned.
		activity.runOnUiThread(() -> {
			listAdapter.init(getActivity(), // activity
					getRootItem(), // parent
					l_items, // items
					MenuAdapter.MenuType.ITEM, // menuType
					l_rss, // search items
					filteredTopics, this);

			listView.setAdapter(listAdapter);
			// Routes through this class's setAdapter, which passes listAdapter to the base class.
			setAdapter(listAdapter);
		});

		return l_items;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clearing first leaves only the entries of menu_cancel_save.
		menu.clear();
		menuInflater.inflate(R.menu.menu_cancel_save, menu);

		editsearch = (EditText) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
		editsearch.addTextChangedListener(textWatcher);

		MenuItem searchItem = menu.findItem(R.id.menu_search);
		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Setting empty text fires textWatcher, and filter("") restores the full list.
				editsearch.setText("");
				editsearch.clearFocus();
				return true; // Return true to collapse action view
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				editsearch.requestFocus();

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				return true; // Return true to expand action view
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LOG.INSTANCE.d("item=" + item);
		return super.onOptionsItemSelected(item);
	}

	protected TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			LOG.INSTANCE.d("yy textChange=" + s);
			// Reads the field editsearch rather than s. The text is lowercased here and again in
			// filter, so matching ignores case.
			String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
			listAdapter.filter(text);
		}
	};

	/**
	 * One holder per inflated row, kept as the row's tag and reused when the list recycles that
	 * row.
	 */
	private static class ViewHolder {
		FilterRSSFragment fragment;

		public ViewHolder(FilterRSSFragment fragment0, View view, Set<Integer> set_rss0) {
			fragment = fragment0;
			set_rss = set_rss0;
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			iv_icon.setVisibility(View.GONE);

			textView = (TextView) view.findViewById(R.id.tv_name);
			textView.setTextColor(fragment.cellTextColor);

			checkBox = (CheckBox) view.findViewById(R.id.cb_topic);

			rl_row = view.findViewById(R.id.rl_row);
			// A tap anywhere on the row goes through performClick, so it toggles the box and fires
			// the listener below just like a direct tap.
			rl_row.setOnClickListener(view1 -> checkBox.performClick());

			// The TopicRSS comes from the checkbox tag, so after recycling the listener acts on
			// whichever row populate bound last.
			checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {

				CheckBox cb = (CheckBox) compoundButton;
				TopicRSS rss = (TopicRSS) cb.getTag();
				rss.setChecked(cb.isChecked());

				// A checked box adds the topic id to the shared set and stores it as filtered. An
				// unchecked box removes it from both.
				if (rss.isChecked()) {
					set_rss.add(rss.topic.getId());
					TopicUtils.setFilteredRSS(rss.topic, true);
				}
				else {
					set_rss.remove(rss.topic.getId());
					TopicUtils.setFilteredRSS(rss.topic, false);
				}
				LOG.INSTANCE.d("mm set_rss=" + set_rss);
				LOG.INSTANCE.d("mm db=" + TopicUtils.getFilteredRSS());
			});
		}

		public final Set<Integer> set_rss;
		private ImageView iv_icon;

		private TextView textView;

		private CheckBox checkBox;

		public void populate(TopicRSS t) {
			// The tag is set before setChecked, because setChecked fires the listener when the
			// state changes, and that listener reads the tag.
			checkBox.setTag(t);
			checkBox.setChecked(t.isChecked());

			textView.setText(t.toString());

			// Image
			final String s = t.topic.getImageUrl();
			// s is only logged; TopicRSS.getImageUrl returns the same topic URL as icon_url.
			LOG.INSTANCE.d("s=" + s);
			final String icon_url = t.getImageUrl();
			LOG.INSTANCE.d("icon_url=" + icon_url);

			// The icon shows only for a non-null URL that does not contain "spacer.gif"; otherwise
			// it is hidden again, so a recycled row does not keep an old image.
			if (icon_url != null && !icon_url.contains("spacer.gif")) {
				iv_icon.setVisibility(View.VISIBLE);
				fragment.providerForImageLoader.get().displayImage(icon_url, iv_icon);
			}
			else {
				iv_icon.setVisibility(View.GONE);
			}

		}

		View rl_row;
	}

	/**
	 * Orders rows by topic name ignoring case, so "apple" sorts before "Banana".
	 */
	class TopicCompare implements Comparator<TopicRSS> {

		@Override
		public int compare(TopicRSS rss1, TopicRSS rss2) {
			return rss1.topic.getName().toLowerCase().compareTo(rss2.topic.getName().toLowerCase());
		}
	}

	/**
	 * Keeps a fixed copy of all rows in orig_items and the visible rows in search_items.
	 */
	public static class TopicArrayAdapter extends MenuAdapter {

		@Inject
		public TopicArrayAdapter(Activity activitiy0) {
			super(activitiy0);
		}

		private List<TopicRSS> orig_items;
		private List<TopicRSS> search_items;
		private Set<Integer> sel;
		FilterRSSFragment fragment;

		/**
		 * Must run before getCount or getView, which read search_items. search_items is the
		 * caller's own list, and sel is the fragment's shared id set.
		 */
		public void init(final Activity act, final Item parent, List<Item> items, final MenuType menu_type, List<TopicRSS> searchItems, Set<Integer> sel, FilterRSSFragment p_fragment) {
			super.init(act, parent, items, menu_type);
			this.sel = sel;
			fragment = p_fragment;
			search_items = searchItems;
			// The copy lets filter clear search_items without losing the full, already sorted row
			// set.
			orig_items = new ArrayList<TopicRSS>();
			orig_items.addAll(search_items);
		}

		@Override
		public Object getItem(int index) {
			return search_items.get(index);
		}

		@Override
		public int getCount() {
			return search_items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {
				// A new row view and holder are made only when there is no view to recycle. A
				// recycled row reuses the holder stored in its tag.
				convertView = getInflater().inflate(R.layout.subs_filter_row, null);
				holder = new ViewHolder(fragment, convertView, sel);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			final TopicRSS s = (TopicRSS) getItem(position);
			holder.populate(s);
			return convertView;
		}

		// Keeps only the topics whose name contains the given text
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			search_items.clear();
			// Empty text restores every row in sorted order. Otherwise it is a substring match, so
			// "sport" keeps both "Sports" and "eSports".
			if (charText.length() == 0) {
				search_items.addAll(orig_items);
			}
			else {
				for (TopicRSS rss : orig_items) {
					LOG.INSTANCE.d("wp.topic.getName()=" + rss.topic.getName());
					if (rss.topic.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
						LOG.INSTANCE.d("yy match=" + charText);
						search_items.add(rss);
					}
				}
			}
			// Tells the list to redraw from the refilled search_items.
			notifyDataSetChanged();
		}
	}
}
