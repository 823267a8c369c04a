/*
 * Adds Context-based queries to the inherited helpers: the app label and the default home app
 * package from PackageManager. It also answers whether an activity is alive by delegating to
 * IApplication's tracking list.
 */
package com.framework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.framework.IApplication;

/**
 * 应用信息：版本、应用名、桌面、活着的 Activity。版本名等见 app.image.AppUtils
 */
public class AppUtils extends app.image.AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Returns an empty string instead of null when there is no label.
        return label == null ? "" : label.toString();
    }

    /**
     * 当前默认桌面（launcher）的包名，没有时为空串
     */
    public static String getShortcutTag(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // Any missing link in the resolve result yields an empty string, never null.
        if (info == null || info.activityInfo == null || info.activityInfo.packageName == null) {
            return "";
        }
        return info.activityInfo.packageName;
    }

    /**
     * 这个类名的 Activity 是否已创建且还没销毁
     */
    public static boolean hasActivity(Context context, String className) {
        Context app = context.getApplicationContext();
        // Prefers the given context's application. It falls back to the static instance and
        // returns false when neither is available.
        if (app instanceof IApplication) {
            return ((IApplication) app).hasActivity(className);
        }
        IApplication application = IApplication.getApplication();
        return application != null && application.hasActivity(className);
    }
}
