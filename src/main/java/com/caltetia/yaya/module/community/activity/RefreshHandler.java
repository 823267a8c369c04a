/*
 * Callback of the talent refresh. Each user list replaces its section in the activity's adapter
 * through showUsers, an error sets a PagedResult tip, and every refresh end completes the
 * pull-to-refresh view. Per-list load failures are ignored here.
 */
package com.caltetia.yaya.module.community.activity;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.community.adapter.TitleHolder;

import java.util.ArrayList;
import java.util.List;

import callbacks.TalentRefreshListener;

/**
 * 达人页收到达人列表：认证达人一组（类型7）、活跃用户一组（类型8），出错时显示错误提示
 */
class RefreshHandler implements TalentRefreshListener {

    final TalentActivity activity;

    RefreshHandler(TalentActivity activity) {
        this.activity = activity;
    }

    /**
     * Items of the given type are removed before the section is added, so each refresh rebuilds
     * the group instead of adding to it. The users are copied into a new BaseBean list under the
     * section index returned by addSection.
     */
    private void showUsers(int type, int group, TitleHolder.Title title, List<User> users) {
        activity.adapter.removeItemsByType(type);
        int section = activity.adapter.addSection(group, new TypedData(type, title));
        activity.adapter.addItems(section, new ArrayList<BaseBean>(users));
    }

    @Override
    public void showManVUsers(List<User> manVUsers) {
        showUsers(7, 0, new TitleHolder.Title(R.drawable.talent_v, R.string.talent_man_v), manVUsers);
    }

    @Override
    public void onManVLoadFailed(int startCount, String msg) {
    }

    @Override
    public void showActiveUsers(List<User> activeUsers) {
        showUsers(8, 1, new TitleHolder.Title(R.drawable.active_user, R.string.active_user), activeUsers);
    }

    @Override
    public void onActiveLoadFailed(int startCount, String msg) {
    }

    @Override
    public void showErrorTip(int errorType, String msg) {
        // The error type becomes a PagedResult whose other arguments are 0, false and 0; msg is
        // not used.
        activity.tipLayout.setTip(new PagedResult(errorType, 0, false, 0));
    }

    @Override
    public void finishRefresh(boolean refreshSucceed) {
        activity.refreshView.onRefreshComplete();
    }
}
