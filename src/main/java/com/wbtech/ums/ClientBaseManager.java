/*
 * Builds a JSON request with a "base" block of app, device and cell-station fields, and posts it
 * to az_2.pM plus uploadUrl. An "extend" block of hardware, storage and network details is added
 * only while today's upload flag is unset. The constructor must run first, because it initialises
 * the DeviceInfo, AppInfo, BatteryHelper, ScreenOnTracker and UuidProvider helpers that both
 * builders read. Only a response with code 0 bumps UmsAgent.clientBaseUploadCount, flushes the
 * screen-on counter and saves today's flag. A failed or rejected post therefore sends the extend
 * block again on the next upload.
 */
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 收集客户端基础信息并上传。
 */
class ClientBaseManager {
    private final String tag = "ClientBaseManager";
    private final String PLATFORM = "android";
    private Context context;
    /**
     * Only a path; upload() prefixes it with az_2.pM to form the full URL.
     */
    private final String uploadUrl = "/ums/postClientBase";
    //收集数据时的标识符
    public static final String DAILY_FLAG_PREFIX = "SCREEN_ON_FLAG";

    /**
     * The build methods read these helpers, so they are all set up here, before any upload can
     * run.
     */
    public ClientBaseManager(Context context) {
        this.context = context;
        DeviceInfo.init(context);
        AppInfo.init(context);
        BatteryHelper.init (context);
        ScreenOnTracker.init (context);
        UuidProvider.init(context);
    }

    private JSONObject buildBaseInfo() throws JSONException {
        JSONObject base = new JSONObject();
        base.put("appkey", AppInfo.getAppKey());
        base.put("deviceid", DeviceInfo.getDeviceId());
        base.put("uuid", UuidProvider.getUuid(context));
        base.put("androidid", DeviceInfo.getAndroidId());
        base.put("imei", DeviceInfo.getImei());
        base.put("imsi", DeviceInfo.getImsi());
        base.put("time", DeviceInfo.getCurrentTime());
        base.put("network", DeviceInfo.getNetworkType());
        base.put("havaapn", DeviceInfo.hasApn());
        base.put("channel", AppInfo.getChannel());
        base.put("version", AppInfo.getVersionName());
        base.put("versioncode", AppInfo.getVersionCode());
        base.put("platform", PLATFORM);
        // Milliseconds elapsed since UmsAgent.launchTime; for example, a launchTime of 1,000 and a
        // current time of 61,000 give 60,000.
        base.put("boottime",System.currentTimeMillis()- UmsAgent.launchTime);
        base.put("pkgname", AppInfo.getPackageName());
        base.put("logtype", UmsAgent.logType);
        base.put("battery", BatteryHelper.getBattery());
        // When location is disabled the latitude and longitude keys are absent from the JSON,
        // rather than present with empty values.
        if (Config.locationEnabled) {
            base.put("latitude", DeviceInfo.getLatitude());
            base.put("longitude", DeviceInfo.getLongitude());
        }

        StationInfo stationInfo = DeviceInfo.getStationInfo();
        if (stationInfo != null) {
            base.put("phonetype", stationInfo.getPhoneType());
            base.put("sid", stationInfo.getSystemId());
            base.put("cid", stationInfo.getStationId());
            base.put("lac", stationInfo.getNetworkId());
        } else {
            base.put("phonetype","");
            base.put("sid", "");
            base.put("cid","");
            base.put("lac","");
        }
        return base;
    }

    /**
     * Gathers the heavier details that upload() attaches only while today's flag is unset.
     */
    JSONObject buildExtendInfo() throws JSONException
    {
        JSONObject extend = new JSONObject();
        extend.put("wifimac", DeviceInfo.getWifiMac());
        extend.put("baseband", DeviceInfo.getBaseband ());
        extend.put("language", DeviceInfo.getLanguage());
        extend.put("resolution", DeviceInfo.getResolution());
        extend.put("modulename", DeviceInfo.getModuleName ());
        extend.put("devicename", DeviceInfo.getDeviceName());
        extend.put("cpu", DeviceInfo.getCpuInfo ());
        extend.put("cameras", DeviceInfo.getCameras ());
        extend.put("phoneno", DeviceInfo.getPhoneNumber(context));
        extend.put("os_version", DeviceInfo.getOsVersion());
        extend.put("pkgpath", AppInfo.getAppSourceType ());
        extend.put("exttotalsize", DeviceInfo.getExternalTotalSize());
        extend.put("extsizeleft", DeviceInfo.getExternalFreeSize());
        extend.put("romtotalsize", DeviceInfo.getRomTotalSize());
        extend.put("romsizeleft", DeviceInfo.getRomFreeSize());
        String usednetwork=NetworkTypeInfo.getUsedNetworks(context);
        // When NetworkTypeInfo reports nothing, the current network from NetworkUtils is sent
        // instead of an empty value.
        extend.put("usednetwork",CommonUtils.isEmpty (usednetwork)?NetworkUtils.getCurrentNetwork(context):usednetwork);
        // ScreenOnTracker.flushCount runs only after the server accepts the request, so a rejected
        // upload still reports this count next time.
        extend.put("screenon", ScreenOnTracker.getYesterdayCount());
        return extend;
    }

    /**
     * 上传基础信息
     */
    public void upload() {
        JSONObject request = new JSONObject();

        // A failure here is only logged; the request is still posted, just without the "base" key.
        try {
            request.put("base", buildBaseInfo());
        } catch (Exception e) {
            Logger.logException(tag, e);
        }

        // An exception while building the extend block also only drops the "extend" key, and the
        // post still goes ahead.
        try {
            if (!hasUploadedToday())
            {
                Logger.i ("Ums","---ClientBaseExtend 今天未上传成功过");
                request.put ( "extend",buildExtendInfo () );
            }else
            {
                Logger.i ("Ums","---ClientBaseExtend 今天上传成功过");
            }

        } catch (Exception e) {
            Logger.logException(tag, e);
        }
        {
            // With no network there is no post, no flush and no flag, so the next call sends the
            // extend block again.
            if (NetworkUtils.isNetworkAvailable(context)) {
                Logger.i("Ums", "---ClientBase Request=" + request.toString());
                String result = HttpClient2.post (az_2.pM
                        + uploadUrl, request.toString());
                Logger.i("Ums", "---ClientBase Result=" + result);
                // A null parse result is ignored silently; a non-zero code is logged, and in both
                // cases the daily flag stays unset.
                ResponseResult r = HttpClient2.parseResult(result);
                if (r != null) {
                    if (r.getCode() != 0) {
                        Logger.e(tag, "Error Code=" + r.getCode() + ",Message=" + r.getMsg());
                    } else {
                        // The screen-on flush and the daily flag happen only on this success
                        // branch, so a rejected upload leaves both for a retry.
                        UmsAgent.clientBaseUploadCount++;
                        // 上传成功后刷一下本地的数据
                        ScreenOnTracker.flushCount(context);
                        saveUploadFlag(context);
                    }
                }
            }
        }
    }

    /**
     * 返回今天是否已经传过
     */
    private boolean hasUploadedToday()
    {
        // This name has to match the preferences name that saveUploadFlag writes, or today's flag
        // would never be found.
        final String STORE_KEY = "upload_flag";
        PreferenceStore ps = new PreferenceStore(context, STORE_KEY);
        // Defaults to false, so on a new day the key carries a new date and the extend block is
        // sent again.
        boolean todayFlag = ps.getBoolean(getTodayFlagKey(), false);
        Logger.i ("ClientBaseManager",String.valueOf(todayFlag));
        return todayFlag;
    }

    /**
     * 获取今天的key
     */
    static String getTodayFlagKey()
    {
        // Time uses the device's current time zone, so the key changes at local midnight; the date
        // is formatted as zero-padded year-month-day after DAILY_FLAG_PREFIX.
        Time t = new Time();
        t.setToNow();
        String formatted  = t.format("%Y-%m-%d");
        String key = DAILY_FLAG_PREFIX+formatted;
        Logger.i("Ums", "---ClientBaseExtend  key="+key);
        return key;
    }

    /**
     * 清除旧的上传标识并保存今天的上传标识
     */
    private void saveUploadFlag(Context context)
    {
        String key = "upload_flag";
        SharedPreferences flagPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = flagPref.edit();

        // This dated USED_APP_FLAG value is read before clear(), because clear() wipes every key
        // in this preferences file.
        boolean usedFlag = flagPref.getBoolean(ClientBatchManager.buildDatedKey("USED_APP_FLAG"), false);
        //清除昨天的flag
        e.clear().commit();
        //保存新的flag
        String currentKey = ClientBaseManager.getTodayFlagKey();
        // After the clear only two keys remain: today's upload flag and the carried-over
        // USED_APP_FLAG value, so keys from earlier days are dropped.
        e.putBoolean(currentKey, true);
        e.putBoolean(ClientBatchManager.buildDatedKey("USED_APP_FLAG"), usedFlag);
        e.commit();
    }

}
