/*
 * Holds the expand-all flag and the wrapper adapter it last created, and turns group and child
 * notifications into flat-position notifications on that wrapper. Every notify method does nothing
 * until createWrappedAdapter has run. The child notifications also do nothing while groups are
 * collapsed, since child rows are not in the list then. Positions are computed from the data as it
 * stands at the call, so callers notify after changing the data.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.os.Parcelable;


/**
 * Makes the flattened wrapper adapter for a grouped adapter and turns group and child changes
 * into row changes of that wrapper.
 */
public class RecyclerViewExpandableManager {

    private FooterExpandAdapter wrapperAdapter;
    /**
     * Kept so that a wrapper created after expandAll starts out expanded.
     */
    private boolean expandAll;

    /**
     * @param savedState saved state of an earlier manager; none is kept, so it may be null
     */
    public RecyclerViewExpandableManager(Parcelable savedState) {
    }

    public FooterExpandAdapter createWrappedAdapter(CacheCallbacks adapter) {
        wrapperAdapter = new FooterExpandAdapter(adapter);
        wrapperAdapter.setExpandAll(expandAll);
        return wrapperAdapter;
    }

    /**
     * Shows the children of every group, also of groups added later.
     */
    public void expandAll() {
        expandAll = true;
        if (wrapperAdapter != null) {
            wrapperAdapter.setExpandAll(true);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void notifyGroupItemRangeInserted(int groupStart, int count, boolean expanded) {
        if (wrapperAdapter == null) return;
        // Computed after the new groups are in the data. For example, with no headers and expanded
        // earlier groups of 1 and 2 children, inserting at group 2 starts at 2 + 3 = 5.
        int start = wrapperAdapter.getGroupFlatPosition(groupStart);
        int rows = 0;
        // Each new group adds its own row and, when expanded, its children.
        for (int g = groupStart; g < groupStart + count; g++) {
            rows += 1 + wrapperAdapter.getVisibleChildCount(g);
        }
        wrapperAdapter.notifyItemRangeInserted(start, rows);
    }

    /**
     * The groups are already gone from the data, and with them the count of their children, so
     * every row is drawn again.
     */
    public void notifyGroupItemRangeRemoved(int groupStart, int count) {
        if (wrapperAdapter == null) return;
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * The group's data stays; its row and its children are drawn again.
     */
    public void notifyGroupItemChanged(int groupIndex) {
        if (wrapperAdapter == null) return;
        int start = wrapperAdapter.getGroupFlatPosition(groupIndex);
        // The range covers the group row plus any visible children. When collapsed, it is only the
        // group row.
        wrapperAdapter.notifyItemRangeChanged(start, 1 + wrapperAdapter.getVisibleChildCount(groupIndex));
    }

    /**
     * The child's data stays; its row is drawn again.
     */
    public void notifyChildItemChanged(int groupIndex, int childIndex) {
        if (wrapperAdapter == null) return;
        if (wrapperAdapter.isExpanded()) {
            // Child rows follow the group row directly, so child c sits at the group's position +
            // 1 + c.
            wrapperAdapter.notifyItemChanged(wrapperAdapter.getGroupFlatPosition(groupIndex) + 1 + childIndex);
        }
    }

    public void notifyChildItemRangeInserted(int groupIndex, int childStart, int count) {
        if (wrapperAdapter == null) return;
        if (wrapperAdapter.isExpanded()) {
            wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.getGroupFlatPosition(groupIndex) + 1 + childStart, count);
        }
    }

    public void notifyChildItemRangeRemoved(int groupIndex, int childStart, int count) {
        if (wrapperAdapter == null) return;
        // A count of zero sends no notification.
        if (wrapperAdapter.isExpanded() && count > 0) {
            wrapperAdapter.notifyItemRangeRemoved(wrapperAdapter.getGroupFlatPosition(groupIndex) + 1 + childStart, count);
        }
    }
}
