/*
 * A per-row click listener for InteractAdapter. It keeps the adapter, the row's position and its
 * Interact from bind time. A tap writes that position to the adapter's currentIndex and, unless
 * UrlUtils.isFastClick reports a fast repeat, starts InteractWebActivity for the same Interact.
 */
package app.discover;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

import com.framework.common.utils.UrlUtils;

/**
 * Records the tapped row, then opens the interact web page unless the tap follows too quickly on
 * another.
 */
class InteractItemClickListener implements View.OnClickListener {

    final InteractAdapter adapter;
    final int position;
    final Interact interact;

    InteractItemClickListener(InteractAdapter adapter, int position, Interact interact) {
        this.adapter = adapter;
        this.position = position;
        this.interact = interact;
    }

    @Override
    public void onClick(View v) {
        // The index is recorded even when a fast repeat click is dropped.
        adapter.currentIndex = position;
        if (!UrlUtils.isFastClick()) {
            // The cast needs the adapter to have been built with an Activity context.
            InteractWebActivity.startInteract((Activity)adapter.mContext,interact);
        }
    }

}
