/*
 * Returns true only when the adapter's item list is empty, so any row at all counts as content.
 */
package com.caltetia.yaya.module.common.adapter;

/**
 * 帖子列表的状态
 */
public class DynamicAdapterHelper {

    public static boolean hasNoPosts(DynamicAdapter adapter) {
        return adapter.getItems().isEmpty();
    }
}
