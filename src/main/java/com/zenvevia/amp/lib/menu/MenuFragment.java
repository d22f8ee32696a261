/*
 * Shows a list of child items under a root item, with an optional search box and optional
 * letter-range buttons that narrow the list. onResume reloads the items through populateMenuItems,
 * rebuilds the adapter and then sets up search. The buttons rely on markAlphaSections having
 * filled gStart, mStart and sStart over a name-sorted list; each show method slices the menu list
 * into subMenu with those markers. handleItemClick then resolves a clicked position against
 * subMenu or the full list, depending on which button is selected.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class MenuFragment extends AbstractMenuFragment {

    public static final String PREFS_NAME = "CacheMaps";

    /**
     * Filled by the activity component in onCreate; handleItemClick hands the chosen item to it to
     * open the next screen.
     */
    @Inject
    protected NavigationManager navManager;

    protected Button allButton;
    protected Button afButton;
    protected Button glButton;
    protected Button mrButton;
    protected Button szButton;

    /**
     * Start indices of the G, M and S sections in getMenuItems(). A value of 0 means either no
     * item reached that letter or the section begins at index 0, and the show methods treat it as
     * unset.
     */
    protected int gStart;
    protected int mStart;
    protected int sStart;

    protected SearchView searchView;

    /**
     * The list last shown by a letter button; handleItemClick looks up clicked positions in it
     * while any button other than All is selected.
     */
    protected List<Item> subMenu;

    // Shows the alphabetical section of the clicked button
    private View.OnClickListener alphaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LOG.INSTANCE.d("CLICK");
            // Every button is cleared first, so after the matching show method selects its own
            // button exactly one stays selected.
            allButton.setSelected(false);
            afButton.setSelected(false);
            glButton.setSelected(false);
            mrButton.setSelected(false);
            szButton.setSelected(false);
            if (v == allButton) {
                showAll();
            } else if (v == afButton) {
                showAF();
            } else if (v == glButton) {
                showGL();
            } else if (v == mrButton) {
                showMR();
            } else if (v == szButton) {
                showSZ();
            } else {
                LOG.INSTANCE.d("i don't know what button you clicked");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    /** On Resume */
    @Override
    public void onResume()
    {
        LOG.INSTANCE.d("-onResume(): Entered");

        super.onResume();
        ListView lv = (ListView) getActivity().findViewById(android.R.id.list);
        
        if (lv != null)
        {
            LOG.INSTANCE.d("lv is not null");
            lv.invalidate();
            lv.invalidateViews();
            if (lv.getAdapter() != null)
            {
                // The reload only happens when the list view, its adapter and an existing item
                // list are all present; otherwise only the search box is set up.
                if (getMenuItems() != null)
                {
                    List<Item> itemList = ItemManager.getMenuItems(rootId);
                    // Only the first item's type is checked. An empty list or a null or empty type
                    // falls through to the plain reload below.
                    String itemType = itemList.size() > 0 ? itemList.get(0).getItemType() : "";

                    if(Utils.isNullOrEmpty(itemType) == false)
                    {
                        if (itemList.get(0).getItemType().equalsIgnoreCase("header"))
                        {
                            // A leading header item switches to the two-argument form of
                            // setMenuItems.
                            setMenuItems(populateMenuItems(rootId), true);
                        }
                        else
                        {
                            LOG.INSTANCE.d("mAdapter not null items.size=" + getMenuItems().size());
                            LOG.INSTANCE.d(Integer.toString(rootId));
                            setMenuItems(populateMenuItems(rootId));
                        }
                    }
                    else
                    {
                        LOG.INSTANCE.d("mAdapter not null items.size=" + getMenuItems().size());
                        LOG.INSTANCE.d(Integer.toString(rootId));
                        setMenuItems(populateMenuItems(rootId));
                    }

                    // The adapter is initialised again with the reloaded items and set on the list
                    // so the new items are shown.
                    getAdapter().init(getActivity(), getRootItem(),
                            getMenuItems(), MenuAdapter.MenuType.ITEM);
                    setListAdapter(getAdapter());
                }
            }
        }
        setupSearch();
    }



    private void setupSearch()
    {
        if(getActivity() == null) return;

        final ListView lv = (ListView) getActivity().findViewById(android.R.id.list);

        if(lv == null) return;

        searchView = (SearchView) getActivity().findViewById(R.id.search);

        if(searchView == null) return;

        // The search box is shown only when the root item's "hassearchbar" extra property is true;
        // in every other case, including a null root item, it is hidden.
        if (rootItem != null && rootItem.getItemExtraPropertyBool("hassearchbar", false))
        {
            // View changes are posted with runOnUiThread, so the search box can be set up from any
            // thread.
            getActivity().runOnUiThread(() -> {
                searchView.setFocusable(false);
                searchView.setVisibility(View.VISIBLE);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        lv.requestFocus();
                        // Returning false on submit lets the SearchView apply its default submit
                        // handling after focus moves to the list.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke filters the adapter, and returning true marks the change
                        // as handled.
                        getAdapter().filter(newText);
                        return true;
                    }
                });
            });
        }
        else
        {
            getActivity().runOnUiThread(() -> searchView.setVisibility(View.GONE));
        }
    }

    @Override
    public void onFinishedLoading() {
        super.onFinishedLoading();

        // The side index depends on the loaded data and arguments, so it is set up only after
        // loading finishes.
        setupAlphaFilter();
    }

    public void setupAlphaFilter()
    {
        if (getArguments() == null)
        {
            return;
        }

        if (getView() == null)
        {
            return;
        }

        // Boolean.parseBoolean is true only for "true" in any case, so a missing argument hides
        // the index.
        boolean hasAlphabeticalSectionIndex = Boolean.parseBoolean(getArguments().getString("hasalphabeticalsectionindex"));

        LOG.INSTANCE.d("-setupAlphaFilter getRootId=" + getRootId());
        LOG.INSTANCE.d("-setupAlphaFilter HasAlphabeticalSections=" + getArguments().getString("hasalphabeticalsections"));
        LOG.INSTANCE.d("-setupAlphaFilter hasAlphabeticalSectionIndex=" + getArguments().getString("hasalphabeticalsectionindex"));

        LinearLayout alphaLayout = (LinearLayout) getView().findViewById(R.id.sideIndex);

        if (hasAlphabeticalSectionIndex)
        {
            alphaLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            if (alphaLayout != null)
            {
                alphaLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mark Alphabetical sections from 0 to getMenuItems().size().
     * Offsetting for the header if necessary will not alter the functionality
     * of these markers. Example: gStart=0 means IF the header still exists
     * then the list of items starting under "A" is the list of the one item
     * the header, else it is an empty list.
     */
    protected void markAlphaSections() {
        int i = 0;
        // Markers are only filled while still 0 and are never reset here, so the list must be
        // sorted by name before this runs. An item sets every unset marker it passes, so an empty
        // section gets the same start as the next one. An empty name throws on charAt(0).
        for (Item item : getMenuItems()) {
            if (gStart == 0) {
                if (item.getName().toLowerCase().charAt(0) >= 'g')
                    gStart = i;
            }
            if (mStart == 0) {
                if (item.getName().toLowerCase().charAt(0) >= 'm')
                    mStart = i;
            }
            if (sStart == 0) {
                if (item.getName().toLowerCase().charAt(0) >= 's')
                    sStart = i;
            }
            i++;
        }
    }

    protected void setupAlphaButtons() {
        // All five buttons must exist in the view; a missing id leaves a null and the listener
        // setup below throws.
        allButton = (Button) getView().findViewById(R.id.all_button);
        afButton = (Button) getView().findViewById(R.id.af_button);
        glButton = (Button) getView().findViewById(R.id.gl_button);
        mrButton = (Button) getView().findViewById(R.id.mr_button);
        szButton = (Button) getView().findViewById(R.id.sz_button);

        allButton.setOnClickListener(alphaClickListener);
        afButton.setOnClickListener(alphaClickListener);
        glButton.setOnClickListener(alphaClickListener);
        mrButton.setOnClickListener(alphaClickListener);
        szButton.setOnClickListener(alphaClickListener);

        // Reapplies whichever section was selected before, so rebuilding the buttons keeps the
        // user's choice.
        setSelectedButton();
    }

    public void setSelectedButton() {
        // Checked in order A-F, G-L, M-R, S-Z; the first selected button wins, and if none is
        // selected the full list is shown under All.
        if (afButton.isSelected()) {
            showAF();
        } else if (glButton.isSelected()) {
            showGL();
        } else if (mrButton.isSelected()) {
            showMR();
        } else if (szButton.isSelected()) {
            showSZ();
        } else {
            allButton.setSelected(true);
            showAll();
        }
    }

    protected void showAll() {
        // Shows the full list without rebuilding subMenu, and handleItemClick then uses the full
        // list.
        getAdapter().update(getMenuItems());
        allButton.setSelected(true);
    }

    protected void showAF() {
        // The offset skips a leading header. A gStart of 0 makes A-F run to the end of the list.
        // If that end equals the offset, no item falls in A-F and only the header is shown.
        // Example: header, Apple, Grape gives offset 1 and gStart 2, so the result is header plus
        // Apple.
        int offset = (!getMenuItems().isEmpty() && getMenuItems().get(0).getItemType().equalsIgnoreCase("header")) ? 1 : 0;
        int end = (gStart == 0) ? getMenuItems().size() : gStart;
        if (end != offset) {
            LOG.INSTANCE.d("show af: " + gStart);
            subMenu = getSubMenu(offset, end);
            getAdapter().update(subMenu);
        } else {
            ArrayList<Item> menuCopy = new ArrayList<Item>();
            if (offset == 1)
                menuCopy.add(0, getMenuItems().get(0));
            getAdapter().update(menuCopy);
        }
        afButton.setSelected(true);
    }

    protected void showGL() {
        // G-L runs from gStart up to mStart. Example: Apple, Grape, Kiwi, Melon gives gStart 1 and
        // mStart 3, so items 1 and 2 are shown. With no M item, G-L runs to the end of the list;
        // any other case shows an empty list with no header.
        if (gStart < mStart) {
            LOG.INSTANCE.d("show gl: " + gStart + " " + mStart);
            subMenu = getSubMenu(gStart, mStart);
        } else if (gStart != 0 && mStart == 0){
            subMenu = getSubMenu(gStart, getMenuItems().size());
        } else {
            subMenu = new ArrayList<Item>();
        }
        getAdapter().update(subMenu);
        glButton.setSelected(true);
    }

    protected void showMR() {
        // Same rule as showGL, moved to the M and S markers.
        if (mStart < sStart) {
            LOG.INSTANCE.d("show mr: " + mStart + " " + sStart);
            subMenu = getSubMenu(mStart, sStart);
        } else if (mStart != 0 && sStart == 0) {
            subMenu = getSubMenu(mStart, getMenuItems().size());
        } else {
            subMenu = new ArrayList<Item>();
        }
        getAdapter().update(subMenu);
        mrButton.setSelected(true);
    }

    protected void showSZ() {
        // S-Z runs from sStart to the end, and is empty when no item reached S.
        if (sStart == 0 || sStart >= getMenuItems().size()) {
            subMenu = new ArrayList<Item>();
        } else {
            LOG.INSTANCE.d("show sz: " + sStart + " " + getMenuItems().size());
            subMenu = getSubMenu(sStart, getMenuItems().size());
        }
        getAdapter().update(subMenu);
        szButton.setSelected(true);
    }

    /**
     * This snippet will return a menu containing the items from
     * {@code getMenuItems()} that are within the {@code start} and {@code end}
     * indices. Also, if the object has a header stored in
     * {@code getMenuItems().get(0)} then that header will be copied into the
     * returned list beginning at {@code subMenu.get(0)}.
     *
     * @param start first index, inclusive
     * @param end last index, exclusive
     * @return the sub menu
     */
    protected List<Item> getSubMenu(int start, int end) {
        // Assumes the list is not empty, since get(0) throws on an empty list.
        Item headerItem = getMenuItems().get(0);
        boolean hasHeader = headerItem.getItemType().equalsIgnoreCase("header");

        // The range is copied into a new ArrayList, so inserting the header below does not change
        // getMenuItems().
        List<Item> subMenu = new ArrayList<Item>(getMenuItems().subList(start, end));
        if (hasHeader)
            subMenu.add(0, headerItem);
        return subMenu;
    }

    public int[] parseSearchPaths(ArrayList<String> elementPaths)
    {
        int [] ids = new int[elementPaths.size()];
        int count = 0;
        for(int i = 0; i < elementPaths.size(); i++)
        {
            // Each path is split on "/", with the parent id in part 1 and the child id in part 2.
            // Example: "/12/34" splits into "", "12" and "34", so with rootId 12 it adds 34. A
            // part that is not a number throws NumberFormatException.
            String [] elementPath = elementPaths.get(i).split("/");
            if(Integer.parseInt(elementPath[1])== rootId)
            {
                // Matches are packed at the front of the array. The array is as long as the whole
                // input, so any slots after the last match stay 0.
                ids[count] = Integer.parseInt(elementPath[2]);
                count++;
            }
        }

       return ids;
    }

    /**
     * Reads the items under the specified item ID.
     *
     * @param itemId the parent item ID
     * @return the menu items
     */
    @Override
    public List<Item> populateMenuItems(int itemId) {
        LOG.INSTANCE.d("-populateMenuItems(): ENTER id=" + itemId);

        List<Item> list = null;

        ArrayList<String> elementPaths = LocationsActivity.getElementPaths();

        String rootItemType = ItemManager.getItemForId(itemId).getItemType();

        // A location-category root takes its child ids from the element paths that
        // LocationsActivity holds. Any other root uses the "SubItems" argument when it is present,
        // and otherwise asks ItemManager for the children filtered by keywordsToFilterBy.
        if(rootItemType != null && rootItemType.equalsIgnoreCase("locationcategory"))
        {
            int [] searchIds = parseSearchPaths(elementPaths);

            if (searchIds != null)
            {
                list = ItemManager.getItemsForIds(toList(searchIds));
            }
        }
        else
        {
             int[] ids = getArguments().getIntArray("SubItems");
             if (ids != null)
            {
                list = ItemManager.getItemsForIds(toList(ids));
            }
            else
            {
                list = ItemManager.getMenuItems(itemId, keywordsToFilterBy);
            }
        }

        // list is still null if the locationcategory branch did not assign it, and this call then
        // throws.
        LOG.INSTANCE.d("-populateMenuItems(): list.size()=" + list.size());

        // Hide the in-app VAST video link on devices below API 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            // The iterator's remove is used because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            Iterator<Item> iter = list.iterator();
            while (iter.hasNext()) 
            {
                Item item = iter.next();
                // The match is an exact, case-sensitive comparison against the full item name.
                if (item.getName().equals("VAST Video Link - Inside App"))
                {
                    iter.remove();
                }
            }
        }
        return list;
    }

    protected List<Integer> toList(int[] ids) {
        // Copies the ids in the same order into boxed Integers, since ItemManager.getItemsForIds
        // takes a List.
        List<Integer> list = new ArrayList<Integer>(ids.length);
        for (int i = 0; i < ids.length; i++) {
            list.add(ids[i]);
        }
        return list;
    }

    // Handle onClick Events
    @Override
    public void handleItemClick(long id, int position) {

        // return if they clicked a header
        if (id == -1) {
            return;
        }

        // A selected letter section means the shown rows come from subMenu, so id indexes that
        // list. If the buttons were never set up, allButton is null and the full menu list is
        // used.
        if (allButton != null && !allButton.isSelected())
        {
            Item i = subMenu.get((int) id);
            navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), i);
        }
        else
        {
            Item i = getMenuItems().get((int) id);
            navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), i);
        }
    }
}
