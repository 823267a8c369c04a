/*
 * Maps the praise and comment callbacks of DynamicActionListener onto placeDynamic of
 * StarFanGroupFragment's dynamicSource, so these two actions place a dynamic instead. Each
 * callback logs the dynamic's userName before the call.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.DynamicActionListener;

class StarFanGroupDynamicListener implements DynamicActionListener {
    final StarFanGroupFragment fragment;

    StarFanGroupDynamicListener(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDynamicPraise(Dynamic dynamic) {
        Logger.d("set dynamic %s top", new Object[]{dynamic.userName});
        // Mode 1 marks a dynamic as top. onDynamicComment uses 2 (cream).
        this.fragment.dynamicSource.placeDynamic(dynamic, 1);
    }

    @Override
    public void onDynamicComment(Dynamic dynamic) {
        Logger.d("set dynamic %s cream", new Object[]{dynamic.userName});
        this.fragment.dynamicSource.placeDynamic(dynamic, 2);
    }
}
