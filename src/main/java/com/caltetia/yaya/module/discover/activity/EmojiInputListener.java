/*
 * Relays the emoji input view's click flag to InteractStarDynamicDetailActivity.showCommentInput,
 * always with an empty string as the second argument.
 */
package com.caltetia.yaya.module.discover.activity;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

class EmojiInputListener implements CommonEmojiInputView.InputClickListener {
    final InteractStarDynamicDetailActivity activity;

    EmojiInputListener(InteractStarDynamicDetailActivity interactStarDynamicDetailActivity) {
        this.activity = interactStarDynamicDetailActivity;
    }

    @Override
    public void onInputClick(boolean flag) {
        this.activity.showCommentInput(flag, "");
    }
}
