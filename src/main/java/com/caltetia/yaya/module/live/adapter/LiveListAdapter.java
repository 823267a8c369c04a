/*
 * Feeds the live list through HeaderFooterAdapter, with a LiveRowAdapter drawing the rows. setData
 * rebuilds the items from a response and counts the groups that are not empty. addData appends a
 * page, and getLastId gives the id the next page starts after. The lifecycle methods walk the
 * visible row holders so that countdowns follow the screen.
 */
package com.caltetia.yaya.module.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Live;
import com.caltetia.yaya.common.bean.parser.LiveListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表适配器：先是正在直播和预告的直播（previewList，一组），再是回看（playbackList，一组），
 * 上方是列表的头部视图
 */
public class LiveListAdapter extends HeaderFooterAdapter<BaseBean> {

    /** 不为空的组数 */
    private int groupCount;

    public LiveListAdapter(Activity activity) {
        super(new LiveRowAdapter(activity));
    }

    /**
     * 刷新：替换为这次的预告和回看
     */
    public void setData(LiveListResponse response) {
        List<BaseBean> list = new ArrayList<BaseBean>();
        // Reset before counting, so a refresh with fewer groups or a null response lowers the
        // count. For example, no previews and two playbacks gives groupCount 1.
        groupCount = 0;
        if (response != null) {
            if (response.previewList != null && !response.previewList.isEmpty()) {
                list.addAll(response.previewList);
                groupCount++;
            }
            // Unlike previewList, this result is used without a null check, so getPlaybackList
            // must return a list, which may be empty.
            List<BaseBean> playbackList = response.getPlaybackList();
            if (!playbackList.isEmpty()) {
                list.addAll(playbackList);
                groupCount++;
            }
        }
        replaceItems(list);
    }

    /**
     * 加载更多：回看接在后面
     */
    public void addData(List<BaseBean> list) {
        // The count is set to 1 only when a non-empty page lands in an empty adapter. Appending to
        // existing items keeps the count, because the page extends the playback group.
        if (list != null && !list.isEmpty() && getCount() == 0) {
            groupCount = 1;
        }
        appendItems(list);
    }

    public int getGroupCount() {
        return groupCount;
    }

    /**
     * 最后一条的id，加载下一页时从它之后开始
     */
    public long getLastId() {
        BaseBean last = getLastItem();
        // Returns 0 when the adapter is empty or when the last item is not a Live.
        return last instanceof Live ? ((Live) last).id : 0;
    }

    /** 界面回到前台：显示中的倒计时继续 */
    public void onResume(RecyclerView list) {
        // Only children currently attached to the list are visited. A null list skips the loop.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof LiveRowHolder) {
                ((LiveRowHolder) holder).timeLayout.updateCountdown();
            }
        }
    }

    /** 界面到后台：倒计时停止 */
    public void onPause(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof LiveRowHolder) {
                ((LiveRowHolder) holder).timeLayout.stopTimer();
            }
        }
    }

    public void onDestroy(RecyclerView list) {
        // Destroying stops the visible timers, the same way pausing does.
        onPause(list);
    }

    /**
     * 预告倒计时结束时的回调
     */
    public interface CountdownCallback {
        void onCountdownFinish();
    }
}
