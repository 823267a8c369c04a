/*
 * Grid click handler that reads the target input field from its EmojiView at click time, so a
 * field attached after construction is still picked up.
 */
package com.caltetia.yaya.library.emoji;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点普通表情：插入到关联的输入框（没有关联时用上次有焦点的输入框），点删除键则退格。
 */
class EmojiGridClickListener implements AdapterView.OnItemClickListener {

    final EmojiView view;

    EmojiGridClickListener(EmojiView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
        EmojiconEditText editText = view.editText;
        // Falls back to the listener's last edit text only when the view has none of its own.
        if (editText == null && view.emojiEditListener != null) {
            editText = view.emojiEditListener.getLastEditText();
        }
        if (editText == null || emojicon == null) {
            return;
        }
        // A null emoji marks the delete cell.
        if (emojicon.getEmoji() == null) {
            editText.backspace();
        } else {
            editText.insertEmoji(emojicon.getEmojiValue());
        }
    }
}
