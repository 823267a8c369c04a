/*
 * Tab selection listener that RecreationFragment creates on each pager bind, holding that bind's
 * page list. On selection it records the position and starts loading the chosen page. It then
 * moves the fragment's UmsAgent reporting from the old current channel to the newly selected one.
 */
package com.caltetia.yaya.module.recreation;

import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.caltetia.yaya.module.recreation.fragment.EntCommFragment;
import com.caltetia.yaya.module.recreation.fragment.IndexFragment;
import com.caltetia.yaya.module.video.VideoFragment;
import com.wbtech.ums.UmsAgent;

import java.util.List;

class TabPageSelectListener implements CategoryTabStrip.TabSelectListener {
    final RecreationFragment recreationFragment;
    final List tabFragments;

    TabPageSelectListener(RecreationFragment fragment, List list) {
        this.recreationFragment = fragment;
        this.tabFragments = list;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond the page list captured at bind time are ignored.
        if (position < this.tabFragments.size()) {
            this.recreationFragment.currentPosition = position;
            IBaseFragment iBaseFragment = (IBaseFragment)this.tabFragments.get(position);
            if(iBaseFragment != null) {
                Logger.i(this.recreationFragment.TAG, "---pager select init= position=" + position);
                // The index page loads with both flags true, while list and video pages run their
                // own init.
                if (iBaseFragment instanceof IndexFragment) {
                    ((IndexFragment)iBaseFragment).loadData(true, true);
                } else if (iBaseFragment instanceof EntCommFragment) {
                    ((EntCommFragment)iBaseFragment).init();
                } else if (iBaseFragment instanceof VideoFragment) {
                    ((VideoFragment)iBaseFragment).init();
                }
                // The outgoing channel is reported with UmsAgent.t before currentChannel changes,
                // then the incoming one with s and c, so each call uses the right id.
                if (this.recreationFragment.currentChannel != null) {
                    UmsAgent.t(this.recreationFragment.context, "Fragment_" + this.recreationFragment.currentChannel.id);
                }
                if (this.recreationFragment.pagerAdapter != null) {
                    // The adapter maps the position to a channel; a null result leaves
                    // currentChannel null, so reports are skipped until the next selection.
                    this.recreationFragment.currentChannel = this.recreationFragment.pagerAdapter.getChannelItem(position);
                    if(this.recreationFragment.currentChannel != null) {
                        UmsAgent.s(this.recreationFragment.context, "Fragment_" + this.recreationFragment.currentChannel.id);
                        UmsAgent.c(this.recreationFragment.context, "recreate_sub", this.recreationFragment.currentChannel.id.longValue());
                    }
                }
            }
        }
    }
}
