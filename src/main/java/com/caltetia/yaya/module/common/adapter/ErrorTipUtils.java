/*
 * Reads and clears DynamicAdapter's tip field. A tip counts as an error only when its error code
 * is not 0, while removal nulls any tip, error or not, and then refreshes the whole adapter.
 */
package com.caltetia.yaya.module.common.adapter;

/**
 * 帖子列表尾部的错误提示
 */
public class ErrorTipUtils {

    public static boolean hasErrorTip(DynamicAdapter adapter) {
        return adapter.tip != null && adapter.tip.getErrorCode() != 0;
    }

    public static void removeErrorTip(DynamicAdapter adapter) {
        if (adapter.tip != null) {
            adapter.tip = null;
            adapter.notifyDataChanged();
        }
    }
}
