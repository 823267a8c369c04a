/*
 * Locates and clears the app's WebView caches. The cache path is the absolute path of the files
 * directory with /webcache appended.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.Context;

import com.framework.common.utils.FileUtils;

public class WebCacheUtils {
	public static final String webCacheSuffix = "/webcache"; 
	
	public static String getWebCachePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + webCacheSuffix;
	}
	
	/**
	 * Deletes both WebView database files, then the webcache, webview and cache directories, in
	 * that order. Any exception is printed and swallowed, so a failure partway through leaves the
	 * later steps undone.
	 */
	public static void clearWebCache(Context context) {
		try {
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");

			FileUtils.deleteDir(context.getFilesDir().getAbsolutePath() + webCacheSuffix, false);
			FileUtils.deleteDir(context.getApplicationContext().getDir("webview", 0).getAbsolutePath(), false);
			FileUtils.deleteDir(context.getApplicationContext().getCacheDir().getAbsolutePath(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
