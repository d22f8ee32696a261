/*
 * Stand-in for the etsy StaggeredGridView library: the served 1.0.5 has no setItemMargin(int), which
 * the app's tile screens call. A list whose rows hold the adapter's items side by side, a column
 * count's worth at a time, with the item margin between them; header and footer views span the
 * width. Items keep their own heights (no staggering).
 */
package com.etsy.android.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StaggeredGridView extends ListView {

    private int columnCount = 2;
    private int itemMargin;
    private ListAdapter items;
    private OnItemClickListener itemClickListener;
    private final RowAdapter rows = new RowAdapter();

    public StaggeredGridView(Context context) {
        super(context);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemMargin(int margin) {
        itemMargin = margin;
        setDividerHeight(margin);
        rows.notifyDataSetChanged();
    }

    /**
     * Here the count holds in every orientation, whereas the library uses it only in portrait and
     * keeps a separate landscape count.
     */
    public void setColumnCountPortrait(int count) {
        columnCount = Math.max(1, count);
        rows.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (items != null) {
            items.unregisterDataSetObserver(rows.observer);
        }
        items = adapter;
        if (items != null) {
            items.registerDataSetObserver(rows.observer);
        }
        super.setAdapter(rows);
    }

    /** Clicks on an item report the item's position and id in the app's adapter. */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        rows.notifyDataSetChanged();
    }

    private final class RowAdapter extends BaseAdapter {
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        @Override
        public int getCount() {
            return items == null ? 0 : (items.getCount() + columnCount - 1) / columnCount;
        }

        @Override
        public Object getItem(int row) {
            return items.getItem(row * columnCount);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowView = new LinearLayout(parent.getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < columnCount; column++) {
                final int position = row * columnCount + column;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                params.leftMargin = column == 0 ? 0 : itemMargin;
                if (position >= items.getCount()) {
                    rowView.addView(new View(parent.getContext()), params);
                    continue;
                }
                final View item = items.getView(position, null, rowView);
                if (itemClickListener != null) {
                    item.setOnClickListener(v -> itemClickListener.onItemClick(StaggeredGridView.this, item,
                            position + getHeaderViewsCount(), items.getItemId(position)));
                }
                rowView.addView(item, params);
            }
            return rowView;
        }
    }
}
