/*
 * Checks connectivity through ConnectivityManager, and offers a dialog for a missing network.
 */
package app.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述 网络util
 */
public class NetworkUtils {

    /**
     * 判断是否有网络连接
     *
     * @param context
     *            上下文
     * @return 返回 true 有网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // If the service is missing, or there is no active network, the result is false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (cm != null)
            mNetworkInfo = cm.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    /**
     * 判断是否使用wifi
     *
     * @param context
     *            上下文
     * @return 返回true wifi已连接
     */
    public static boolean isWifi(Context context){
        // Stricter than isNetworkAvailable, because it also needs a connected network of type
        // Wi-Fi. Mobile data returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (cm != null)
            mNetworkInfo = cm.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isAvailable()&& mNetworkInfo.isConnected()&&mNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 显示网络设置对话框
     *
     * @param mContext
     *            上下文
     */
    public void showNetworkSettingsDialog(final Activity mContext) {
        // The "是" button gets a NetworkDialogSettingsListener built with this object and the
        // activity, and "否" only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("没有可用的网络")
                .setMessage("是否对网络进行设置？")
                .setPositiveButton("是", new NetworkDialogSettingsListener(this,
                        mContext))
                .setNeutralButton("否", new NetworkDialogCancelListener(this))
                .show();
    }
}
