package com.caltetia.yaya.module.star.activity;

import com.caltetia.yaya.common.bean.Dynamic;

import java.util.List;

/**
 * 行程列表结果：下拉替换、上拉追加，空列表或失败时显示提示
 */
class StarStrokeListener implements StrokeListener {

    final StarStrokeActivity activity;

    StarStrokeListener(StarStrokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrokesLoaded(boolean isPullDown, List<Dynamic> strokes) {
        activity.refreshView.onRefreshComplete();
        activity.progressLayout.hide();
        if (isPullDown) {
            activity.adapter.replaceItems(strokes);
        } else {
            activity.adapter.appendItems(strokes);
        }
        activity.adapter.notifyDataSetChanged();
        // 不足一页即没有更多
        activity.refreshView.setNoMoreData(strokes == null || strokes.size() < activity.adapter.getPageSize());
        activity.errorHolder.showEmptyState(activity.adapter.getItemCount(), false, 0);
    }

    @Override
    public void onStrokesFailed(int code, String message) {
        activity.refreshView.onRefreshComplete();
        activity.progressLayout.hide();
        activity.errorHolder.showErrorCode(code, activity.adapter.getItemCount());
    }
}
