/*
 * Builds the list for ImageShowActivity from the page's urls array, or from the single tapped url
 * when the array is null or empty. It then opens the viewer at a start index.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.module.common.ImageShowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens the article's images full screen at the tapped one; with no list, only the tapped image.
 */
class ImageListTask implements Runnable {
    final LocalInfoWebActivity.JsInterface bridge;
    final String[] urls;
    final int position;
    final String url;

    ImageListTask(LocalInfoWebActivity.JsInterface bridge, String[] urls, int position, String url) {
        this.bridge = bridge;
        this.urls = urls;
        this.position = position;
        this.url = url;
    }

    @Override
    public void run() {
        ArrayList<String> list = new ArrayList<String>();
        int index = 0;
        if (urls != null && urls.length > 0) {
            list.addAll(Arrays.asList(urls));
            // An out-of-range position falls back to 0: with five urls, position 7 or -1 opens the
            // first image.
            index = position >= 0 && position < urls.length ? position : 0;
        } else if (url != null) {
            list.add(url);
        }
        // No array and no url leave the list empty, and nothing opens.
        if (!list.isEmpty()) {
            ImageShowActivity.start(bridge.activity, list, index);
        }
    }
}
