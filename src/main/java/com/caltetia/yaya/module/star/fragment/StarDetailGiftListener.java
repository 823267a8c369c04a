/*
 * Service callback for StarDetailFragment's gift request. Each callback first checks the
 * fragment's taskFlag with isUserKey, then hands on to DefaultServiceListener. On a GiftResponse
 * result it stores the new gift list on the fragment's star and redraws adapter item 0 so the
 * gifts are shown.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;
import com.caltetia.yaya.module.common.DefaultServiceListener;

/**
 * <p><b>StarDetailFragment - Gift Task Listener</b></p>
 */
class StarDetailGiftListener extends DefaultServiceListener {

    final StarDetailFragment fragment;

    StarDetailGiftListener(StarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ActionTypes actionType, Object tag) {
        // A failed check only writes a log line; the call goes on to the base handler either way.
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

        // 更新礼物列表
        if (data instanceof GiftResponse) {
            GiftResponse giftResponse = (GiftResponse) data;
            // This relies on fragment.star being non-null; StarDetailTaskListener sets it just
            // before calling requestStarDetail.
            fragment.star.giftList = giftResponse.giftList;
            // Only position 0 is redrawn, not the whole list.
            fragment.starInfoAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorDesp, Object tag) {
        if (!isUserKey(fragment.taskFlag)) {
            Logger.e("Invalid task %s", actionType.toString());
        }

        super.onActionError(actionType, errorCode, errorDesp, tag);
    }

}
