/*
 * Starts MediaActivity with the activity's id and the content's thirdPartyUserId. Before the
 * content bean is loaded there is no account id, and the tap does nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.module.recreation.activity.MediaActivity;

/**
 * Opens the page of the media account that published the article.
 */
class MediaDetailTask implements Runnable {
    final LocalInfoWebActivity.JsInterface bridge;

    MediaDetailTask(LocalInfoWebActivity.JsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        LocalInfoWebActivity activity = bridge.activity;
        if (activity.contentBean != null) {
            MediaActivity.start(activity, activity.id, activity.contentBean.thirdPartyUserId);
        }
    }
}
