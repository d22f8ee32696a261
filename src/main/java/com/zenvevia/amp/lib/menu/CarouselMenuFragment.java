/*
 * Shows menu items in a cover-flow carousel with left and right arrows. populateMenuItems chooses
 * the items. For a "locationcategory" item it uses child ids taken from location paths under
 * rootId; for other items it uses the "SubItems" argument or the item's menu items.
 * onFinishedLoading copies getMenuItems into itemList, binds it to the carousel, opens a clicked
 * item's intent and makes each arrow scroll one step. navManager is injected from the host
 * activity's component, so the host must implement HasActivityComponent.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.uielements.carousel.containers.FeatureCoverFlow;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CarouselMenuFragment extends AbstractMenuFragment {

    /**
     * Both the adapter's data and the index used by the click listener, so the two positions
     * match.
     */
    private ArrayList<Item> itemList = new ArrayList<>(0);
    private FeatureCoverFlow mCoverFlow;
    CarouselAdapter mAdapter;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Kept so onFinishedLoading can find the carousel after onCreateView has returned.
     */
    private View mView;

    @Inject
    protected NavigationManager navManager;

    @Override
    public void setupBackground(View view) {
        super.setupBackground(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
        mView = super.onCreateView(inflater, parent, savedInstanceState, R.layout.activity_carousel);

        setupBackground(mView);
        leftArrow = mView.findViewById(R.id.coverflow_left_arrow_iv);
        rightArrow = mView.findViewById(R.id.coverflow_right_arrow_iv);
        return mView;
    }

    @Override
    public void onFinishedLoading() {
        super.onFinishedLoading();
        
        // With no items the carousel gets no adapter and the arrows stay unwired.
        List<Item> menuItems = getMenuItems();
        
        if (menuItems == null) {
            return;
        }

        for (int i = 0; i < menuItems.size(); i++) {
            itemList.add(menuItems.get(i));
        }

        mAdapter = new CarouselAdapter(getActivity());
        mAdapter.setData(itemList);

        mCoverFlow = mView.findViewById(R.id.menu_coverflow);
        mCoverFlow.setAdapter(mAdapter);

        // open the screen of the clicked item
        mCoverFlow.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes itemList, the same list given to the adapter.
            Item item = itemList.get(position);
            if(item != null) {
                Intent intent = navManager.getIntentForItem(item);
                // A null intent from navManager means the click opens nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
            @Override
            public void onScrolledToPosition(int position) {
            }

            @Override
            public void onScrolling() {
            }
        });
        // Each arrow scrolls one position from the current one, left for the left arrow and right
        // for the right arrow.
        leftArrow.setOnClickListener(view -> mCoverFlow.scrollToPosition(mCoverFlow.getScrollPosition() - 1));
        rightArrow.setOnClickListener(view -> mCoverFlow.scrollToPosition(mCoverFlow.getScrollPosition() + 1));
    }

    /**
     * Each path is split on "/", so "/12/34" gives ["", "12", "34"]. Segment 1 is compared with
     * rootId, and segment 2 is collected when they match. The array is sized to all paths, so
     * slots beyond the matches stay 0. A path with fewer than three segments, or with non-numeric
     * segments, throws.
     */
    public int[] parseSearchPaths(ArrayList<String> elementPaths) {
        // collect the child ids of the paths whose first segment is the root id
        int[] childIds = new int[elementPaths.size()];
        int x = 0;
        for(int i = 0; i < elementPaths.size(); i++) {
            String[] splitId = elementPaths.get(i).split("/");
            if (Integer.parseInt(splitId[1]) == rootId) {
                childIds[x] = Integer.parseInt(splitId[2]);
                x++;
            }
        }
        return childIds;
    }

    @Override
    public List<Item> populateMenuItems(int id) {
        LOG.INSTANCE.d("-populateMenuItems(): ENTER id=" + id);
        List<Item> list = null;
        ArrayList<String> elementPaths = LocationsActivity.getElementPaths();
        // The type comparison ignores case.
        if (ItemManager.getItemForId(id).getItemType().equalsIgnoreCase("locationcategory")) {
            int[] itemIds = parseSearchPaths(elementPaths);
            if(itemIds != null) {
                List<Integer> itemsList = toList(itemIds);
                list = ItemManager.getItemsForIds(itemsList);
            }
        } else {
            // The "SubItems" argument, when present, replaces the default menu lookup for this id.
            int[] subItemIds = getArguments().getIntArray("SubItems");
            List<Integer> itemsList = null;
            if (subItemIds != null) {
                itemsList = toList(subItemIds);
                list = ItemManager.getItemsForIds(itemsList);
            } else {
                list = ItemManager.getMenuItems(id);
            }
        }
        LOG.INSTANCE.d("-populateMenuItems(): list.size()=" + list.size());

        // check if the device runs a version older than API 19
        int version = android.os.Build.VERSION.SDK_INT;
        if (version < android.os.Build.VERSION_CODES.KITKAT) {
            // remove it from the list so it doesn't get displayed on older devices
            final String ICS_ITEM = "VAST Video Link - Inside App";
            Iterator<Item> iterator = list.iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                if (item.getName().equals(ICS_ITEM)) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    protected List<Integer> toList(int[] array) {
        // Boxes each int in array order.
        List<Integer> list = new ArrayList<Integer>(array.length);
        for (int i : array) {
            list.add(i);
        }
        return list;
    }

    @Override
    public void handleItemClick(long id, int pos) {
        // AdapterView.INVALID_POSITION is -1, so a click reporting no valid row is ignored.
        if (id == AdapterView.INVALID_POSITION) {
            return;
        }

        // The id, cast to int, is used as an index into getMenuItems.
        Item item = getMenuItems().get((int)id);
        navManager.handleItemClickAndLoadActivity(getActivity(), getMapId(), item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
