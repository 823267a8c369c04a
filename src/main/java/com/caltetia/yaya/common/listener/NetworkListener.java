/*
 * Callback for connectivity changes, given separate Wi-Fi and mobile connected-or-connecting
 * flags.
 */
package com.caltetia.yaya.common.listener;

/**
 * Told when the connection changes.
 */
public interface NetworkListener {
    void onNetworkChanged(boolean isWifiConnectedOrConnecting, boolean isMobileConnectedOrConnecting);
}
