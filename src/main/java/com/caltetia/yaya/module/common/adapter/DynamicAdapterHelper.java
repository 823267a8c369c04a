package com.caltetia.yaya.module.common.adapter;

/**
 * 帖子列表的状态
 */
public class DynamicAdapterHelper {

    public static boolean hasNoPosts(DynamicAdapter adapter) {
        return adapter.getItems().isEmpty();
    }

    /**
     * 去掉提示，新帖加入前调用
     */
    public static void reset(DynamicAdapter adapter) {
        ErrorTipUtils.removeErrorTip(adapter);
    }
}
