/*
 * Runnable that undoes what IndexShowTipTask shows on the same IndexFragment, working on its
 * notifyTip view and newCount field directly; because it changes a view, it must run on the main
 * thread.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.view.View;

/**
 * Clears and hides the tip bar and resets the new-item count that the tip reported.
 */
class IndexHideTipTask implements Runnable {
    final IndexFragment owner;

    IndexHideTipTask(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyTip.setText("");
        owner.notifyTip.setVisibility(View.GONE);
        // The count is reset here so the next tip starts counting from zero.
        owner.newCount = 0;
    }
}
