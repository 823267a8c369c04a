/*
 * EditText with two helpers for an emoji keyboard: insertEmoji splices a string into the text at
 * the selection, and backspace sends a delete key press through the normal key path.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 可输入表情的输入框；表情以 Unicode 字符写入文字，由系统字体绘制。
 */
public class EmojiconEditText extends EditText {

    // 是否按大表情插入；本版本的表情都是系统字形，只记下这个开关
    private boolean bigEmojiEnable;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBigEmojiEnable(boolean bigEmojiEnable) {
        this.bigEmojiEnable = bigEmojiEnable;
    }

    /**
     * 在光标处插入表情，有选中文字时替换之
     */
    public void insertEmoji(String emoji) {
        // getSelectionStart and getSelectionEnd return -1 when there is no selection, and that is
        // clamped to position 0.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // Min and max put the range in order, since a selection made backwards has its start after
        // its end.
        getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
    }

    /**
     * 像软键盘的退格键一样删除光标前的一个字符
     */
    public void backspace() {
        // A full down-and-up pair, so the view handles it like a real key press.
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
