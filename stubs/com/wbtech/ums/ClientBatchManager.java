// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the UMS analytics SDK's batch of events and page visits: UmsAgent adds each one to
 * a queue kept in preferences, and upload posts the queue to the UMS server
 * (az_2.pM + "/ums/postActivityLog") and drops what the server took.
 */
class ClientBatchManager {
    private static final String TAG = "ClientBatchManager";
    private static final String PREFS = "ums_batch";
    private static final String KEY = "events";
    private static final String UPLOAD_URL = "/ums/postActivityLog";

    /**
     * The key with today's date appended, for flags that hold for one day.
     */
    static String buildDatedKey(String prefix) {
        Time t = new Time();
        t.setToNow();
        return prefix + t.format("%Y-%m-%d");
    }

    static synchronized void add(Context context, JSONObject entry) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray queue;
        try {
            queue = new JSONArray(prefs.getString(KEY, "[]"));
        } catch (Exception e) {
            queue = new JSONArray();
        }
        queue.put(entry);
        prefs.edit().putString(KEY, queue.toString()).apply();
        Logger.i("Ums", "---event " + entry);
    }

    /**
     * Posts the queued entries; on success they leave the queue (entries added meanwhile stay).
     * Runs the request on the calling thread.
     */
    static void upload(Context context) {
        JSONArray queue;
        synchronized (ClientBatchManager.class) {
            try {
                queue = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
            } catch (Exception e) {
                queue = new JSONArray();
            }
        }
        if (queue.length() == 0 || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("appkey", AppInfo.getAppKey());
            request.put("deviceid", DeviceInfo.getDeviceId());
            request.put("uuid", UuidProvider.getUuid(context));
            request.put("userid", UmsAgent.userId(context));
            request.put("events", queue);
            ResponseResult r = HttpClient2.parseResult(HttpClient2.post(az_2.pM + UPLOAD_URL, request.toString()));
            if (r == null || r.getCode() != 0) {
                Logger.e(TAG, r == null ? "no answer" : "Error Code=" + r.getCode() + ",Message=" + r.getMsg());
                return;
            }
            synchronized (ClientBatchManager.class) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                JSONArray now = new JSONArray(prefs.getString(KEY, "[]"));
                JSONArray rest = new JSONArray();
                for (int i = queue.length(); i < now.length(); i++) {
                    rest.put(now.get(i));
                }
                prefs.edit().putString(KEY, rest.toString()).apply();
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }
}
