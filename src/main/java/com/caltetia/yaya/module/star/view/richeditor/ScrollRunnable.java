/*
 * Holds the editor and, when run, scrolls it fully down with FOCUS_DOWN; because it is a Runnable,
 * the scroll can be deferred rather than done at once.
 */
package com.caltetia.yaya.module.star.view.richeditor;

import android.view.View;

/**
 * Scrolls the editor to its bottom, where the block just inserted ends.
 */
class ScrollRunnable implements Runnable {

    final RichTextEditor editor;

    ScrollRunnable(RichTextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.fullScroll(View.FOCUS_DOWN);
    }
}
