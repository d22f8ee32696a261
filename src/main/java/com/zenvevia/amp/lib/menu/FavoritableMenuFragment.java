/*
 * Shows a menu list in which any item can be marked as a favourite, and switches between the full
 * menu and a sorted favourites list with a two-button radio toggle. The full menu can be narrowed
 * further by the section buttons from the base class. populateMenuItems loads the items and
 * rebuilds favoritesList from each item's favourite flag. The viewingFavorites flag then decides
 * which list is bound, and how row positions map to items for clicks and favourite toggles. The
 * single injected adapter is re-initialised with a list and mode each time a list is shown. Its
 * per-row button calls back into toggleFavorite, which flips the item, stores the change through
 * ItemManager and updates favoritesList.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class FavoritableMenuFragment extends MenuFragment {

    @Inject
    NavigationManager navManager;
    @Inject
    FavoritableMenuAdapter adapter;

    /**
     * The loaded menu, replaced on every populateMenuItems call; getSubMenu reads its first
     * element, so it must be non-empty by the time a section is shown.
     */
    private List<Item> items;
    /**
     * Subset of items whose favourite flag is set, kept sorted with headers first and the rest by
     * name; in favourites mode row positions and click ids index directly into it.
     */
    private List<Item> favoritesList;
    /**
     * True while the right-hand toggle button is checked; it decides which list positions refer to
     * and how the adapter draws the favourite button.
     */
    private boolean viewingFavorites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.menu_favoritable);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupToggle looks up views through getView(), so it can only run once the view exists,
        // which is why it sits here and not in onCreate.
        setupToggle();
        viewingFavorites = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Outside MainActivity the alpha bar is refreshed only through setUserVisibleHint.
        if (this.getActivity() instanceof MainActivity) {
            this.initiateView();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            this.initiateView();
        }
    }

    public void initiateView() {
        // setUserVisibleHint can arrive before the view is created, so there may be no alpha bar
        // to update yet.
        if (this.getView() == null) {
            return;
        }

        final LinearLayout alphaBar = (LinearLayout) this.getView().findViewById(R.id.alpha_bar);
        if (viewingFavorites) {
            alphaBar.setVisibility(View.GONE);
        } else {
            // The bar is shown only when the base class created section buttons; otherwise its
            // visibility is left unchanged.
            if (allButton != null) {
                alphaBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showInitialList() {
        LOG.INSTANCE.d("show all favorite menu");
        if (viewingFavorites) {
            this.setListAdapter(getNewAdapter(favoritesList));
        } else {
            this.setListAdapter(getNewAdapter(this.getMenuItems()));
        }
    }

    @Override
    public void setSelectedButton() {

        if (viewingFavorites) {
            this.setListAdapter(getNewAdapter(favoritesList));
        }
    }

    @Override
    protected List<Item> getSubMenu(final int sectionStart, final int sectionEnd) {
        LOG.INSTANCE.d("getSubMenu: " + sectionStart + " / " + sectionEnd);
        List<Item> retMenu;

        // Throws if items is empty.
        final Item firstItem = items.get(0);
        // A leading header row is carried into every section, so each slice keeps it on top.
        final boolean headerRequired = firstItem.getItemType().equalsIgnoreCase("header");

        // Copied so that inserting the header does not alter the backing menu list; the end index
        // is exclusive, and out-of-range bounds throw.
        retMenu = new ArrayList<Item>(this.getMenuItems().subList(sectionStart, sectionEnd));

        // A slice starting at 0 already contains the header. For example, with [H, Apple, Grape,
        // Mango], a slice from 2 to 4 becomes [H, Grape, Mango].
        if (headerRequired && sectionStart > 0) {
            retMenu.add(0, firstItem);
        }

        return retMenu;
    }

    @Override
    public List<Item> populateMenuItems(final int id) {
        LOG.INSTANCE.d("populate menu items with id " + id);
        // When a "SubItems" id array is passed, the menu is limited to those ids and the id
        // parameter is ignored.
        final int[] subItemIds = getArguments().getIntArray("SubItems");
        if (subItemIds != null) {
            items = ItemManager.getItemsForIds(toList(subItemIds));
        } else {
            items = ItemManager.getMenuItemsWithFavoriteStatus(id);
        }

        // Favourites are rebuilt on every load, so they always match the freshly read favourite
        // flags.
        populateFavorites();

        return items;
    }

    private void populateFavorites() {
        favoritesList = new ArrayList<Item>();

        LOG.INSTANCE.d("populating favorites, have " + items.size() + " items");
        for (final Item item : items) {
            if (item.isFavorite()) {
                favoritesList.add(item);
            }
        }

        sortFavorites();
    }

    private void addToFavorites(final Item item) {
        favoritesList.add(item);
        sortFavorites();
    }

    private void sortFavorites() {
        // Headers sort before all other items and tie with each other, so the stable sort keeps
        // their order; others compare by name ignoring case, so [Pear, H, apple] becomes [H,
        // apple, Pear].
        Collections.sort(favoritesList, (lhs, rhs) -> {
            if (lhs.getItemType().equalsIgnoreCase("header")) {
                return rhs.getItemType().equalsIgnoreCase("header") ? 0 : -1;
            } else if (rhs.getItemType().equalsIgnoreCase("header")) {
                return 1;
            }
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        });
    }

    private void setupToggle() {
        final RadioButton leftButton = (RadioButton) this.getView().findViewById(R.id.leftButton);
        final RadioButton rightButton = (RadioButton) this.getView().findViewById(R.id.rightButton);

        leftButton.setText(getArguments().getString("Name"));
        rightButton.setText(R.string.favorites_header);

        final RadioGroup toggle = (RadioGroup) this.getView().findViewById(R.id.toggle);
        toggle.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than leftButton counts as favourites mode.
            if (checkedId == R.id.leftButton) {
                viewingFavorites = false;
            } else {
                viewingFavorites = true;
            }

            if (viewingFavorites) {
                setListAdapter(getNewAdapter(favoritesList));
            } else {
                // Going back to the full menu restores whichever section button is currently
                // selected.
                setSubAdapter();
            }

            final LinearLayout alphaBar = (LinearLayout) getView().findViewById(R.id.alpha_bar);
            if (viewingFavorites) {
                alphaBar.setVisibility(View.GONE);
            } else {
                if (allButton != null) {
                    alphaBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void setupListAdapter() {
        //setup list
        this.setListAdapter(getNewAdapter(this.getMenuItems()));
        //setup view
        final ListView lv = this.getListView();

        // This value is only logged; the cache colour hint below is set to fully transparent.
        final int cacheColorHintResId = AppDomain.getResID(LibraryApplication.context, "cache_color_hint", "drawable");
        LOG.INSTANCE.d("Cache color hint is " + cacheColorHintResId);
        lv.setDividerHeight(0);
        lv.setCacheColorHint(Color.argb(0, 0, 0, 0));
        this.setupOnItemClickListener();
    }

    private void toggleFavorite(final int position) {
        Item item;

        // The position must be resolved against the list that is currently bound: favourites, the
        // whole menu when there are no section buttons or "all" is selected, or otherwise the
        // current subMenu.
        if (viewingFavorites) {
            item = favoritesList.get(position);
        } else {
            if (allButton == null || allButton.isSelected()) {
                item = this.getMenuItems().get(position);
            } else {
                item = subMenu.get(position);
            }
        }

        // ListView children exist only for visible rows, so the index is made relative to the
        // first visible one; off-screen rows give null and are skipped.
        final int first = this.getListView().getFirstVisiblePosition();
        final View v = this.getListView().getChildAt(position - first);

        if (v != null) {
            final ToggleButton favorite = (ToggleButton) v.findViewById(R.id.favorite);
            favorite.toggle();
        }

        // The in-memory flag is flipped first, and the new value is then stored by id.
        item.setFavorite(!item.isFavorite());

        ItemManager.setFavorite(item.getId(), item.isFavorite());

        LOG.INSTANCE.d("set " + item.getName() + " to favorite status:" + item.isFavorite());

        // Removing a favourite drops it from the list, while adding one appends it and re-sorts;
        // the bound adapter is then told to redraw.
        if (!item.isFavorite()) {
            LOG.INSTANCE.d("removing from favorites list");
            favoritesList.remove(item);
        } else {
            LOG.INSTANCE.d("add to favorites");
            addToFavorites(item);
        }

        ((BaseAdapter) this.getListAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void showAll() {
        this.setListAdapter(getNewAdapter(this.getMenuItems()));
        allButton.setSelected(true);
    }

    @Override
    protected void showAF() {
        // The slice runs from 0 up to gStart. When gStart is 0 the list holds only the first menu
        // item if it is a header, and is empty otherwise.
        if (gStart != 0) {
            LOG.INSTANCE.d("show af: " + gStart);
            subMenu = getSubMenu(0, gStart);
            this.setListAdapter(getNewAdapter(subMenu));
        } else {
            final ArrayList<Item> headerlist = new ArrayList<Item>();

            final Item item = this.getMenuItems().get(0);
            final boolean isHeader = item.getItemType().equalsIgnoreCase("header");
            if (isHeader) {
                headerlist.add(0, item);
            }

            this.setListAdapter(getNewAdapter(headerlist));
        }

        afButton.setSelected(true);
    }

    @Override
    protected void showGL() {
        // If neither condition holds, subMenu keeps its previous value and that older list is
        // bound again. For example, with gStart 5, mStart 0 and 12 items, the slice is 5 to 12.
        if (gStart < mStart) {
            LOG.INSTANCE.d("show gl: " + gStart + " " + mStart);
            subMenu = getSubMenu(gStart, mStart);
        } else if (gStart != 0 && mStart == 0) {
            subMenu = getSubMenu(gStart, this.getMenuItems().size());
        }

        this.setListAdapter(getNewAdapter(subMenu));
        glButton.setSelected(true);
    }

    @Override
    protected void showMR() {
        if (mStart < sStart) {
            subMenu = getSubMenu(mStart, sStart);
        } else if (mStart != 0 && sStart == 0) {
            subMenu = getSubMenu(mStart, this.getMenuItems().size());
        }

        this.setListAdapter(getNewAdapter(subMenu));
        mrButton.setSelected(true);
    }

    @Override
    protected void showSZ() {
        // Only a start strictly inside the menu produces a new slice; otherwise the previous
        // subMenu is shown.
        if (sStart != 0 && sStart < this.getMenuItems().size()) {
            subMenu = getSubMenu(sStart, this.getMenuItems().size());
        }
        this.setListAdapter(getNewAdapter(subMenu));
        szButton.setSelected(true);
    }

    private void setSubAdapter() {
        LOG.INSTANCE.d("favorites sub adapter");
        if (allButton == null || allButton.isSelected()) {
            this.setListAdapter(getNewAdapter(this.getMenuItems()));
            return;
        }

        // When none of the first three section buttons is selected, it falls through to showSZ.
        if (afButton.isSelected()) {
            showAF();
        } else if (glButton.isSelected()) {
            showGL();
        } else if (mrButton.isSelected()) {
            showMR();
        } else {
            showSZ();
        }
    }

    /**
     * Every call re-initialises and returns the same injected adapter instance, taking its mode
     * from the current viewingFavorites.
     */
    private FavoritableMenuAdapter getNewAdapter(final List<Item> list) {
        adapter.init(getActivity(), this, list, viewingFavorites);
        return adapter;
    }

    /**
     * In favorites mode id is used directly as an index into favoritesList.
     */
    @Override
    public void handleItemClick(final long id, final int position) {
        if (viewingFavorites) {
            final Item item = this.favoritesList.get((int) id);
            navManager.handleItemClickAndLoadActivity(this.getActivity(), this.getMapId(), item);
        } else {
            super.handleItemClick(id, position);
        }
    }

    /**
     * Draws rows with the cell_favorite layout and adjusts each row's favourite button for the
     * mode set in init.
     */
    public static class FavoritableMenuAdapter extends MenuAdapter {

        private boolean isFavorites;
        private FavoritableMenuFragment fragment;

        @Inject
        protected Provider<ImageLoader> providerForImageLoader;

        @Inject
        public FavoritableMenuAdapter(final Activity context) {
            super(context);
        }

        /**
         * Must be called before the adapter is used; it keeps the fragment so that row buttons can
         * call toggleFavorite.
         */
        public void init(final Activity activity, final FavoritableMenuFragment fragment, final List<Item> items, final boolean isFavorites) {
            super.init(activity, fragment.getRootItem(), items, MenuAdapter.MenuType.FAVORITE, R.layout.cell_favorite);
            this.isFavorites = isFavorites;
            this.fragment = fragment;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View v = super.getView(position, convertView, parent);

            final AmpAdapter.MenuViewHolder holder = (AmpAdapter.MenuViewHolder) v.getTag();

            // In favourites mode every row shows a delete drawable; otherwise the button shows as
            // checked exactly when the item is a favourite.
            if (isFavorites) {
                LOG.INSTANCE.d("looking at my favorites");
                holder.favorite.setButtonDrawable(R.drawable.delete_btn);
            } else {
                holder.favorite.setVisibility(View.VISIBLE);

                holder.favorite.setButtonDrawable(LibraryApplication.context.getResources().getDrawable(R.drawable.event_checkarrow));
                final Item item = items.get(position);

                LOG.INSTANCE.d("is row " + item.getName() + " favorited?: " + item.isFavorite());
                if (item.isFavorite()) {
                    holder.favorite.setChecked(true);
                } else {
                    holder.favorite.setChecked(false);
                }
            }

            // The listener is re-attached on every bind because rows are recycled, so it captures
            // this bind's position.
            holder.favorite.setOnClickListener(v1 -> {
                LOG.INSTANCE.d("clicked delete");

                holder.favorite.toggle();

                fragment.toggleFavorite(position);
            });

            return v;
        }
    }
}
