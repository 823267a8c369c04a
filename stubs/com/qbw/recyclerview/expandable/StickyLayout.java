// Stand-in for the qbw expandable RecyclerView library (no registry serves it): own code written from its callers in this app.
package com.qbw.recyclerview.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the expandable-list library's sticky group header view (over the ring list). It
 * is a plain container: the header that its children make stays where the layout puts it.
 */
public class StickyLayout extends FrameLayout {
    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the sticky header on or off (the header stays where the layout puts it either way).
     */
    public void init(boolean sticky) {
    }
}
