/*
 * Holds shared SDK settings and numeric result codes, and maps failure codes to user-facing error
 * messages. Two lookup maps are filled once by the static initializer: getMsg reads one keyed by a
 * Long result code, and getVersionUpdateMsgCache reads one keyed by a DownloadStatus constant's
 * name. A code or status with no entry returns null.
 */
package com.prinodor.chat.sdk.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ChatConstants {
	public static Context context;

	public static final int NO_FORCE_UPDATE = 0;
	public static final int FORCE_UPDATE = 1; // 强制更新
	public static final int HTTP_SO_TIMEOUT = 10000;
	public static final int HTTP_CONNECTIOIN_TIMEOUT = 10000;
	public static final int MAX_RECONNECT_TIMES = 3;
	public static final int REQUEST_OK = 0;
	public static final String CHARSET = "UTF-8";
	public static final boolean isDebug = false;
	public static final int GIVE_GIFT_REQUEST_USED_TIMES_IS_FULL = 19;
	// 数据请求超时时间
	public static final long reqTimeoutMillSeconds = 10000L;
	
	public static String jarFileName = "yaya_chat_dy_20160720_01.jar";
	
	public static String LOCAL_SIGNATRUE_VALUE = "";
	public static int YUNVA_VOICE_SDK_VERSION = 100;
	/**
	 * These codes are boxed Longs so they can key versionUpdateMsgCache directly; getMsg(-2L)
	 * finds the RESULT_OUT_RECONNECT_TIMES message through Long.equals, while RESULT_REQ_OK has no
	 * entry and yields null.
	 */
	public static final Long RESULT_REQ_OK = 0L;
	public static final Long RESULT_FAIL = -1L;
	public static final Long RESULT_OUT_RECONNECT_TIMES = -2L;
	public static final Long RESULT_NEWWORK_ERROR = -3L;
	public static final Integer CACHE_GIFT_COUNT = 20;
	
	public static final Integer CONTINUOUS_SHOW_GIFT_30 = 30;
	public static final Integer CONTINUOUS_SHOW_GIFT_66 = 66;
	public static final Integer CONTINUOUS_SHOW_GIFT_188 = 188;
	public static final Integer CONTINUOUS_SHOW_GIFT_520 = 520;
	public static final Integer CONTINUOUS_SHOW_GIFT_1314 = 1314;
	
	public static Boolean IS_GIFT_ANIM_ISRUNNING = false;
	
	public static String getMsg(Long code) {
		return  versionUpdateMsgCache.get(code);
	}

	public static String getVersionUpdateMsgCache(String statusName) {
		return downLoadMsgCache.get(statusName);
	}
	
	/**
	 * Static fields initialize in textual order, so both maps exist before the static block below
	 * fills them.
	 */
	private static Map<Long , String> versionUpdateMsgCache = new HashMap<Long , String>();
	private static Map<String , String> downLoadMsgCache = new HashMap<String , String>();
	
	static { 
		versionUpdateMsgCache.put(RESULT_FAIL, "服务器响应失败！");
		versionUpdateMsgCache.put(RESULT_OUT_RECONNECT_TIMES, "版本更新请求超时！");
		versionUpdateMsgCache.put(RESULT_NEWWORK_ERROR, "版本更新请求网络错误！");
		
		// Keys are enum name() strings, so callers must pass DownloadStatus.X.name();
		// DOWNLOAD_SUCCESS, FILE_IS_EXITS and NO_HAS_AVAILABLE_MEMORY have no message here.
		downLoadMsgCache.put(DownloadStatus.DOWNLOAD_FAIL.name(), "服务器响应失败！");
		downLoadMsgCache.put(DownloadStatus.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
		downLoadMsgCache.put(DownloadStatus.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");
	}
}
