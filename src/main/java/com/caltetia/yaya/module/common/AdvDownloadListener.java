/*
 * Handles the layout's download confirmation dialog: confirming closes it, marks the layout as
 * downloading, changes its label and starts downloading the URL with the layout's context;
 * cancelling only closes the dialog.
 */
package com.caltetia.yaya.module.common;

import app.download.ApkDownloader;

import com.caltetia.yaya.common.view.CustomDialog;

class AdvDownloadListener implements CustomDialog.OnConfirmListener {
    final CommonAdvLayout layout;
    final String url;

    AdvDownloadListener(CommonAdvLayout layout, String url) {
        this.layout = layout;
        this.url = url;
    }
    @Override
    public void onConfirm() {
        layout.downloadDialog.dismiss();
        layout.status = CommonAdvLayout.DownStatus.DOWNING;
        layout.mDownText.setText("下载中..");
        new ApkDownloader(layout.getContext(), layout).download(url);
    }

    @Override
    public void onCancel() {
        layout.downloadDialog.dismiss();
    }
}
