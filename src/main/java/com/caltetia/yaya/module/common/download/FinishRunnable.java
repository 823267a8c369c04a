/*
 * Completes a download in a fixed order: the state fields change together under the record's lock,
 * then listeners hear STATE_FINISH, the record is saved and the installer opens the file.
 */
package com.caltetia.yaya.module.common.download;

import android.content.Context;

/**
 * Marks a download as finished, tells its listeners, saves it and opens the installer.
 */
class FinishRunnable implements Runnable {
    final DownLoadInfo info;
    final Context context;

    FinishRunnable(DownLoadInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (info) {
            info.state = DownLoadInfo.STATE_FINISH;
            info.isRunning = false;
            info.progress = 100;
            // Clearing task drops the record's link to the finished job.
            info.task = null;
        }
        info.notifyStateChange(DownLoadInfo.STATE_FINISH);
        info.saveDownStateToDb();
        info.installApk(context, info.filepath);
    }
}
