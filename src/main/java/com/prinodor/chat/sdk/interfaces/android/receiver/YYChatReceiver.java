/*
 * Forwards every broadcast to a receiver object loaded from a plugin jar by reflection, and
 * separately turns phone-call broadcasts into TelephonyStateEvent posts on the default EventBus.
 * The plugin object is built once under a class-wide lock and reused. If loading fails the field
 * stays null, so each later broadcast tries the load again. Forwarding and posting are
 * independent, so a plugin failure never stops the call events.
 */
package com.prinodor.chat.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.CallState;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.interfaces.loader.asset.DexLoader;
import com.prinodor.chat.sdk.interfaces.logic.event.TelephonyStateEvent;
import com.prinodor.chat.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.LocalStoreHelper;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;
import de.greenrobot.event.EventBus;

public class YYChatReceiver extends BroadcastReceiver {
	private final String TAG = YYChatReceiver.class.getSimpleName();
	/**
	 * Null until loadReceiverImpl succeeds, then reused for every later broadcast handled by this
	 * receiver instance.
	 */
	private Object receiverImpl;
	/**
	 * Zero-length static array used only as a monitor, so plugin loads from all receiver instances
	 * run one at a time.
	 */
	private static final byte[] LOCK = new byte[0];

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(TAG, "onReceive...");
		try {
			Object obj = loadReceiverImpl(context);
			if (obj != null) {
				// The method is matched by name and exact parameter types (BroadcastReceiver,
				// Context, Intent); any mismatch throws NoSuchMethodException, which is caught
				// below.
				Method m = obj.getClass().getDeclaredMethod("onReceive", new Class[] { BroadcastReceiver.class, Context.class, Intent.class });
				// This receiver is passed first so the plugin can act on the broadcast through it.
				m.invoke(obj, new Object[] { this, context, intent });
			}
		} catch (Exception e) {
			// Plugin and reflection errors are only logged, so the call-state handling below still
			// runs.
			Logger.warn(TAG, "dynamic load onReceive failure.exception:" + e.getMessage());
		}
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			Logger.info(TAG, "call out..."); //去电
			EventBus.getDefault().post(new TelephonyStateEvent(CallState.OUTCALL));
		} else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The state comes from TelephonyManager, not intent extras: RINGING posts INCALL, IDLE
			// posts RINGOFF, and any other state, such as off-hook, is only logged.
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING: //响铃
				Logger.info(TAG, "in call..."); 
				EventBus.getDefault().post(new TelephonyStateEvent(CallState.INCALL));
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				Logger.info(TAG, "call ringOff..."); //双方待机时
				EventBus.getDefault().post(new TelephonyStateEvent(CallState.RINGOFF));
				break;
			default:
				Logger.info(TAG, "call state:" + tm.getCallState()); 
				break;
			}
		}
	}

	/**
	 * Loads only when SdkConfigManager has a config. Stored update info overrides the global
	 * ChatConstants.jarFileName only if its name is non-empty and its number is above 100: 101
	 * switches jars, 100 keeps the default. DexLoader caches its loader statically, so the name
	 * only counts on the first load.
	 */
	public Object loadReceiverImpl(Context context) {
		synchronized (LOCK) {
			if (receiverImpl == null) {
				try {
					if (SdkConfigManager.getInstance().getConfig() != null) {
						LocalStroeUpdateInfo stroeUpdateInfo = LocalStoreHelper.readUpdateInfo(SdkConfigManager.getInstance().getLocalStoreName(),
								SdkConfigManager.getInstance().getLocalStoreKey());
						if (null != stroeUpdateInfo && StringUtils.isNotEmpty(stroeUpdateInfo.getVerSionName())
								&& null != stroeUpdateInfo.getVerSionNumber()
								&& 100 < stroeUpdateInfo.getVerSionNumber()) {
							ChatConstants.jarFileName = stroeUpdateInfo.getVerSionName();
						}
						DexClassLoader classLoader = DexLoader.getClassLoader(context, ChatConstants.jarFileName,
								SdkConfigManager.getInstance().getJarDir());
						// The class is looked up by fully qualified name and built with its
						// no-argument constructor; any failure here is caught and leaves
						// receiverImpl null.
						receiverImpl = classLoader.loadClass("com.prinodor.chat.sdk.receiver.YYChatReceiverImpl")
								.newInstance(); // 获取插件内的Class
					}
				} catch (Exception e) {
					Logger.warn(TAG, "dynamic load receiver instance failure.exception:" + e.getMessage());
				}
			}
		}
		return receiverImpl;
	}

}
