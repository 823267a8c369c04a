/*
 * Collects device and app details into public fields in one pass of collect, for a caller to read
 * afterwards. Each value comes from the platform or the app's helper utilities. Any failure is
 * printed and swallowed, and the object is still returned.
 */
package app.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.telephony.TelephonyManager;

import com.framework.common.utils.DeviceUtils;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.YaYaApliction;

public class DeviceInfo {
    /**
     * Returns this, so it can be chained after new. An exception in an early step skips every
     * later step, and the fields for those steps keep their previous values.
     */
    public DeviceInfo collect(Context context) {
        try {
            this.androidId = DeviceUtils.getAndroidId(context);
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                this.versionCode = pi.versionCode;
                this.versionName = pi.versionName;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Subscriber id and IMEI are read only when a SIM is ready, so otherwise both stay
            // null rather than taking the fallback below.
            if (telephonyManager!=null&&telephonyManager.getSimState()== TelephonyManager.SIM_STATE_READY){
                this.subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId==null)
                    subscriberId = "000000000000000";
                this.imei = telephonyManager.getDeviceId();
                if (imei==null)
                    imei = "000000000000000";
            }

            // Produces width by height, for example 1080x1920.
            screenSize = DisplayUtils.getScreenWidth(context) + "x" + DisplayUtils.getScreenHeight(context);
            // Filled from the application's channel, as the field's own comment says, not from any
            // login token.
            userToken = YaYaApliction.getInstance().getChannel();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String androidId;//android id

    public String imei;//移动终端唯一识别码

    public int versionCode;//版本号
    public String versionName;//版本名

    public String subscriberId;//移动用户识别码

    public String screenSize;//分辨率

    public String userToken;//渠道号

}
