/*
 * Tells the two-span GridLayoutManager how many columns each cell covers, going by the adapter's
 * view type.
 */
package com.caltetia.yaya.module.video;

import android.support.v7.widget.GridLayoutManager;

class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final VideoFragment fragment;

    VideoSpanSizeLookup(final VideoFragment frag) {
        this.fragment = frag;
    }

    @Override
    public int getSpanSize(final int position) {
        final int itemViewType = fragment.recyclerView.getAdapter().getItemViewType(position);
        // Type 1 takes one column and types 0, 2 and 3 take the full row. Any other type falls
        // through with 0.
        int spanSize = 0;
        switch (itemViewType) {
            case 0:
                spanSize = 2;
                break;
            case 1:
                spanSize = 1;
                break;
            case 2:
                spanSize = 2;
                break;
            case 3:
                spanSize = 2;
                break;
            default:
                break;
        }
        return spanSize;
    }
}
