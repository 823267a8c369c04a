/*
 * Runnable posted by notifyLoginListeners that fetches the cached login user when it runs and
 * calls onLogin with it on each registered login listener.
 */
package com.caltetia.yaya.logic.manager;

import app.AppManager;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.LoginUserListener;

class LoginNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	
	LoginNotifyTask(ListenerDispatcher d) {
		dispatcher = d;
	}
	
	@Override
	public void run() {
		LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
		for(LoginUserListener listener: dispatcher.loginListeners) {
			listener.onLogin(loginUser);
		}
	}

}
