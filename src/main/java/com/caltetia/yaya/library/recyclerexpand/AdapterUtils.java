/*
 * Passes null to replaceItems when the adapter is a BaseRecyclerAdapter and does nothing for any
 * other adapter.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;

/**
 * Helpers for list adapters whose list has gone.
 */
public class AdapterUtils {

    /**
     * Drops the rows that the adapter holds.
     */
    public static void release(RecyclerView.Adapter adapter) {
        // instanceof is false for null, so a null adapter is ignored as well.
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) adapter).replaceItems(null);
        }
    }
}
