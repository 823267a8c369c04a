/*
 * Click handler that scrolls the StarFragmentRecyclerview list smoothly back to its first item. It
 * reaches through the pull-to-refresh wrapper to the inner RecyclerView to do so.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p><b>StarFragmentRecyclerview - BackToTopClickListener</b></p>
 */
class BackToTopClickListener implements View.OnClickListener {

    final StarFragmentRecyclerview fragment;

    BackToTopClickListener(StarFragmentRecyclerview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RecyclerView realRV = fragment.refreshView.getRefreshableView();
        realRV.smoothScrollToPosition(0);
    }

}
