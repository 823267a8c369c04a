/*
 * Removes a block from RichTextEditor when its close button is tapped.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.view.View;

/**
 * Close button of an image block: the button carries its layout's tag, so the layout is found by
 * that tag and removed from the editor.
 */
class DeleteImageClickListener implements View.OnClickListener {

    final RichTextEditor editor;

    DeleteImageClickListener(RichTextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        View layout = editor.container.findViewWithTag(v.getTag());
        // This check keeps the button itself from being removed if the search returns it; when no
        // view matches, nothing changes.
        if (layout != null && layout != v) {
            editor.removeChildView(layout);
        }
    }
}
