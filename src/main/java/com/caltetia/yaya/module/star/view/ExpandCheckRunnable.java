/*
 * Holds the content view and one of its text views for a single deferred check.
 */
package com.caltetia.yaya.module.star.view;

import android.widget.TextView;

/**
 * Runs after a collapsed text item has been laid out; if it passes the line limit it is cut and
 * the expand text is shown.
 */
class ExpandCheckRunnable implements Runnable {

    final RichContentView view;
    final TextView textView;

    ExpandCheckRunnable(RichContentView view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void run() {
        // This only ever shows the expand text; when nothing was cut, the expand text is left as
        // it was, unlike in TruncateRunnable.
        if (view.truncateToLines(textView)) {
            view.setExpandVisible(true);
        }
    }
}
