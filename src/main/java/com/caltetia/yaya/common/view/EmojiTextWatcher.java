/*
 * Watches the emoji input's text and forwards each change to the view's optional listener. It then
 * refreshes the send button and, if enabled, the remaining-character counter.
 */
package com.caltetia.yaya.common.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.framework.common.utils.StringUtils;

class EmojiTextWatcher implements TextWatcher {

    final CommonEmojiInputView view;

    EmojiTextWatcher(CommonEmojiInputView commonEmojiInputView) {
        this.view = commonEmojiInputView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.view.textChangedListener != null) {
            this.view.textChangedListener.onTextChanged(s, start, before, count);
        }
        // Send is enabled only while the text is non-empty, as judged by StringUtils.isEmpty.
        this.view.sendButton.setEnabled(!StringUtils.isEmpty(s.toString()));
        if (this.view.showNumText) {
            // Shows the number of characters left: with maxLength 140 and 12 typed, it shows 128,
            // and text longer than maxLength gives a negative number.
            this.view.numText.setText(String.valueOf(this.view.maxLength - s.length()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
