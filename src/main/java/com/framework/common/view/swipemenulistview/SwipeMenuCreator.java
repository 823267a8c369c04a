/*
 * Callback that fills an empty SwipeMenu with items each time the adapter builds a new row layout.
 */
package com.framework.common.view.swipemenulistview;

/**
 * 为每一行造出它的滑动菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
