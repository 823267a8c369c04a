package com.caltetia.yaya.module.star.view;

import android.widget.TextView;

/**
 * Runs after the leading text of collapsed content has been laid out: cuts it to the line limit
 * and offers the expand text when it was cut or when more items follow it.
 */
class TruncateRunnable implements Runnable {

    final RichContentView view;
    final TextView textView;
    /**
     * Number of content items; more than one means other items come after this text.
     */
    final int count;

    TruncateRunnable(RichContentView view, TextView textView, int count) {
        this.view = view;
        this.textView = textView;
        this.count = count;
    }

    @Override
    public void run() {
        boolean truncated = view.truncateToLines(textView);
        // Unlike ExpandCheckRunnable, this can also hide the expand text: a single item that fits
        // passes false.
        view.setExpandVisible(truncated || count > 1);
    }
}
