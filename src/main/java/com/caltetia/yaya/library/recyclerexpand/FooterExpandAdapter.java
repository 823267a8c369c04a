/*
 * Lays out a grouped data set as one flat RecyclerView list: header views first, then each group
 * row followed by its children when groups are expanded, then footer views. Positions are mapped
 * by walking the groups from the start, so getPackedPosition, getGroupFlatPosition and the counts
 * take time linear in the group count, and all of them read the same expandAll flag. Header and
 * footer view types are small offsets from Integer.MIN_VALUE. Group and child types come from the
 * callbacks and are recorded so that onCreateViewHolder knows which create method to call.
 * Expansion is all or nothing and is set by the manager.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/**
 * Flattens a grouped adapter into one RecyclerView list: header views first, then each group row
 * followed by its children (while expanded), then footer views.
 */
public class FooterExpandAdapter extends FootersAdapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from Integer.MIN_VALUE by header index, and footer types count up from
     * MIN_VALUE + 100000 by footer index. For example, the second header gets MIN_VALUE + 1. A
     * callback type that falls inside either range would be taken for a fixed view.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 100000;

    private final CacheCallbacks adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    // 出现过的组行类型，建 ViewHolder 时用来区分组和子项
    private final Set<Integer> groupTypes = new HashSet<>();
    /**
     * Types seen on child rows. A type that appears in both sets is created as a child holder.
     */
    private final Set<Integer> childTypes = new HashSet<>();
    /**
     * While false, every group shows only its own row.
     */
    private boolean expandAll;

    public FooterExpandAdapter(CacheCallbacks adapter) {
        this.adapter = adapter;
    }

    void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }

    boolean isExpanded() {
        return expandAll;
    }

    public void addHeaderView(View v) {
        headers.add(v);
        // The new header is the last header, so it appears at headers.size() - 1. For example,
        // adding the first header inserts at 0 and moves every group row down by one.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View v) {
        footers.add(v);
        // The footer is added before this line, so getItemCount already counts it and its last
        // position is where it appears.
        notifyItemInserted(getItemCount() - 1);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getFootersCount() {
        return footers.size();
    }

    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    int getVisibleChildCount(int groupIndex) {
        // Children count only while expanded, so a collapsed group takes up one row.
        return expandAll ? adapter.getChildCount(groupIndex) : 0;
    }

    /**
     * Rows of the groups and their children, without headers and footers.
     */
    int getItemsCount() {
        int count = 0;
        int groupCount = adapter.getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            // Each group adds one row for itself plus its visible children. For example, groups
            // with 2 and 3 children give 3 + 4 = 7 rows when expanded and 2 rows when collapsed.
            count += 1 + getVisibleChildCount(g);
        }
        return count;
    }

    /**
     * Adapter position of the group's row.
     */
    int getGroupFlatPosition(int groupIndex) {
        int position = headers.size();
        // The loop also stops at the group count, so an index past the last group yields the
        // position right after all group rows, which is where footers start.
        for (int g = 0; g < groupIndex && g < adapter.getGroupCount(); g++) {
            position += 1 + getVisibleChildCount(g);
        }
        return position;
    }

    /**
     * Packed group and child of an adapter position (child -1 for a group row), or
     * {@link PackedPositionUtils#INVALID_PACKED_POSITION} for headers and footers.
     */
    long getPackedPosition(int position) {
        // Index among the group and child rows only. It is negative for header positions.
        int index = position - headers.size();
        if (index < 0) {
            return PackedPositionUtils.INVALID_PACKED_POSITION;
        }
        int groupCount = adapter.getGroupCount();
        for (int g = 0; g < groupCount; g++) {
            // Each loop step uses up the group row and then its children. Example: one header and
            // expanded groups with 2 and 1 children. Position 4 gives index 3. At group 0, index
            // drops to 2 after the group row, and the 2 children take it to 0. At group 1, index 0
            // returns group 1's row.
            if (index == 0) {
                return PackedPositionUtils.getPackedPositionForGroup(g);
            }
            index--;
            int children = getVisibleChildCount(g);
            if (index < children) {
                return PackedPositionUtils.getPackedPositionForChild(g, index);
            }
            index -= children;
        }
        // Reached only when the position lies past all group and child rows, that is, on a footer.
        return PackedPositionUtils.INVALID_PACKED_POSITION;
    }

    /**
     * Index of the row inside its group (the group's index for a group row), -1 for headers and
     * footers.
     */
    public int getItemIndex(int position) {
        long packed = getPackedPosition(position);
        if (packed == PackedPositionUtils.INVALID_PACKED_POSITION) {
            return -1;
        }
        int child = PackedPositionUtils.getPackedPositionChild(packed);
        // Group 2's row and child 2 of any group both return 2, so the caller has to know the row
        // kind some other way.
        return child >= 0 ? child : PackedPositionUtils.getPackedPositionGroup(packed);
    }

    public int getHeaderType(int position) {
        return TYPE_HEADER_BASE + position;
    }

    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getItemsCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return getHeaderType(position);
        }
        long packed = getPackedPosition(position);
        if (packed == PackedPositionUtils.INVALID_PACKED_POSITION) {
            // Footer index counted from the end of the items. For example, with 1 header and 7
            // item rows, position 8 is footer 0 and gets TYPE_FOOTER_BASE.
            return TYPE_FOOTER_BASE + position - headers.size() - getItemsCount();
        }
        int group = PackedPositionUtils.getPackedPositionGroup(packed);
        int child = PackedPositionUtils.getPackedPositionChild(packed);
        if (child < 0) {
            int type = adapter.getGroupType(group);
            // Recorded here because RecyclerView asks for the type before it creates a holder, and
            // onCreateViewHolder receives only the type.
            groupTypes.add(type);
            return type;
        }
        int type = adapter.getChildType(group, child);
        childTypes.add(type);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The offset from TYPE_HEADER_BASE is the header's index in the list.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER_BASE));
        }
        // Only a type seen on group rows and never on child rows gets a group holder. Everything
        // else goes to the child create method, including a type not yet seen.
        if (groupTypes.contains(viewType) && !childTypes.contains(viewType)) {
            return adapter.onCreateGroupViewHolder(parent, viewType);
        }
        return adapter.onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passes an empty payload list so full binds and payload binds reach the same callback
        // overloads.
        onBindViewHolder(holder, position, Collections.<Object>emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            // Header and footer views are filled by whoever added them, so there is nothing to
            // bind here.
            return;
        }
        // The flat position is set before the callback binds the holder, so the callback can
        // already read it.
        if (holder instanceof PositionHolder) {
            ((PositionHolder) holder).setFlatPosition(position);
        }
        // Fixed holders returned above, so this position is a group or child row and the packed
        // value is valid.
        long packed = getPackedPosition(position);
        int group = PackedPositionUtils.getPackedPositionGroup(packed);
        int child = PackedPositionUtils.getPackedPositionChild(packed);
        if (child < 0) {
            adapter.onBindGroupViewHolder(holder, group, adapter.getGroupType(group), payloads);
        } else {
            adapter.onBindChildViewHolder(holder, group, child, adapter.getChildType(group, child), payloads);
        }
    }

    /**
     * Holder of a header or footer view, which is bound once by its owner.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the header or footer view itself, so every holder created for the same fixed type
         * wraps that same view.
         */
        FixedViewHolder(View itemView) {
            super(itemView);
            // 同一个视图不能有两个父布局，复用前先从旧父布局取下
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
    }
}
