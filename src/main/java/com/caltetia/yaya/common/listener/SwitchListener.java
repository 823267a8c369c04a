/*
 * Single callback that receives a toggle switch's new on/off state.
 */
package com.caltetia.yaya.common.listener;

/**
 * 滑动开关状态选择监听器
 */
public interface SwitchListener {
    void onToggled(boolean on);
}
