/*
 * Gives the page a single release hook to free an ad item's view resources.
 */
package com.caltetia.yaya.module.common.holder;

/**
 * 可回收的广告项：页面销毁时释放它占用的视图资源。
 */
public interface RecyclableAdViewHolder {

    void release();
}
