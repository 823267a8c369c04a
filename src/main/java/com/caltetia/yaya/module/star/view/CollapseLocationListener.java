/*
 * Single-method callback interface: the host implements onCollapse and receives two int
 * coordinates.
 */
package com.caltetia.yaya.module.star.view;

/**
 * 由宿主页面实现：正文收起时告知“展开”按钮在窗口中的位置，页面据此滚动。
 */
public interface CollapseLocationListener {

    void onCollapse(int x, int y);
}
