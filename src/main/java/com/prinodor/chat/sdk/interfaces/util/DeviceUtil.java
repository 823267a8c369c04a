/*
 * Small static checks on the OS level and on external storage.
 */
package com.prinodor.chat.sdk.interfaces.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

/**
 * 系统版本和外部存储是否可用
 */
public class DeviceUtil {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 外部存储已挂载且应用能在上面建目录
	 */
	public static boolean hasExternalStorage(Context context) {
		// Both conditions must hold: the storage is mounted, and getExternalFilesDir returns a
		// directory rather than null.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalFilesDir(null) != null;
	}
}
