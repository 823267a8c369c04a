/*
 * Handles a picked month by closing the picker, loading that month's list with false as the last
 * argument, and then refreshing the title.
 */
package com.caltetia.yaya.module.welfare;

/**
 * 粉丝福利，历史榜单日期选择
 */
class HistoryRankSelectListener implements FansHistroyRankActivity.OnMonthSelectListener {
    final FansHistroyRankActivity activity;

    HistoryRankSelectListener(FansHistroyRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSelected(int year, int month) {
        activity.toggleSelectDialog();
        activity.loadMonthList(year, month, false);
        activity.updateTitle();
    }
}
