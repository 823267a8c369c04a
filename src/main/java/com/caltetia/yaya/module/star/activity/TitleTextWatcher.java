/*
 * Text watcher on PublishPostsActivity's title that strips whatever
 * RichTextEditor.removeObjectChars removes, whether the text was typed or pasted.
 */
package com.caltetia.yaya.module.star.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltetia.yaya.module.star.view.richeditor.RichTextEditor;

/**
 * Keeps object replacement characters (left by pasted images) out of the title, as the rich
 * editor does for its text blocks.
 */
class TitleTextWatcher implements TextWatcher {

    final PublishPostsActivity activity;

    TitleTextWatcher(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String title = s.toString();
        String cleaned = RichTextEditor.removeObjectChars(title);
        // The comparison skips setText when nothing was removed, which ends the watcher's second
        // pass.
        if (!title.equals(cleaned)) {
            // setText runs this watcher again on text that no longer changes.
            activity.titleEdit.setText(cleaned);
            // EditText.setText puts the cursor back at the start, so it is moved to the end; e.g.
            // a paste into the middle leaves the cursor after the last character.
            activity.titleEdit.setSelection(cleaned.length());
        }
    }
}
