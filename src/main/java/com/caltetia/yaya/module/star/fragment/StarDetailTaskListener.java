/*
 * Service callback for StarDetailFragment's main star-info request. A result ends the pull refresh
 * and hides the progress layout. For a StarInfoResponse that handleStarResponse accepts, it stores
 * the star and calls requestStarDetail for the follow-up data. A rejected response hides the list
 * and shows error code 9001. An error ends the refresh and shows its code, unless the adapter
 * still holds a Star as its first item; in that case the cached star stays on screen.
 */
package com.caltetia.yaya.module.star.fragment;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.StarInfoResponse;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * <p><b>StarDetailFragment - Star Task Listener</b></p>
 */
class StarDetailTaskListener extends DefaultServiceListener {

    final StarDetailFragment fragment;

    StarDetailTaskListener(StarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ActionTypes actionType, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onAction(actionType, tag);
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object tag, Object data) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onActionResult(actionType, tag, data);

        // 停止刷新
        fragment.refreshView.onRefreshComplete();
        // Refresh and progress are cleared before the type check, so they end even when data is
        // not a StarInfoResponse.
        fragment.progressLayout.hide();

        // 更新数据
        if (data instanceof StarInfoResponse) {
            StarInfoResponse starResponse = (StarInfoResponse) data;
            if (fragment.handleStarResponse(starResponse)) {
                // The star is stored before requestStarDetail, so follow-up listeners such as the
                // gift one, which writes fragment.star.giftList, find it set.
                fragment.star = starResponse.star;
                fragment.requestStarDetail();
            } else {
                fragment.refreshView.setVisibility(View.GONE);
                fragment.errorTipHolder.showErrorCode(9001, 0);
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorDesp, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onActionError(actionType, errorCode, errorDesp, tag);

        // 停止刷新
        fragment.refreshView.onRefreshComplete();

        // 使用缓存数据
        int count = fragment.starInfoAdapter.getItemCount();
        // Example: after an earlier success the adapter's first item is the Star, so a failed
        // refresh returns here and keeps the old content. With an empty adapter, the error tip for
        // errorCode is shown instead.
        if (count > 0) {
            Object firstItem = fragment.starInfoAdapter.getItem(0);
            if (firstItem instanceof Star) {
                Logger.e("Star info has cache, use cache");
                return;
            }
        }

        // 加载失败
        fragment.errorTipHolder.showErrorCode(errorCode, 0);
    }

}
