/*
 * Delayed runnable that sends message 0 to the console's handler, which hides the controls.
 */
package com.prinodor.chat.ui.view;

/**
 * 自动隐藏控制器
 */
class AutoHideTask implements Runnable {

	final LiveConsoleView console;

	AutoHideTask(LiveConsoleView console) {
		this.console = console;
	}

	@Override
	public void run() {
		console.handler.sendEmptyMessage(0);
	}

}
