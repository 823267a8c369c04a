/*
 * When run on a fragment that still has an activity, asks the information service for the
 * recreation home with a count of 10 and passes the fragment as the listener.
 */
package com.caltetia.yaya.module.video.fragment;

import app.AppManager;

/**
 * Requests the video home (channels and first videos); the fragment receives the result.
 */
class ReloadRunnable implements Runnable {
    final VideoMainFragment fragment;

    ReloadRunnable(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        // jz.yaya.information.index, 10 items
        AppManager.getInstance().getConfigManager().getInformationService().requestRecreationHome(10, fragment);
    }
}
