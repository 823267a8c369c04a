/*
 * Delayed Runnable that opens the comment input on WeiboDynamicDetailActivity, prefilled with the
 * current input text.
 */
package com.caltetia.yaya.module.star.activity;

/**
 * 打开微动态详情时直接弹出评论输入（延迟执行，等布局完成）。
 */
class KeyboardRunnable implements Runnable {

    final WeiboDynamicDetailActivity activity;

    KeyboardRunnable(WeiboDynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the screen began closing before the delay ran out.
        if (!activity.isFinishing()) {
            activity.commentManager.showCommentInput(activity.commentManager.getInputText());
        }
    }
}
