/*
 * Handler that hides the console's controls on message 0 from AutoHideTask and ignores other
 * codes.
 */
package com.prinodor.chat.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * 隐藏控制器的Handler
 */
class ConsoleHandler extends Handler {

	final LiveConsoleView console;

	ConsoleHandler(LiveConsoleView console) {
		this.console = console;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		/** 控制器自动隐藏 */
		case 0:
			console.hide();
			break;
		default:
			break;
		}
	}
}
