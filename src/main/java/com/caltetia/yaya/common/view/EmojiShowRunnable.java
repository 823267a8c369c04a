/*
 * Makes the input view's emoji panel visible and requests a layout pass. As a Runnable, it does
 * this whenever it is posted or run.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class EmojiShowRunnable implements Runnable {

    final CommonEmojiInputView view;

    EmojiShowRunnable(CommonEmojiInputView commonEmojiInputView) {
        this.view = commonEmojiInputView;
    }

    @Override
    public void run() {
        this.view.emojiLayout.setVisibility(View.VISIBLE);
        this.view.emojiLayout.requestLayout();
    }
}
