/*
 * Handles DownloadManager's completion broadcast for the APK that UpdateManager enqueued. For a
 * matching id and a successful download, it launches the installer and then unregisters itself.
 */
package com.wbtech.ums;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    final UpdateManager manager;
    DownloadReceiver(UpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i ("Ums","--DownloadManager-onReceive  111");
        if(intent!=null && intent.getAction ().equals ( DownloadManager.ACTION_DOWNLOAD_COMPLETE ))
        {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Order matters here: isDownloadSucceeded resets manager.downloadId to 0, so the id
            // comparison must run before it.
            if(downloadId!=-1&&manager.downloadId==downloadId&&manager.isDownloadSucceeded(downloadId))
            {
                manager.installApk(manager.getApkFilePath());

                manager.unregisterDownloadReceiver();
            }
        }
    }
}
