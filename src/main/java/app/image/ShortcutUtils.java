/*
 * Manages a launcher shortcut for the app. It sends the legacy install and uninstall shortcut
 * broadcasts, and checks for an existing shortcut by querying the launcher's favorites content
 * provider. It also records whether a tag from the imported framework AppUtils has changed since
 * the last call. The favorites lookup runs getFavoritesUri, then getLauncherAuthority or
 * getHomePackageName, then findProviderAuthority. shortcutExists caches the resulting URI in a
 * static field so the package scan is not repeated.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.framework.common.utils.AppUtils;
import com.caltetia.yaya.LaunchActivity;
import com.prinodor.chat.ui.R;

import java.util.List;

public class ShortcutUtils {
	/**
	 * Caches the full favorites content URI built by getFavoritesUri, not just an authority.
	 * shortcutExists fills it lazily, and it is never reset.
	 */
	private static String AUTHORITY = null;
	
	/** 
	 * 判断快捷方式是否有变化，并保存当前值
	 * @param context
	 * @return
	 */
	public static boolean hasShortcutChanged(Context context) {
		boolean result = false;
		try {
			SharedPreferences prefs = context.getSharedPreferences("yaya", Context.MODE_PRIVATE);
			String shortcut = prefs.getString("shortcut", "");
			String home = AppUtils.getShortcutTag(context);
			SharedPreferences.Editor editor = prefs.edit();
			// The current tag is saved before comparing, so only the first call after a change
			// returns true. On a fresh install the stored value is the empty string, so the first
			// call returns true unless the tag is also empty; any exception gives false.
			editor.putString("shortcut", home);
			editor.commit();
			result = !shortcut.equals(home);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 从桌面删除快捷方式
	 * 
	 * @param context
	 */
	public static void removeShortcut(Context context) {
		// 删除快捷方式的Action
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		
		// 根据APP名称删除快捷方式
		String title = context.getString(R.string.app_name);
		shortcut.putExtra("android.intent.extra.shortcut.NAME", title);
		
		// 点击快捷方式的操作
		Intent intent = new Intent();
		// The target class is the runtime class of the passed context, so the intent depends on
		// which component calls this.
		intent.setClass(context, context.getClass());
		intent.setAction("android.intent.action.MAIN");
		intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// 设置快捷方式行为
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		
		// 发送广播
		context.sendBroadcast(shortcut);
	}
	
	/**
	 * 添加快捷方式至桌面
	 * 
	 * @param context
	 */
	public static void addShortcut(Context context) {
		// 创建快捷方式的Action
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		
		//添加快捷方式名称(APP名称)
		String title = context.getString(R.string.app_name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		
		// 快捷方式不可重复
		shortcut.putExtra("duplicate", false);
		
		// 点击快捷方式的行为
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// 设置快捷方式的包名和类名
		intent.setClass(context, LaunchActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		
		// 快捷方式的图标
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, com.symeren.app.R.drawable.logo);
		// The icon is passed as a resource reference built from this context's package rather than
		// as a bitmap.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		
		// 发送广播
		context.sendBroadcast(shortcut);
	}
	
	/** 判断是否已经有了标题一样的快捷方式 */
	public static boolean shortcutExists(Context context) {
		boolean result = false;
		// 判断是否已经有了标题一样的快捷方式
		String title = context.getString(R.string.app_name);
		if (context == null || TextUtils.isEmpty(title)) { 
			return result;
		}
		// Only a call that finds the cache empty runs the package scan. getFavoritesUri always
		// returns a non-empty URI, so later calls reuse it.
		if (TextUtils.isEmpty(AUTHORITY)) {
			AUTHORITY = getFavoritesUri(context);
		}
		ContentResolver resolver = context.getContentResolver();
		if (!TextUtils.isEmpty(AUTHORITY)) {
			try {
				// Selects rows whose title equals the app name; any matching row counts as an
				// existing shortcut.
				Cursor cursor = resolver.query(Uri.parse(AUTHORITY), 
						new String[] { "title", "iconResource" }, 
						"title=?", 
						new String[] { title }, null);
				// A null cursor, zero rows or a query exception all leave the result false.
				result = cursor != null && cursor.getCount() > 0;
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				Log.e("isShortCutExist", e.getMessage());
			}
		}
		return result;
	}
	
	/** 获取手机默认桌面Home的包名 */
	public static String getHomePackageName(Context context) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);

		ResolveInfo homeInfo = context.getPackageManager().resolveActivity(homeIntent, 0);

		if (homeInfo != null && homeInfo.activityInfo != null) {
			String pkgName = homeInfo.activityInfo.packageName;
			// When no default home app is chosen, the system resolver activity from package
			// 'android' is what resolves, so that case maps to the empty string.
			if (pkgName.equals("android")) {
				return "";
			} else {
				return pkgName;
			}
		}

		return "";
	}
	
	public static String getLauncherAuthority(Context context) {
		return findProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
	}
	
	/**
	 * Returns the authority of the first provider, across all installed packages, whose read or
	 * write permission equals the given name and whose authority contains '.launcher.settings'. It
	 * returns the empty string for an empty name, no match or any exception.
	 */
	public static String findProviderAuthority(Context context, String read_settings) {
		if (TextUtils.isEmpty(read_settings)) {
			return "";
		}
		try{
			List<PackageInfo> packages = context.getPackageManager()
					.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packages == null) {
				return "";
			}
			for (PackageInfo info : packages) {
				ProviderInfo[] pps = info.providers;
				if (pps != null) {
					for (ProviderInfo pp : pps) {
						if ((read_settings.equals(pp.readPermission) || 
								read_settings.equals(pp.writePermission))
								&& !TextUtils.isEmpty(pp.authority)
								&& pp.authority.contains(".launcher.settings")) {
							return pp.authority;
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static String getFavoritesUri(Context context) {
		String authority = getLauncherAuthority(context);
		// If the standard launcher permission finds nothing, retry with a permission name derived
		// from the default home package. With no default home, the name is just
		// '.permission.READ_SETTINGS'.
		if (authority == null || authority.trim().equals("")) {
			authority = getHomePackageName(context) + ".permission.READ_SETTINGS";
			authority = findProviderAuthority(context, authority);
		}
		if (TextUtils.isEmpty(authority)) {
			// As a last resort the authority is chosen by API level: below 8, below 19, or 19 and
			// above.
			int sdkInt = Build.VERSION.SDK_INT;
			if (sdkInt < 8) { // Android 2.1以下版本
				authority = "com.android.launcher.settings";
			} else if (sdkInt < 19) { // Android 4.3或者以下的版本
				authority = "com.android.launcher2.settings";
			} else { // Android 4.4或者以上的版本
				authority = "com.android.launcher3.settings";
			}
		}
		return "content://" + authority + "/favorites?notify=true";
	}
}
