/*
 * Drawing starts only through this callback, after the danmaku engine calls prepared().
 */
package com.prinodor.chat.ui;

import master.flame.danmaku.controller.DrawHandler;

/**
 * 弹幕视图准备好后开始绘制。
 */
class DanmakuCallback implements DrawHandler.Callback {

	final YayaChatActivity activity;

	DanmakuCallback(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void prepared() {
		// 活动在准备完成前已销毁时，弹幕视图已释放
		if (activity.danmakuView != null) {
			activity.danmakuView.start();
		}
	}
}
