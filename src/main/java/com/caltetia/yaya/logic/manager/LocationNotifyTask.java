/*
 * Runnable posted by notifyLocationChanged that hands the captured location to each listener in
 * the dispatcher's location list at run time.
 */
package com.caltetia.yaya.logic.manager;

import com.framework.library.location.LocationBean;
import com.framework.library.location.LocationListener;

class LocationNotifyTask implements Runnable {
	final ListenerDispatcher dispatcher;
	final LocationBean location;
	
	LocationNotifyTask(ListenerDispatcher d, LocationBean e) {
		dispatcher = d;
		location = e;
	}
	
	@Override
	public void run() {		
		for(LocationListener listener: dispatcher.locationListeners) {
			listener.onLocationChanged(location);
		}
	}

}
