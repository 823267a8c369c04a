/*
 * Callback for an option picked in the vote area; the host submits it.
 */
package com.caltetia.yaya.module.recreation.view;

import com.caltetia.yaya.common.bean.VoteOption;

/**
 * 用户在投票区选中一项时回调，由宿主页面提交投票。
 */
public interface VoteCallback {

    void onVote(VoteOption option);
}
