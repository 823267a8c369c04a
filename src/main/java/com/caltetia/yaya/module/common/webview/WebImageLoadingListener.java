/*
 * Per-image listener in a chain driven by LocalInfoWebActivity.loadImageAt. Whatever the load
 * outcome, it posts itself to the UI thread. There run() replaces the placeholder when a cached
 * file was found, then calls loadImageAt with the same position and array so the chain continues.
 * images is the page's full address array, and position indexes the image being loaded.
 */
package com.caltetia.yaya.module.common.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the article's images one after another: on the UI thread, each loaded image replaces its
 * placeholder in the page with the cached file, then the next one starts.
 */
class WebImageLoadingListener implements ImageLoadingListener, Runnable {
    final LocalInfoWebActivity activity;
    final int position;
    final String[] images;
    final String imgUrl;
    /**
     * Stays null after a failure or cancel, so run() skips the page update but still moves the
     * chain on.
     */
    String local;

    WebImageLoadingListener(LocalInfoWebActivity activity, int position, String[] images, String imgUrl) {
        this.activity = activity;
        this.position = position;
        this.images = images;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        local = activity.getLocalImageUrl(imgUrl, null);
        // Posted even when no cached file is found; run() then only continues the chain.
        activity.runOnUiThread(this);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failures and cancels also continue the chain, so one bad image does not stop the rest
        // from loading.
        activity.runOnUiThread(this);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (local != null && activity.mWebView != null) {
            // The page finds the image by the address it was written with.
            activity.mWebView.loadUrl("javascript:setImage(\"" + LocalInfoWebActivity.jsStringContent(images[position])
                    + "\",\"" + LocalInfoWebActivity.jsStringContent(local) + "\")");
        }
        activity.loadImageAt(position, images);
    }
}
