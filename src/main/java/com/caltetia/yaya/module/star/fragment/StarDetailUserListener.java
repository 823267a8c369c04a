/*
 * Service callback for StarDetailFragment's user rank request. Each callback logs when isUserKey
 * rejects the fragment's taskFlag, then always runs the DefaultServiceListener behaviour. A
 * RankBean result is passed to the adapter's addAdItem, and other result types are ignored. Any
 * error switches the adapter to its rank error state after the base handler runs.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * <p><b>StarDetailFragment - User Rank Task Listener</b></p>
 */
class StarDetailUserListener extends DefaultServiceListener {

    final StarDetailFragment fragment;

    StarDetailUserListener(StarDetailFragment fragment) {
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

        // A null or differently typed result adds nothing to the adapter.
        if (data instanceof RankBean) {
            RankBean rankBean = (RankBean)data;
            fragment.starInfoAdapter.addAdItem(rankBean);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorDesp, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onActionError(actionType, errorCode, errorDesp, tag);

        // 显示失败
        fragment.starInfoAdapter.showRankError();
    }
}
