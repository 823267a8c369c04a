/*
 * Builds the swipe menu for each CollectVideoFragment row: a single red delete item, 90 dp wide,
 * with an 18-size title, so its tap index is 0.
 */
package com.caltetia.yaya.module.my.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuCreator;
import com.framework.common.view.swipemenulistview.SwipeMenuItem;

class CollectVideoMenuCreator implements SwipeMenuCreator {
    final CollectVideoFragment owner;

    CollectVideoMenuCreator(CollectVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this.owner.getActivity().getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // dip2px converts the 90 dp width to pixels for the activity's screen density.
        item.setWidth(DisplayUtils.dip2px(this.owner.getActivity(), 90.0F));
        item.setTitle(this.owner.getString(R.string.delete));
        item.setTitleSize(18);
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        item.setTitleColor(-1);
        menu.addMenuItem(item);
    }
}
