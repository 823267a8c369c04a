/*
 * A fragment with empty lifecycle hooks that carries a pager position and a channel id; compareTo
 * casts its argument and orders by position, so sorting a list of them reorders the pages.
 */
package com.caltetia.yaya.module.recreation.fragment;

import com.caltetia.yaya.common.base.BaseFragment;

public class BaseSortFragment extends BaseFragment implements Comparable {

    public int position;
    public long c_id;

    @Override
    public void setContentView() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    public void setCId(long cId) {

    }

    public int comparePosition(BaseSortFragment arg) {
        Integer a = position;
        Integer b = arg.position;
        return a.compareTo(b);
    }

    @Override
    public int compareTo(Object obj) {
        return comparePosition((BaseSortFragment)obj);
    }
}
