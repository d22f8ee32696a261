/*
 * Base list fragment that shows a menu of items held by an injected MenuManager, with an optional
 * header, footer spacer, daily-tab strip and alphabetical side index around the list. onCreate
 * injects dependencies, starts the manager with the "Id" argument and may open a data-collection
 * form. onCreateView then picks the layout and sets the isMixed and isDailyTabs flags, which
 * header and adapter setup read later. setupListAdapter attaches the header and footer through
 * setupHeaderI and then binds the MenuAdapter. onResume and onPause use finishedLoading to decide
 * between refreshing the adapter and downloading again. Subclasses supply populateMenuItems and
 * handleItemClick, and the keyword filter dialog refills the menu through populateMenuItems.
 */
package com.zenvevia.amp.lib.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.base.BaseFragmentHelper;
import com.zenvevia.amp.lib.base.HeaderDelegate;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.filter.FilterAlertDialog;
import com.zenvevia.amp.lib.filter.FilterArrayAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.tile.TileMenuFragment;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Subclasses supply the item list and the click behaviour; the OnTouchListener side passes touches
 * to the side-index gesture detector.
 */
public abstract class AbstractMenuFragment extends AmpListFragment implements
		MenuManager.MenuDataSource, View.OnTouchListener {

	/**
	 * Extra property on a "myfavorites" root item that holds custom text for an empty list.
	 */
	private static final String NO_FAVORITES_MESSAGE_IEP = "NoFavoritesMessage";

	Bundle bundle;

	/**
	 * Set from the "MapId" argument in onActivityCreated; it stays 0 before that or when the
	 * argument is missing.
	 */
	private int mapId;

	final int INFO = 1;
	final int SOS = 2;
	final int GPSMAP = 3;

	/**
	 * Guards addFooter so the spacer is added at most once per fragment instance, whichever header
	 * path runs first.
	 */
	private boolean hasFooter = false;

	@Inject
	protected HeaderFactory headerFactory;
	@Inject
	protected StaticHeaderManager staticHeaderManager;
	@Inject
	protected MenuAdapter adapter;

	/**
	 * Set once setupListAdapter gets past its daily-tabs guard, even if the later getListView call
	 * then bails out.
	 */
	protected boolean setupListAdapterCalled;

	protected LinearLayout dailyTabsLL;
	/**
	 * Both flags are reset and set again by getLayout, so they reflect the layout chosen by the
	 * latest onCreateView.
	 */
	private boolean isMixed = false;
	private boolean isDailyTabs = false;
	/**
	 * True only between onFinishedLoading and the next onPause; onResume and onViewCreated read it
	 * to decide whether to download the menu again.
	 */
	private boolean finishedLoading;
	/**
	 * The header container already added to the ListView, kept so a later addHeaderItem empties
	 * and refills it instead of adding a second one.
	 */
	private LinearLayout scrollHeader;
	protected BaseFragmentHelper fragmentHelper;

	/** Menu Position List */
	private List<Object[]> alphabet = new ArrayList<Object[]>();
	/**
	 * Maps an uppercase section letter to the list row where that letter's run of items begins;
	 * displayListItem looks letters up here.
	 */
	private HashMap<String, Integer> sections = new HashMap<String, Integer>();

	/**
	 * Number of entries in alphabet when updateList last ran; displayListItem divides the index
	 * height by it.
	 */
	private int indexListSize;
	/**
	 * Static, so the last touch point is shared by every instance of this class; the gesture
	 * listener moves it by scroll distances.
	 */
	private static float sideIndexX;
	private static float sideIndexY;
	/**
	 * Keywords ticked in the filter dialog; the filter icon shows their count and the dialog
	 * starts from this selection.
	 */
	protected List<String> keywordsToFilterBy = new ArrayList<String>();
	private int sideIndexHeight;
	@Inject
	protected MenuManager menuManager;
	
	private GestureDetector mGestureDetector;

	public int getRootId() {
		return rootId;
	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public int getMapId() {
		return mapId;
	}

	protected List<Item> getMenuItems() {
		// Can be null before the manager has items; callers such as setupHeaderI check for that,
		// but setListAdapter calls size() on it directly.
		List<Item> menuItems = menuManager.getMenuItems();
		if (menuItems != null) {
			LOG.INSTANCE.d("getMenuItems(): Entered size=" + menuItems.size());
		} else
			LOG.INSTANCE.d("getMenuItems(): Entered size=NULL");
		return menuItems;
	}

	protected void setMenuItems(List<Item> menuItems) {
		menuManager.setMenuItems(menuItems);
	}

	protected void setMenuItems(List<Item> menuItems, boolean isGetMenuItem) {
		// Removes the first element from the caller's own list before storing it, so an empty list
		// throws here.
		menuItems.remove(0);
		menuManager.setMenuItems(menuItems);
	}

	protected Item getItem(int position) {
		return menuManager.getItem(position);
	}

	protected MenuManager getMenuManager() {
		return menuManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);

		fragmentHelper = new BaseFragmentHelper(this);
		// Passes the whole argument bundle as well; a missing "Id" gives getInt's default of 0.
		menuManager.init(getActivity(), getArguments().getInt("Id"), this,
				getArguments());
		
		mGestureDetector = new GestureDetector(LibraryApplication.context,
				new SideIndexGestureListener());

		// Runs last so the manager is already set up when a form activity might start.
		handleUserDataCollection();
	}

	private void handleUserDataCollection() {
		LOG.INSTANCE.d("handleUserDataCollection() called");
		// Here we handle opening the Data Collection Form when the item has it.
		String formIdString = null;
		LOG.INSTANCE.d("handleUserDataCollection() rootItem=" + rootItem);
		// rootItem and navManager come from the base class; with no root item no form id is read
		// and nothing is launched.
		if (this.rootItem != null) {
			formIdString = rootItem
					.getItemExtraProperty("UserDataCollectionFormId");
		}
		LOG.INSTANCE.d("formIdString:" + formIdString);
		// Only a positive numeric id that DataCollectionFormManager.showForm accepts opens the
		// form activity.
		if (!Utils.isNullOrEmpty(formIdString)) {
			Integer formCollectionId = Integer.parseInt(formIdString);
			LOG.INSTANCE.d("form id:" + formCollectionId);
			if (formCollectionId > 0) {
				if (DataCollectionFormManager.showForm(formCollectionId)) {
					Intent intent = navManager
							.getIntentForItemId(formCollectionId);
					if (intent != null) {
						intent.putExtra("LaunchedOverActivity", true);
						// Started through the activity, so the result is delivered to the host
						// activity's onActivityResult and not to this fragment's.
						getActivity().startActivityForResult(intent, 3676);
					}
				}
			}
		}
	}

	/**
	 * Called when the fragment's activity has been created and this fragment's
	 * view hierarchy instantiated. It can be used to do final initialization
	 * once these pieces are in place, such as retrieving views or restoring
	 * state. It is also useful for fragments that use
	 * {@link #setRetainInstance(boolean)} to retain their instance,
	 * as this callback tells the fragment when it is fully associated with the
	 * new activity instance. This is called after {@link #onCreateView} and
	 * before {@link #onViewStateRestored(Bundle)}.
	 * 
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		// Read here and not in onCreate; getMapId returns 0 until this callback has run.
		mapId = getArguments().getInt("MapId", 0);
	}

	/**
	 * Called immediately after onCreateView has returned, but before any saved
	 * state has been restored in to the view. This gives subclasses a chance to
	 * initialize themselves once they know their view hierarchy has been
	 * completely created. The fragment's view hierarchy is not however attached
	 * to its parent at this point.
	 * 
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupBackground();
		 if (menuManager != null) {
	            // onCreate normally initialises the manager, so this covers a view rebuilt while
	            // the manager reports itself uninitialised.
	            if (!menuManager.isInitialized()) {
	                menuManager.init(getActivity(), getArguments().getInt(
	                        "Id"), this, getArguments());
	            }
	            if (menuManager.hasMenuItems()) {
	                menuManager.setListShown(true);
	            } else {
	                // With no items, only a MainActivity host starts the download here; other
	                // hosts start it from onResume.
	                if (!finishedLoading && getActivity() instanceof MainActivity) {
	                    menuManager.startMenuDownload();
	                }
	            }
	        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// A MainActivity host, or a load that finished earlier, just redraws the rows. Any other
		// host downloads again, and because onPause clears finishedLoading, that happens on every
		// return to this fragment.
		if (finishedLoading || this.getActivity() instanceof MainActivity) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			menuManager.startMenuDownload();
		}
	}

	@Override
	public void onPause() {
		finishedLoading = false;
		super.onPause();
	}

	public void setupBackground() {
		// Layouts name their top container either root_layout or menu_layout; the first match gets
		// the background.
		View topLayout = this.getView().findViewById(R.id.root_layout);
		if (topLayout == null) {
			topLayout = this.getView().findViewById(R.id.menu_layout);
		}
		setupBackground(topLayout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getLayout must run before any header or adapter setup because it sets isMixed and
		// isDailyTabs.
		View v = this.onCreateView(inflater, container, savedInstanceState,
				getLayout());
		setHasOptionsMenu(true);
		return v;
	}

	private int getLayout() {
		int layoutId = R.layout.menu;
		// Looks up the menu's own item by menuManager.menuId to read its type.
		Item item = ItemManager.getItemForId(menuManager.menuId);
		String menuType = item.getItemType();
		isMixed = false;
		isDailyTabs = false;
		// "mixedmenu" picks the mixed layout. "schedule" or "scheduleview" items pick the
		// daily-tabs layout only when their schedule type is "DailyTabs" or "gridView"; every
		// other case keeps R.layout.menu.
		if (menuType != null && menuType.equalsIgnoreCase("mixedmenu")) {
			layoutId = R.layout.mixed_menu;
			isMixed = true;
		} else if (menuType != null
				&& (menuType.equalsIgnoreCase("schedule") || menuType
						.equalsIgnoreCase("scheduleview"))
				&& (item.getItemExtraProperty(
						ItemExtraProperty.SCHEDULE_TYPE.invoke())
						.equalsIgnoreCase("DailyTabs") || item
						.getItemExtraProperty(
								ItemExtraProperty.SCHEDULE_TYPE.invoke())
						.equalsIgnoreCase("gridView"))) {
			layoutId = R.layout.activity_dailytabs;
			isDailyTabs = true;
		}
		return layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		View v = super.onCreateView(inflater, container, savedInstanceState,
				layoutId);
		// Lets the manager take the views it needs from the inflated hierarchy before the view is
		// returned.
		menuManager.onCreateView(v);
		return v;
	}

	protected void setListAdapter() {
		LOG.INSTANCE.d("setListAdapter(): getMenuItems().size()=" + getMenuItems().size());

		// Binds the adapter to the root item and the manager's current list in ITEM mode, then
		// attaches it to both the ListView and the ListFragment.
		adapter.init(getActivity(), getRootItem(), menuManager.getMenuItems(),
				MenuAdapter.MenuType.ITEM);
		getListView().setAdapter(adapter);
		setListAdapter(adapter);
	}

	public MenuAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void setupListAdapter() {
		LOG.INSTANCE.d("setupListAdapter(): Entered");
		// A daily-tabs menu waits until dailyTabsLL exists, because addHeaderItem places that
		// strip inside the header.
		if (this.isDailyTabs && dailyTabsLL == null) {
			return;
		}

		setupListAdapterCalled = true;
		// The header and footer are attached to the ListView before any adapter is set further
		// down.
		setupHeaderI();
		ListView lv;
		try {
			// getListView throws when the content view is not ready; setup is then abandoned
			// quietly.
			lv = this.getListView();
		} catch (Exception e) {
			return;
		}
		// Blocks focus from going to child views so taps reach the list's item click handling.
		this.getListView().setDescendantFocusability(
				ListView.FOCUS_BLOCK_DESCENDANTS);
		if (!isDailyTabs) {
			setListAdapter();
			// The alphabetical index is built only when the root item turns on
			// "hasalphabeticalsectionindex"; it defaults to off.
			if (this.getRootItem().getItemExtraPropertyBool(
					"hasalphabeticalsectionindex",
					false)) {
				initAlphabetList();
			}
		} else {
			final String[] stringArray = new String[0];
			this.setListAdapter(new ArrayAdapter<String>(this.getActivity(),
					android.R.layout.simple_list_item_single_choice,
					android.R.id.text1, stringArray));
		}
		// Whichever branch ran, the ListView ends up backed by the injected MenuAdapter.
		lv.setAdapter(getAdapter());
		setupDivider(lv);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setBackgroundColor(Color.TRANSPARENT);
		LOG.INSTANCE.d("setupListAdapter(): setup onItemClick");
		// Clicks go through the same handleItemClick path as onListItemClick.
		setupOnItemClickListener();
	}

	@Override
	public Item getHeaderItem() {
		Item container = null;
		// Only the first menu item can be a header, and only when its type equals "header"
		// ignoring case; otherwise this returns null. It throws on an empty list, so callers check
		// the size first.
		Item h = getMenuItems().get(0);
		LOG.INSTANCE.d("setupHeaderI(): h.getItemType()=" + h.getItemType());
		if (Utils.isNullOrEmpty(h.getItemType())
				|| !h.getItemType().toLowerCase().equals("header")) {
			// not a header item
		} else {
			container = h;
		}
		return container;
	}

	@Override
	public void setupHeaderI() {
		List<Item> list = getMenuItems();
		// Nothing can be done before the manager has items.
		if (list == null || list.size() == 0) {
			LOG.INSTANCE.d("setupHeaderI(): list=NULL or EMPTY");
			return;
		}
		LOG.INSTANCE.d("setupHeaderI(): list=" + list.size());
		ListView lv = null;
		try {
			lv = this.getListView();
		} catch (Exception e) {
			return;
		}
		if (lv == null) {
			LOG.INSTANCE.d(" setupHeaderI(): listView=NULL");
			return;
		}

		Item container = getHeaderItem();
		// Without a header, only the footer spacer is added, and only the first time.
		if (container == null) {
			if (!hasFooter) {
				addFooter(lv);
				hasFooter = true;
			}
			return;
		}
		addHeaderItem(container);
		boolean hasHeader = container != null;
		// The header item leaves the menu list only when other items remain, so a list holding
		// just the header keeps that one entry.
		if (hasHeader && list.size() > 1) {
			removeHeaderItem(container);

		}
	}

	public View getHeaderLayout(Item header) {
		View headerLayout = null;
		// Returns null for any headertype other than image, countdown or rotatingimage;
		// addHeaderItem calls this only for those three.
		String headerType = header.getItemExtraProps().get("headertype");
		if (headerType != null && headerType.equalsIgnoreCase("image")) {
			FrameLayout fl = (FrameLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.cell_image_header, null);
			headerLayout = fl;

			headerFactory.setupImageHeader(getActivity(), fl,
					header);
		} else if (headerType != null && headerType.equalsIgnoreCase("countdown")) {
			FrameLayout fl = (FrameLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.countdown_header, null);
			headerLayout = fl;

			headerFactory.setupCountdownHeader(getActivity(),
					fl, header);
		} else if (headerType != null
				&& headerType.equalsIgnoreCase("rotatingimage")) {
			LinearLayout l_header_static = (LinearLayout) this.getView().findViewById(R.id.linear_list_container);
			// A rotating-image header is built by StaticHeaderManager inside
			// linear_list_container, unlike the other two types, which are inflated on their own.
			headerLayout = staticHeaderManager.setupRotatingImageHeader3(l_header_static,getActivity(), header);
		}
		return headerLayout;
	}

	@Override
	public void addHeaderItem(Item header) {
		ListView lv = this.getListView();

		String headerType = header.getItemExtraProps().get("headertype");
		boolean isStatic = header.getItemExtraPropertyBool("isStatic", false);

		LOG.INSTANCE.d("addHeaderItem(): headerType=" + headerType + " isStatic=" + isStatic);
		LinearLayout l_header_static = (LinearLayout) this.getView().findViewById(R.id.l_header_static);
		// A nonzero count together with a saved scrollHeader means an earlier call already added
		// the container, so it is emptied and reused.
		int hc = lv.getHeaderViewsCount();
		LOG.INSTANCE.d("addHeaderItem(): hc=" + hc);
		LinearLayout l_header = null;
		// A list that already has a header reuses that header as the container.
		if (hc > 0 && scrollHeader != null) {
			LOG.INSTANCE.d("addHeaderItem(): using EXISTING lv.header");
			l_header = scrollHeader;// header container
			if (l_header != null) {
				l_header.removeAllViews();
			}

		} else {
			LOG.INSTANCE.d("-setupHeaderI(): creating NEW lv.header");
			// TODO: lv.addHeader() sucks.
			// Consider abandoning all this and do it the right way.
			l_header = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
			lv.addHeaderView(l_header);
			scrollHeader = l_header;
		}

		// A static header sits in l_header_static outside the list and stays put while rows
		// scroll; the scroll container in the list is then hidden. A scroll header does the
		// reverse.
		if (isStatic) {
			LOG.INSTANCE.d("-setupHeaderI(): using STATIC header");
			l_header_static.setVisibility(View.VISIBLE);
			l_header_static.removeAllViews();
			if (l_header != null)
				l_header.setVisibility(View.GONE);
		} else {
			LOG.INSTANCE.d("-setupHeaderI(): using SCROLL header");
			if (l_header != null) {
				l_header.setVisibility(View.VISIBLE);
				l_header.removeAllViews();
			}

			l_header_static.setVisibility(View.GONE);
		}

		// Named types go through getHeaderLayout. With no headertype at all, the header is HTML
		// content shown in a WebView that fills the width and wraps its height.
		if (headerType != null) {
			if (headerType.equalsIgnoreCase("image")
					|| headerType.equalsIgnoreCase("countdown")
					|| headerType.equalsIgnoreCase("rotatingimage")) {
				View headerLayout = getHeaderLayout(header);
				if (isStatic) {
					l_header_static.addView(headerLayout);
				} else {
					if (l_header != null) {
						l_header.addView(headerLayout);
					}
				}
			}
		} else {
			View headerLayout = null;
			LOG.INSTANCE.d("addHeaderItem(): html header");
			WebView wv = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);

			headerLayout = headerFactory.setupHtmlHeader(getActivity(), wv, header);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LOG.INSTANCE.d("addHeaderItem(): adding content to SCROLL l_header");
			if (isStatic) {
				LOG.INSTANCE.d("addHeaderItem(): adding content to STATIC l_header");

				l_header_static.addView(headerLayout, params);
			} else {
				LOG.INSTANCE.d("addHeaderItem(): adding content to SCROLL l_header");
				if (l_header != null)
					l_header.addView(headerLayout, params);
			}
		}

		// Mixed menus get no footer spacer from this path.
		if (!isMixed) {
			if (!hasFooter) {
				addFooter(lv);
				hasFooter = true;
			}

		}

		// The daily-tab strip scrolls sideways and is placed in the same container, static or
		// scrolling, as the header content above it.
		if (isDailyTabs) {
			HorizontalScrollView hsv = new HorizontalScrollView(getActivity());
			hsv.setHorizontalScrollBarEnabled(false);
			if (dailyTabsLL != null) {
				hsv.addView(dailyTabsLL);
			}

			if (isStatic) {
				LOG.INSTANCE.d("addHeaderItem(): adding content to STATIC l_header");
				l_header_static.addView(hsv);
			} else {
				LOG.INSTANCE.d("addHeaderItem(): adding content to SCROLL l_header");
				if (l_header != null) {
					l_header.addView(hsv);
				}

			}
		}
	}

	public void addFooter(ListView lv) {

		// The spacer is added only when all three hold: the "showfloatingbutton" domain setting is
		// on, this fragment's rootId is one of the root items, and rootId is not the item the
		// floating button opens.
		boolean showFloatingButton = LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false);
		boolean inRootItems = false;
		//only want this on the Homepage...
		for (Item rootItem : ItemManager.getRootItems()) {
			if(rootItem.getId() == this.rootId){
				inRootItems = true;
				break;
			}
		}
		int floatingItemId = LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", 0);
		boolean nfi = (this.rootId != floatingItemId);
		if (showFloatingButton && inRootItems && nfi){
			ImageView footerSpacer = new ImageView(this.getActivity().getBaseContext());
			int w = LibraryApplication.getScreenWidth();
			// The spacer spans the screen width and is 100dp tall; a width of 0, such as an
			// unknown screen size, skips it because a bitmap cannot be zero-sized.
			int h = (int) PxConverter.convertDpToPixel(100);
			if( w>0 && h >0){
				// A new ALPHA_8 bitmap starts with all pixels clear, and the view alpha is 0 as
				// well, so the footer only adds blank scroll room at the end of the list.
				Bitmap bmp = Bitmap.createBitmap(w, h,Bitmap.Config.ALPHA_8);//fully transparent
				footerSpacer.setImageBitmap(bmp);
				footerSpacer.setAlpha(0.0F);
				lv.addFooterView(footerSpacer);
			}
		}
	}

	@Override
	public void removeHeaderItem(Item header) {
		new HeaderDelegate().removeHeaders(getMenuItems(), header);
	}

	public void setupOnItemClickListener() {
		this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Both this listener and onListItemClick pass the row id and the position to the
				// subclass's handleItemClick.
				handleItemClick(id, position);
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		handleItemClick(id, position);
	}

	public abstract void handleItemClick(long id, int position);

	@Override
	public abstract List<Item> populateMenuItems(int id);

	public List<Item> populateMenuItems() {
		// Uses the rootId field from the base class; the filter dialog calls this to rebuild the
		// list.
		return populateMenuItems(this.rootId);
	}

	public boolean isFinishedLoading() {
		return finishedLoading;
	}

	@Override
	public void onFinishedLoading() {
		LOG.INSTANCE.d("onFinishedLoading(): Entered");
		// Does nothing once the activity is gone or finishing, so finishedLoading stays false in
		// that case.
		if (getActivity() != null && !getActivity().isFinishing()) {
			finishedLoading = true;
			if (getRootId() > 0) {
				String rootItemType = ItemManager.getItemForId(getRootId())
						.getItemType();
				if (rootItemType != null
						&& rootItemType
								.equalsIgnoreCase("myfavorites")) {
					String noFavoritesMessage = ItemManager
							.getItemForId(getRootId()).getItemExtraProperty(
									NO_FAVORITES_MESSAGE_IEP);
					// The empty-favorites text is shown only when the adapter's items exist and
					// are empty; a null items list shows nothing.
					if (adapter.items != null && adapter.items.isEmpty()) {
						TextView emptyText = (TextView) getView().findViewById(R.id.tv_empty);
						if (emptyText != null) {
							emptyText.setTextColor(Color.BLACK);
							emptyText.setVisibility(View.VISIBLE);
							// A missing or empty NoFavoritesMessage property falls back to the
							// no_favorites_row string resource.
							if (null == noFavoritesMessage
									|| noFavoritesMessage.isEmpty()) {

								emptyText.setText(LibraryApplication.context
										.getString(R.string.no_favorites_row));
							} else {
								emptyText.setText(noFavoritesMessage);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Building Alphabet List
	 */
	private void initAlphabetList() {
		alphabet = new ArrayList<Object[]>();
		List<MenuAdapter.Row> rows = new ArrayList<MenuAdapter.Row>();

		final Pattern NUMBER = Pattern.compile("[0-9]");

		// First item
		String currentSection = null;
		int sectionStartPosition = 0;
		// Produces one side-index entry for each character of this fixed string, A to Z and then
		// #, so the index always lists all 27 labels whatever the item names are.
		char[] chars = "abcdefghijklmnopqrstuvwxyz#".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String newSection = chars[i] + "";
			if (NUMBER.matcher(newSection).matches())
				newSection = "#";

			if (currentSection != null && !newSection.equals(currentSection)) {

				int sectionEndPosition = rows.size() - 1;
				Object[] section = { currentSection.toUpperCase(Locale.UK),
						sectionStartPosition, sectionEndPosition };

				alphabet.add(section);
				currentSection = newSection;
				sectionStartPosition = sectionEndPosition + 1;
			} else {
				currentSection = newSection;
			}
		}
		if (currentSection != null) {
			Object[] section = { currentSection.toUpperCase(Locale.UK),
					sectionStartPosition, rows.size() - 1 };
			alphabet.add(section);
		}

		// RowItem rows; the section tracking starts afresh for the menu items
		String currentSectionName = null;

		// Each name gives a section letter from its first character, skipping a leading "the " or
		// "a " only for names of 5 or more characters. For example "The Zoo" gives Z, "A Cafe"
		// gives C, "A Bc" stays A, and "42nd St" becomes #.
		for (Item it : getMenuItems()) {
			String itemName = it.getName();
			String newSectionName = null;
			if (itemName.length() < 5) {
				newSectionName = itemName.substring(0, 1);
			} else {
				String firstfourChar = itemName.substring(0, 4);
				String firstTwoChar = itemName.substring(0, 2);
				if (firstfourChar.equalsIgnoreCase("the ")) {
					newSectionName = itemName.substring(4, 5);
				} else if (firstTwoChar.equalsIgnoreCase("a ")) {
					newSectionName = itemName.substring(2, 3);
				} else {
					newSectionName = itemName.substring(0, 1);
				}
			}
			if (NUMBER.matcher(newSectionName).matches())
				newSectionName = "#";

			if (currentSectionName != null
					&& !newSectionName.equalsIgnoreCase(currentSectionName)) {
				// Add the section
				int sectionEndPosition = rows.size() - 1;
				Object[] section = { currentSectionName.toUpperCase(Locale.UK),
						sectionStartPosition, sectionEndPosition };

				sectionStartPosition = sectionEndPosition + 1;
			}
			if (!newSectionName.equalsIgnoreCase(currentSectionName)) {
				// Each new run records the row where it begins, keyed by the character in
				// uppercase. For example, "Apple", "Avocado", "Banana" give A→0 and B→2. Runs
				// follow list order, so a letter that reappears later overwrites its earlier
				// start.
				sections.put(newSectionName.toUpperCase(Locale.UK), sectionStartPosition);
			}

			// One RowItem per menu item, in list order, so a row index equals the item's position
			// among the menu items.
			rows.add(new MenuAdapter.RowItem(it.getName()));

			currentSectionName = newSectionName;			

		}
		if (currentSectionName != null) {
			Object[] section = { currentSectionName.toUpperCase(Locale.UK),
					sectionStartPosition, rows.size() - 1 };			
		}

		adapter.setRows(rows);
		// Fast scroll is turned on next to the custom side index; updateList then fills that side
		// index from alphabet.
		getListView().setFastScrollEnabled(true);

		this.setListAdapter(adapter);
		updateList();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes events to the detector built in onCreate, whose SideIndexGestureListener moves
		// the stored touch point while the user scrolls.
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		return false;
	}

	public void updateList() {
		LinearLayout sideIndex = (LinearLayout) this.getView().findViewById(
				R.id.sideIndex);
		// Layouts without a sideIndex view get no index.
		if (sideIndex == null)
			return;

		sideIndex.removeAllViews();
		indexListSize = alphabet.size();
		if (indexListSize < 1) {
			return;
		}

		// Allows one label per 20 pixels, using integer division. If the list is longer, its size
		// is halved until it fits, and delta becomes the stride between labels shown. For example,
		// 27 entries at 300px give a maximum of 15, 27 halves to 13, delta is 27/13 = 2, and
		// labels 1, 3, … 27 are shown (14 labels).
		int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);

		int tmpIndexListSize = indexListSize;
		while (tmpIndexListSize > indexMaxSize) {
			tmpIndexListSize = tmpIndexListSize / 2;
		}
		double delta;
		// Before layout the height is 0, the halving reaches 0, and delta falls back to 1, so all
		// entries are shown.
		if (tmpIndexListSize > 0) {
			delta = indexListSize / tmpIndexListSize;
		} else {
			delta = 1;
		}

		TextView tmpTV = null;
		for (double i = 1; i <= indexListSize; i = i + delta) {
			Object[] tmpIndexItem = alphabet.get((int) i - 1);
			String tmpLetter = tmpIndexItem[0].toString();

			tmpTV = new TextView(getActivity());
			tmpTV.setText(tmpLetter);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // scale pixels = 1.0 * dp
			tmpTV.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) PxConverter.convertDpToPixel(40),
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);
		}

		sideIndexHeight = sideIndex.getHeight();

		// Every touch event on the index, including down, move and up, records the point and jumps
		// the list, and the listener always consumes it.
		sideIndex.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LOG.INSTANCE.d("onTouch subitemPosition=");
				// now you know coordinates of touch
				sideIndexX = event.getX();
				sideIndexY = event.getY();

				// and can scroll the list to the touched section
				displayListItem();

				return true;
			}
		});
	}

	public void displayListItem() {

		LOG.INSTANCE.d("displayListItem subitemPosition=");
		// compute number of pixels for every side index item
		sideIndexHeight = ((LinearLayout) getView().findViewById(
				R.id.sideIndex)).getHeight();
		// Maps the touch height in proportion onto all of alphabet, not onto the labels actually
		// shown. For example, 540px over 27 entries is 20px each, so y = 105 picks entry 5, which
		// is "F".
		double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

		// compute the item index for given event position belongs to
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

		// get the item (we can do it since we know item index)
		try {
			if (itemPosition < alphabet.size()) {
				Object[] indexItem = alphabet.get(itemPosition);
				// A letter with no items has no entry in sections; unboxing that null throws, the
				// catch below logs it, and the list stays where it was.
				int subitemPosition = sections
						.get(indexItem[0]);

				LOG.INSTANCE.d("subitemPosition=" + subitemPosition);

				this.getListView().setSelection(subitemPosition);
			}
		} catch (Exception e) {
			LOG.INSTANCE.e(e.getMessage(), e);
		}

	}

	class SideIndexGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// now you know coordinates of touch
			sideIndexX = sideIndexX - distanceX;
			sideIndexY = sideIndexY - distanceY;

			// and can scroll the list to the touched section
			if (sideIndexX >= 0 && sideIndexY >= 0) {
				displayListItem();
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		fragmentHelper.onCreateOptionsMenu(menu);

		super.onCreateOptionsMenu(menu, inflater);

		// The keyword filter button applies only to MenuFragment and TileMenuFragment, and only
		// when the root item's FilterOption is "keyword", ignoring case.
		boolean isll = this instanceof MenuFragment;
		boolean istl = this instanceof TileMenuFragment;
		boolean isFilteredMenu = isll || istl;
		if (isFilteredMenu) {
			String filterOption = this.rootItem.getItemExtraProperty("FilterOption");
			if (!Utils.isNullOrEmpty(filterOption) && filterOption.equalsIgnoreCase("keyword")) {
					// The existing filter item is removed before adding a new one with the same
					// id, so the menu holds a single filter item whose icon reflects how many
					// keywords are selected.
					menu.removeItem(R.id.menuitem_filter);
					MenuItem locationFilter = menu.add(
							Menu.NONE, R.id.menuitem_filter, Menu.NONE, "LocationFilter");
					locationFilter.setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size()));
					locationFilter
							.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		fragmentHelper.onPrepareOptionsMenu(menu);

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LOG.INSTANCE.d("Fragment.onOptionsItemSelected");
		// The filter item opens the keyword dialog and consumes the selection; every other item,
		// including the grid item, goes to the superclass.
		if (item.getItemId() == R.id.menuitem_filter) {
			showMenuKeywordFilterAlert();
			return true;
		} else if (item.getItemId() == R.id.menuitem_grid) {
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	protected void showMenuKeywordFilterAlert() {
		// Do Checkbox dialog filter list here.
		String keywordStr = this.rootItem.getItemExtraProperty("FilterOptionKeywords");
		if (!Utils.isNullOrEmpty(keywordStr)) {
			// Keywords come from a comma-separated property with no trimming, so "Food, Drink"
			// gives the options "Food" and " Drink".
			String[] keywordArray = keywordStr.split(",");
			List<String> filterOptions = Arrays.asList(keywordArray);
			final FilterArrayAdapter filterAdapter = new FilterArrayAdapter(//
					getActivity(), //
					android.R.layout.select_dialog_multichoice, //
					keywordsToFilterBy, filterOptions,
					this.rootItem.getName());

			DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ToggleMenuMenu.getInstance().setMenuCount(0);
				}
			};

			DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					List<FilterArrayAdapter.FilterItem> result = filterAdapter.getFilterItems();
					// An empty result leaves the earlier selection unchanged. Otherwise the
					// selection is rebuilt from the ticked entries only, so unticking everything
					// empties it.
					if (result.size() > 0) {
						keywordsToFilterBy.clear();// Removing keywords
						for (FilterArrayAdapter.FilterItem item : result) {
							if (item.selected == true) {
								keywordsToFilterBy.add(item.name);
							}
						}
						if (adapter != null) {
							// The list is rebuilt only when the adapter exists. Invalidating the
							// options menu makes onCreateOptionsMenu redraw the filter icon with
							// the new keyword count.
							setMenuItems(populateMenuItems());
							setListAdapter();
							getActivity().invalidateOptionsMenu();
						}
					}
					dialog.dismiss();
					// Both OK and cancel reset the ToggleMenuMenu count to 0 when the dialog
					// closes.
					ToggleMenuMenu.getInstance().setMenuCount(0);
				}
			};

			new FilterAlertDialog(getActivity(), filterAdapter, okClick,
					cancelClick);
		}

	}


}
