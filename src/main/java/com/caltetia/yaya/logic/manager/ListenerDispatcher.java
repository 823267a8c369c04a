/*
 * Holds five listener lists and fans out login, logout, user, switch, location and generic events.
 * Each notify method only posts a task to AppManager.mainHandler; the task later walks the
 * matching Vector. Listeners therefore run on that handler's thread after the notify call returns,
 * and they see the list as it is at run time. Login and user listeners can be added twice and then
 * get each event twice, while the other three lists skip duplicates.
 */
package com.caltetia.yaya.logic.manager;

import app.AppManager;
import com.framework.library.location.LocationBean;
import com.framework.library.location.LocationListener;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.SwitchListener;
import com.caltetia.yaya.common.listener.UserListener;

import java.util.Vector;

/**
 * 事件监听者
 */
public class ListenerDispatcher {
	// 登陆监听
	Vector<LoginUserListener> loginListeners = new Vector<LoginUserListener>();
	// 用户信息更新监听
	Vector<UserListener> userListeners = new Vector<UserListener>();
	// 爱心妈咪开关监听
	Vector<SwitchListener> switchListeners = new Vector<SwitchListener>();
	// 地理位置切换监听
	Vector<LocationListener> locationListeners = new Vector<LocationListener>();
	// 一般事件触发监听
	Vector<ChangeActions> eventListeners = new Vector<ChangeActions>();
	
	// 添加删除登陆监听
	public void addLoginListener(LoginUserListener l) {
		loginListeners.add(l);
	}
	
	public void removeLoginListener(LoginUserListener l) {
		loginListeners.remove(l);
	}
	
	public void notifyLoginListeners() {
		// Login and logout share loginListeners; each task reads the current login user from
		// CacheManager when it runs.
		AppManager.mainHandler.post(new LoginNotifyTask(this));
	}
	
	public void notifyLogoutListeners() {
		AppManager.mainHandler.post(new LogoutNotifyTask(this));
	}
	
	// 添加删除用户信息变化监听
	public void addUserListener(UserListener l) {
		userListeners.add(l);
	}
	
	public void removeUserListener(UserListener l) {
		userListeners.remove(l);
	}
	
	public void notifyUserUpdated(User user) {
		AppManager.mainHandler.post(new UserUpdateNotifyTask(this, user));
	}
	
	// 添加删除开关变化监听
	public void addSwitchListener(SwitchListener l) {
		// The contains guard ignores a second add of the same listener, so each one is called once
		// per event.
		if(!switchListeners.contains(l)) {
			switchListeners.add(l);
		}
	}
	
	public void removeSwitchListener(SwitchListener l) {
		if(switchListeners.contains(l)) {
			switchListeners.remove(l);
		}
	}
	
	public void notifySwitchChanged(boolean isEnabled) {
		AppManager.mainHandler.post(new SwitchNotifyTask(this, isEnabled));
	}
	
	// 添加删除地理位置变化监听
	public void addLocationListener(LocationListener l) {
		if(!locationListeners.contains(l)) {
			locationListeners.add(l);
		}
	}
	
	public void removeLocationListener(LocationListener l) {
		if(locationListeners.contains(l)) {
			locationListeners.remove(l);
		}
	}
	
	public void notifyLocationChanged(LocationBean location) {
		AppManager.mainHandler.post(new LocationNotifyTask(this, location));
	}
	
	// 添加删除通用事件变化监听
	public void addEventListener(ChangeActions l) {
		if(!eventListeners.contains(l)) {
			eventListeners.add(l);
		}
	}
	
	public void removeEventListener(ChangeActions l) {
		if(eventListeners.contains(l)) {
			eventListeners.remove(l);
		}
	}
	
	public void notifyEvent(String type, Object obj1, Object obj2) {
		AppManager.mainHandler.post(new EventNotifyTask(this, type, obj1, obj2));
	}
}
