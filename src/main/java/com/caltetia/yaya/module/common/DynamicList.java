/*
 * Gives position-based access to a page's list of dynamics: remove, replace, read and count them.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 页面持有的动态列表：按位置删除、替换和读取动态。
 */
public interface DynamicList {

    void removeAt(int index);

    void replaceAt(int index, Dynamic dynamic);

    BaseBean getItemAt(int index);

    int getDynamicCount();
}
