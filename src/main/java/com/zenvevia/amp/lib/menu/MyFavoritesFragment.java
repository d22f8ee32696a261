/*
 * Shows every favorite from ItemManager as the list, whatever item id it is asked for. The adapter
 * is rebuilt on each resume after the first, as well as whenever the manager calls
 * setupListAdapter. Each rebuild fetches a fresh getAllFavorites result.
 */
package com.zenvevia.amp.lib.menu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.util.List;

public class MyFavoritesFragment extends MenuFragment {

    /**
     * Always 0, since populateMenuItems ignores the id it gets.
     */
    private int sId = 0;
    boolean fromToggle = false;
    boolean firstPass = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; each later one rebuilds the adapter from the current
        // favorites.
        if (firstPass) {
            firstPass = false;
        } else {
            setupListAdapter();
        }
    }

    @Override
    public List<Item> populateMenuItems(int itemId) {
        return ItemManager.getAllFavorites();
    }

    @Override
    public void setupListAdapter() {
        setupHeaderI();
        ListView list = null;
        // Any exception from getListView ends setup here, before the adapter is touched; the
        // header setup above has already run by then.
        try {
            list = getListView();
        } catch (Exception e) {
            return;
        }
        getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Favorites are fetched again here rather than taken from the manager's downloaded list.
        adapter.init(getActivity(), getRootItem(), populateMenuItems(sId), MenuAdapter.MenuType.ITEM);
        getListView().setAdapter(adapter);
        setListAdapter(adapter);
        setupDivider(list);
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setBackgroundColor(Color.TRANSPARENT);
        setupOnItemClickListener();
    }

}
