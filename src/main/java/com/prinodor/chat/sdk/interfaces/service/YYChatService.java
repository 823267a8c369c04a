/*
 * Runs as an Android service shell whose real behaviour lives in an object loaded from the SDK
 * jar. onBind, onStartCommand and onDestroy look up a method of the same name on that object by
 * reflection and call it with this service as the first argument. getDelegate builds the object
 * once under a lock, and picks the stored jar name when a newer version was recorded.
 * onStartCommand also schedules an alarm to start the service again. Reflective failures are
 * swallowed, so a missing delegate makes these calls do nothing.
 */
package com.prinodor.chat.sdk.interfaces.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.interfaces.loader.asset.DexLoader;
import com.prinodor.chat.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.LocalStoreHelper;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;

import java.lang.reflect.Method;

public class YYChatService extends Service {
	/**
	 * The lock is static, so delegate creation is serialized across service instances, even though
	 * delegate itself belongs to each instance.
	 */
	private static final byte[] LOCK = new byte[0];
	private Object delegate;
	private final String TAG = "YYChatService";

	@Override
	public IBinder onBind(Intent paramIntent) {
		Logger.info(TAG, "onBind...");
		IBinder result = null;
		try {
			Object delegate = getDelegate();
			Method method = delegate.getClass().getDeclaredMethod("onBind",
					new Class[] { Service.class, Intent.class });
			result = (IBinder) method.invoke(delegate,
					new Object[] { this, paramIntent });

		} catch (Exception e) {
		}
		// Null when the delegate could not be loaded or has no matching onBind.
		return result;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(TAG, "onStartCommand...");
		try {
			Object delegate = getDelegate();
			Method method = delegate.getClass().getDeclaredMethod(
					"onStartCommand",
					new Class[] { Service.class, Intent.class, int.class,
							int.class });
			method.invoke(delegate, new Object[] { this, intent, flags, startId });
		} catch (Exception e) {
		}

		// 30分钟后再次唤醒本服务
		try {
			Intent i = new Intent(this, YYChatService.class);
			i.putExtra("isAlarm", true);
			// The same component and request code 0 give the same PendingIntent, and set replaces
			// any alarm already scheduled for it, so repeated starts keep a single pending
			// wake-up.
			PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// 30 * 60 * 1000 = 1,800,000 ms from now; RTC_WAKEUP wakes the device at that
			// wall-clock time.
			alarmManager.set(AlarmManager.RTC_WAKEUP, System
					.currentTimeMillis()
					+ 30 * 60 * 1000, pi);
		} catch (Exception e) {
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info(TAG, "onCreate...");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "onDestroy...");
		try {
			Object delegate = getDelegate();
			Method method = delegate.getClass().getDeclaredMethod("onDestroy",
					new Class[] { Service.class });
			method.invoke(delegate, new Object[] { this });
		} catch (Exception e) {
		}

	}

	public Object getDelegate() {

		synchronized (LOCK) {
			if (delegate == null) {
				try {
					if (SdkConfigManager.getInstance().getConfig() == null) {
						SdkConfigManager.getInstance().loadConfig(true);
					}
					if (SdkConfigManager.getInstance().getConfig() != null) {
						LocalStroeUpdateInfo lsui = LocalStoreHelper
								.readUpdateInfo(SdkConfigManager.getInstance().getLocalStoreName(),
										SdkConfigManager.getInstance().getLocalStoreKey());
						// Only a stored version above 100 with a non-empty name switches
						// jarFileName; otherwise its current value is kept.
						if (lsui != null
								&& StringUtils.isNotEmpty(lsui
										.getVerSionName())
								&& lsui.getVerSionNumber() != null
								&& 100 < lsui
										.getVerSionNumber()) {
							ChatConstants.jarFileName = lsui.getVerSionName();
						}

                        // Loads the delegate class from the chosen jar in the jar directory and
                        // creates it with its no-argument constructor. Any failure leaves delegate
                        // null, so the next call tries again.
                        delegate=DexLoader.getClassLoader(getApplicationContext(),ChatConstants.jarFileName,SdkConfigManager.getInstance().getJarDir()).loadClass("com.yunva.atp.service.YYChatService").newInstance();

					}
				} catch (Exception localError) {
				}
			}
		}
		return delegate;
	}

}
