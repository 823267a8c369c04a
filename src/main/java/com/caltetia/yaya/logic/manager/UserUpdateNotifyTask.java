/*
 * Runnable posted by notifyUserUpdated that calls onUserUpdated with the captured User on each
 * user listener in the list at run time, duplicates included.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.listener.UserListener;

class UserUpdateNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	final User user;
	
	UserUpdateNotifyTask(ListenerDispatcher d, User user) {
		dispatcher = d;
		this.user = user;
	}
	
	@Override
	public void run() {
		for(UserListener listener: dispatcher.userListeners) {
			listener.onUserUpdated(user);
		}
	}

}
