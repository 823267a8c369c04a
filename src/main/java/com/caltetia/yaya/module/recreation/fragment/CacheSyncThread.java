package com.caltetia.yaya.module.recreation.fragment;

/**
 * Writes the fragment's pending list to the index cache off the UI thread.
 */
class CacheSyncThread extends Thread {
    final IndexFragment owner;

    CacheSyncThread(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Once loaded, later pages are not cached; only page 1 is appended.
        if (owner.loaded) {
            if (owner.pageMode == 1) {
                owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(owner.pendingList);
            }

        } else {
            // 清空原有的内容，全量缓存
            owner.app.getDbManager().getDaoSession().getContentBeanDao().removeByType(owner.channelId);
            // The channel is cleared first, so the cache holds exactly the freshly loaded list.
            owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(owner.pendingList);
        }

    }
}
