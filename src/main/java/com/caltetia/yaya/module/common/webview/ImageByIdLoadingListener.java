/*
 * Image loader listener that, once a load completes, looks up the cached local URL for the image
 * and posts itself to the UI thread. There run() calls the page's setImageById with the element id
 * and that local URL. The local field carries the result from the loader's callback over to run().
 * Failed or cancelled loads never touch the page.
 */
package com.caltetia.yaya.module.common.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows a loaded image (the media portrait or the video cover) in the page element with the given
 * id, from the cached file, on the UI thread.
 */
class ImageByIdLoadingListener implements ImageLoadingListener, Runnable {
    final LocalInfoWebActivity.JsInterface bridge;
    final String url;
    final String id;
    String local;

    ImageByIdLoadingListener(LocalInfoWebActivity.JsInterface bridge, String url, String id) {
        this.bridge = bridge;
        this.url = url;
        this.id = id;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        local = bridge.activity.getLocalImageUrl(url, null);
        // Without a cached local path, nothing is posted and the page is not called.
        if (local != null) {
            bridge.activity.runOnUiThread(this);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void run() {
        LocalInfoWebActivity activity = bridge.activity;
        // Checked on the UI thread, because the activity may have finished while the image was
        // loading.
        if (activity.mWebView != null && !activity.isFinishing()) {
            // Both strings pass through jsStringContent before being placed inside double-quoted
            // JavaScript string literals.
            activity.mWebView.loadUrl("javascript:setImageById(\"" + LocalInfoWebActivity.jsStringContent(id)
                    + "\",\"" + LocalInfoWebActivity.jsStringContent(local) + "\")");
        }
    }
}
