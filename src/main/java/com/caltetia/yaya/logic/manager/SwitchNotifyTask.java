/*
 * Runnable posted by notifySwitchChanged that passes the captured on/off value to each switch
 * listener registered when it runs.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.common.listener.SwitchListener;

class SwitchNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	final boolean enabled;
	
	SwitchNotifyTask(ListenerDispatcher d, boolean e) {
		dispatcher = d;
		enabled = e;
	}
	
	@Override
	public void run() {		
		for(SwitchListener listener: dispatcher.switchListeners) {
			listener.onToggled(enabled);
		}
	}

}
