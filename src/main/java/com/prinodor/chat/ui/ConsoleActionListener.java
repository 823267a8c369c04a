/*
 * Each button acts through YayaChatActivity's state: danmakuView for play and pause, viewPager for
 * gift, and the activity's own key handling and share listener for back and share.
 */
package com.prinodor.chat.ui;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.prinodor.chat.ui.view.LiveConsoleView;

/**
 * 控制条的按钮：返回同返回键；播放、暂停控制弹幕；横屏的送礼回到竖屏的送礼标签页，分享同竖屏的分享按钮。
 */
class ConsoleActionListener implements LiveConsoleView.ConsoleActionListener {

	final YayaChatActivity activity;

	ConsoleActionListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick(View view) {
		// Calls onKeyDown directly with a synthesized down event, so the activity's own back
		// handling runs; no up event is sent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Override
	public void onPlayClick(View view) {
		// Resumes only a view that is prepared and paused; otherwise the click does nothing.
		if (activity.danmakuView != null && activity.danmakuView.isPrepared() && activity.danmakuView.isPaused()) {
			activity.danmakuView.resume();
		}
	}

	@Override
	public void onPauseClick(View view) {
		if (activity.danmakuView != null && activity.danmakuView.isPrepared()) {
			activity.danmakuView.pause();
		}
	}

	@Override
	public void onGiftClick(View view) {
		// A fixed portrait orientation is requested first, then page 1 is shown.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.viewPager.setCurrentItem(1);
	}

	@Override
	public void onShareClick(View view) {
		new ShareClickListener(activity).onClick(view);
	}
}
