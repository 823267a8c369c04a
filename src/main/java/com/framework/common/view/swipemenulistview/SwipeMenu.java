/*
 * Holds one row's swipe menu buttons in left-to-right order; SwipeMenuLayout builds one button per
 * item, in this list's order.
 */
package com.framework.common.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑动菜单：从左到右的几个按钮
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
