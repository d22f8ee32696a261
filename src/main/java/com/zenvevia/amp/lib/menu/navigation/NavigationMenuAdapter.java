package com.zenvevia.amp.lib.menu.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per menu item, each showing the item's own screen from the MenuFragmentsHolder.
 */
public class NavigationMenuAdapter extends FragmentStatePagerAdapter {

    private final MenuFragmentsHolder fragmentsHolder;
    private List<Item> items = new ArrayList<>();

    public NavigationMenuAdapter(FragmentManager fragmentManager, MenuFragmentsHolder fragmentsHolder) {
        super(fragmentManager);
        this.fragmentsHolder = fragmentsHolder;
    }

    /**
     * Takes a copy, so later changes to the caller's list (a shuffle) do not move the pages.
     */
    public void setItems(List<Item> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsHolder.getFragmentForItem(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Pages are rebuilt after setItems, since the item at a position may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
