/*
 * Singleton that feeds the application Context from IApplication into the inherited static checks.
 * Before the application exists, every check returns false.
 */
package com.framework.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.framework.IApplication;

/**
 * 网络状态（用应用的 Context），静态的判断见 app.image.NetworkUtils
 */
public class NetworkUtils extends app.image.NetworkUtils {

    private static NetworkUtils instance;

    /**
     * Lazy creation under the class lock, so concurrent first calls still get one instance.
     */
    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    private NetworkInfo activeNetwork() {
        Context context = IApplication.getApplication();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network; the callers below treat
        // that as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        Context context = IApplication.getApplication();
        // Calls the inherited static Context overload.
        return context != null && isNetworkAvailable(context);
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isWifi() {
        Context context = IApplication.getApplication();
        return context != null && isWifi(context);
    }

    public boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        // True only for a connected mobile-type network, so Wi-Fi returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
