/*
 * Handler that relays progress updates to a WelfareDetailActivity, writing each reported value to
 * both its progress bar and its progress text.
 */
package com.caltetia.yaya.module.welfare;

import android.os.Handler;
import android.os.Message;

class WelfareDetailHandler extends Handler {

    final WelfareDetailActivity detailActivity;

    WelfareDetailHandler(WelfareDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 carries the progress in arg1; any other code is ignored after the base call.
            case 1:
                int progress = msg.arg1;
                detailActivity.progressBar.setProgress(progress);
                detailActivity.progressText.setText(String.valueOf(progress));
                break;
        }
    }
}
