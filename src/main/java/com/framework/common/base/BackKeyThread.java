/*
 * Sends a Back key down and up through Instrumentation on its own thread, because the synchronous
 * key methods cannot run on the main thread; any failure is swallowed.
 */
package com.framework.common.base;

import android.app.Instrumentation;
import android.view.KeyEvent;

class BackKeyThread extends Thread {
	
	final IBaseActivity activity;
	
	BackKeyThread(IBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
		try {
			Instrumentation inst = new Instrumentation();
			inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
		} catch (Exception e) {}
    }
}
