/*
 * Applies download updates to a CommonAdvLayout on this handler's thread, chosen by msg.what: 1
 * sets the progress bar to arg1, 2 marks the download finished and installs the file path carried
 * in obj, and 3 returns status and label to their pre-download values.
 */
package com.caltetia.yaya.module.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.framework.common.utils.Logger;

class DownloadProgressHandler extends Handler {
    final CommonAdvLayout layout;
    DownloadProgressHandler(CommonAdvLayout layout){
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                int progress = msg.arg1;
                layout.mProgress.setProgress(progress);

                Logger.i("CommonAdvLayout", "===progress=" + progress);
                break;
            }
            case 2: {
                layout.status = CommonAdvLayout.DownStatus.FINISHED;
                layout.mDownText.setText("已完成");
                Logger.i("CommonAdvLayout", "===已完成");
                String filePath = (String) msg.obj;
                // A null or empty path skips installing and tagging, yet status and label already
                // read as finished.
                if(!TextUtils.isEmpty(filePath)){
                    layout.installApk(filePath);
                    // The path is kept as the label's tag.
                    layout.mDownText.setTag(filePath);
                }
                break;
            }
            case 3: {
                layout.status = CommonAdvLayout.DownStatus.NORMAL;
                layout.mDownText.setText("下载");
                break;
            }
        }
    }
}
