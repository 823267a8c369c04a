/*
 * Single-method callback for a page that hosts a swipe-menu list, used to send that list back to
 * its top.
 */
package com.framework.common.view.swipemenulistview;

/**
 * 带滑动菜单列表的页面：列表回到顶部
 */
public interface SwipeMenuItemClickListener {
    void scrollToTop();
}
