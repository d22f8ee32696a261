/*
 * Shows a menu's child items as tiles in a staggered grid, and has the adapter tint the images of
 * items whose badge BadgesManager reports as not yet received. onCreate injects dependencies and
 * passes this fragment to MenuManager.init as its MenuDataSource, and onCreateView builds the grid
 * before starting the menu download. The data-source methods populateMenuItems, setupListAdapter
 * and onFinishedLoading fill menuItems, build the header and footer, and bind the adapter. A
 * keyword filter dialog in the options menu refills keywordsToFilterBy, then rebuilds the item
 * list and the adapter from it.
 */
package com.zenvevia.amp.lib.badge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.HeaderI;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.HeaderDelegate;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.filter.FilterAlertDialog;
import com.zenvevia.amp.lib.filter.FilterArrayAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuManager;
import com.zenvevia.amp.lib.menu.ToggleMenuMenu;
import com.zenvevia.amp.lib.menu.tile.TileFormatter;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ISCBadgesFragment extends AmpFragment implements MenuManager.MenuDataSource,HeaderI {
	
	@Inject MenuManager menuManager;
	@Inject BadgesAdapter adapter;


	private Item headerItem;
	/**
	 * Guards addFooter so the footer is added at most once, because both setupHeaderI and
	 * addHeaderItem can add it.
	 */
	private boolean hasFooter = false;
	protected List<Item> menuItems;
	/**
	 * Selected filter keywords, shared by populateMenuItems, the filter dialog's adapter and the
	 * filter icon; the dialog's OK handler clears and refills it.
	 */
	protected List<String> keywordsToFilterBy = new ArrayList<>();
	
	/**
	 * Reset to false by each onCreateView and set to true by onFinishedLoading; while it is false,
	 * onResume starts the download again.
	 */
	private boolean finishedLoading;
	private int mapId;
	private BadgesManager badgesManager;
	private int mTileColumnCount;


	private StaggeredGridView staggeredGrid;
	private TileFormatter formatter;
	private View view;
	/**
	 * The scrolling header container that addHeaderItem attaches to the grid; later calls reuse it
	 * so the grid does not get a second header view.
	 */
	private LinearLayout scrollHeaderLayout;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		((HasActivityComponent)getActivity()).getComponent().inject(this);
		menuManager.init(getActivity(), getArguments().getInt("Id"), this,getArguments());
		// The column count is stored per menu Id, and 2 is used when the setting is absent.
		mTileColumnCount = SettingsManager.getIntegerSetting(getArguments().getInt("Id"), "TileColumnCount", 2);
		badgesManager = new BadgesManager(PreferenceManager.getDefaultSharedPreferences(getContext()));
		handleUserDataCollection();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu_staggered);
		finishedLoading = false;
		menuManager.onCreateView(view);
		// MapId falls back to 0 when the argument is missing; handleItemClick passes it on to
		// navigation.
		mapId = getArguments().getInt("MapId", 0);
		formatter = new TileFormatter(getRootItem());
		staggeredGrid = (StaggeredGridView) view.findViewById(R.id.staggered_grid_view);
		staggeredGrid.setItemMargin(formatter.getTileSpacing());
		staggeredGrid.setColumnCountPortrait(mTileColumnCount);
		// Forces the grid to the full display width in pixels, whatever width the layout gave it.
		staggeredGrid.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;

		setupBackground(staggeredGrid);
		// Comes last because setListAdapter, which runs once menu data exists, needs staggeredGrid
		// and formatter to be set already.
		menuManager.startMenuDownload();

		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Covers the case where the download started in onCreateView has not reported completion
		// through onFinishedLoading.
		if (!this.finishedLoading) {
			LOG.INSTANCE.d("not main tab");
			menuManager.startMenuDownload();

		}
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}

	/**
	 * Registers the image URL of every item without a received badge for tinting, then initialises
	 * the adapter and attaches it. It runs after setupHeaderI on first load, and again after the
	 * filter dialog's OK.
	 */
	public void setListAdapter() {
		// menuItems must already be filled by populateMenuItems; a null list makes the loop throw.
		final List<Item> menuItems= this.menuItems;
		for(Item item:menuItems){
			if(!badgesManager.isBadgeReceived(item))
				adapter.addImageToTint(item.getImageUrl());
		}

		final int spacing = formatter.getTileSpacing();
		adapter.init(getActivity(), getRootItem(), menuItems, spacing, formatter.getOffset(), formatter);
		staggeredGrid.setAdapter(adapter);
		staggeredGrid.setItemMargin(spacing);
	}

	/**
	 * Position -1 stands for the header. Any other position indexes menuItems, which no longer
	 * holds the header item once removeHeaderItem has run, so positions match the visible tiles.
	 */
	public void handleItemClick(long position, int resourceId){
		if(position==-1)
			return; // clicking header should do nothing

		final Item item = menuItems.get((int) position);

		navManager.handleItemClickAndLoadActivity(getActivity(),mapId,item);

	}

	@Override
	public void setupListAdapter() {
		// Header setup must come first: it removes the header item from menuItems, so
		// setListAdapter does not show it as a tile.
		setupHeaderI();
		setListAdapter();
	}

	@Override
	public List<Item> populateMenuItems(int id) {
		// The filtered list is stored in the field, which setListAdapter, handleItemClick and
		// removeHeaderItem all read.
		menuItems = ItemManager.getMenuItems(id,keywordsToFilterBy);
		return menuItems;
	}

	@Override
	public void onFinishedLoading() {
		finishedLoading = true;
	}

	/**
	 * Returns early when MenuManager has no items or the grid is not built yet. Without a header
	 * it only adds the footer, once; otherwise it builds the header views and strips the header
	 * item from menuItems.
	 */
	@Override
	public void setupHeaderI() {
		List<Item> items = this.getMenuItems();
		if (items == null || items.size() == 0)
			return;
		StaggeredGridView lv = this.staggeredGrid;
		if (lv == null)
			return;
		Item header = getHeaderItem();
		if(header == null){
			if(!hasFooter){
				addFooter(lv);
				hasFooter = true;
			}
			return;
		}

		addHeaderItem(header);

		removeHeaderItem(header);
	}

	protected List<Item> getMenuItems() {
		return menuManager.getMenuItems();
	}
	@Override
	public Item getHeaderItem() {
		// Reads the root's items without keyword filtering. Only the first item counts: if its
		// type is "Header" (case ignored) it is returned, but if the first item is of type "tile"
		// the result is null, even when a header item comes later.
		List<Item> items = ItemManager.getMenuItems(getRootItem().getId());
		if(items.size()>0){
			Item item = items.get(0);
			if(item.getItemType().equalsIgnoreCase("header")){
				return item;
			}
		}
		return null;
	}
	
	@Override
	public void addHeaderItem(Item item) {

		// Returns early when the fragment is detached or the activity is finishing, since the
		// steps below inflate views through getActivity().
		if(getActivity()==null || getActivity().isFinishing())
			return;

		StaggeredGridView lv = this.staggeredGrid;

		List<Item> items = this.getMenuItems();
		
		// A header type of "image", "countdown" or "rotatingimage" (case ignored) picks the
		// matching builder; null or any other value falls through to the HTML header.
		String headerType = item.getItemExtraProps().get("headertype");
		
		boolean isStatic = item.getItemExtraPropertyBool("isStatic", false);
		
		LinearLayout headerLayoutStatic = (LinearLayout) view.findViewById(R.id.l_header_static);
		LinearLayout headerLayoutScroll = null;
		
		// If the grid already has a header view, the stored scroll container is cleared and
		// reused; otherwise a new one is inflated, added and remembered.
		if(lv.getHeaderViewsCount()>0 && scrollHeaderLayout!=null){
			headerLayoutScroll = scrollHeaderLayout;
			headerLayoutScroll.removeAllViews();
		}
		else{
			headerLayoutScroll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
			lv.addHeaderView(headerLayoutScroll);
			scrollHeaderLayout = headerLayoutScroll;
		}
		
		// Only one of the two containers is visible, and the chosen one is emptied before the new
		// header view is added.
		if(isStatic){
			headerLayoutStatic.setVisibility(View.VISIBLE);
			headerLayoutStatic.removeAllViews();
			headerLayoutScroll.setVisibility(View.GONE);
		}
		else{
			headerLayoutScroll.setVisibility(View.VISIBLE);
			headerLayoutScroll.removeAllViews();
			headerLayoutStatic.setVisibility(View.GONE);
		}
		
		if(headerType!=null && headerType.equalsIgnoreCase("image")){
			FrameLayout headerView = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
			headerFactory.setupImageHeader(getActivity(),headerView, item);
			if(isStatic){
				headerLayoutStatic.addView(headerView);
			}
			else{
				headerLayoutScroll.addView(headerView);
			}
		}
		else if(headerType!=null && headerType.equalsIgnoreCase("countdown")){
			FrameLayout headerView = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);
			headerFactory.setupCountdownHeader(getActivity(),headerView, item);
			if(isStatic){
				headerLayoutStatic.addView(headerView);
			}
			else{
				if(headerLayoutScroll!=null)
					headerLayoutScroll.addView(headerView);
			}
		}
		else if(headerType!=null && headerType.equalsIgnoreCase("rotatingimage")){
			LinearLayout linearContainer = (LinearLayout) view.findViewById(R.id.linear_list_container);
			View headerView = staticHeaderManager.setupRotatingImageHeader3(linearContainer, getActivity(), item);
			if(isStatic){
				headerLayoutStatic.addView(headerView);
			}
			else{
				headerLayoutScroll.addView(headerView);
			}
		}
		else{
			//html header
			LOG.INSTANCE.d("html header");
			WebView header = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
			WebView headerView = headerFactory.setupHtmlHeader(getActivity(),header, item);
			// The HTML header fills the width and takes the height of its content.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(isStatic){
				headerLayoutStatic.addView(headerView,lp);
			}
			else{
				headerLayoutScroll.addView(headerView,lp);
			}
		}
		
		if(!hasFooter){
			addFooter(lv);
			hasFooter = true;
		}
	}
	
	/**
	 * Adds an invisible footer 100dp tall only when all three hold: the floating button is
	 * enabled, rootId is one of the root items, and rootId differs from the floating button's item
	 * id. For example, with floatingbuttonitemid 12 and a root item 5, a fragment with rootId 5
	 * gets the footer and one with rootId 12 does not.
	 */
	public void addFooter(StaggeredGridView lv) {
		// adds footer
		if(getActivity()==null || getActivity().isFinishing())
			return;

		List<Item> fItems = ItemManager.getRootItems();
		boolean isRootItem = false;
		for (Item fItem: fItems) {
			if (fItem.getId()==this.rootId) {
				isRootItem = true;
				break;
			}
		}
		boolean showFloatingButton = LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton",false);
		// Falls back to 0 when the setting is absent.
		int floatingButtonId = LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid",0);
		boolean floatingMenuIsHere = false;
		if (rootId == floatingButtonId){
			floatingMenuIsHere = true;
		}
		if (showFloatingButton && isRootItem && !floatingMenuIsHere) {
			int screenWidth = LibraryApplication.getScreenWidth();
			int footerHeight = (int)PxConverter.convertDpToPixel(100f);
			ImageView footer = (ImageView) this.getActivity().getLayoutInflater().inflate(R.layout.footer, null);
			footer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, footerHeight));
			// Alpha 0 makes the footer take up space at the end of the grid without being seen.
			footer.setAlpha(0f);
			lv.addFooterView(footer);
		}
	}
	
	@Override
	public void removeHeaderItem(Item item) {
		// Removes the header item from the menuItems field, which later tile positions depend on.
		HeaderDelegate headerDelegate = new HeaderDelegate();
		headerDelegate.removeHeaders(menuItems, item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Only the "keyword" value (case ignored) replaces the filter entry, using an icon that
		// reflects how many keywords are selected; other values keep the menu that super built.
		String value = getRootItem().getItemExtraProperty("FilterOption");
		if (Utils.isNullOrEmpty(value) == false ){
			if(value.equalsIgnoreCase("keyword")){
				menu.removeItem(R.id.menuitem_filter);
				menu.add(0, R.id.menuitem_filter, 0, "LocationFilter")
						.setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size()))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menuitem_filter) {
			showMenuKeywordFilterAlert();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void showMenuKeywordFilterAlert(){
		// The keywords are a comma-separated list, so "a,b,c" gives three choices; it is not
		// trimmed, so "a, b" gives " b". A null or empty value shows no dialog.
		String keywords = getRootItem().getItemExtraProperty("FilterOptionKeywords");
		if(Utils.isNullOrEmpty(keywords)==false){
			List<String> total = Arrays.asList(keywords.split(","));
			final FilterArrayAdapter adapter = new FilterArrayAdapter(this.getActivity(), android.R.layout.select_dialog_multichoice, keywordsToFilterBy, total, getRootItem().getName());
			DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

					dialogInterface.dismiss();
					// Cancel resets the ToggleMenuMenu count to 0, just as OK does.
					ToggleMenuMenu.getInstance().setMenuCount(0);
				}
			};

			DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

					List<FilterArrayAdapter.FilterItem> filterResults = adapter.getFilterItems();
					// The selection is applied only when the dialog has items. The list is cleared
					// and refilled with the checked names, so if nothing is checked it ends up
					// empty.
					if (filterResults.size() > 0){
						keywordsToFilterBy.clear();
						for (FilterArrayAdapter.FilterItem filterItem : filterResults) {
							if(filterItem.selected)
								keywordsToFilterBy.add(filterItem.name);
						}
						// Rebuilds the list for rootId with the new keywords and rebinds it;
						// invalidateOptionsMenu reruns onCreateOptionsMenu so the icon shows the
						// new keyword count.
						if(ISCBadgesFragment.this.adapter != null) {
							populateMenuItems(rootId);
							setListAdapter();
							getActivity().invalidateOptionsMenu();
						}
					}
					dialogInterface.dismiss();
					ToggleMenuMenu.getInstance().setMenuCount(0);
				}
			};
			new FilterAlertDialog(getActivity(), adapter, onOk, onCancel);
		}
	}
}
