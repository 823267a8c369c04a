/*
 * Gives each star grid cell an 8 dp gap above, left and right, converted to pixels on every call.
 * The two side gaps of five cells add up to the 80 dp the adapter subtracts when it sizes items.
 */
package com.caltetia.yaya.common.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class StarItemDecoration extends RecyclerView.ItemDecoration {

    final StarSwitchPopup me;

    StarItemDecoration(StarSwitchPopup starSwitchPopup) {
        this.me = starSwitchPopup;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = DisplayUtils.dip2px(me.mContext, 8);
        outRect.top = gap;
        outRect.left = gap;
        outRect.right = gap;
    }
}
