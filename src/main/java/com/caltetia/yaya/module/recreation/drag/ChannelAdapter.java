/*
 * BaseAdapter for the channel sort grid, working on its own copy of the given list. exchange moves
 * a channel, stores the landing cell in holdPosition and marks the order as changed. While drag
 * mode is off, that cell is drawn invisible; turning drag mode back on clears it. The caller reads
 * isSortChanged and getSortedChannels, which returns a fresh copy, to save the new order.
 */
package com.caltetia.yaya.module.recreation.drag;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel cells of the sort grid. While an item is being dragged its landing cell stays empty
 * until the drop (drag mode on shows every cell again).
 */
public class ChannelAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A private copy, so moving channels never changes the list the caller passed in.
     */
    private final List<ChannelItem> channels;
    /** 拖动中条目的落点位置 */
    private int holdPosition = -1;
    /** true 时显示全部条目，false 时落点位置留空 */
    private boolean dragMode = true;
    /**
     * Set by the first real move and never cleared, so it stays true even if later moves bring
     * back the original order.
     */
    private boolean sortChanged = false;

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels == null ? new ArrayList<ChannelItem>() : new ArrayList<ChannelItem>(channels);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a channel's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell;
        TextView text;
        // Only FrameLayouts built here are reused; their first child is always the label.
        if (convertView instanceof FrameLayout) {
            cell = (FrameLayout) convertView;
            text = (TextView) cell.getChildAt(0);
        } else {
            cell = new FrameLayout(context);
            text = new TextView(context);
            int padding = DisplayUtils.dip2px(context, 8);
            text.setPadding(0, padding, 0, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setSingleLine(true);
            cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        text.setText(getItem(position).name);
        // The first channel cannot be moved and is drawn in grey.
        text.setTextColor(position == 0 ? Color.GRAY : Color.DKGRAY);
        text.setBackgroundColor(position == 0 ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.rgb(0xF6, 0xF6, 0xF6));
        // INVISIBLE, not GONE, keeps the cell's space, so the grid does not shift around the
        // landing cell.
        cell.setVisibility(!dragMode && position == holdPosition ? View.INVISIBLE : View.VISIBLE);
        return cell;
    }

    /**
     * 将 from 位置的频道移到 to 位置
     */
    public void exchange(int from, int to) {
        // Equal or out-of-range positions are rejected, leaving the order, holdPosition and the
        // changed flag as they were.
        if (from == to || from < 0 || to < 0 || from >= channels.size() || to >= channels.size()) {
            return;
        }
        holdPosition = to;
        // Remove, then insert: moving from 1 to 3 in [A,B,C,D] gives [A,C,D,B], and the channels
        // in between shift back by one.
        ChannelItem item = channels.remove(from);
        channels.add(to, item);
        sortChanged = true;
        notifyDataSetChanged();
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
        if (dragMode) {
            // The drop is done: no cell is held empty any more.
            holdPosition = -1;
        }
    }

    public boolean isSortChanged() {
        return sortChanged;
    }

    public List<ChannelItem> getSortedChannels() {
        // A copy, so the caller's list stays fixed while further moves happen.
        return new ArrayList<ChannelItem>(channels);
    }
}
