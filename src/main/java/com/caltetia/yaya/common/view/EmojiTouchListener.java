/*
 * Touch listener for the emoji input field that acts only when the finger is lifted.
 */
package com.caltetia.yaya.common.view;

import android.view.MotionEvent;
import android.view.View;

class EmojiTouchListener implements View.OnTouchListener {

    final CommonEmojiInputView view;

    EmojiTouchListener(CommonEmojiInputView commonEmojiInputView) {
        this.view = commonEmojiInputView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_UP, dialog mode leaves emoji mode; otherwise the optional listener gets
        // onInputClick(false).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.view.isDialog) {
                this.view.setEmojiMode(false);
            } else if (this.view.inputClickListener != null) {
                this.view.inputClickListener.onInputClick(false);
            }
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // normally.
        return false;
    }
}
