/*
 * Resets the activity's arrow icon to the downward image whenever the month picker dialog goes
 * away, whatever closed it.
 */
package com.caltetia.yaya.module.welfare;

import android.content.DialogInterface;

import com.symeren.app.R;

/**
 * 粉丝福利，历史榜单弹出框消失
 */
class HistoryRankDismissListener implements DialogInterface.OnDismissListener {
    final FansHistroyRankActivity activity;

    HistoryRankDismissListener(FansHistroyRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.arrowIcon.setImageResource(R.drawable.history_select_down);
    }
}
