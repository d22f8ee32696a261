/*
 * Shows a list of FilterItem objects as checkbox rows. Clicking a checkbox stores the new state in
 * its item, tells the listener whether any item is now selected, and logs an analytics event. The
 * adapter keeps its own list: updateData copies the given items into it, and getData hands back
 * that same list. Each row also tells a section decoration whether a header goes above it and what
 * text to show. A section starts at the first row and wherever a location item is followed by a
 * non-location item.
 */
package com.zenvevia.amp.lib.filter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.filter.model.FilterItem;
import com.zenvevia.amp.lib.filter.model.LocationFilterItem;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class MixedFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by copying, never replaced. Edits made through getData skip notifyDataSetChanged, so
     * the rows do not redraw on their own.
     */
    private List<FilterItem> data = new ArrayList<>();

    private String analyticsString;
    private AnalyticsManager analyticsManager;
    private OnFilterStateChangeListener listener;
    /**
     * When null, no row asks for a header. Otherwise index 0 labels the first row and index 1
     * labels every later section start, so a list with such a break needs two entries.
     */
    @Nullable private String[] headers;

    public MixedFilterAdapter(String analyticsString, @Nullable String[] headers) {
        this.analyticsString = analyticsString;
        analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();
        this.headers = headers;
    }

    public void updateData(List<FilterItem> data) {
        LOG.INSTANCE.d("updateData() called with: data = [" + data + "]");
        this.data.clear();
        // The list is cleared before the copy, so a null argument leaves the adapter empty when
        // addAll throws.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<FilterItem> getData() {
        return data;
    }

    public void setListener(@Nullable OnFilterStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used. Headers are not rows; the decoration draws them.
        return new ItemViewHolder(inflateView(parent, R.layout.filter_list_item));
    }

    private View inflateView(ViewGroup parent, @LayoutRes int layout_id) {
        return LayoutInflater.from(parent.getContext())
                        .inflate(layout_id, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemBinder) {
            ItemBinder itemBinder = ((ItemBinder) holder);
            FilterItem item = data.get(position);

            itemBinder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The listener is not notified here. Call updateClearAllButtonState afterwards if it must
     * learn that nothing is selected.
     */
    public void clearAllCheckboxes() {
        for (FilterItem item : data) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    public void updateClearAllButtonState() {
        // Stays false for an empty list. The loop stops at the first selected item.
        boolean enabled = false;
        for (FilterItem filterItem : data) {
            if (filterItem.selected) {
                enabled = true;
                break;
            }
        }

        if (listener != null) {
            listener.onFilterEnabled(enabled);
        }
    }

    /**
     * Example: for [Loc, Loc, Other], position 2 starts a section, and for [Loc, Other] position 1
     * does.
     */
    private boolean isNewSection(int previousPosition, int currentPosition) {
        // The bound check keeps row 0 from reading index -1. A break happens only going from a
        // location item to another kind, never the other way.
        return previousPosition >= 0
                && (data.get(previousPosition) instanceof LocationFilterItem)
                && (!(data.get(currentPosition) instanceof LocationFilterItem));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements ItemBinder<FilterItem>, SectionItem {
        private CheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox1);
        }

        @Override
        public void bind(FilterItem item) {
            checkBox.setText(item.name);
            checkBox.setChecked(item.selected);
            checkBox.setTag(item);
            // isChecked already holds the toggled value when this runs. The lambda captures this
            // bind's item, and each rebind replaces the listener.
            checkBox.setOnClickListener(view -> {
                item.selected = checkBox.isChecked();
                updateClearAllButtonState();
                analyticsManager.logEvent(analyticsString, "Schedule_SelectFilter");
            });
        }

        @Override
        public String getSectionHeader() {
            if (headers == null) return null;
            // With headers {"A","B"} and [Loc, Loc, Other], row 0 gets "A" and row 2 gets "B".
            return getAdapterPosition() == 0 ? headers[0] : headers[1];
        }

        @Override
        public boolean isSectionNeeded() {
            if (headers == null) return false;
            // While the position is unknown (-1), isNewSection gets -2 and returns false without
            // indexing.
            return getAdapterPosition() == 0 || isNewSection(getAdapterPosition()-1, getAdapterPosition());
        }
    }

    public interface OnFilterStateChangeListener {
        void onFilterEnabled(boolean checked);
    }
}
