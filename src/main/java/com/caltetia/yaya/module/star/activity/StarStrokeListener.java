/*
 * Failure handler for the stroke request that ends the pull, hides the progress layout, and hands
 * the code and current row count to errorHolder.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * 行程列表结果：失败时显示提示
 */
class StarStrokeListener implements StrokeListener {

    final StarStrokeActivity activity;

    StarStrokeListener(StarStrokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrokesFailed(int code, String message) {
        activity.refreshView.onRefreshComplete();
        activity.progressLayout.hide();
        activity.errorHolder.showErrorCode(code, activity.adapter.getItemCount());
    }
}
