/*
 * Listens to change actions for PersonInfoActivity and reacts only to the focus-change action
 * carrying a Long id and a FocusChangeEvent. Anything else, or a page that is finishing, returns
 * at once.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.bean.FocusChangeEvent;
import com.caltetia.yaya.common.listener.ChangeActions;

/**
 * 关注状态变化（"ACTION_USER_FOCUS_CHANGE"，附带被关注用户的id和FocusChangeEvent）：
 * 自己的页面更新关注数，别人的页面更新关注按钮。
 */
class LoginStatusListener implements ChangeActions {

    final PersonInfoActivity activity;

    LoginStatusListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionChanged(String action, Object who, Object what) {
        if (activity.isFinishing() || !"ACTION_USER_FOCUS_CHANGE".equals(action)
                || !(who instanceof Long) || !(what instanceof FocusChangeEvent)) {
            return;
        }
        FocusChangeEvent event = (FocusChangeEvent) what;
        if (activity.isMyself) {
            // 在别处关注或取消关注了某人，自己的关注数随之变化
            if (event.focusStatus == 0) {
                activity.decreaseCount(true);
            } else {
                activity.increaseCount(true);
            }
        } else if ((Long) who == activity.userId) {
            // Stored before the button update so that later reads of focusStatus agree with the
            // button.
            activity.focusStatus = event.focusStatus;
            activity.updateAttentionBtn(event.focusStatus);
        }
    }
}
