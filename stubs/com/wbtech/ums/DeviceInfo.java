// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the UMS analytics SDK's device facts. What the device withholds (no permission, no
 * SIM) comes back as "" (or null for the cell facts).
 */
class DeviceInfo {
    private static Context context;

    static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static String getImei() {
        try {
            return orEmpty(telephony().getDeviceId());
        } catch (Throwable e) {
            return "";
        }
    }

    static String getImsi() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    static String getAndroidId() {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The IMEI, or the Android id where the IMEI is withheld.
     */
    static String getDeviceId() {
        String imei = getImei();
        return CommonUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    static String getUpdateDeviceId() {
        return getDeviceId();
    }

    static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static int getNetworkType() {
        try {
            return telephony().getNetworkType();
        } catch (Throwable e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * Whether a mobile data connection (an access point) is up.
     */
    static boolean hasApn() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable e) {
            return false;
        }
    }

    // Location isn't collected (Config.locationEnabled is off).
    static String getLatitude() {
        return "";
    }

    static String getLongitude() {
        return "";
    }

    static StationInfo getStationInfo() {
        try {
            TelephonyManager tm = telephony();
            CellLocation location = tm.getCellLocation();
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsm = (GsmCellLocation) location;
                return new StationInfo(tm.getPhoneType(), 0, gsm.getCid(), gsm.getLac());
            }
            if (location instanceof CdmaCellLocation) {
                CdmaCellLocation cdma = (CdmaCellLocation) location;
                return new StationInfo(tm.getPhoneType(), cdma.getSystemId(), cdma.getBaseStationId(), cdma.getNetworkId());
            }
        } catch (Throwable e) {
            // withheld
        }
        return null;
    }

    static String getWifiMac() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info == null ? "" : orEmpty(info.getMacAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    static String getBaseband() {
        return orEmpty(Build.getRadioVersion());
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static String getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    static String getModuleName() {
        return orEmpty(Build.MODEL);
    }

    static String getDeviceName() {
        return orEmpty(Build.MANUFACTURER) + " " + orEmpty(Build.DEVICE);
    }

    static String getCpuInfo() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : orEmpty(Build.HARDWARE);
    }

    static int getCameras() {
        try {
            return Camera.getNumberOfCameras();
        } catch (Throwable e) {
            return 0;
        }
    }

    static String getPhoneNumber(Context c) {
        try {
            return orEmpty(((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        } catch (Throwable e) {
            return "";
        }
    }

    static String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    private static long total(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Throwable e) {
            return 0;
        }
    }

    private static long free(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (Throwable e) {
            return 0;
        }
    }

    static long getExternalTotalSize() {
        return total(Environment.getExternalStorageDirectory().getPath());
    }

    static long getExternalFreeSize() {
        return free(Environment.getExternalStorageDirectory().getPath());
    }

    static long getRomTotalSize() {
        return total(Environment.getDataDirectory().getPath());
    }

    static long getRomFreeSize() {
        return free(Environment.getDataDirectory().getPath());
    }
}
