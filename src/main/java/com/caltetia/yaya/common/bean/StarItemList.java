/*
 * Pairs a list of FanPraiseInfo items with an int index array and a star id. The constructor does
 * not set starId, so it stays 0 until assigned.
 */
package com.caltetia.yaya.common.bean;

import java.util.List;

/**
 * @TODO 点赞请求星ids对象ids
 */
public class StarItemList extends BaseBean {
    public List<FanPraiseInfo> items;
    public int[] indexes;
    public long starId;

    public StarItemList(List<FanPraiseInfo> items, int[] indexes) {
        this.items = items;
        this.indexes = indexes;
    }
}
