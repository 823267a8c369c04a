package com.caltetia.yaya.module.common.adapter;

/**
 * 列表适配器的公共处理
 */
public class AdapterHelper {

    /**
     * 去掉列表尾部的错误或空提示，新内容加入前调用
     */
    public static void resetAdapter(DeprecatedCommentAdapter adapter) {
        adapter.removeFooter();
    }
}
