/*
 * Replaces a DeprecatedCommentAdapter's footer by removing the current one and then letting the
 * adapter add one from the given PagedResult.
 */
package com.caltetia.yaya.module.common.adapter;

import com.caltetia.yaya.common.bean.PagedResult;

/**
 * 列表尾部的加载结果提示（没有内容、没有网络等）
 */
public class FooterHelper {

    /**
     * 换成新的提示；列表有内容时（result里的条数大于0）不显示
     */
    public static void update(DeprecatedCommentAdapter adapter, PagedResult result) {
        adapter.removeFooter();
        adapter.addFooterIfEmpty(result);
    }
}
