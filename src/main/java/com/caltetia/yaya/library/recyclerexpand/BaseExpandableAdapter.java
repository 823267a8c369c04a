/*
 * Keeps a two-level list of beans, where each group has its own list of children, in a
 * GroupDataSet and shows it through a wrapper adapter created by a RecyclerViewExpandableManager.
 * Each mutator changes groupList first and then sends the matching group or child range
 * notification to the manager, so the data already reflects the change when the manager is told.
 * Row count, view type, header type and item index are all answered by the wrapper, which also
 * takes the header and footer views. Subclasses supply getItemType, which gives the view type for
 * both groups and children. The adapter from getWrappedAdapter is the one to put on a
 * RecyclerView, since this class's own onBindViewHolder does nothing.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetia.yaya.common.bean.BaseBean;

import java.util.List;

public abstract class BaseExpandableAdapter<T extends BaseBean> extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>
        implements CacheCallbacks {

    public Context mContext;
    protected LayoutInflater mInflater;
    protected RecyclerViewExpandableManager expandableManager;
    /**
     * The adapter that actually serves rows; item count, view types and header queries below are
     * all delegated to it.
     */
    protected FooterExpandAdapter wrapperAdapter;

    /**
     * Holds the data; every mutator updates it before notifying expandableManager.
     */
    protected GroupDataSet<T> groupList;

    public BaseExpandableAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        groupList = new GroupDataSet<>();
        expandableManager = new RecyclerViewExpandableManager(null);
        wrapperAdapter = expandableManager.createWrappedAdapter(this);
        // Called once here, while groupList is still empty.
        expandableManager.expandAll();
    }

    public void addHeaderView(View v) {
        wrapperAdapter.addHeaderView(v);
    }

    public void addFooterView(View v) {
        wrapperAdapter.addFooterView(v);
    }

    public void attachRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
        wrapperAdapter.attachRecyclerView(recyclerView);
    }

    public android.support.v7.widget.RecyclerView.Adapter getWrappedAdapter() {
        return wrapperAdapter;
    }

    // -------------------------Standard Methods-------------------------
    public void addGroup(T group, List<T> children){
        // Read before adding, so it equals the new group's position; with 3 groups the new one
        // lands at index 3.
        int index = groupList.getGroupCount();
        groupList.addGroup(group, children);
        expandableManager.notifyGroupItemRangeInserted(index, 1, true);
    }

    /**
     * groupIndex must lie in 0..getGroupCount(), otherwise the LinkedList insert throws before any
     * notification is sent.
     */
    public void addGroup(int groupIndex, T group, List<T> children){
        groupList.addGroup(groupIndex, group, children);
        expandableManager.notifyGroupItemRangeInserted(groupIndex, 1, true);
    }

    public void refreshGroup(int groupIndex){
        expandableManager.notifyGroupItemChanged(groupIndex);
    }

    public void refreshChild(int groupIndex, int childIndex){
        expandableManager.notifyChildItemChanged(groupIndex, childIndex);
    }

    public void addChildren(int groupIndex, List<T> children){
        // A null or empty list returns early, so no zero-length range is ever notified.
        if(children == null || children.isEmpty()) return;
        // Taken before appending: 4 existing children plus 2 new ones are notified as start 4,
        // count 2.
        int startIndex = groupList.getChildCount(groupIndex);
        int count = children.size();
        groupList.addChildren(groupIndex, children);
        expandableManager.notifyChildItemRangeInserted(groupIndex, startIndex, count);
    }

    public void addChild(int groupIndex, int childIndex, T child){
        // A null child is ignored; childIndex must lie in 0..getChildCount(groupIndex).
        if(child == null) return;
        groupList.addChild(groupIndex, childIndex, child);
        expandableManager.notifyChildItemRangeInserted(groupIndex, childIndex, 1);
    }

    public void clearGroupChildren(int groupIndex){
        // A groupIndex at or past getGroupCount() does nothing.
        if(getGroupCount() > groupIndex) {
            // Captured before clearing, because afterwards the group reports zero children.
            int count = groupList.getChildCount(groupIndex);
            groupList.clearChildren(groupIndex);
            expandableManager.notifyChildItemRangeRemoved(groupIndex, 0, count);
        }
    }

    /**
     * Removes up to {@code count} groups from the end.
     */
    public void removeLastGroups(int count){
        int allCount = groupList.getGroupCount();
        count = Math.min(count, allCount);
        // With 5 groups and count 2, startIndex is 3; a count of 7 is clamped to 5, so startIndex
        // is 0 and every group goes.
        int startIndex = allCount-count;
        for(int i=0; i< count; i++){
            // Always removes at startIndex: each removal shifts the next group down into that
            // slot, so groups 3 and 4 both go.
            groupList.removeGroup(startIndex);
        }
        expandableManager.notifyGroupItemRangeRemoved(startIndex, count);
    }

    public void removeAllGroups(){
        // Count read before clear so the removed range covers every former group.
        int count = groupList.getGroupCount();
        groupList.clear();
        expandableManager.notifyGroupItemRangeRemoved(0, count);
    }

    public T getGroup(int groupPosition){
        return groupList.getGroup(groupPosition);
    }

    public T getChild(int groupPosition, int childPosition){
        return groupList.getChild(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.getGroupCount();
    }

    @Override
    public int getChildCount(int i) {
        return groupList.getChildCount(i);
    }

    /**
     * Number of data rows: the children of all groups.
     */
    public int getDataCount() {
        // Group rows are not counted; groups holding 2, 0 and 3 children give 5.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);
        }
        return count;
    }

    public List<T> getChildren(int i){
        // Returns the group's own list, not a copy, so changes made through it send no
        // notification.
        return groupList.getChildren(i);
    }

    @Override
    public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public int getGroupType(int groupPosition){
        T item = getGroup(groupPosition);
        // GroupDataSet returns null for an out-of-range position, which then gets type 0.
        return item != null ? getItemType(item) : 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition){
        T item = getChild(groupPosition, childPosition);
        // Same rule as getGroupType: a missing child maps to type 0.
        return item != null ? getItemType(item) : 0;
    }

    @Override
    public boolean shouldCollapseGroup(int groupPosition, boolean expand){
        return true;
    }

    @Override
    public boolean shouldExpandGroup(int groupPosition, boolean isFlag) {
        return true;
    }

    /**
     * Only an enabled and clickable item view may toggle its group.
     */
    @Override
    public boolean canToggleGroup(android.support.v7.widget.RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int flatPosition, boolean isFlag) {
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }

    @Override
    public void onBindChildViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int flatPosition,  List<Object> payloads){
        // Payloads are dropped and binding goes to the overload without them.
        onBindChildViewHolder(holder, groupPosition, childPosition, flatPosition);
    }

    @Override
    public void onBindGroupViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int groupPosition, int childPosition,  List<Object> payloads){
        // Payloads are dropped here as well.
        onBindGroupViewHolder(holder, groupPosition, childPosition);
    }

    public abstract int getItemType(T item);

    // -------------------------Wrapper-------------------------
    @Override
    public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public final long getItemId(int position) {
        return -1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions here are the wrapper's flat positions, so the type is looked up there.
        return wrapperAdapter.getItemViewType(position);
    }

    public int getHeaderType(int position) {
        return wrapperAdapter.getHeaderType(position);
    }

    public int getItemIndex(int position) {
        return wrapperAdapter.getItemIndex(position);
    }

    @Override
    public final int getItemCount() {
        return wrapperAdapter.getItemCount();
    }

    public final int getNonGroupCount(){
        // Rows that are not groups, per the wrapper's counts; a count of 10 with 3 groups gives 7.
        return wrapperAdapter.getCount() - wrapperAdapter.getGroupCount();
    }

    @Override
    public int getHeadersCount() {
        return wrapperAdapter.getHeadersCount();
    }
}
