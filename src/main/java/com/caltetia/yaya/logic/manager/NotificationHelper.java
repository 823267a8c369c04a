/*
 * Shows the app's in-app notification and alerts the user by sound or vibration. The constructor
 * gets the application context, a partial wake lock and the NotificationManager.
 * showElectronicFenceNotification uses all three to post a notification that opens MainActivity,
 * then calls alertUser. The notification's id is recorded under a key so that cancelNotification
 * can remove it later. applyItemType is independent of the rest: it tags the Dynamic items in a
 * list with a module id.
 */
package com.caltetia.yaya.logic.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.symeren.app.R;
import com.framework.common.utils.AppUtils;
import com.framework.common.utils.VibrateUtils;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHelper {
	public static final String TAG = "NotificationService";
	/**
	 * Records keys of shown notifications; showElectronicFenceNotification adds its key and
	 * clearNotificationRecord removes one.
	 */
	private Map<String, Integer> activeNotifications = new HashMap<String, Integer>();
	/**
	 * Maps a key to the notification id given to NotificationManager, which cancelNotification
	 * looks up.
	 */
	private Map<String, Integer> electronicFenceIds = new HashMap<String, Integer>();
	private Context mContext;
	protected PowerManager.WakeLock mWakeLock;
	private NotificationManager mNotificationManager;
	private int ringerPriority = 2;
	
	/**
	 * Time of the last alert; alertUser uses it to allow at most one sound or vibration every two
	 * seconds.
	 */
	public long lastSoundTime = 0;
	
	public NotificationHelper() {
		mContext = YaYaApliction.getInstance().getApplicationContext();
		PowerManager pm = (PowerManager) mContext.getSystemService(android.content.Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 应用内部通知栏
	 * @param msg
	 */
	public void showElectronicFenceNotification(String msg) {
		try {
			// The wake lock keeps the CPU running while the notification is built and posted; the
			// finally block releases it if an exception left it held.
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
			String NotificationKey = "NotificationService";
			activeNotifications.put(NotificationKey, 1);
			String appName = AppUtils.getAppName(mContext);
		    Notification notification = new Notification();
		    notification.icon = R.drawable.logo;
		    notification.when = System.currentTimeMillis();
		    notification.ledARGB = 0xff00ff00;//green
		    // The LED blinks 1000 ms on and 500 ms off while the notification is shown.
		    notification.ledOffMS = 500;
		    notification.ledOnMS = 1000;
		    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		     
		    Intent notificationIntent= new Intent(mContext,
		    MainActivity.class);
		    // Tapping brings back an existing MainActivity, clearing activities above it, instead
		    // of stacking another copy.
		    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
		    		| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
		    		| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it on
			// each call.
			PendingIntent contentPendingIntent = PendingIntent.getActivity(mContext,
					0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, appName, msg, contentPendingIntent);
		    // A fixed id of Integer.MAX_VALUE means each call replaces the previous notification
		    // instead of adding another.
		    electronicFenceIds.put("ELECTRONICFENCE", Integer.MAX_VALUE);
		    mNotificationManager.notify(Integer.MAX_VALUE, notification);
			mWakeLock.release();
			alertUser();
		} catch (Exception e) {
			e.printStackTrace();  
		} finally {
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
	}
	
	public void clearNotificationRecord(String notId) {
		activeNotifications.remove(notId);
		return;
	}
	
	/**
	 * Unknown keys are ignored; only the ELECTRONICFENCE key is ever registered here.
	 */
	public void cancelNotification(String mKey) {
		if (!electronicFenceIds.containsKey(mKey))
			return;
		int id = electronicFenceIds.get(mKey);
		mNotificationManager.cancel(id);
	}
	
	private void alertUser() {
		// With calls at 0 ms, 1500 ms and 2500 ms only the first and third alert, since the gap
		// must exceed 2000 ms.
		if (System.currentTimeMillis() - lastSoundTime > 2000) {
			lastSoundTime = System.currentTimeMillis();
			AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			// Silent mode does nothing, vibrate mode vibrates for 300 ms, and normal mode plays
			// the system notification sound and also vibrates.
			switch (am.getRingerMode()) {
	            case AudioManager.RINGER_MODE_SILENT:
	                break;
	            case AudioManager.RINGER_MODE_VIBRATE:
	            	VibrateUtils.vibrate(mContext, 300);
	                break;
	            case AudioManager.RINGER_MODE_NORMAL:
	            	playSystemSound();
	            	VibrateUtils.vibrate(mContext, 300);
	                break;
	        }
		}
    }

    private void playSystemSound() {
    	// Plays the user's notification sound setting; an empty setting plays nothing, and
    	// playback errors are only printed.
    	String path = Settings.System.getString(mContext.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
    	if(!TextUtils.isEmpty(path)) {
	    	try {
	    		com.caltetia.yaya.module.common.SoundPlayer soundPlayer = new com.caltetia.yaya.module.common.SoundPlayer();
	    		soundPlayer.play(path);
	    	} catch (Exception e) {
	    		e.printStackTrace();
    		}
    	}
    }

    /**
     * 给列表中的动态设上所属模块（点赞、评论的缓存按模块区分）
     */
    public void applyItemType(List<? extends BaseBean> list, Integer moudleId) {
        // A null list is ignored and non-Dynamic items are left unchanged, so mixed lists can be
        // passed.
        if (list != null) {
            for (BaseBean bean : list) {
                if (bean instanceof Dynamic) {
                    ((Dynamic) bean).moudleId = moudleId;
                }
            }
        }
    }
}
