/*
 * Dispatches VideoMainFragment messages by their what code and ignores them once the fragment has
 * no activity.
 */
package com.caltetia.yaya.module.video.fragment;

import android.os.Handler;
import android.os.Message;

import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;

/**
 * Message 1: the channels changed, so the tabs are built (or rebuilt). Message 2: the channels are
 * unchanged, so the loaded home videos go to the first channel page.
 */
class MainHandler extends Handler {
    final VideoMainFragment fragment;

    MainHandler(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // No pager adapter means the tabs were never built, so they are set up; otherwise
                // the existing pager and tab bar are redrawn.
                if (fragment.pagerAdapter == null) {
                    fragment.setupTabStrip(false);
                } else {
                    fragment.redrawPagerAndTabBar();
                }
                break;
            case 2:
                // Only the page at index 0 is fed, and only when it is a VideoListFirstFragment
                // and the shared static videoList has items; a null or empty list leaves the page
                // unchanged.
                if (fragment.channelItems.size() != 0 && fragment.mPager != null) {
                    // The cast requires the pager's adapter to be an IFragmentStatePagerAdapter.
                    IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter) fragment.mPager.getAdapter();
                    if (adapter != null) {
                        Object page = adapter.getFragment(0);
                        if (page instanceof VideoListFirstFragment && VideoMainFragment.videoList != null
                                && VideoMainFragment.videoList.size() > 0) {
                            ((VideoListFirstFragment) page).setVideos(VideoMainFragment.videoList, fragment.currentChannelId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
