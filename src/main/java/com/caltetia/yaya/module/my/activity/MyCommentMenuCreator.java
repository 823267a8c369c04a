/*
 * Fills the comment list's swipe menu with one delete button: a red-orange background, a width of
 * 90 passed through DisplayUtils.dip2px, and a white title taken from the delete string. It is the
 * only item added, so it sits at index 0, which MyCommentMenuItemClickListener handles as delete.
 */
package com.caltetia.yaya.module.my.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuCreator;
import com.framework.common.view.swipemenulistview.SwipeMenuItem;

/**
 * 创建菜单按钮
 */
class MyCommentMenuCreator implements SwipeMenuCreator {
    final MyCommentActivity activity;

    MyCommentMenuCreator(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item is built on the application context, while the width conversion uses the
        // activity's activity field.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // 创建删除按钮
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // 设置按钮宽
        deleteItem.setWidth(DisplayUtils.dip2px(activity.activity, 90f));
        deleteItem.setTitle(activity.getString(R.string.delete));
        // The title size 18 is passed as-is, without the dip2px conversion used for the width.
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // 添加到菜单
        menu.addMenuItem(deleteItem);
    }
}
