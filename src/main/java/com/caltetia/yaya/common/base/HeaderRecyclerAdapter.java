package com.caltetia.yaya.common.base;

import android.support.v7.widget.RecyclerView;

/**
 * The header/footer wrapper under the name that the star, welfare, discover and live screens use;
 * it is HeaderFooterAdapter.
 */
public class HeaderRecyclerAdapter<T> extends HeaderFooterAdapter<T> {

    public HeaderRecyclerAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
