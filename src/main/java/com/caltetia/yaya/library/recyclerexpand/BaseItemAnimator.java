package com.caltetia.yaya.library.recyclerexpand;

/**
 * 列表项动画的基类：增删移动用淡入淡出和位移
 */
public class BaseItemAnimator extends android.support.v7.widget.DefaultItemAnimator {
}
