/*
 * Connectivity broadcast receiver that reduces the active network to two flags, wifi and mobile,
 * and passes them to onNetworkChanged.
 */
package com.caltetia.yaya.module.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the player, while it plays, which networks are connected after a connectivity change.
 */
class PlayerNetworkReceiver extends BroadcastReceiver {
    final VideoPlayer player;

    PlayerNetworkReceiver(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, nothing is reported.
        if (cm == null) {
            return;
        }
        boolean wifi = false;
        boolean mobile = false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active or connecting network, both flags stay false; for example, airplane mode
        // gives (false, false). Other network types, such as ethernet, also give (false, false).
        if (info != null && info.isConnectedOrConnecting()) {
            wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            mobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        player.onNetworkChanged(wifi, mobile);
    }
}
