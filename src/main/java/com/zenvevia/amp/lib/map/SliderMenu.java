/*
 * Fetches the slider items from the SliderMenuMap on a background task. On the main thread it
 * marks items selected by their id in userSliderItems, asks the map to set up overlays, and
 * rebuilds the button row. buttonsPerPage and firstIndex decide between one page of buttons
 * between carets and all buttons in a row. Item taps update userSliderItems in place and show or
 * hide that item's locations on the map.
 */
package com.zenvevia.amp.lib.map;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.locations.LocationInfoManager.SliderItem;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of category buttons over a map. A tap on a button shows or hides that category's
 * locations; the chosen categories are kept in the user slider items (id to 1). With carets, the
 * row shows one page of buttons between a left and a right caret that turn the page.
 */
public class SliderMenu {

    private final SliderMenuMap map;
    private final int iconHeight;
    private final int backgroundColor;
    /**
     * The setter keeps the caller's array itself, so toggles made here are visible to whoever
     * passed it in.
     */
    private SparseIntArray userSliderItems = new SparseIntArray();
    private List<SliderItem> items = new ArrayList<SliderItem>();
    private List<SliderItem> carets;
    private SliderItem spacer;
    private int buttonsPerPage;
    private int firstIndex;

    public SliderMenu(SliderMenuMap map, int iconHeight, int backgroundColor) {
        this.map = map;
        this.iconHeight = iconHeight;
        this.backgroundColor = backgroundColor;
    }

    public void setUserSliderItems(SparseIntArray userSliderItems) {
        this.userSliderItems = userSliderItems;
    }

    public SparseIntArray getUserSliderItems() {
        return userSliderItems;
    }

    public void setupSliderCarets(int numberButtonsInView, int numberButtonsTotal, List<SliderItem> carets,
                                  SliderItem spacer, boolean useCarets) {
        this.carets = useCarets ? carets : null;
        this.spacer = spacer;
        // Two slots are left for the carets. For example, 7 buttons in view and 12 in total give
        // min(12, 5) = 5 per page. When carets are not used, the value is 0 and every item is
        // shown.
        this.buttonsPerPage = useCarets ? Math.min(numberButtonsTotal, numberButtonsInView - 2) : 0;
    }

    /** Loads the items and shows them all. */
    public void launchTask() {
        // Clearing buttonsPerPage makes this load show all items, even after caret setup, until
        // setupSliderCarets is called again.
        buttonsPerPage = 0;
        new LoadItemsTask().execute();
    }

    /** Loads the items and shows the page of the given indexes between the carets. */
    public void launchTask1(Integer[] indexes) {
        // Only the first index is used, and an empty array starts the page at 0. The value is not
        // checked against the item count.
        firstIndex = indexes.length > 0 ? indexes[0] : 0;
        new LoadItemsTask().execute();
    }

    /** Reads the items again (the map's bounds have changed) and redraws their locations. */
    public void launchUpdateTask(MapBounds bounds) {
        // The bounds are not used: the items are read from the map again in the same way.
        new LoadItemsTask().execute();
    }

    private class LoadItemsTask extends AsyncTask<Void, Void, Map<Integer, SliderItem>> {
        @Override
        protected Map<Integer, SliderItem> doInBackground(Void... params) {
            return map.getSliderItems();
        }

        @Override
        protected void onPostExecute(Map<Integer, SliderItem> result) {
            // Button order follows the map's value order. Selection is restored by id, and get
            // returns 0 for ids that were never chosen.
            items = new ArrayList<SliderItem>(result.values());
            for (SliderItem item : items) {
                item.setSelected(userSliderItems.get(item.getId()) == 1);
            }
            map.setupSliderItemOverlays();
            showButtons();
        }
    }

    private void showButtons() {
        View menuView = map.getSliderMenuView();
        if (!(menuView instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) menuView;
        parent.removeAllViews();
        parent.setBackgroundColor(backgroundColor);
        LinearLayout row = new LinearLayout(map.getMapActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Slots beyond the last item are filled with the spacer, so the page keeps its width. For
        // example, 12 items with 5 per page and firstIndex 10 show items 10 and 11 and then three
        // spacers.
        if (buttonsPerPage > 0 && carets != null) {
            row.addView(caretButton(carets.get(0), -buttonsPerPage));
            for (int i = firstIndex; i < firstIndex + buttonsPerPage; i++) {
                row.addView(i < items.size() ? itemButton(items.get(i)) : imageButton(spacer.getUnpressedDrawable()));
            }
            row.addView(caretButton(carets.get(1), buttonsPerPage));
        } else {
            for (SliderItem item : items) {
                row.addView(itemButton(item));
            }
        }
        parent.addView(row);
    }

    private ImageButton imageButton(Drawable drawable) {
        ImageButton button = new ImageButton(map.getMapActivity());
        button.setImageDrawable(drawable);
        button.setBackgroundColor(backgroundColor);
        // Every button is a square with sides of iconHeight.
        button.setLayoutParams(new LinearLayout.LayoutParams(iconHeight, iconHeight));
        return button;
    }

    private ImageButton caretButton(SliderItem caret, final int step) {
        ImageButton button = imageButton(caret.getUnpressedDrawable());
        button.setContentDescription(caret.getName());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = firstIndex + step;
                // A page turn is applied only if the new first index lies within the items. For
                // example, with 12 items and 5 per page: from 0, a step of −5 is refused; from 5,
                // a step of +5 gives 10; from 10, +5 would give 15 and is refused.
                if (next >= 0 && next < items.size()) {
                    firstIndex = next;
                    showButtons();
                }
            }
        });
        return button;
    }

    private ImageButton itemButton(final SliderItem item) {
        final ImageButton button = imageButton(item.isSelected() ? item.getPressedDrawable() : item.getUnpressedDrawable());
        button.setContentDescription(item.getName());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen item is stored as 1 and an unchosen one is deleted from the array. Only
                // this button's image changes; the row is not rebuilt.
                item.setSelected(!item.isSelected());
                if (item.isSelected()) {
                    userSliderItems.put(item.getId(), 1);
                    map.showLocationsForSliderItem(item.getId());
                } else {
                    userSliderItems.delete(item.getId());
                    map.hideLocationsForSliderItem(item.getId());
                }
                button.setImageDrawable(item.isSelected() ? item.getPressedDrawable() : item.getUnpressedDrawable());
            }
        });
        return button;
    }
}
