/*
 * Runnable posted by notifyEvent that passes the event name and two payload objects to each
 * ChangeActions listener registered when it runs, not when it was posted.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.common.listener.ChangeActions;

class EventNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	final String eventName;
	final Object obj1, obj2;
	
	EventNotifyTask(ListenerDispatcher d, String eventName, Object obj1, Object obj2) {
		dispatcher = d;
		this.eventName = eventName;
		this.obj1 = obj1;
		this.obj2 = obj2;
	}
	
	@Override
	public void run() {		
		for(ChangeActions listener: dispatcher.eventListeners) {
			listener.onActionChanged(eventName, obj1, obj2);
		}
	}

}
