/*
 * Shows an RSS feed as a list. populateMenuItems downloads the articles from the content URL,
 * builds one Item per article in the same order, and saves the first article's publication time in
 * shared preferences. setListAdapter reads layout, colour and image settings and gives both lists
 * to an adapter, which matches rows to articles by index. Clicking a row opens the article's
 * description or its link. Subscription feeds can be narrowed by a topic filter screen; on return,
 * or on resume when the filtered URL has changed, the URL is rewritten into the arguments and the
 * menu is downloaded again.
 */
package com.zenvevia.amp.lib.rss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.subscriptions.FilterRSSActivity;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.tmm.android.rssreader.reader.RssReader;
import com.tmm.android.rssreader.util.Article;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.jsoup.Jsoup;

public class LocalRssMenuFragment extends AbstractMenuFragment {

	/**
	 * Chosen from the "RssLayout" setting: Banner and BannerImage pick banner row layouts, and
	 * BannerImage also switches to LocalRssBannerImageAdapter.
	 */
	enum LayoutType {
		Default, Banner, BannerImage
	}
	
	/**
	 * Name of the SharedPreferences file that holds PREFS_RSS_FEED_LASTED_DATE.
	 */
	public static final String PREFS_RSS_FEED = "PREFS_RSS_FEED";
	/**
	 * Publication date of the first RSS item found last time.
	 */
	public static final String PREFS_RSS_FEED_LASTED_DATE = "PREFS_RSS_FEED_LASTED_DATE";
	/**
	 * Request code for the RSS topic filter screen.
	 */
	public static int REQUEST_FILTER = 33;
	
	private static final String LAYOUT = "RssLayout";
	private static final String TITLE_COLOR = "RssTitleColor";
	private static final String DESCRIPTION_COLOR = "RssDescriptionColor";
	private static final String DISPLAY_IMAGE = "DisplayRssImage";
	private static final String DEFAULT_IMAGE = "RssStandardImagePage";
	/**
	 * Colour defaults are comma-separated strings converted by ColorService.getColorInt.
	 */
	private static final String DEFAULT_TITLE_COLOR = "51,51,51,1";
	private static final String DEFAULT_DESCRIPTION_COLOR = "215,215,215,1";
	private static final String HIDE_TOPIC_FILTER_NAV_BUTTON_IEP = "HideTopicFilterNavButton";
	
	protected int titleColor;
	protected int descriptionColor;
	protected List<Article> rssItems;
	private Item headerItem;
	/**
	 * Set to true in onResume and reset to false at the start of setListAdapter.
	 */
	private boolean isResume;
	/**
	 * Feed URL given to RssReader; it comes from the "Content" argument and is replaced in
	 * populateMenuItems unless the item type is "rssfeed".
	 */
	String content;

	private String itemType;
	@Inject HostProvider hostProvider;
	
	/**
	 * Injection runs before super.onCreate, so hostProvider is set before any base-class creation
	 * code runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both arguments must be present; itemType is later dereferenced without a null check in
		// onResume and onCreateOptionsMenu.
		itemType = getArguments().getString("ItemType");
		content = getArguments().getString("Content");
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		// Downloads again when the current topic filter URL differs from the content, for example
		// after topics changed elsewhere; plain "rssfeed" items never switch to the filtered URL.
		if (!getRSSFeedUrl().equals(content)&&!itemType.equalsIgnoreCase("rssfeed")) {
			updateRSSFeedUsingFilter();
		}
	}
	
	@Override
	protected void setListAdapter() {
		boolean isResume = this.isResume;
		this.isResume = false;
		
		// Each setting is looked up in the arguments first, then in the app-domain settings, then
		// in the literal default where one is given.
		String defaultImage = SettingsManager.getStringSetting(getArguments(), DEFAULT_IMAGE, LibraryApplication.getAppDomainSetting(DEFAULT_IMAGE));
		boolean displayImage = SettingsManager.getBooleanSetting(getArguments(), DISPLAY_IMAGE, LibraryApplication.getAppDomainSettingBoolean(DISPLAY_IMAGE, true));

		String layout = SettingsManager.getStringSetting(getArguments(), LAYOUT);
		LayoutType layoutType = LayoutType.Default;
		// Matching ignores case; a null or unknown value keeps Default.
		if (layout != null && layout.equalsIgnoreCase("banner")) {
			layoutType = LayoutType.Banner;
		} else if (layout != null && layout.equalsIgnoreCase("bannerimage")) {
			layoutType = LayoutType.BannerImage;
		}
		String settingTitleColor = SettingsManager.getStringSetting(getArguments(), TITLE_COLOR, LibraryApplication.getAppDomainSetting(TITLE_COLOR, DEFAULT_TITLE_COLOR));
		titleColor = ColorService.getColorInt(settingTitleColor);
		String settingDescrColor = SettingsManager.getStringSetting(getArguments(), DESCRIPTION_COLOR, LibraryApplication.getAppDomainSetting(DESCRIPTION_COLOR, DEFAULT_DESCRIPTION_COLOR));
		descriptionColor = ColorService.getColorInt(settingDescrColor);

		RssSettings settings = new RssSettings(defaultImage, displayImage, titleColor, descriptionColor);
		// Both adapters receive the same article and menu lists, so rows and articles stay aligned
		// by position.
		if(layoutType == LayoutType.BannerImage){
			adapter = new LocalRssBannerImageAdapter(getArguments(), getActivity());
			((LocalRssBannerImageAdapter)adapter).init(getActivity(), getRootItem(), getMenuItems(), rssItems, layoutType, settings);
		
		} else {
			adapter = new RssMenuAdapter(getActivity());
			((RssMenuAdapter)adapter).init(getActivity(), getRootItem(), getMenuItems(), rssItems, layoutType, settings);
		}
		
		setListAdapter(adapter);
		// Set up only after the adapter is attached.
		setupOnItemClickListener();
	}
	
	@Override
	public void handleItemClick(long id, int position) {
		Article article = null;
		// Header views take up the first list positions; with one header, clicked position 3 maps
		// to article 2.
		final int headerViewsCount = getListView().getHeaderViewsCount();
		if (headerViewsCount > 0) {
			position -= headerViewsCount;
		}
		article = rssItems.get(position);
		// Read by root id and defaulting to "Description"; any value other than "Description" or
		// "Link" makes the click do nothing.
		String behavior = SettingsManager.getStringSetting(getRootId(), "RssSelectionBehavior", "Description");
		if (behavior.equalsIgnoreCase("Description")) {
			Intent i = new Intent(LibraryApplication.context, LocalRssActivity.class);
			
			i.putExtra("RssTitle", article.getTitle());
	        // The description is prefixed with an opening div carrying the defaultFont class for
	        // the detail screen's styling.
	        i.putExtra("Content", "<div class=\"defaultFont\"> " + article.getDescription());
	        i.putExtra("Link", article.getUrl().toString());
	        i.putExtra("Name", getArguments().getString("Name"));
	        i.putExtra("TitleColor", titleColor);
	        i.putExtra("DescriptionColor", descriptionColor);
	        i.putExtra("ImagePath", article.getImageUrl());
	        startActivity(i);
		} else if (behavior.equalsIgnoreCase("Link")) {
			final Intent intent = new Intent(getActivity(), UrlActivity.class);
			intent.putExtra("Content", article.getUrl().toString());
			intent.putExtra("Name", article.getTitle());
			startActivity(intent);
		}
	}

	@Override
	public void onShowedFragment(int visibleOption) {
		super.onShowedFragment(visibleOption);
	}
	
	@Override
	public void onHideFragment() {
		LOG.INSTANCE.d("-onHideFragment():");
		super.onHideFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.INSTANCE.d("-onActivityResult(): requestCode=" + requestCode + " resultCode=" + resultCode);
		// The result code is not checked, so any return from the filter screen triggers a new
		// download.
		if (requestCode == REQUEST_FILTER) {
			updateRSSFeedUsingFilter();
		}
	}
	
	private String getRSSFeedUrl(){
		// The filtered feed URL is the host's topic RSS base followed by TopicUtils' suffix,
		// joined with no separator added.
		String webService = hostProvider.getTopicRSSUrl();
		LOG.INSTANCE.d("webService="+webService);
		
		webService = webService + TopicUtils.getRSSUrl2();
		LOG.INSTANCE.d("webService2="+webService);
		
		return webService;
	}
	
	private void updateRSSFeedUsingFilter() {
		String webService = getRSSFeedUrl();
		
		Bundle b = getArguments();
		// Writing the URL into the arguments bundle lets populateMenuItems read it as the new
		// content.
		b.putString("Content", webService);
		
		 LOG.INSTANCE.d("new b="+b);
		
		// The manager is re-initialised with the current arguments and view before the download
		// starts.
		menuManager.init(getActivity(), getArguments().getInt("Id"), this, getArguments());
		
		menuManager.onCreateView(getView());
		
		menuManager.startMenuDownload();
	}
	
	@Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        inflater.inflate(R.menu.menu_rss, menu);
        
        //show filter button only when it is subscription feed
        LOG.INSTANCE.d("-onCreateOptionsMenu(): itemType="+itemType);
        // Unlike the "rssfeed" checks, this comparison is case-sensitive.
        boolean show = itemType.equals("subscriptionrssfeed");
        
        //the root item can hide the filter button
    	if (getRootItem().getItemExtraPropertyBool(HIDE_TOPIC_FILTER_NAV_BUTTON_IEP, false)) {
    		// The root item's extra property can hide the button even for subscription feeds.
    		show = false;
    	}
       
        // The filter item is both hidden and disabled so it cannot be triggered while invisible.
        final MenuItem filterItem = menu.findItem(R.id.menuitem_filter_rss);
        
        if(show)
        {
        	filterItem.setVisible(true);
        	filterItem.setEnabled(true);
        }
        else 
        {
        	filterItem.setVisible(false);
        	filterItem.setEnabled(false);
        }
    }
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
    	
		LOG.INSTANCE.d("-onOptionsItemSelected(): item="+item);
        if (item.getItemId() == R.id.menuitem_filter_rss) {
        	LOG.INSTANCE.d("Filter");
        	final Intent filterRSSIntent = new Intent(getActivity(), FilterRSSActivity.class);
     	   	// The result arrives in onActivityResult under REQUEST_FILTER.
     	   	startActivityForResult(filterRSSIntent, REQUEST_FILTER);
        }
        // The base class still handles the selection, including the filter item.
        return super.onOptionsItemSelected(item); 
    }
	
	/**
	 * Builds each row from the menu Item at a position and adds the publication date of the
	 * RssItem at the same position.
	 */
	protected static class RssMenuAdapter extends MenuAdapter {
		
		protected List<Article> rssItems;
		private String defaultImage;
		private boolean displayImage;
		private int titleColor;
		private int descriptionColor;
		private LayoutType layout;
		
		@Inject
		public RssMenuAdapter(Activity activity) {
			super(activity);
		}
		
		public void updateRss(List<Article> rssItems) {
			// This does nothing before init has stored a list; after init the stored list is
			// cleared and refilled in place.
			if (this.rssItems != null) {
				this.rssItems.clear();
				this.rssItems.addAll(rssItems);
				notifyDataSetChanged();
			}
		}
		
		public void init(Activity activity, Item root, List<Item> items, List<Article> rssItems, LayoutType layout, RssSettings settings) {
			// Default uses the extended menu cell; Banner and BannerImage use their own cells.
			int layoutId = R.layout.cell_extended_menu;
			if (layout == LayoutType.Banner) {
				layoutId = R.layout.cell_rss_banner;
			} else if(layout == LayoutType.BannerImage){
				layoutId = R.layout.cell_rss_banner_image;
			}
			// The base init runs first, then the RSS-specific settings are stored.
			init(activity, root, items, MenuType.ITEM, layoutId);
			this.rssItems = rssItems;
			this.defaultImage = settings.defaultImage;
			this.displayImage = settings.displayImage;
			this.titleColor = settings.titleColor;
			this.descriptionColor = settings.descriptionColor;
			this.layout = layout;
		}
		
		@Override
		public int getCount() {
			// The row count comes from the article list, while getView reads items; the two lists
			// are built one-to-one in populateMenuItems.
			return rssItems != null ? rssItems.size() : 0;
		}
		
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final Item item = items.get(position);

			ExtendedMenuHolder holder = null;
			// Check if there is a view we can reuse, otherwise inflate a new
			// one
			if (convertView == null) {
				// New rows are inflated once and keep their views in a holder stored as the view
				// tag for reuse.
				convertView = getInflater().inflate(getLayoutId(), null);
				holder = new ExtendedMenuHolder();
				holder.text = (TextView) convertView.findViewById(R.id.name);

				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				holder.description = (TextView) convertView.findViewById(R.id.description);
				holder.details = (TextView) convertView.findViewById(R.id.details);
				convertView.setTag(holder);
			} else {
				// Get the holder from the view
				holder = (ExtendedMenuHolder) convertView.getTag();
			}

			// Adjust the icon dimensions
			getFormatter().adjustIconDimensions(holder.getIcon(), getFormatter().getRowHeight(item));

			// Colours are set on every call because recycled views may carry colours from another
			// row.
			holder.text.setTextColor(this.titleColor);
			holder.description.setTextColor(this.descriptionColor);
            holder.details.setTextColor(this.descriptionColor);
			
			setupRow(item, holder, position);
			
			convertView = getFormatter().setBackground(item, convertView);
			
			return convertView;
		}
		
		
		@Override
		protected void setupRow(Item item, final AmpAdapter.MenuViewHolder holder, int position) {
			final ExtendedMenuHolder extendedHolder = (ExtendedMenuHolder) holder;
			extendedHolder.text.setText(item.getName());
			handleRssIcon(item, extendedHolder.icon, position);
			extendedHolder.description.setText(item.getContent());
			// pubDate must exist for every position, or a date lookup on a row would fail.
			String date = rssItems.get(position).getPubDate();
			// Cleared first so a recycled row never shows an older date when this article has
			// none.
			extendedHolder.details.setText("");
			if ( date != null) {

				SimpleDateFormat sdfInput = null;
	
				// These formats read English day and month names whatever the default
				// locale; anything that fails to parse, or has another suffix, is shown as the raw
				// string.
				if ( date.endsWith("Z") )
					sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'Z'", Locale.US);
	
				else if ( date.endsWith("GMT"))
					{
					sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'GMT'", Locale.US);
					sdfInput.setTimeZone(TimeZone.getTimeZone("GMT"));
					}
				else if ( date.endsWith("CDT"))
					{
					sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'CDT'", Locale.US);
					sdfInput.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
					}
	
				if (sdfInput != null) {
					try {
						final Date parsedDate = sdfInput.parse(date);
						// The parsed date is shown in the device locale and default time zone,
						// such as month, day, year, then 12-hour time with AM/PM.
						SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy h:mm aa", Locale.getDefault());
						extendedHolder.details.setText(sdf.format(parsedDate));
					} catch (ParseException e) {
						LOG.INSTANCE.e(e.getMessage(), e);
						extendedHolder.details.setText(date);
					}
				} else
					extendedHolder.details.setText(date);
			}
		}
		
		/**
		 * Leaves the icon dimensions unchanged.
		 */
		protected void adjustIconDimensions(ImageView icon, int rowHeight) {
			// Do nothing
		}

		/**
		 * Adds the description and date views to the base holder.
		 */
		private class ExtendedMenuHolder extends AmpAdapter.MenuViewHolder {
		    TextView description;
		    TextView details;
		}
		
		/**
		 * Uses the item's own image first, then the default image; otherwise hides the icon for
		 * Banner or when images are off, and in other cases only clears the drawable.
		 */
		private void handleRssIcon(final Item item, ImageView icon, int p) {
			
			if (item.getImageUrl() != null && this.displayImage) {
				icon.setVisibility(View.VISIBLE);
				getFormatter().setupIcon(item.getImageUrl(),icon, p);
			} else if (this.defaultImage != null && this.displayImage){
                icon.setVisibility(View.VISIBLE);
                getFormatter().setupIcon(this.defaultImage, icon,p);
			} else if (this.layout == LayoutType.Banner || !this.displayImage){
				icon.setVisibility(View.GONE);
			} else {
				icon.setImageDrawable(null);
			}
		}
	}
	
	/**
	 * Returns the root's first menu item if its type equals "header" ignoring case, otherwise
	 * null; an item with a null type would throw here.
	 */
	public Item getHeaderItem() {
		List<Item> list = ItemManager.getMenuItems(getRootItem().getId());
		if (list != null && list.size() > 0) {
			Item itemByPosition = list.get(0);
			if (itemByPosition.getItemType().toLowerCase().equals("header")) {
				return itemByPosition;
			}
		}
		return null;
	}

	@Override
	public MenuAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void removeHeaderItem(Item itemByPosition) {
		
	}

	@Override
	public List<Item> populateMenuItems(int parentId) {

		// The empty list is registered before it is filled, so getMenuItems returns this same list
		// once the articles are added.
		ArrayList<Item> menuItems = new ArrayList<Item>();
		this.setMenuItems(menuItems);
		
		//an rssfeed item keeps its original content
		Bundle args = getArguments();
		// A non-null "Content" argument, for example a URL written by updateRSSFeedUsingFilter,
		// replaces the feed URL except for "rssfeed" items.
		if(args.getString("Content") != null && !itemType.equalsIgnoreCase("rssfeed")) {
			content = args.getString("Content");
			LOG.INSTANCE.d("-populateMenuItems(): content=" + content);
		}
		
		rssItems = new ArrayList<Article>();
		// Integer.MAX_VALUE asks the reader for every article in the feed.
		rssItems = RssReader.getLatestRssFeed(content, Integer.MAX_VALUE);
		// When detached from an activity, returns the empty menu list without saving a date or
		// building items.
		if (getActivity() == null)return getMenuItems();

		Article latestArticle = null;
		SharedPreferences settings = getActivity().getSharedPreferences(PREFS_RSS_FEED, Context.MODE_PRIVATE);
		
		int size = rssItems.size();
		String date1 = null;
        if(size>0) {
        	// The first article is taken as the latest one.
        	latestArticle = rssItems.get(0);
        	date1 = latestArticle.getPubDate();
        }
        // The same suffix rules as row display apply; other suffixes or parse failures leave the
        // stored time unchanged.
        if (date1 != null) {
            SimpleDateFormat sdfInput = null;
            if(date1.endsWith("Z"))
            	sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'Z'", Locale.US);
            else if(date1.endsWith("GMT"))
            {
            	sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'GMT'", Locale.US);
            	sdfInput.setTimeZone(TimeZone.getTimeZone("GMT"));
            } 
            else if(date1.endsWith("CDT"))
            {
            	sdfInput = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss 'CDT'", Locale.US);
            	sdfInput.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
            }
            
            if(sdfInput !=null)
            {
                try {
                    final Date parsedDate = sdfInput.parse(date1);
                    final SharedPreferences.Editor editor = settings.edit();
                    // Saved as milliseconds since the epoch.
                    editor.putLong(PREFS_RSS_FEED_LASTED_DATE, parsedDate.getTime());
                    editor.apply();
                } catch (ParseException e) {
                	LOG.INSTANCE.e(e.getMessage(), e);
                }
            }
        } 

		for (Article article : rssItems) {
			Item item = new Item();
			item.setName(article.getTitle());
			if (article.getDescription() != null) {
				// Jsoup reduces the HTML description to plain text for the row subtitle.
				item.setContent(Jsoup.parse(article.getDescription()).text());
			}
			String imageUrl = article.getImageUrl();
			if (imageUrl != null) {
				// The file name is the text after the last slash; a URL with no slash gives the
				// whole string, because -1 + 1 is 0.
				item.setImageFileName(imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
				item.setImageUrl(imageUrl);
			}
			
			// Every generated item gets type "RssPage".
			item.setItemType("RssPage");
			menuItems.add(item);
		}
		return getMenuItems();
	}
	
	/**
	 * Holds the image and colour settings passed from the fragment to the adapter's init.
	 */
	class RssSettings {
		
		public RssSettings(String defaultImage, boolean displayImage, int titleColor, int descriptionColor) {
			this.defaultImage = defaultImage;
			this.displayImage = displayImage;
			this.titleColor = titleColor;
			this.descriptionColor = descriptionColor;
		}
		
		String defaultImage;
		boolean displayImage;
		int titleColor;
		int descriptionColor;
	}
}
