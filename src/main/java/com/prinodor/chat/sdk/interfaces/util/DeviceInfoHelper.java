/*
 * Static getters for the app and device values sent with the update request. getAppId reads
 * ChatConstants.context, so that context must be set first, while getImei and getDisplay take a
 * context argument instead.
 */
package com.prinodor.chat.sdk.interfaces.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.prinodor.chat.sdk.constant.ChatConstants;

/**
 * 取更新信息时上报的应用和设备信息
 */
public class DeviceInfoHelper {

	// 终端类型：Android
	private static final String TERMINAL_TYPE_ANDROID = "1";

	/**
	 * 应用在清单 application 的 meta-data "YYChatAppId" 里给出的应用号
	 */
	public static String getAppId() {
		try {
			Context context = ChatConstants.context;
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Both the meta-data bundle and the key must be present; otherwise, or when the
			// package lookup fails, the method falls through and returns "0".
			if (info.metaData != null && info.metaData.get("YYChatAppId") != null) {
				return info.metaData.get("YYChatAppId").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "0";
	}

	public static String getTerminalType() {
		return TERMINAL_TYPE_ANDROID;
	}

	/**
	 * 系统的 API 级别
	 */
	public static int getTerminalVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 当前使用的聊天 SDK 版本号
	 */
	public static int getVersion() {
		return ChatConstants.YUNVA_VOICE_SDK_VERSION;
	}

	/**
	 * CPU 核数
	 */
	public static String getCpu() {
		// Caps the core count at 127 so it fits a byte; for example, 8 cores gives "8".
		return String.valueOf(Math.min(Byte.MAX_VALUE, Runtime.getRuntime().availableProcessors()));
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getMobileType() {
		return Build.MODEL;
	}

	/**
	 * 设备标识（ANDROID_ID）
	 */
	public static String getImei(Context context) {
		// Returns ANDROID_ID, not an IMEI, so no phone-state permission is involved.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 屏幕分辨率，如 "1080x1920"
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
