/*
 * Gives the page a single release hook for ad items that hold resources until the page is
 * destroyed.
 */
package com.caltetia.yaya.module.common.holder;

/**
 * 页面销毁时需要释放资源的广告项。
 */
public interface ReleasableAdViewHolder {

    void release();
}
