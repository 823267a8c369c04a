/*
 * Sets spacing around video grid cells by view type. Full-width type 0 items get the horizontal
 * space on both sides and the vertical space below. Half-width type 1 items split the horizontal
 * space so side-by-side cells have even gaps. Other types get no offsets.
 */
package com.caltetia.yaya.module.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

import app.video.list.MultiTypeVideoAdapter;

class VideoItemDecoration extends RecyclerView.ItemDecoration {

    final VideoFragment fragment;

    VideoItemDecoration(final VideoFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void getItemOffsets(Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int ph = (int) fragment.getResources().getDimension(R.dimen.video_horizontal_space);
        final int pv = (int) fragment.getResources().getDimension(R.dimen.video_vertical_space);
        final int position = parent.getChildAdapterPosition(view);
        final MultiTypeVideoAdapter videoAdapter = (MultiTypeVideoAdapter) parent.getAdapter();
        // Column of the cell within its row, where 0 gives the outer gap on the left.
        final int subPosition = videoAdapter.getLayoutLocation(position);
        final int itemViewType = parent.getAdapter().getItemViewType(position);
        switch (itemViewType) {
            case 0:
                outRect.left = ph;
                outRect.right = ph;
                outRect.top = 0;
                outRect.bottom = pv;
                break;
            case 1:
                // 左列外侧留全间距，内侧留半间距
                outRect.left = subPosition == 0 ? ph : ph / 2;
                outRect.right = subPosition == 0 ? ph / 2 : ph;
                outRect.top = 0;
                outRect.bottom = pv;
                break;
            default:
                break;
        }
    }
}
