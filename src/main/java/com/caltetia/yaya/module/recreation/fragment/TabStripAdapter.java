/*
 * Tab listener that acts on the page at the selected position: an IndexFragment loads its data, an
 * EntCommFragment runs init, and any other page is left alone. It then makes the two UmsAgent
 * calls with that channel's id.
 */
package com.caltetia.yaya.module.recreation.fragment;

import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.wbtech.ums.UmsAgent;

import java.util.List;

/**
 * On a tab switch, loads the selected channel page and records the page statistics of its channel.
 */
class TabStripAdapter implements CategoryTabStrip.TabSelectListener {
    final RecreationFragment fragment;
    final List<BaseSortFragment> fragments;

    TabStripAdapter(RecreationFragment fragment, List<BaseSortFragment> fragments) {
        this.fragment = fragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageSelected(int position) {
        // A position past the end of the page list does nothing at all, neither a load nor the
        // UmsAgent calls.
        if (position >= fragments.size()) {
            return;
        }
        Object page = fragments.get(position);
        if (page instanceof IndexFragment) {
            ((IndexFragment) page).loadData(true, true);
        } else if (page instanceof EntCommFragment) {
            ((EntCommFragment) page).init();
        }
        // The UmsAgent calls need both a pagerAdapter and a channel at this position; if either is
        // missing they are skipped, but the page load above has already happened.
        if (fragment.pagerAdapter != null) {
            ChannelItem channel = fragment.pagerAdapter.getChannelItem(position);
            if (channel != null) {
                UmsAgent.q(fragment.activity, "Fragment_" + channel.id);
                UmsAgent.d(fragment.activity, "recreate_sub", channel.id);
            }
        }
    }
}
