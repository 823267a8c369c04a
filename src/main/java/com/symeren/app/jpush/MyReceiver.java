/*
 * Handles JPush broadcasts and returns at once when the intent has no extras. When a notification
 * is opened, the JSON extra is parsed into a NotifyMessage. If MainActivity is not running,
 * LaunchActivity starts with the message. Otherwise the message type picks a web or video activity
 * and a click event goes to UmsAgent.b. Rich-push callbacks and unknown actions are only logged.
 */
package com.symeren.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.framework.common.utils.AppUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.LaunchActivity;
import com.caltetia.yaya.module.MainActivity;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.wbtech.ums.UmsAgent;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		// Every branch reads from the bundle, so nothing is done without extras.
		if (bundle == null) return ;

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(
				intent.getAction())) {
		  //透传消息
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(
				intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(
				intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// Any failure in parsing the extra or starting an activity is caught and printed, so
			// it does not leave onReceive.
			try {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// With no extra JSON, opening the notification starts nothing.
				if (!StringUtils.isEmpty(extra)) {
				    NotifyMessage message = new NotifyMessage(extra);
					// When hasActivity reports no MainActivity, the whole message goes to
					// LaunchActivity as the serializable "notifyMessage" extra.
					if (!AppUtils.hasActivity(context, MainActivity.class.getName())) {
						Intent intentLaunch = new Intent(context, LaunchActivity.class);
						intentLaunch.putExtra("notifyMessage", message);
						// NEW_TASK is needed to start an activity from a receiver's context.
						// NO_HISTORY keeps LaunchActivity off the back stack.
						intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						context.startActivity(intentLaunch);
					} else {
					    // RECREATE and INFO share one screen and both log "recreate_click". A tp
					    // of 2 opens VideoPlayActivity and logs "video_click". A tp matching no
					    // case, such as 0 from an unparsed message, opens nothing.
					    switch (message.tp) {
                            case NotifyMessage.MessageType.TYPE_RECREATE:
                            case NotifyMessage.MessageType.TYPE_INFO:
                                InfoWebViewActivity.launchFromNotify(context, message);
                                UmsAgent.b(context, "recreate_click", "3", message.id);
                                break;
                            case NotifyMessage.MessageType.TYPE_VIDEO:
                                VideoPlayActivity.launchFromNotification(context, message);
                                UmsAgent.b(context, "video_click", "3", message.id);
                                break;
                            case NotifyMessage.MessageType.TYPE_INTERACT:
                                InteractWebActivity.startFromNotify(context, message);
                                UmsAgent.b(context, "interact_click", "3", message.id);
                                break;
					    }
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
		} else {
			// Actions with no branch, including ones JPush may add, are only logged.
			Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 拼接所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// The notification ID is read as an int and the connection flag as a boolean, because
		// reading them as strings would not give their values. Each entry is appended as a new
		// line "key:K, value:V".
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
}
