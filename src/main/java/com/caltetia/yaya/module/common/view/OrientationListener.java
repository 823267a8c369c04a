/*
 * Callback the host Activity implements to hear about orientation changes.
 */
package com.caltetia.yaya.module.common.view;

/**
 * 由宿主 Activity 实现：播放器切换横竖屏后回调。
 */
public interface OrientationListener {

    void onOrientationChanged();
}
