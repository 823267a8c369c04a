/*
 * Second step of the collected goods delete: the row it removes is whatever deletePosition holds
 * when the click arrives.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.View;

/**
 * Right button of the delete confirm dialog: deletes the remembered row.
 */
class GoodsDeleteConfirmListener implements View.OnClickListener {
    final CollectGoodsFragment fragment;

    GoodsDeleteConfirmListener(CollectGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.delete();
    }
}
