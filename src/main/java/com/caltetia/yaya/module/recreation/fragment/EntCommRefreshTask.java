/*
 * Runs the delayed first refresh. Unless app or listView is null, it marks the fragment as
 * refreshing, shows the list's refresh state, and requests 10 items starting from index 0.
 */
package com.caltetia.yaya.module.recreation.fragment;

class EntCommRefreshTask implements Runnable {

	final EntCommFragment owner;

	EntCommRefreshTask(EntCommFragment f) {
		this.owner = f;
	}

	@Override
	public void run() {
		if (owner.app == null || owner.listView == null) {
			return;
		} else {
			owner.refreshing = true;
			owner.listView.setRefreshing();
			owner.app.getConfigManager().getInformationService().requestInfoList(10, owner.channelId, 0L, owner.pageMode, owner);
		}
	}
}
