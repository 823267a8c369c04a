/*
 * Bottom toolbar callback for WeiboDynamicDetailActivity; only the edit box acts, reopening the
 * comment input with the text typed so far.
 */
package com.caltetia.yaya.module.star.activity;

import com.caltetia.yaya.module.common.WebToolsLayout;

/**
 * 微动态详情底部工具条：点输入框弹出评论输入。评论数和分享在这个页面隐藏，不会被点到。
 */
class ToolCallBack implements WebToolsLayout.WebToolCallback {

    final WeiboDynamicDetailActivity activity;

    ToolCallBack(WeiboDynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick() {
        activity.commentManager.showCommentInput(activity.commentManager.getInputText());
    }

    @Override
    public void onNumClick() {
    }

    @Override
    public void onShareClick() {
    }
}
