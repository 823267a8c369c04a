/*
 * Runnable posted by notifyLogoutListeners that calls onLogout on each login listener, passing the
 * object getLoginUser returns at run time, which is never null.
 */
package com.caltetia.yaya.logic.manager;

import app.AppManager;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;

class LogoutNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	
	LogoutNotifyTask(ListenerDispatcher d) {
		dispatcher = d;
	}
	
	@Override
	public void run() {
		LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
		for(LoginUserListener listener: dispatcher.loginListeners) {
			listener.onLogout(loginUser);
		}
	}

}
