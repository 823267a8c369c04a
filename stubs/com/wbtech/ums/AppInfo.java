// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the UMS analytics SDK's app facts. The app key, secret and channel come from the
 * manifest's meta-data UMS_APPKEY, UMS_APPSECRET and UMS_CHANNEL (empty when absent).
 */
class AppInfo {
    private static Context context;

    static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static String metaData(String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            Logger.logException("AppInfo", e);
            return "";
        }
    }

    static String getAppKey() {
        return metaData("UMS_APPKEY");
    }

    static String getAppSecret() {
        return metaData("UMS_APPSECRET");
    }

    static String getChannel() {
        return metaData("UMS_CHANNEL");
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    static String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Where the installed package lies (the APK path).
     */
    static String getAppSourceType() {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || info.sourceDir == null ? "" : info.sourceDir;
    }
}
