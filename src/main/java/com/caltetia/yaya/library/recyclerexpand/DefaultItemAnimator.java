package com.caltetia.yaya.library.recyclerexpand;

/**
 * 列表默认的项动画
 */
public class DefaultItemAnimator extends BaseItemAnimator {
}
