/*
 * A menu screen built as a fragment that shows items as a two-level accordion: each top-level item
 * is a group row and its sub-items expand beneath it. onCreate injects the collaborators and hands
 * this fragment to MenuManager as its data source; populateMenuItems stores the group-to-children
 * map that setupListAdapter later splits into parallel parent and child lists for MenuAdapter. The
 * child click listener reads children back out of that same map. A first item of type header is
 * drawn above the list, either in a scrolling list header or in a fixed static container. Tapping
 * a group expands it with an animation and collapses the group that was open before.
 */
package com.zenvevia.amp.lib.menu.accordion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.HeaderI;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpExpandableListFragment;
import com.zenvevia.amp.lib.base.HeaderDelegate;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.AdapterFormatter;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.accordion.ui.AnimatedExpandableListView;
import com.zenvevia.amp.lib.menu.accordion.ui.FloatingGroupExpandableListView;
import com.zenvevia.amp.lib.menu.accordion.ui.WrapperExpandableListAdapter;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class AccordionMenuFragment extends AmpExpandableListFragment implements MenuManager.MenuDataSource, HeaderI {

	private static final String SIDE_PADDING_SETTING = "GroupHorizontalPadding";
	private static final String ICON_INDICATOR_COLLAPSED = "MenuCollapsedIndicator";
	private static final String ICON_INDICATOR_EXPANDED = "MenuExpandedIndicator";
	private static final int INDICATOR_MARGIN = 5;
	private static final int INDICATOR_WIDTH = 35;
	private static final int DEFAULT_LIST_PADDING = 10;
	public static final String DO_NOT_USE_SPACER_SETTING = "donotusespacer";
	/**
	 * Group index of the most recently expanded group; -1 means none has been expanded yet.
	 */
	private int lastExpandedPosition = -1;
	MenuAdapter adapter;
	/**
	 * Keys are the group items and values their child lists; group order on screen follows this
	 * map's iteration order.
	 */
	private Map<Item, List<Item>> menuItems;
	private List<Item> parentItems;
	private List<List<Item>> childItems;
	@Inject MenuManager menuManager;
	@Inject HeaderFactory headerFactory;
	@Inject StaticHeaderManager staticHeaderManager;
	@Inject AdapterFormatter formatter;
	@Inject protected Provider<ImageLoader> providerForImageLoader;
	/**
	 * Set by onFinishedLoading; once true, onResume and setUserVisibleHint no longer start a
	 * download.
	 */
	private boolean finishedLoading;
	private Drawable expandedDrawable;
	private Drawable collapsedDrawable;
	/**
	 * Scrolling header view already attached to the list, kept so a second header setup reuses it
	 * instead of adding another header view.
	 */
	private LinearLayout scrollHeader;

	public AccordionMenuFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  ((HasActivityComponent)getActivity()).getComponent().inject(this);
	  super.onCreate(savedInstanceState);
		menuManager.init(getActivity(), getArguments().getInt("Id"), this, getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflator, container, savedInstanceState, R.layout.menu_accordion);
		menuManager.onCreateView(v);
		setupBackground(v);
		// The adapter only exists after this runs, so setupListAdapter depends on the view having
		// been created, and onResume checks it for null.
		adapter = new MenuAdapter(getActivity());
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Inside MainActivity the download starts here only for the visible page, whose hint may
		// have come before onCreate; otherwise setUserVisibleHint starts it once the page becomes
		// visible with no items loaded.
		if(!finishedLoading && (!(getActivity() instanceof MainActivity) || getUserVisibleHint())) {
			menuManager.startMenuDownload();
		} else if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility hints can arrive before onCreate has injected menuManager, hence the null
		// check.
		if(isVisibleToUser && menuManager != null) {
			if(!menuManager.isInitialized()) {
				// Initializes lazily for a page that becomes visible before init has happened.
				menuManager.init(getActivity(), getArguments().getInt("Id"), this, getArguments());
			}
			if(menuManager.hasMenuItems()) {
				menuManager.setListShown(true);
			} else if(!finishedLoading) {
				menuManager.startMenuDownload();
			}
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    menuManager.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		menuManager.onDestroy();
	}
	
	@Override
	public Item getHeaderItem() {
		// Only the first item can be the header. The list must be non-empty or get(0) throws;
		// setupHeaderI checks this before calling.
		Item h = getMenuItems().get(0);
		LOG.INSTANCE.d("-setupHeaderI(): h.getItemType()="+h.getItemType());
		if(h.getItemType().toLowerCase().equals("header")) {
			return h;
		}
		return null;
	}
	
	@Override
	public void setupHeaderI() {
		List<Item> list = getMenuItems();
		if(list == null || list.size() == 0) {
			LOG.INSTANCE.d("-setupHeaderI(): list=NULL or EMPTY");
			return;
		}
		LOG.INSTANCE.d("-setupHeaderI(): list="+list.size());
		ExpandableListView lv = getExpandableListView();
		if(lv == null) {
			LOG.INSTANCE.d("-setupHeaderI(): lv=NULL");
			return;
		}

		Item headerI = getHeaderItem();
		if(headerI == null) {
			return;
		}
		// The header is rendered first and then removed from the data, so it does not also appear
		// as a group row.
		addHeaderItem(headerI);
		removeHeaderItem(headerI);
	}
	
	@Override
	public void addHeaderItem(Item headerI) {
		ExpandableListView lv = getExpandableListView();
		List<Item> list = getMenuItems();
		Map<String,String> p = headerI.getItemExtraProps();
		String ht = p.get("headertype");
		boolean useStatic = headerI.getItemExtraPropertyBool("isStatic", false);
		LinearLayout l_header_static = (LinearLayout) getView().findViewById(R.id.l_header_static);
		
		LinearLayout l_header;
		// Reuses the existing scroll header only while the list still has header views attached;
		// otherwise a fresh one is inflated and registered.
		if(scrollHeader != null && lv.getHeaderViewsCount() > 0) {
			LOG.INSTANCE.d("-setupHeaderI(): using EXISTING lv.header");
			l_header = scrollHeader;
			l_header.removeAllViews();
		} else {
			LOG.INSTANCE.d("-setupHeaderI(): creating NEW lv.header");
			l_header = (LinearLayout)this.getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
			// On older platform versions addHeaderView must be called before setAdapter;
			// setupListAdapter keeps that order by calling setupHeaderI first.
			lv.addHeaderView(l_header);
			scrollHeader = l_header;
		}
		
		// Exactly one of the two containers is shown: the static one stays fixed above the list,
		// while the scroll one moves with the rows.
		if(useStatic) {
			LOG.INSTANCE.d("-setupHeaderI(): using STATIC header");
			l_header_static.setVisibility(View.VISIBLE);
			l_header.setVisibility(View.GONE);
		} else {
			LOG.INSTANCE.d("-setupHeaderI(): using SCROLL header");
			l_header.setVisibility(View.VISIBLE);
			l_header_static.setVisibility(View.GONE);
		}
		
		LOG.INSTANCE.d("-setupHeaderI(): li.size()="+list.size());
		// Only logs each item's name and type and has no other effect.
		for(int i=0; i<list.size(); i++) {
			Item newH = list.get(i);
			LOG.INSTANCE.d("-setupHeaderI(): i="+i+" name="+newH.getName()+" type="+newH.getItemType());
		}

		LOG.INSTANCE.d("-setupHeaderI(): headerType="+ht+" isStatic="+useStatic);

		// The "headertype" extra property picks the renderer, compared without regard to case:
		// "image", "rotatingimage", or anything else, including a missing value, which falls
		// through to HTML.
		if(ht != null && ht.equalsIgnoreCase("image")) {
			FrameLayout l_header_image = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
			headerFactory.setupImageHeader(this.getActivity(), l_header_image, headerI);
			if(useStatic) {
				l_header_static.addView(l_header_image);
			} else if(l_header != null) {
				l_header.addView(l_header_image);
			}
		} else if(ht != null && ht.equalsIgnoreCase("rotatingimage")) {
			LOG.INSTANCE.d("-setupHeaderI(): rotatingimage header");
			LinearLayout sl = (LinearLayout)getView().findViewById(R.id.linear_list_container);
			// The rotating header is built against the list's parent container and then placed in
			// whichever header container is chosen.
			View item = staticHeaderManager.setupRotatingImageHeader3(sl, getActivity(), headerI);
			if(useStatic) {
				l_header_static.addView(item);
			} else {
				l_header.addView(item);
			}
		} else { //everything else is just going to be html
			LOG.INSTANCE.d("-setupHeaderI(): html header");
			WebView v = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
			WebView newv = headerFactory.setupHtmlHeader(this.getActivity(), v, headerI);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(useStatic) {
				LOG.INSTANCE.d("-setupHeaderI(): adding content to STATIC l_header");
				l_header_static.addView(newv, lp);
			} else {
				LOG.INSTANCE.d("-setupHeaderI(): adding content to SCROLL l_header");
				l_header.addView(newv, lp);
			}
		}
	}
	

	
	@Override
	public void removeHeaderItem(Item headerI) {
		HeaderDelegate headerDelegate = new HeaderDelegate();
		// Passes the whole menu map to HeaderDelegate. The headerI argument is not used here.
		headerDelegate.removeHeaders(menuItems);		
	}
	
	/**
	 * Returns MenuManager's list as is, which may be null; callers check for that.
	 */
	protected List<Item> getMenuItems() {
		List<Item> li;
		li = menuManager.getMenuItems();
		
		if(li != null) {
			LOG.INSTANCE.d("-getMenuItems(): Entered size="+menuManager.getMenuItems().size());
		} else {
			LOG.INSTANCE.d("-getMenuItems(): Entered size=NULL");
		}
		return li;
	}
	
	@Override
	public void onFinishedLoading() {
		this.finishedLoading = true;
	}

	
	/**
	 * Serves groups from parentItems and children from childItems by the same group index, so init
	 * must be given two lists of equal length in matching order. Children are supplied through the
	 * getReal* methods of the animated base adapter.
	 */
	class MenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
		private List<Item> parentItems;
		private List<List<Item>> childItems;
		private LayoutInflater mInflater;
		private static final String HEADER_BACKGROUND_COLOR_SETTING = "HeaderCellBackgroundColor";
		private static final String HEADER_TEXT_COLOR = "HeaderTextColor";
		private static final String HEADER_ROW_HEIGHT_SETTING = "HeaderRowHeight";
		private Item rootItem;

		private class ExpandableMenuHolder extends AmpAdapter.MenuViewHolder {
			View main;
		}

		public MenuAdapter(Activity context) {
			mInflater = LayoutInflater.from(LibraryApplication.context);
		}

		/**
		 * Must run before the list asks for any rows, because every getter reads these fields and
		 * the formatter is initialized from the root item here.
		 */
		public void init(Item rootItem, List<Item> parentItems, List<List<Item>> childItems ) {
			formatter.init(rootItem);
			this.rootItem = rootItem;
			this.parentItems = parentItems;
			this.childItems = childItems;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childItems.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Positions are used as ids, and hasStableIds reports true on that basis.
			return childPosition;
		}

		@Override
		public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			Item item = childItems.get(groupPosition).get(childPosition);
			return setupItem(item,convertView, false, isLastChild, false);
		}

		@Override
		public int getRealChildrenCount(int groupPosition) {
			return childItems.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return parentItems.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return parentItems.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			Item parentItem = parentItems.get(groupPosition);
			return setupItem(parentItem,convertView, true, false, isExpanded);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		/**
		 * Uses the view-holder pattern: a new row is inflated and tagged with its holder only when
		 * convertView is null; recycled rows reuse the tagged holder. Group rows get header
		 * height, text color and background; child rows get the formatter's general styling.
		 */
		private View setupItem(Item item, View row, boolean isHeader, boolean isLastChild, boolean animated) {
			ExpandableMenuHolder holder;
			if (row == null) {
				row = mInflater.inflate(R.layout.cell_accordion, null);
				holder = new ExpandableMenuHolder();

				holder.text = (TextView) row.findViewById(R.id.name);
				holder.nextarrow = (ImageView) row.findViewById(R.id.nextarrow);
				// The next-arrow is always hidden in accordion rows, because expansion is shown by
				// the group indicator instead.
				holder.nextarrow.setVisibility(View.GONE);

				holder.icon = (ImageView) row.findViewById(R.id.image);
				holder.main = row.findViewById(R.id.mainCell);
				row.setTag(holder);

			} else {
				holder = (ExpandableMenuHolder) row.getTag();
			}
			
			int height = getHeaderRowHeight(item);
			// The height setting is in dp and is converted to pixels before it is applied to the
			// row.
			int r = (int)PxConverter.convertDpToPixel(height);
			if(isHeader) {
				// holder.main is replaced with the view the formatter returns, so later styling
				// calls act on that view.
				holder.main = formatter.setupRowHeight(holder.main, holder.getIcon(), r, false);
				setHeaderTextColor(item, holder);
				holder.main = setupHeaderBackgroundColor(holder.main, item);
			} else {
				holder.main = formatter.setupRowStyling(holder.main, item, holder);
			}

			holder.text.setText(item.getName());
			
			LOG.INSTANCE.d("item.getName()="+item.getName());
			LOG.INSTANCE.d("item.imageID()="+item.getImageId());
			LOG.INSTANCE.d("item.imageURL()="+item.getImageUrl());
			formatter.setupIcon(item.getImageUrl(), holder.icon, 0);
			return row;
		}
		
		/**
		 * Reads "HeaderRowHeight" from the item's and the root item's extra properties, falling
		 * back to the formatter's row height for this item.
		 */
		private int getHeaderRowHeight(Item item) {
			return SettingsManager.getIntegerSetting(item.getItemExtraProps(), this.rootItem.getItemExtraProps(), HEADER_ROW_HEIGHT_SETTING, formatter.getRowHeight(item));
		}
		
		private View setupHeaderBackgroundColor(View row, Item item) {
			int color = getHeaderBackgroundColor(item);
			row.setBackgroundColor(color);
			return row;
		}
		
		/**
		 * A blank or missing "HeaderCellBackgroundColor" falls back to the formatter's background
		 * color; otherwise ColorService parses the string.
		 */
		private int getHeaderBackgroundColor(Item item) {
			String color = SettingsManager.getStringSetting(item.getItemExtraProps(), this.rootItem.getItemExtraProps(), HEADER_BACKGROUND_COLOR_SETTING, null);
			if(color != null && color.trim().length() > 0) {
				return ColorService.getColorInt(color);
			}
			return formatter.getBkgColor(item);
		}
		
		/**
		 * Same fallback rule as the background: a non-blank "HeaderTextColor" wins, else the
		 * formatter's text color.
		 */
		private int getHeaderTextColor(Item item) {
			String color = SettingsManager.getStringSetting(item.getItemExtraProps(), this.rootItem.getItemExtraProps(), HEADER_TEXT_COLOR, null);
			LOG.INSTANCE.d("header text color is "+color);
			if(color!=null && color.trim().length()>0) {
				return ColorService.getColorInt(color);
			} 
			return formatter.getTextColor(item);
		}

		private void setHeaderTextColor(Item item, AmpAdapter.MenuViewHolder holder) {
			int color = getHeaderTextColor(item);
			holder.text.setTextColor(color);
		}
	}

	@Override
	public List<Item> populateMenuItems(int menuId) {
		// Keeps the map for setupListAdapter and the child click handler, and returns a new list
		// of its keys, the group items, in map order.
		menuItems = ItemManager.getAccordionMenuItem(menuId);
		return new ArrayList<Item>(menuItems.keySet());
	}

	/**
	 * Applies equal left and right margins to the list from the "GroupHorizontalPadding" argument
	 * (default 10 dp), places the indicator, and swaps in custom expand and collapse icons when
	 * the root item names them.
	 */
	private void setupGroupIndicator() {
		final int indentLeft = (int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(getArguments(), SIDE_PADDING_SETTING, DEFAULT_LIST_PADDING));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getExpandableListView().getLayoutParams();
		if(params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		params.setMargins(indentLeft, 0, indentLeft, 0);
		
		setIndicatorBounds(indentLeft);
		
		String collapsedIcon = SettingsManager.getStringSetting(getRootItem().getItemExtraProps(), ICON_INDICATOR_COLLAPSED);
		final String expandedIcon = SettingsManager.getStringSetting(getRootItem().getItemExtraProps(), ICON_INDICATOR_EXPANDED);
		if(collapsedIcon != null && collapsedIcon.trim().length() > 0) {
			// The expanded icon is only requested after the collapsed one has loaded, so both
			// drawables exist when the state list is built. If either load fails, or no expanded
			// icon is set, the group indicator is left unchanged.
			providerForImageLoader.get().loadImage(collapsedIcon, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					collapsedDrawable = new BitmapDrawable(getResources(), loadedImage);
					if(expandedIcon != null && expandedIcon.trim().length() > 0) {
						providerForImageLoader.get().loadImage(expandedIcon, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								expandedDrawable = new BitmapDrawable(getResources(), loadedImage);
								StateListDrawable states = new StateListDrawable();
								// The order matters: StateListDrawable uses the first matching
								// entry, and the empty state set matches everything, so the
								// expanded entry must come first.
								states.addState(new int[] { android.R.attr.state_expanded }, expandedDrawable);
								states.addState(new int[] {}, collapsedDrawable);
								getExpandableListView().setGroupIndicator(states);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
					} 
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			
		}
		
	}

	@SuppressLint("NewApi")
	private void setIndicatorBounds(final int indentLeft) {
		int listWidth = DeviceInfo.getScreenWidth() - (indentLeft * 2);
		int indentWidth = (int) PxConverter.convertDpToPixel(INDICATOR_WIDTH);
		int indentOffset = (int) PxConverter.convertDpToPixel(INDICATOR_MARGIN);
		int startPosition = listWidth - indentWidth;
		int endPosition = listWidth - indentOffset;
		// Relative bounds, measured as start and end so they follow layout direction, exist only
		// from API 18; older versions get the absolute left and right call. This branch is why
		// NewApi is suppressed.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			getExpandableListView().setIndicatorBounds(startPosition, endPosition);
		} else {
			getExpandableListView().setIndicatorBoundsRelative(startPosition, endPosition);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void setupListAdapter() {
		// Header setup runs before the group lists are copied out of menuItems, so the list
		// reflects the map after the header has been removed from it.
		setupHeaderI();
		setupGroupIndicator();
		final FloatingGroupExpandableListView list = (FloatingGroupExpandableListView) getExpandableListView();

		// Keys and values are copied from the same map without changes in between, so index i in
		// both lists refers to the same group.
		parentItems = new ArrayList<Item>(menuItems.keySet());
		childItems = new ArrayList<List<Item>>(menuItems.values());

		setupDivider(this.getExpandableListView());

		adapter.init( getRootItem(), parentItems, childItems );
		
		// The animated adapter is wrapped before it is given to the floating-group list.
		list.setAdapter(new WrapperExpandableListAdapter(adapter));

		// In order to show animations, we need to use a custom click handler
		// for our ExpandableListView.
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// We call collapseGroupWithAnimation(int) and
				// expandGroupWithAnimation(int) to animate group
				// expansion/collapse.
				if (list.isGroupExpanded(groupPosition)) {
					list.collapseGroupWithAnimation(groupPosition);
				} else {
					list.expandGroupWithAnimation(groupPosition);
					lastExpandedPosition = groupPosition;
				}
				// Returning true consumes the click so the list does not also run its own
				// non-animated expand or collapse.
				return true;
			}

		});

		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one group open: when a different group expands, the previously
				// expanded one is collapsed.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					list.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}

		});
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				LOG.INSTANCE.d("clicked group:" + groupPosition + " child "
								+ childPosition);
	
				Item parenti = parentItems.get(groupPosition);
				// The child is read through the map using the group item as key, which gives the
				// same list that childItems holds at this index.
				Item childi = menuItems.get(parenti).get(childPosition);
				navManager.handleItemClickAndLoadActivity(getActivity(), 0, childi);
				return true;
			}
		});
	}

	/**
	 * Adds the first map key as a non-selectable list header when its type is "Header", ignoring
	 * case, and then drops it from the map so it is not drawn as a group.
	 */
	private void setupHeader() {

		List<Item> hi = new ArrayList<Item>(menuItems.keySet());
		if (hi.get(0) != null
				&& hi.get(0).getItemType().equalsIgnoreCase("Header")) {
			final View header = headerFactory.getHeaderView(getActivity(), getExpandableListView(),
					hi.get(0));
			getExpandableListView().addHeaderView(header, null, false);
			this.menuItems.remove(hi.get(0));
			
		}
	}

	// try to make android load and set these images
	public void loadIcon(String url, int width, ImageView img) {
		// Hands the URL and view to the image loader; the width argument is not passed on.
		this.providerForImageLoader.get().displayImage(url, img);
	}

	public void setupIcon(String url, ImageView img) {
		// An icon is shown only for a non-blank URL that does not contain "spacer.gif". Otherwise
		// the "donotusespacer" app setting decides between hiding the view, which removes its
		// space, and leaving it visible but empty so rows stay aligned.
		if (url != null && url.trim().length() > 0 && !url.contains("spacer.gif")) {
			img.setVisibility(View.VISIBLE);
			loadIcon(url, img.getLayoutParams().width, img);
		} else if (LibraryApplication.getAppDomainSettingBoolean(DO_NOT_USE_SPACER_SETTING, false)) {
			img.setVisibility(View.GONE);
		} else { //create the spacer image instead
			img.setVisibility(View.VISIBLE);
			img.setImageDrawable(null);
		}

	}

}
