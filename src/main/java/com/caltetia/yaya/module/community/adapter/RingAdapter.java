/*
 * Adapter for the ring page. Followed rings come first, then the rings of the current plate. Both
 * lists are owned copies that are cleared and filled here, and every change notifies the whole
 * data set. The view type tells RingSpanSizeLookup whether a row takes one grid cell or the full
 * width.
 */
package com.caltetia.yaya.module.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.PlateIndex;

import java.util.ArrayList;
import java.util.List;

import app.tabs.TabSelectListener;

/**
 * 圈子页：我关注的圈子（每个占一格），其后是当前板块的圈子（每个占一行）
 */
public class RingAdapter extends RecyclerView.Adapter<TitleHolder> {

    public static final int TYPE_FOCUS = 1;
    public static final int TYPE_PLATE_RING = 2;

    private final LayoutInflater inflater;
    private final TabSelectListener tabListener;
    /**
     * Positions 0 to focusRings.size()-1 show followed rings, and the plate rings come after them.
     */
    private final List<HotRing.HotRingInfo> focusRings = new ArrayList<HotRing.HotRingInfo>();
    private final List<HotRing.HotRingInfo> plateRings = new ArrayList<HotRing.HotRingInfo>();

    public RingAdapter(Context context, TabSelectListener tabListener) {
        this.inflater = LayoutInflater.from(context);
        this.tabListener = tabListener;
    }

    public void setFocusRings(List<HotRing.HotRingInfo> rings) {
        // The list is always cleared, so passing null leaves no followed rings.
        focusRings.clear();
        if (rings != null) {
            focusRings.addAll(rings);
        }
        notifyDataSetChanged();
    }

    /**
     * 板块首页只带第一个板块的圈子，页面随后用selectPlate交来，这里不必留下
     */
    public void setPlateIndex(PlateIndex plateIndex) {
    }

    /**
     * 换到一个板块，显示它的圈子
     *
     * @param notifyTab 是否告诉页面板块切换了
     */
    public void selectPlate(boolean notifyTab, List<HotRing.HotRingInfo> rings) {
        // The list is cleared before setPlateRings appends, so changing plate replaces the rings
        // instead of adding to them.
        plateRings.clear();
        setPlateRings(rings);
        if (notifyTab && tabListener != null) {
            // The listener is always told tab 0, whatever the rings are.
            tabListener.onTabSelected(0);
        }
    }

    /**
     * 加在当前板块的圈子后面
     */
    public void setPlateRings(List<HotRing.HotRingInfo> rings) {
        // This appends rather than replaces, which is how pages loaded later are added. A null
        // list only triggers the notify.
        if (rings != null) {
            plateRings.addAll(rings);
        }
        notifyDataSetChanged();
    }

    /**
     * 当前板块最后一个圈子的id，加载更多时从这里往后取
     */
    public long getLastItemId() {
        // This returns 0 when the current plate has no rings, so a request starts from the
        // beginning.
        return plateRings.isEmpty() ? 0L : plateRings.get(plateRings.size() - 1).id;
    }

    public boolean isEmpty() {
        // Only plate rings count: a page with followed rings but no plate rings is reported as
        // empty.
        return plateRings.isEmpty();
    }

    @Override
    public int getItemCount() {
        return focusRings.size() + plateRings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 followed rings, positions 0 to 2 are TYPE_FOCUS and position 3 onward is
        // TYPE_PLATE_RING.
        return position < focusRings.size() ? TYPE_FOCUS : TYPE_PLATE_RING;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        if (position < focusRings.size()) {
            HotRing.HotRingInfo ring = focusRings.get(position);
            // Followed rings are drawn without an icon. The ring as data makes the cell open its
            // detail page.
            holder.bind(ring.ringName, 0, ring);
        } else {
            // Plate positions are shifted by the number of followed rings. With 3 followed rings,
            // position 5 reads plateRings.get(2).
            HotRing.HotRingInfo ring = plateRings.get(position - focusRings.size());
            holder.bind(ring.ringName, R.drawable.icon_community_ring, ring);
        }
    }
}
