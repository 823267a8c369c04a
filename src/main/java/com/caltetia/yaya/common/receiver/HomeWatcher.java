/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and turns their reason extra into home-press
 * or recent-apps callbacks. setListener must be called before register, because it creates the
 * receiver. Until then, register and unregister do nothing.
 */
package com.caltetia.yaya.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.framework.common.utils.Logger;

/**
 * Home键监听
 */
public class HomeWatcher {
	private static final String TAG = "HomeWatcher";
	private Context mContext;
	private IntentFilter filter;
	private HomePressListener listener;
	private HomeKeyReceiver receiver;

	/**
	 * home键监听
	 * @param context
	 */
	public HomeWatcher(Context context) {
		mContext = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	/**
	 * 设置监听器，用于监听点击home
	 * @param listener
	 */
	public void setListener(HomePressListener listener) {
		this.listener = listener;
		// The receiver exists only after this call, so a watcher without a listener never
		// registers anything.
		receiver = new HomeKeyReceiver();
	}

	/**
	 * 注册广播
	 */
	public void register() {
		if (receiver != null) {
			mContext.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 解除注册
	 */
	public void unregister() {
		if (receiver != null) {
			// Android throws IllegalArgumentException for a receiver that was never registered, so
			// call this only after register.
			mContext.unregisterReceiver(receiver);
		}
	}

	/**
	 * 广播接受onReceive用于接受按键信息，从而实现监听
	 */
	class HomeKeyReceiver extends BroadcastReceiver {
		final String globalActionsReason = "globalactions";
		final String homeKeyReason = "homekey";
		final String recentAppsReason = "recentapps";
		final String reasonKey = "reason";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// A broadcast without a reason extra is ignored. Reasons other than "homekey" and
				// "recentapps", such as "globalactions", fall through with no callback.
				String reason = intent.getStringExtra(reasonKey);
				if (reason != null) {
					Logger.i(TAG, "action:" + action + ",reason:" + reason);
					if (listener != null) {
						if (reason.equals(homeKeyReason)) {//点击home
							listener.onHomePressed();
						} else if (reason.equals(recentAppsReason)) {//home长按后
							listener.onRecentAppsPressed();
						}
					}
				}
			}
		}
	}

	/**
	 * 监听器
	 */
	public interface HomePressListener {
		/**点击home*/
		public void onHomePressed();
		/**点击home长按后*/
		public void onRecentAppsPressed();
	}

}
