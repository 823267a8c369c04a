/*
 * Popup dismiss callback that rotates the given title's arrow down on every dismissal, whatever
 * caused it.
 */
package com.caltetia.yaya.module.common.view;

import android.widget.PopupWindow;

/**
 * Turns the title arrow back down when the sort popup closes.
 */
class SortListener implements PopupWindow.OnDismissListener {
    final CommonOrderDynamicTitle title;

    SortListener(CommonOrderDynamicTitle title) {
        this.title = title;
    }

    @Override
    public void onDismiss() {
        title.rotateArrowDown();
    }
}
