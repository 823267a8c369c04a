/*
 * Application entry point. onCreate sets the static instance, then sets up native libraries, image
 * display, device info, push, two crash handlers, location, web cache and server config, in that
 * order. The push helpers register an alias or tags with their callbacks, forceLogout schedules a
 * ForceLogoutTask on the main handler, and getChannel reads the build channel from manifest
 * meta-data.
 */
package com.caltetia.yaya;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.symeren.app.R;
import com.framework.IApplication;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.wbtech.ums.ae_2;

import app.bootstrap.NativeLibLoader;
import app.image.DeviceInfo;
import app.image.ImageDisplay;
import app.image.NetworkUtils;
import app.AppManager;
import com.caltetia.yaya.module.common.webview.WebCacheUtils;

import java.util.HashSet;
import java.util.Set;

public class YaYaApliction extends IApplication {

    protected static YaYaApliction instance;

    public DeviceInfo appHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every step shares one try, so an exception in any of them skips the steps after it.
        try {
            // Set first so getInstance works for every later step, including CrashHandler's exit
            // path.
            instance = this;
            initDebugTools();
            ImageDisplay.init(getApplicationContext());
            appHelper = new DeviceInfo().collect(getApplicationContext());
            initPush();
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            CrashHandler.getInstance().init(getApplicationContext());
            AppManager.getInstance().refreshLocationIfStale(getApplicationContext());
            if(NetworkUtils.isNetworkAvailable(this)){
                WebCacheUtils.clearWebCache(this);
            }
            AppManager.getInstance().getConfigManager().getYayaApiService().loadServerConfig(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YaYaApliction getInstance() {
        return instance;
    }

    /**
     * Installs native libraries only for a system app that has not been updated, that is, with
     * FLAG_SYSTEM set and FLAG_UPDATED_SYSTEM_APP clear.
     */
    public void initDebugTools() {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) > 0 &&
                (getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
            NativeLibLoader.installNativeLibs(this);
        }
    }

    //for Push Notification
    public void initPush() {
        try {

            /***** Start: JPush ***/
            JPushInterface.setDebugMode(Logger.DEBUG);
            JPushInterface.init(this);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplicationContext());
            builder.statusBarDrawable = R.drawable.logo_notify;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; //设置为自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;  //设置为铃声、呼吸灯闪烁
            JPushInterface.setDefaultPushNotificationBuilder(builder);
            // Push that was stopped earlier is resumed on each start.
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
			/***** End: JPush ***/

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPushAlias(final String alias) {
        JPushInterface.setAlias(getApplicationContext(), alias, new AliasCallback(this));
    }

    /**
     * The tags are the city id and the value from ae_2.an; the set keeps only one if the two are
     * equal.
     */
    public void setPushTags(final String cityId) {
        String uuid = ae_2.an(getApplicationContext());
        Set<String> tagSet = new HashSet<String>();
        tagSet.add(cityId);
        tagSet.add(uuid);
        Logger.i("YaYaAplication", "极光推送设置tag，cityid=" + cityId + ",uuid=" + uuid);
        JPushInterface.setTags(getApplicationContext(), tagSet, new TagCallback(this));
    }

    public void forceLogout(final String tipContent) {
        // Further calls inside the isFastClickFor window are dropped, so several calls close
        // together cause one logout.
        if (UrlUtils.isFastClickFor(29999999)) {
            return;
        }

        // Posted on AppManager.mainHandler with a 300 ms delay.
        AppManager.mainHandler.postDelayed(new ForceLogoutTask(this, tipContent), 300);
    }

    /**
     * Returns empty text when there is no instance or the lookup throws, including when the
     * manifest has no meta-data; a missing UMS_CHANNEL key gives null.
     */
    public String getChannel() {
        String channel = "";
        try {
            if (instance != null) {
                ApplicationInfo info = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData.getString("UMS_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }
}
