/*
 * Handles tab selection for VideoMainFragment using the list of pages in tab order. A
 * first-channel page schedules a refresh with scheduleRefresh(true, false), and any other channel
 * page runs init. Then, if a pager adapter exists, the current channel is updated, the channel
 * listeners are notified and a video_sub event is logged with the channel id.
 */
package com.caltetia.yaya.module.video.fragment;

import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.caltetia.yaya.module.recreation.fragment.BaseSortFragment;
import com.wbtech.ums.UmsAgent;

import java.util.List;

/**
 * On a tab switch, loads the selected channel page, makes its channel the current one and tells
 * the channel listeners, so the other pages stop their players.
 */
class TabAdapter implements CategoryTabStrip.TabSelectListener {
    final VideoMainFragment fragment;
    final List<BaseSortFragment> fragments;

    TabAdapter(VideoMainFragment fragment, List<BaseSortFragment> fragments) {
        this.fragment = fragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the page list are ignored, so a tab without a page changes nothing, not
        // even the current channel.
        if (position >= fragments.size()) {
            return;
        }
        BaseSortFragment page = fragments.get(position);
        if (page instanceof VideoListFirstFragment) {
            ((VideoListFirstFragment) page).scheduleRefresh(true, false);
        } else if (page instanceof VideoListFragment) {
            ((VideoListFragment) page).init();
        }
        if (fragment.pagerAdapter != null) {
            fragment.currentChannel = fragment.pagerAdapter.getChannelItem(position);
            fragment.channelHolder.notifyChannelChanged(fragment.currentChannel);
            if (fragment.currentChannel != null) {
                UmsAgent.d(fragment.activity, "video_sub", fragment.currentChannel.id);
            }
        }
    }
}
