// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the UMS analytics SDK's record of the networks the app was used on today
 * (recorded on each UmsAgent.onResume, cleared each day).
 */
class NetworkTypeInfo {
    private static final String PREFS = "ums_networks";

    static void record(Context context) {
        String current = NetworkUtils.getCurrentNetwork(context);
        if (CommonUtils.isEmpty(current)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = ClientBatchManager.buildDatedKey("NETWORKS");
        Set<String> used = new LinkedHashSet<String>(prefs.getStringSet(key, new LinkedHashSet<String>()));
        if (used.add(current)) {
            prefs.edit().clear().putStringSet(key, used).apply();
        }
    }

    /**
     * Comma-separated, or "" when none was recorded today.
     */
    static String getUsedNetworks(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> used = prefs.getStringSet(ClientBatchManager.buildDatedKey("NETWORKS"), null);
        if (used == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : used) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
