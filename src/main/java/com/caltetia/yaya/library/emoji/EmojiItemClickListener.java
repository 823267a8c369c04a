/*
 * Click handler for the large-emoji grid. It looks up the clicked Emojicon and routes it through
 * the EmojiView's fields as they are at click time.
 */
package com.caltetia.yaya.library.emoji;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点牙牙大表情：交给表情监听处理；没有监听时插入到关联的输入框。
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiView view;

    EmojiItemClickListener(EmojiView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
        if (emojicon == null) {
            return;
        }
        // A listener takes priority. The direct insert runs only when there is no listener, and
        // only if the emoji has a value to insert.
        if (view.emojiEditListener != null) {
            view.emojiEditListener.onEmojiSelected(emojicon);
        } else if (view.editText != null && emojicon.getEmojiValue() != null) {
            view.editText.insertEmoji(emojicon.getEmojiValue());
        }
    }
}
