/*
 * Handler that sends two message codes to SupportDetailActivity and ignores all others.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 ticks the countdown; message 2 reloads the detail, which refreshes the supporter
 * numbers in place.
 */
class SupportHandler extends Handler {
    final SupportDetailActivity activity;

    SupportHandler(SupportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive once the activity is finishing are dropped, so no countdown or
        // reload runs on a closing page.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.startCountdown();
                break;
            case 2:
                activity.loadDetail();
                break;
            default:
                break;
        }
    }
}
