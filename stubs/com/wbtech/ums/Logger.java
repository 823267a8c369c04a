// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.util.Log;

/**
 * Stand-in for the UMS analytics SDK's log: writes to logcat while UmsAgent.aR(true) is set.
 */
class Logger {
    static boolean enabled = false;

    static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    static void logException(String tag, Exception e) {
        if (enabled) {
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
