// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the UMS analytics SDK's preferences file wrapper.
 */
class PreferenceStore {
    private final SharedPreferences prefs;

    PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
