/*
 * Wraps the emoji edit text's input connection so that a keyboard's request to delete exactly one
 * character before the cursor becomes a DEL key-down and key-up pair, while every other deletion
 * passes straight through. Key listeners on the view therefore also see backspaces from keyboards
 * that delete through the connection instead of sending key events, including the backspace
 * handling in RichTextEditor.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.caltetia.yaya.library.emoji.EmojiconEditText;

public class DeletableEditText extends EmojiconEditText {
    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The superclass connection is wrapped rather than replaced, so every editing call not
        // overridden below still reaches it unchanged.
        return new DeletableInputConnection(connection, true);
    }

    private class DeletableInputConnection extends InputConnectionWrapper {

        public DeletableInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean ret = true;
            // Only a one-character backspace (one before, none after) is rewritten, and the up
            // event is sent only if the down event was accepted. Any other request, such as
            // deleting a selection or text after the cursor, goes to the wrapped connection.
            if (beforeLength == 1 && afterLength == 0) {
                ret = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                ret = ret && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                ret = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return ret;
        }
    }
}
