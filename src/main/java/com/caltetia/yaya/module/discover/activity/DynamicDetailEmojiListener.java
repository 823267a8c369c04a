/*
 * Forwards text submitted from the emoji input view, with its extra object, to the detail
 * activity, which sends it as a comment request.
 */
package com.caltetia.yaya.module.discover.activity;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

class DynamicDetailEmojiListener implements CommonEmojiInputView.SubmitListener {

    private final InteractStarDynamicDetailActivity activity;

    DynamicDetailEmojiListener(InteractStarDynamicDetailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onSubmit(String content, Object obj) {
        activity.requestComment(content, obj);
    }

}
