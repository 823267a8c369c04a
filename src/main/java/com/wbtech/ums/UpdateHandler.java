/*
 * Carries out UpdateManager's steps on the handler's thread. Message 3 opens the upgrade screen
 * unless the tracked download is still running, and message 4 installs a downloaded APK or starts
 * the download.
 */
package com.wbtech.ums;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateManager manager;
    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Logger.e("Ums", "--showUpgrade");
                // A downloadId of 0 means no download is being tracked.
                boolean isDownloading = (manager.downloadId != 0) && manager.isDownloading(manager.downloadId);
                if (!isDownloading) {
                    manager.startUpgradeActivity(manager.updateInfo);
                }
                break;
            case 4:
                Logger.e("Ums", "--startDownloadFile");
                manager.installOrStartDownload();
                break;
        }
    }
}
