/*
 * Static checks on the primary external storage.
 */
package com.prinodor.chat.sdk.interfaces.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD 卡的状态和剩余空间
 */
public class SdCardUtil {

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 已挂载且可写
	 */
	public static boolean isSdCardAvailable() {
		// canWrite checks the storage root itself, not an app directory.
		return isSdCardMounted() && Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * @return SD 卡剩余可用的字节数，未挂载时为 0
	 */
	public static long getAvailableSize() {
		if (!isSdCardMounted()) {
			return 0;
		}
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// StatFs.getAvailableBytes needs API level 18 or later.
		return statFs.getAvailableBytes();
	}
}
