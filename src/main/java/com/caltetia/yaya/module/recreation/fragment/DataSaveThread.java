package com.caltetia.yaya.module.recreation.fragment;

import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

/**
 * 数据库保存
 */
class DataSaveThread extends Thread {

	/**
	 * The request's loaded, pageMode and pendingList are copied when the thread is made, since the
	 * main thread resets the fragment's fields right after starting it.
	 */
	final EntCommFragment owner;

	private final boolean wasLoaded;
	private final int pageMode;
	private final List<ContentBean> pendingList;

	DataSaveThread(EntCommFragment f) {
		this.owner = f;
		this.wasLoaded = f.loaded;
		this.pageMode = f.pageMode;
		this.pendingList = f.pendingList;
	}

	@Override
	public void run() {
		// 缓存新请求按当前分类数据信息
		if (wasLoaded) {
			// After the first load, only top refreshes are stored; pages of older items are never
			// cached.
			if (pageMode == 1) {
				owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(pendingList);
			}
		} else {
			// On the first load, the channel's cached rows are replaced by the new batch.
			owner.app.getDbManager().getDaoSession().getContentBeanDao().removeByType(owner.channelId);
			owner.app.getDbManager().getDaoSession().getContentBeanDao().addAll(pendingList);
		}
	}
}
