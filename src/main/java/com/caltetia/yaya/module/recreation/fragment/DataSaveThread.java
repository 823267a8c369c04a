package com.caltetia.yaya.module.recreation.fragment;

/**
 * 数据库保存
 */
class DataSaveThread extends Thread {

	/**
	 * Reads the fragment's fields from the worker thread, so they may already hold the next
	 * request's state.
	 */
	final EntCommFragment owner;

	DataSaveThread(EntCommFragment f) {
		this.owner = f;
	}

	@Override
	public void run() {
		// 缓存新请求按当前分类数据信息
		if (owner.loaded) {
			// After the first load, only top refreshes are stored; pages of older items are never
			// cached.
			if (owner.pageMode == 1) {
				owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(owner.pendingList);
			}
		} else {
			// On the first load, the channel's cached rows are replaced by the new batch.
			owner.app.getDbManager().getDaoSession().getContentBeanDao().removeByType(owner.channelId);
			owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(owner.pendingList);
		}
	}
}
