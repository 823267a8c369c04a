/*
 * Handler with no explicit Looper, so it handles messages on the thread that created it, and it
 * works directly on RecreationFragment's pager, channel and content fields.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.os.Handler;
import android.os.Message;

import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;

/**
 * Message 1: the channels changed, so the tabs are built, or rebuilt when they already exist.
 * Message 2: the channels are unchanged, so the loaded contents go to the first channel page.
 */
class RecreationHandler extends Handler {
    final RecreationFragment fragment;

    RecreationHandler(RecreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // A null pagerAdapter means the tabs were never set up; otherwise the existing
                // pager is rebuilt.
                if (fragment.pagerAdapter == null) {
                    fragment.setupTabs(false);
                } else {
                    fragment.rebuildViewPager();
                }
                break;
            case 2:
                // The contents come from the static RecreationFragment.contentList. They are given
                // only to page 0, only when it is an IndexFragment, and only when channels, a
                // pager and a non-empty list all exist.
                if (fragment.channelItems.size() != 0 && fragment.mPager != null) {
                    IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter) fragment.mPager.getAdapter();
                    if (adapter != null) {
                        Object page = adapter.getFragment(0);
                        if (page instanceof IndexFragment && RecreationFragment.contentList != null
                                && RecreationFragment.contentList.size() > 0) {
                            ((IndexFragment) page).applyContents(RecreationFragment.contentList);
                        }
                    }
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }
}
