// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the UMS analytics SDK's device id: a random id made on first use and kept in the
 * app's preferences, so it stays the same for this install.
 */
public class UuidProvider {
    private static final String PREFS = "ums_uuid";
    private static final String KEY = "uuid";
    private static String uuid;

    public static synchronized void init(Context context) {
        if (uuid != null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, uuid).commit();
        }
    }

    public static String getUuid(Context context) {
        init(context);
        return uuid;
    }

    /**
     * The device id sent to the app's own server; the same id as getUuid.
     */
    public static String getUdid(Context context) {
        return getUuid(context);
    }
}
