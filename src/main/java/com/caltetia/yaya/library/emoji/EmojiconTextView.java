/*
 * TextView that re-picks its text size whenever its text or size settings change. normalTextSize
 * remembers the size the caller set. applyEmojiSize switches to bigEmojiSize or emojiconSize when
 * the whole text is one emoji, and otherwise goes back to normalTextSize.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 显示带表情文字的 TextView。表情是 Unicode 字符，由系统字体绘制；
 * 开启大表情时，整段文字只是一个表情就按大表情的字号显示。
 */
public class EmojiconTextView extends TextView {

    private boolean useSystemDefault = true;
    private boolean bigEmojiEnable;
    private int bigEmojiSize;
    private int emojiconSize;
    private float normalTextSize;

    public EmojiconTextView(Context context) {
        super(context);
        // Captured after the parent constructor, which may already have applied a size from
        // attributes.
        normalTextSize = getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextSize = getTextSize();
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    public void setBigEmojiEnable(boolean bigEmojiEnable) {
        this.bigEmojiEnable = bigEmojiEnable;
        applyEmojiSize();
    }

    /**
     * @param bigEmojiSize 大表情字号（像素），0 为不改字号
     */
    public void setBigEmojiSize(int bigEmojiSize) {
        this.bigEmojiSize = bigEmojiSize;
        applyEmojiSize();
    }

    /**
     * @param emojiconSize 表情的字号（像素），0 为跟随文字字号
     */
    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        applyEmojiSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Records the caller's size so that applyEmojiSize can return to it after showing an
        // emoji.
        normalTextSize = getTextSize();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        applyEmojiSize();
    }

    private void applyEmojiSize() {
        if (normalTextSize == 0) {
            // 构造中父类 setText 时还没有记下字号
            return;
        }
        CharSequence text = getText();
        // Uses EmojiDataProvider.isEmoji, so only text that is exactly one known emoji counts.
        boolean onlyEmoji = text != null && EmojiDataProvider.isEmoji(getContext(), text.toString());
        float size = normalTextSize;
        // The big size wins when it is enabled and set; otherwise emojiconSize applies if set. For
        // example, with normal 42px and bigEmojiSize 96, a lone emoji shows at 96px, and a later
        // setText("hi") goes back to 42px.
        if (onlyEmoji && bigEmojiEnable && bigEmojiSize > 0) {
            size = bigEmojiSize;
        } else if (onlyEmoji && emojiconSize > 0) {
            size = emojiconSize;
        }
        // An unchanged size is skipped to avoid a needless relayout. The super method is called so
        // normalTextSize is not overwritten with the emoji size.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
