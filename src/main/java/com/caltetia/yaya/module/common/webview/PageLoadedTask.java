/*
 * Reads state already held by LocalInfoWebActivity and acts on it in order. It shows
 * webMiddleTools with the article id, sets the praise count and possibly hides it, loads comments
 * only when commentEnabled is true, and always requests recommendations.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

/**
 * Runs once the article is shown: the praise and collect bar with its count, the comments when
 * they are open, and the related articles.
 */
class PageLoadedTask implements Runnable {
    final LocalInfoWebActivity activity;

    PageLoadedTask(LocalInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.webMiddleTools != null) {
            activity.webMiddleTools.setVisibility(View.VISIBLE);
            activity.webMiddleTools.setStatus(activity.id);
        }
        if (activity.contentBean != null) {
            // The count is set from contentBean first, so the praise status check below can still
            // hide it afterwards.
            activity.setPraiseNum(activity.contentBean.praiseCount);
        }
        // A praise status of 0 hides the count.
        if (activity.praiseStatus == 0) {
            activity.hidePraiseNum();
        }
        if (activity.commentEnabled) {
            activity.loadComments();
        }
        activity.requestRecommend();
    }
}
