/*
 * Runs RecreationFragment's two follow-ups to a home-data response: message 1 builds or rebuilds
 * the tabs, and message 2 hands the static contentBeans to the index page. It reads and writes the
 * fragment's fields directly. It posts its delayed rebuild on the fragment's own handler, so
 * onDestroyView's removeCallbacksAndMessages cancels that rebuild too.
 */
package com.caltetia.yaya.module.recreation;

import android.os.Handler;
import android.os.Message;

import com.framework.common.base.IBaseFragment;
import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;
import com.caltetia.yaya.module.recreation.fragment.IndexFragment;

class RecreationHandler extends Handler {
    final RecreationFragment recreationFragment;

    RecreationHandler(RecreationFragment fragment) {
        this.recreationFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            // Channels changed: build tabs now or rebuild them shortly
            case 1: {
                // channelsEmpty means no cached tabs were shown at startup, so there is no pager
                // to tear down first.
                if (this.recreationFragment.channelsEmpty) {
                    this.recreationFragment.setupTabs(false);
                } else {
                    this.recreationFragment.handler.postDelayed(new ReloadPagerRunnable(this), 300L);
                }
                break;
            }
            // Channels unchanged: hand the loaded contents to the index tab
            case 2: {
                // Without channels there are no pages; empty contents are skipped, so the index
                // page keeps what it already shows.
                if (this.recreationFragment.channelItems.size() != 0) {
                    IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter)this.recreationFragment.mPager.getAdapter();
                    if(adapter != null) {
                        IBaseFragment fragment = adapter.getFragment(0);
                        if(fragment != null && fragment instanceof IndexFragment) {
                            IndexFragment IndexFragment = (IndexFragment)fragment;
                            if(RecreationFragment.contentBeans != null && RecreationFragment.contentBeans.size() > 0) {
                                IndexFragment.applyContents(RecreationFragment.contentBeans);
                            }
                        }
                    }
                }
                break;
            }
            default:
        }
    }
}
