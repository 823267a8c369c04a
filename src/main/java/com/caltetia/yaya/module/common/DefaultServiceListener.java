/*
 * Default ServiceListener that logs the start, success and failure of each async action by its
 * action type. On failure, only error code 9000 also shows a long toast with the
 * no_network_to_remind string. It also holds a userKey that callers set and compare with
 * isUserKey.
 */
package com.caltetia.yaya.module.common;

import app.image.ToastUtils;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 异步方法调用回调的默认实现
 */
public class DefaultServiceListener implements ServiceListener {
	private long userKey;

	@Override
	public void onAction(ActionTypes actionTypes, Object param) {
		Logger.d("%s before", actionTypes.toString());
	}

	@Override
	public void onActionResult(ActionTypes actionTypes, Object param, Object result) {
		Logger.d("%s success", actionTypes.toString());
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errorCode, String errorString, Object param) {
		Logger.f("%s failured", actionTypes.toString());
		// Every other error code is only logged.
		if(9000 == errorCode){
			ToastUtils.showLongToast(YaYaApliction.getInstance().getResources().getString(R.string.no_network_to_remind));
		}
	}
	
	public long getUserKey() {
		return userKey;
	}

	public void setUserKey(long userKey) {
		this.userKey = userKey;
	}

	public boolean isUserKey(long userKey) {
		// Plain equality. The key starts at 0 until setUserKey is called, so isUserKey(0) is true
		// on a fresh instance.
		return this.userKey == userKey;
	}

}
