/*
 * Item decoration for the game topic list that leaves an 8dp gap above the first item. The gap is
 * converted to pixels with the fragment's context on every offset query.
 */
package com.caltetia.yaya.module.my.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class GameTopicSpacingDecoration extends RecyclerView.ItemDecoration {
    final GameTopicFragment gameTopicFragment;

    GameTopicSpacingDecoration(GameTopicFragment fragment) {
        this.gameTopicFragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for views being removed, so those views
        // get no offset.
        int itemPosition = parent.getChildAdapterPosition(view);
        int space = DisplayUtils.dip2px(this.gameTopicFragment.context, 8.0F);
        // Only the first item gets a top gap
        if(itemPosition == 0) {
            outRect.set(0, space, 0, 0);
        }
    }
}
