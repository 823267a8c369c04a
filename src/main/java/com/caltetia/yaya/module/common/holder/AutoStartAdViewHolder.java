/*
 * Marks ad items whose display begins through start as soon as they are bound.
 */
package com.caltetia.yaya.module.common.holder;

/**
 * 绑定后立即开始展示的广告项（如轮播）。
 */
public interface AutoStartAdViewHolder {

    void start();
}
