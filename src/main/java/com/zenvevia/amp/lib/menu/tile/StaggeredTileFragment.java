/*
 * Shows a menu's child items as tiles in a staggered grid, with an optional header, an optional
 * footer and a keyword filter in the options menu. onCreate injects the fragment, registers it
 * with menuManager as its data source and reads the column count. onCreateView then builds the
 * grid and formatter. Items flow from ItemManager through populateMenuItems into menuItems.
 * setupListAdapter first sets up any header and strips it from menuItems, then binds the adapter,
 * whose click ids index back into menuItems. The filter dialog edits keywordsToFilterBy and runs
 * the same refetch, header removal and rebind.
 */
package com.zenvevia.amp.lib.menu.tile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class StaggeredTileFragment extends AmpFragment implements MenuManager.MenuDataSource, HeaderI {

    private static final String TAG = "StaggeredTileFragment";

    private View view;

    @Inject
    StaggeredTileAdapter adapter;

    /**
     * Ensures the footer is only added once.
     */
    private boolean hasFooter = false;

    private StaggeredGridView staggeredGrid;
    private TileFormatter formatter;

    @Inject
    MenuManager menuManager;
    /**
     * Read from the "MapId" argument in onCreateView, or 0 when absent, and passed along with
     * every tile click.
     */
    private int mapId;

    /**
     * The list the grid renders and that clicks index into. populateMenuItems fills it and
     * removeHeaderItem trims the header from it.
     */
    protected List<Item> menuItems;
    /**
     * Keywords checked in the filter dialog. populateMenuItems passes them to ItemManager, and the
     * filter icon shows how many there are.
     */
    protected List<String> keywordsToFilterBy = new ArrayList<>();

    private int mTileColumnCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The fragment registers itself as menuManager's MenuDataSource, together with the
        // screen's Id and its full arguments. Injection happens just before super.onCreate.
        menuManager.init(getActivity(), getArguments().getInt("Id"), this, getArguments());

        // The portrait column count comes from the "TileColumnCount" setting for this Id and falls
        // back to 2.
        mTileColumnCount = SettingsManager.getIntegerSetting(getArguments().getInt("Id"), "TileColumnCount", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu_staggered);

        menuManager.onCreateView(view);

        mapId = getArguments().getInt("MapId", 0);

        // The formatter is built from the root item. Its tile spacing becomes the grid's item
        // margin here and again in setListAdapter.
        formatter = new TileFormatter(getRootItem());

        staggeredGrid = (StaggeredGridView) view.findViewById(R.id.staggered_grid_view);
        staggeredGrid.setItemMargin(formatter.getTileSpacing());

        staggeredGrid.setColumnCountPortrait(mTileColumnCount);
        //Providing a hard width to the Grid View
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Forces the grid's layout width to the full display width in pixels, whatever the layout
        // file sets.
        staggeredGrid.getLayoutParams().width = screenWidth;

        setupBackground(staggeredGrid);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        menuManager.startMenuDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Set this fragment's listadapter to have the current items.
     */
    public void setListAdapter() {

        List<Item> items = menuItems;
        int tileMarginSpacing = formatter.getTileSpacing();
        // This needs menuItems to be populated and onCreateView to have created formatter and
        // staggeredGrid. The adapter receives the root item, the current menuItems, the spacing,
        // the offset and the formatter.
        adapter.init(getActivity(), getRootItem(), items, tileMarginSpacing, formatter.getOffset(), formatter);

        staggeredGrid.setAdapter(adapter);
        // Clicks pass the adapter id, not the position, so handleItemClick treats the id as an
        // index into menuItems.
        staggeredGrid.setOnItemClickListener((parent, view, position, id) -> handleItemClick(id, position));
        staggeredGrid.setItemMargin(tileMarginSpacing);

        Log.d(TAG, "setListAdapter for id:"+ rootId);
    }

    public void handleItemClick(long id, int position) {
        Log.d(TAG, "-handleItemClick(): id=" + id);
        if (id == -1L) {
            // ignore a click on the header
            return;
        }

        // The cast id is used directly as a list index, so ids from the adapter must match
        // positions in menuItems. For example, id 3 opens menuItems.get(3) whatever row was
        // tapped.
        Item item = menuItems.get((int) id);
        Log.d(TAG, "-handleItemClick(): item=" + item);

        navManager.handleItemClickAndLoadActivity(getActivity(), mapId, item);
    }

    @Override
    public void setupListAdapter() {
        // The header is set up first, so removeHeaderItem has already taken it out of menuItems
        // when setListAdapter hands that list to the adapter.
        setupHeaderI();
        setListAdapter();
    }

    @Override
    public List<Item> populateMenuItems(int id) {
            Log.d(TAG, "populate menu items");
            // menuItems is replaced by the freshly fetched list. For that reason the filter
            // dialog's callback runs removeHeaderItem again after calling this.
            menuItems = ItemManager.getMenuItems(id, keywordsToFilterBy);
            return menuItems;
    }

    @Override
    public void onFinishedLoading() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onShowedAndCreated() {
        super.onShowedAndCreated();
    }

    @Override
    public void setupHeaderI() {
        // This reads menuManager's list, not the menuItems field. With no items or no grid yet,
        // nothing is set up.
        List<Item> list = getMenuItems();
        if(list == null || list.size() == 0) {
            Log.d(TAG, "-setupHeaderI(): list=NULL or EMPTY");
        } else {
            Log.d(TAG, "-setupHeaderI(): list=" + list.size());
            StaggeredGridView lv = this.staggeredGrid;
            if(lv == null) {
                Log.d(TAG, "-setupHeaderI(): lv=NULL");
            } else {

                //determine if we need a header item
                Item item = getHeaderItem();

                // Without a header, only the footer is added. Menus that do have a header get
                // their footer from addHeaderItem instead.
                if (item == null) {
                    if (!hasFooter) {
                        addFooter(lv);
                        hasFooter = true;
                    }
                } else {
                    // addHeaderItem builds the header view, and removeHeaderItem then takes the
                    // same item out of menuItems.
                    addHeaderItem(item);
                    removeHeaderItem(item);
                }
            }
        }
    }

    /**
     * Gets a list of menu items
     *
     * @return the menu manager's items, or null
     */
    protected List<Item> getMenuItems() {
        List<Item> list = menuManager.getMenuItems();
        if(list != null) {
            Log.d(TAG, "-getMenuItems(): Entered size=" + menuManager.getMenuItems().size());
        } else {
            Log.d(TAG, "-getMenuItems(): Entered size=NULL");
        }
        return list;
    }

    /**
     * Looks for a header on the menu
     *
     * @return menu item if we find a header, null if not
     */
    @Override
    public Item getHeaderItem() {
        Item hmi = null;

        // Looks at the root item's menu through the single-argument lookup, without
        // keywordsToFilterBy.
        final List<Item> items = ItemManager.getMenuItems(getRootItem().getId());
        Log.d(TAG, "-getHeaderItem(): items.size()=" + items.size() );
        for (Item item : items) {
            Log.d(TAG, "-getHeaderItem(): item=" + item.getName() + " type="+item.getItemType());
        }
        // Only the first item is checked, and the type match ignores case. A menu of [header, A,
        // B] yields the header; [A, header] yields null, and so does an empty menu.
        if(items.size() > 0) {
            Item item = items.get(0);
            String type = item.getItemType();
            if(type.equalsIgnoreCase("header")) {
                hmi = item;
            }
            return hmi;
        }

        return hmi;

    }

    /**
     * Add the header item on the grid
     *
     * @param headerItem
     */
    @Override
    public void addHeaderItem(Item headerItem) {
        // Nothing is built when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            StaggeredGridView staggeredGrid = this.staggeredGrid;
            String headerType = headerItem.getItemExtraProps().get("headertype");

            // isStatic defaults to false, so a header without that property scrolls with the grid.
            boolean isStatic = headerItem.getItemExtraPropertyBool("isStatic", false);

            Log.d(TAG, "-addHeaderItem(): headerType=" + headerType + " isStatic=" + isStatic);

            // l_header_static is a layout in the fragment's own view, outside the grid. Static
            // headers go there; scrolling ones go into a header view of the grid.
            LinearLayout l_header_static = (LinearLayout) this.view.findViewById(R.id.l_header_static);
            LinearLayout l_header = null;


            // If the grid already has a header view, the view at adapter position 0 is fetched and
            // emptied, or freshly inflated if that returns null. Otherwise a new scroll header is
            // inflated and attached. Only this second branch calls addHeaderView.
            if (staggeredGrid.getHeaderViewsCount() > 0) {
                Log.d(TAG, "-addHeaderItem(): using EXISTING lv.header");
                //existing header
                l_header = (LinearLayout) staggeredGrid.getAdapter().getView(0, null, staggeredGrid);
                if (l_header == null) {
                    l_header = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
                }
                l_header.removeAllViews();
            } else {
                Log.d(TAG, "-addHeaderItem(): creating NEW lv.header");

                //create new header
                l_header = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);

                staggeredGrid.addHeaderView(l_header);
            }

            //set the header layout visibility
            if(isStatic) {
                Log.d(TAG, "-addHeaderItem(): using STATIC header");
                l_header_static.setVisibility(View.VISIBLE);
                l_header_static.removeAllViews();
                l_header.setVisibility(View.GONE);
            }
            else {
                Log.d(TAG, "-addHeaderItem(): using SCROLL header");
                l_header.setVisibility(View.VISIBLE);
                l_header.removeAllViews();
                l_header_static.setVisibility(View.GONE);
            }


            //add the correct header layout
            if (headerType != null && headerType.equalsIgnoreCase("image")) {
                FrameLayout content = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);

                headerFactory.setupImageHeader(getActivity(), content, headerItem);

                if(isStatic) {
                    l_header_static.addView(content);
                }
                else {
                    l_header.addView(content);
                }
            } else if (headerType != null && headerType.equalsIgnoreCase("countdown")) {
                FrameLayout content = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);

                headerFactory.setupCountdownHeader(getActivity(), content, headerItem);

                if(isStatic) {
                    l_header_static.addView(content);
                }
                else {
                    if (l_header != null) {
                        l_header.addView(content);
                    }
                }
            } else if (headerType != null && headerType.equalsIgnoreCase("rotatingimage")) {
                Log.d(TAG, "-addHeaderItem(): rotatingimage header");

                // The rotating image header is built against the fragment's linear_list_container,
                // not the header layout.
                LinearLayout container = (LinearLayout) this.getView().findViewById(R.id.linear_list_container);

                View content = staticHeaderManager.setupRotatingImageHeader3(container, getActivity(), headerItem);

                if(isStatic) {
                    l_header_static.addView(content);
                }
                else {
                    l_header.addView(content);
                }
            } else {
                Log.d(TAG, "-addHeaderItem(): html header");

                WebView content = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);

                WebView header = headerFactory.setupHtmlHeader(getActivity(), content, headerItem);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                if(isStatic) {
                    Log.d(TAG, "-addHeaderItem(): adding content to STATIC l_header");
                    l_header_static.addView(header, params);
                }
                else {
                    Log.d(TAG, "-addHeaderItem(): adding content to SCROLL l_header");
                    l_header.addView(header, params);
                }
            }

            //add a "footer" on the headered items
            if (!hasFooter) {
                addFooter(staggeredGrid);
                hasFooter = true;
            }
        }
    }

    public void addFooter(StaggeredGridView gridView) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The footer appears only when showfloatingbutton is true and this menu is a root item
            // other than floatingbuttonitemid. For example, with root ids 3 and 5 and
            // floatingbuttonitemid 5, screen 3 gets a footer and screen 5 does not.
            boolean showButton = LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false);
            boolean isRootItemMenu = false;
            for (Item rootItem : ItemManager.getRootItems()) {
                if (rootItem.getId() == rootId) {
                    isRootItemMenu = true;
                    break;
                }
            }
            int floatingButtonItemId = LibraryApplication.getAppDomainSettingInt("floatingbuttonitemid", 0);
            isRootItemMenu = isRootItemMenu && rootId != floatingButtonItemId;
            if (showButton && isRootItemMenu) {
                int width = LibraryApplication.getScreenWidth();
                // 100dp converted to pixels. With the width set to the screen width and alpha 0,
                // the footer is an invisible full-width strip that adds blank space after the last
                // tiles.
                int height = (int) PxConverter.convertDpToPixel(100);
                ImageView imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.footer, null);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                imageView.setLayoutParams(params);
                imageView.setAlpha(0);
                gridView.addFooterView(imageView);
            }
        }
    }

    private boolean shouldRemoveFirstMenuItem() {
        return true;
    }

    private void setupHeader() {

    }

    /**
     * remove the first header item from the list
     * so it won't appear as a menu item too
     */
    @Override
    public void removeHeaderItem(Item headerItem ) {
        new HeaderDelegate().removeHeaders(menuItems, headerItem);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        //the filter action is shown only when the root item's FilterOption is keyword
        String filterTypeString = getRootItem().getItemExtraProperty("FilterOption");
        // The filter action is removed before it is re-added, so each recreation of the menu
        // leaves a single one. Its icon reflects the number of selected keywords, for example
        // getFilterIcon(2) after picking two.
        if(!Utils.isNullOrEmpty(filterTypeString)) {
            if (filterTypeString.equalsIgnoreCase("keyword")) {
                menu.removeItem(R.id.menuitem_filter);
                menu.add(Menu.NONE, R.id.menuitem_filter, Menu.NONE, "LocationFilter").setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size())).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "Fragment.onOptionsItemSelected");
        if (item.getItemId() == R.id.menuitem_filter) {
            showMenuKeywordFilterAlert();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showMenuKeywordFilterAlert() {
        String keywordsString = getRootItem().getItemExtraProperty("FilterOptionKeywords");
        if (!Utils.isNullOrEmpty(keywordsString)) {

            // Keywords are split on commas without trimming. "Food,Drink" gives two clean options,
            // while "Food, Drink" yields " Drink" with a leading space.
            List<String> keywordList = Arrays.asList(keywordsString.split(","));
            final FilterArrayAdapter adapter = new FilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice, keywordsToFilterBy, keywordList, getRootItem().getName());
            // Cancel leaves keywordsToFilterBy unchanged and resets ToggleMenuMenu's count to 0.
            DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
                dialog.dismiss();
                ToggleMenuMenu.getInstance().setMenuCount(0);
            };

            DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
                List<FilterArrayAdapter.FilterItem> filterItemList = adapter.getFilterItems();
                // If the dialog has no options, the selection is kept. Otherwise
                // keywordsToFilterBy is rebuilt from the checked options; checking Food and Music
                // out of Food,Drink,Music gives [Food, Music].
                if(filterItemList.size() > 0) {
                    keywordsToFilterBy.clear();
                    for(FilterArrayAdapter.FilterItem filterItem : filterItemList) {
                        if(filterItem.selected) {
                            keywordsToFilterBy.add(filterItem.name);
                        }
                    }
                    // Inside this lambda, adapter is the dialog's FilterArrayAdapter, so
                    // this.adapter names the injected grid adapter. When it exists, the menu is
                    // refetched with the new keywords, the header is removed again, the grid is
                    // rebound and the options menu is invalidated so the icon count is redrawn.
                    if(this.adapter != null) {
                        populateMenuItems(rootId);
                        Item headerItem = getHeaderItem();
                        if (headerItem != null) {
                            removeHeaderItem(headerItem);
                        }
                        setListAdapter();
                        getActivity().invalidateOptionsMenu();
                    }
                }
                // Dismissal and the count reset happen whether or not the selection changed.
                dialog.dismiss();
                ToggleMenuMenu.getInstance().setMenuCount(0);
            };

            new FilterAlertDialog(getActivity(), adapter, positiveListener, cancelListener);
        }
    }
}
