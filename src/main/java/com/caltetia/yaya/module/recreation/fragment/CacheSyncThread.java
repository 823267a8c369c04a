/*
 * Background thread that writes an owning fragment's pending content list into the local content
 * table. The loaded flag, page mode and list are copied from the owner when the thread is built,
 * so later changes on the owner do not affect a run; only the channel id is read at run time.
 */
package com.caltetia.yaya.module.recreation.fragment;

import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

class CacheSyncThread extends Thread {
    final IndexFragment owner;

    private final boolean wasLoaded;
    private final int pageMode;
    private final List<ContentBean> pendingList;

    CacheSyncThread(IndexFragment owner) {
        this.owner = owner;
        this.wasLoaded = owner.loaded;
        this.pageMode = owner.pageMode;
        this.pendingList = owner.pendingList;
    }

    @Override
    public void run() {
        // When already loaded, only page mode 1 appends the list; otherwise the channel's rows are
        // removed first, so the list fully replaces them.
        if (wasLoaded) {
            if (pageMode == 1) {
                owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(pendingList);
            }

        } else {
            // 清空原有的内容，全量缓存
            owner.app.getDbManager().getDaoSession().getContentBeanDao().removeByType(owner.channelId);
            owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(pendingList);
        }

    }
}
