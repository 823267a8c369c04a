package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.DynamicActionListener;

/**
 * Relays top and cream actions on a dynamic to the fragment's data source.
 */
class StarFanGroupDynamicListener implements DynamicActionListener {
    final StarFanGroupFragment fragment;

    StarFanGroupDynamicListener(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSetTop(Dynamic dynamic) {
        Logger.d("set dynamic %s top", new Object[]{dynamic.userName});
        // Type code 1 marks a dynamic as top. onSetCream uses 2.
        this.fragment.dynamicSource.setDynamicType(dynamic, 1);
    }

    @Override
    public void onSetCream(Dynamic dynamic) {
        Logger.d("set dynamic %s cream", new Object[]{dynamic.userName});
        this.fragment.dynamicSource.setDynamicType(dynamic, 2);
    }
}
