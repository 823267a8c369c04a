/*
 * Runnable that asks the information service for the entertainment home and passes the fragment as
 * the receiver of the result.
 */
package com.caltetia.yaya.module.recreation.fragment;

import app.AppManager;

/**
 * Requests the information home (channels and first contents); the fragment receives the result.
 */
class ChannelLoadTask implements Runnable {
    final RecreationFragment fragment;

    ChannelLoadTask(RecreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Once the fragment is detached, no request is sent.
        if (fragment.getActivity() == null) {
            return;
        }
        // jz.yaya.information.index, 10 items
        AppManager.getInstance().getConfigManager().getInformationService().requestRecreationHome(10, fragment);
    }
}
