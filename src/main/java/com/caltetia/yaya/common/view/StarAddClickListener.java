/*
 * Handles a click on the add button in the star grid: it first closes the owning popup through the
 * adapter, then starts StarAddActivity with the adapter's context.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

import com.caltetia.yaya.module.star.activity.StarAddActivity;

class StarAddClickListener implements View.OnClickListener {

    final StarSwitchPopup.StarAdapter adapter;

    StarAddClickListener(StarSwitchPopup.StarAdapter starAdapter) {
        this.adapter = starAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.getPopup().popupWindow.dismiss();
        StarAddActivity.start(adapter.mContext);
    }
}
