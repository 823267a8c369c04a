/*
 * Sets bottom offsets for StarFanGroupFragment's list rows by view type. One type is split further
 * by the class of the adapter item, so dynamics and activity entries share a view type but get
 * different spacing. Items are read through the fragment's CommentDynamicAdapter, and the method
 * returns without offsets if the fragment returns any other adapter.
 */
package com.caltetia.yaya.module.star.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.StarActivityInfo;
import com.caltetia.yaya.module.common.adapter.CommentDynamicAdapter;

class StarFanGroupItemDecoration extends RecyclerView.ItemDecoration {
    final StarFanGroupFragment fragment;

    StarFanGroupItemDecoration(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The view type comes from the RecyclerView's adapter and the item from the fragment's.
        // The same position indexes both, so the two are expected to hold the same list.
        if (!(fragment.getAdapter() instanceof CommentDynamicAdapter)) {
            Logger.e("adapter not instanceof SimpleExpandableAdapter");
            return;
        }

        CommentDynamicAdapter adapter = fragment.getAdapter();
        int type = parent.getAdapter().getItemViewType(position);
        int vspace = (int) fragment.getResources().getDimension(R.dimen.layout_v_space);
        switch (type) {
            case 1862270987:
                outRect.bottom = vspace;
                break;
            case 2130706435:
                BaseBean bean = adapter.getItem(position);
                if (bean instanceof Dynamic) {
                    // Dynamic rows get a 1-pixel bottom offset as a hairline separator, activity
                    // entries get a full vertical gap, and any other bean gets no offset.
                    outRect.bottom = 1;
                } else if (bean instanceof StarActivityInfo) {
                    outRect.bottom = vspace;
                }
                break;
            default:
                break;
        }
    }
}
