/*
 * Builds the one-button swipe menu of the collected goods list; the single button it adds sits at
 * index 0, which GoodsMenuItemClickListener treats as delete.
 */
package com.caltetia.yaya.module.my.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuCreator;
import com.framework.common.view.swipemenulistview.SwipeMenuItem;

/**
 * 创建收藏商品的删除菜单按钮，与我的评论的删除按钮同样式
 */
class GoodsSwipeMenuCreator implements SwipeMenuCreator {
    final CollectGoodsFragment fragment;

    GoodsSwipeMenuCreator(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Needs the fragment attached, since getActivity() is dereferenced here and again for the
        // width.
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // 90dp converted to pixels for the current screen density, so the button keeps its width
        // on every screen.
        deleteItem.setWidth(DisplayUtils.dip2px(fragment.getActivity(), 90f));
        deleteItem.setTitle(fragment.getString(R.string.delete));
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
