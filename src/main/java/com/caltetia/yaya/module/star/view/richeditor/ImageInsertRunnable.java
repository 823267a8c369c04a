/*
 * Adds a prepared image layout to the editor's container and then refreshes the editor's hint.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.widget.RelativeLayout;

/**
 * Delayed add of an image block at the index worked out when it was posted.
 */
class ImageInsertRunnable implements Runnable {

    final RichTextEditor editor;
    final RelativeLayout layout;
    final int index;

    ImageInsertRunnable(RichTextEditor editor, RelativeLayout layout, int index) {
        this.editor = editor;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        // An index past the end, after blocks were removed meanwhile, appends the image instead.
        int count = editor.container.getChildCount();
        // For example, index 5 with 3 children adds the block at 3, the end. updateHint runs after
        // the add, so it sees the new block.
        editor.container.addView(layout, index > count ? count : index);
        editor.updateHint();
    }
}
