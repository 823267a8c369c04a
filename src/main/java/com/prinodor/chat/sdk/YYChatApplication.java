/*
 * Reads the YYChatAppId manifest meta-data and passes it to YayaChatApi.initApplicationOnCreate in
 * onCreate, before any getInstance call.
 */
package com.prinodor.chat.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class YYChatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        YayaChatApi.initApplicationOnCreate(this, getYvLiveAppId(this));
    }

    public String getYvLiveAppId(Context context) {
        String appId = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metaData bundle or key throws here, is caught, and null is returned, so a
            // later getInstance throws.
            appId = applicationInfo.metaData.get("YYChatAppId").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

}
