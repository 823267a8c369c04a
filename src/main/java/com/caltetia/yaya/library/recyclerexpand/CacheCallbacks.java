/*
 * Describes the two-level data set and row factory that the flattening adapter reads. The group
 * and child counts decide the layout. The type methods return view types that come back as
 * viewType in the create methods. The bind methods receive group and child indexes, not list
 * positions. The payload overloads carry partial-update payloads.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * The grouped data and view holders that the expandable wrapper adapter flattens into one list:
 * each group row is followed by its children.
 */
public interface CacheCallbacks {

    int getGroupCount();

    int getChildCount(int groupPosition);

    long getGroupId(int groupPosition);

    long getChildId(int groupPosition, int childPosition);

    /**
     * The value returned here comes back as viewType for the group row. A value that getChildType
     * also returns is created through onCreateChildViewHolder instead.
     */
    int getGroupType(int groupPosition);

    int getChildType(int groupPosition, int childPosition);

    RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType);

    void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType);

    /**
     * Called for every group bind, including full binds, which pass an empty payload list.
     */
    void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType, List<Object> payloads);

    void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads);

    boolean shouldCollapseGroup(int groupPosition, boolean fromUser);

    boolean shouldExpandGroup(int groupPosition, boolean fromUser);

    boolean canToggleGroup(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int flatPosition, boolean expand);

    int getHeadersCount();
}
