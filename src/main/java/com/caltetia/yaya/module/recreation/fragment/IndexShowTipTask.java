/*
 * Runnable that puts a tip, fixed when it is built, into IndexFragment's notifyTip view; because
 * it changes a view, it must run on the main thread, and IndexHideTipTask undoes it.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.view.View;

/**
 * Shows the given text in the fragment's tip bar.
 */
class IndexShowTipTask implements Runnable {
    final IndexFragment owner;
    final String tip;

    IndexShowTipTask(IndexFragment owner, String tip) {
        this.owner = owner;
        this.tip = tip;
    }

    @Override
    public void run() {
        // The bar is made visible before the text is set, so it never shows stale hidden text.
        owner.notifyTip.setVisibility(View.VISIBLE);
        owner.notifyTip.setText(tip);
    }
}
