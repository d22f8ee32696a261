/*
 * Forwards every call of BaseExpandableListAdapter to the adapter it was built with, and holds no
 * state of its own apart from that reference. Observer registration goes straight to the wrapped
 * adapter, so a change the wrapped adapter announces reaches the list with no relay through this
 * class. Calling notify on the wrapper notifies those same observers. The floating header view is
 * built from the wrapped adapter through getWrappedAdapter, while the list's rows come through
 * getGroupView here; both paths end at the same method.
 */
package com.zenvevia.amp.lib.menu.accordion.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * The adapter a FloatingGroupExpandableListView takes: it hands every call on to the adapter it
 * wraps, observers included, so a change the wrapped adapter announces reaches the list. The
 * floating group header is built from the wrapped adapter's group views.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Source of all data, views and observers. It is not checked for null, so a null one fails on
     * the first forwarded call.
     */
    private final BaseExpandableListAdapter wrappedAdapter;

    public WrapperExpandableListAdapter(BaseExpandableListAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public BaseExpandableListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The wrapper keeps no observer list; the wrapped adapter's notifyDataSetChanged reaches
        // this observer directly.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reaches the same observers that were registered above, which are held by the wrapped
        // adapter.
        wrappedAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        wrappedAdapter.notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return wrappedAdapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrappedAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrappedAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrappedAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrappedAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrappedAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Passed through so that the list's handling of ids, such as restoring expanded groups,
        // matches the wrapped adapter.
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows get exactly the view the wrapped adapter builds, so they match the floating header
        // that is built from the same adapter.
        return wrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return wrappedAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrappedAdapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Types and type counts are passed through unchanged, so recycled views go only to
        // positions of the same type in the wrapped adapter.
        return wrappedAdapter.getGroupType(groupPosition);
    }

    @Override
    public int getGroupTypeCount() {
        return wrappedAdapter.getGroupTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return wrappedAdapter.getChildType(groupPosition, childPosition);
    }

    @Override
    public int getChildTypeCount() {
        return wrappedAdapter.getChildTypeCount();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expand and collapse events are forwarded, so the wrapped adapter sees the same calls it
        // would get if it were set on the list directly.
        wrappedAdapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        wrappedAdapter.onGroupCollapsed(groupPosition);
    }
}
