/*
 * Runnable that starts a refresh for an IndexFragment. It returns at once if the fragment's app or
 * list view is null, and shows the refresh spinner when showRefresh is set. It then either
 * requests the channel's first page of ten items from the server with the fragment as listener, or
 * only checks for empty data against current network availability.
 */
package com.caltetia.yaya.module.recreation.fragment;

import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;

/**
 * 处理下拉刷新
 */
class IndexRefreshTask implements Runnable {

    final IndexFragment owner;
    final boolean loadRemote;

    IndexRefreshTask(IndexFragment owner, boolean loadRemote) {
        this.owner = owner;
        this.loadRemote = loadRemote;
    }

    @Override
    public void run() {
        if (owner.app == null || owner.listView == null) {
            return;
        }
        if (owner.showRefresh) {
            Logger.e(owner.TAG, "---showRefresh=true");
            owner.listView.setRefreshing();
        }

        // 服务器加载
        if (loadRemote) {
            owner.app.getConfigManager().getInformationService().requestInfoList(
                    10, owner.channelId, 0L, 1, owner);
        } else {
            owner.checkIsNoData(NetworkUtils.getInstance().isNetworkAvailable());
        }
    }
}
