// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UMS analytics SDK's entry point. It keeps the app key and secret that the app's
 * requests are signed with (AppInfo), records events and page visits into a batch
 * (ClientBatchManager) that V posts together with the client data (ClientBaseManager), and runs
 * the update check through UpdateManager. All requests go to the UMS server at az_2.pM.
 */
public class UmsAgent {

    /**
     * When recorded events are sent: BATCH keeps them until the next start (V).
     */
    public enum SendPolicy {
        BATCH
    }

    private static final String PREFS = "ums_agent";
    private static final String KEY_USER = "userid";

    static long launchTime = System.currentTimeMillis();
    static String logType = SendPolicy.BATCH.name();
    static int clientBaseUploadCount = 0;

    private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

    /** The manager of the last update check: the upgrade screen hands its confirm to it. */
    public static UpdateManager updateManager;

    public static void init(Context context) {
        launchTime = System.currentTimeMillis();
        AppInfo.init(context);
        DeviceInfo.init(context);
        UuidProvider.init(context);
    }

    /** Sets the send policy. */
    public static void a(Context context, SendPolicy policy) {
        logType = policy.name();
    }

    /** Turns the SDK's logging on or off. */
    public static void aR(boolean debug) {
        Logger.enabled = debug;
    }

    /**
     * Posts the client data (once a day in full) and the recorded batch, off the calling thread.
     */
    public static void V(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        init(app);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ClientBaseManager(app).upload();
                ClientBatchManager.upload(app);
            }
        }, "ums-post").start();
    }

    /**
     * Checks the UMS server for a newer version; the callback (may be null) hears gN when one is
     * found (UpdateManager then shows it), gM when there is none or the check failed, gO when
     * offline. The check runs off the calling thread, which must have a looper.
     */
    public static void a(Context context, final bb_2.a_2 callback) {
        final UpdateManager manager = updateManager = new UpdateManager(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                manager.checkUpdate(new UpdateManager.UpdateCallback() {
                    @Override
                    public void onUpdateFound() {
                        if (callback != null) {
                            callback.gN();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.gM();
                        }
                    }

                    @Override
                    public void onNetworkUnavailable() {
                        if (callback != null) {
                            callback.gO();
                        }
                    }
                });
            }
        }, "ums-update").start();
    }

    /** The app key. */
    public static String ao(Context context) {
        AppInfo.init(context);
        return AppInfo.getAppKey();
    }

    /** The app secret. */
    public static String ap(Context context) {
        AppInfo.init(context);
        return AppInfo.getAppSecret();
    }

    /** Sets the user id that later records carry. */
    public static void y(Context context, String userId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER, userId).apply();
    }

    static String userId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, "");
    }

    private static void record(Context context, String type, String name, String label, Object id,
                               JSONObject extra) {
        try {
            JSONObject entry = extra != null ? extra : new JSONObject();
            entry.put("type", type);
            entry.put("name", name);
            if (label != null) {
                entry.put("label", label);
            }
            if (id != null) {
                entry.put("id", id);
            }
            entry.put("time", DeviceInfo.getCurrentTime());
            entry.put("userid", userId(context));
            ClientBatchManager.add(context, entry);
        } catch (Exception e) {
            Logger.logException("UmsAgent", e);
        }
    }

    /** An event. */
    public static void onEvent(Context context, String event) {
        record(context, "event", event, null, null, null);
    }

    /** An event with a label and the id of the thing it concerns. */
    public static void b(Context context, String event, String label, long id) {
        record(context, "event", event, label, id, null);
    }

    /** An event about the thing with this id. */
    public static void c(Context context, String event, long id) {
        record(context, "event", event, null, id, null);
    }

    /** An event about the thing with this id. */
    public static void d(Context context, String event, long id) {
        c(context, event, id);
    }

    /** An event with a label, an id, a note and the address it concerns (a share). */
    public static void a(Context context, String event, String label, long id, String note, String url) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("note", note);
            extra.put("url", url);
        } catch (Exception e) {
            Logger.logException("UmsAgent", e);
        }
        record(context, "event", event, label, id, extra);
    }

    /** A page was opened (recorded when it closes, with its duration). */
    public static void s(Context context, String page) {
        synchronized (pageStarts) {
            pageStarts.put(page, System.currentTimeMillis());
        }
    }

    /** The page opened by s closed. */
    public static void t(Context context, String page) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(page);
        }
        if (start == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("duration", System.currentTimeMillis() - start);
        } catch (Exception e) {
            Logger.logException("UmsAgent", e);
        }
        record(context, "page", page, null, null, extra);
    }

    public static void q(Context context, String page) {
        s(context, page);
    }

    public static void r(Context context, String page) {
        t(context, page);
    }

    /** A page was shown (a tab), with no duration. */
    public static void x(Context context, String page) {
        record(context, "page", page, null, null, null);
    }

    /** The screen came to the front. */
    public static void onResume(Context context) {
        NetworkTypeInfo.record(context);
        s(context, context.getClass().getName());
    }

    /** The screen left the front. */
    public static void onPause(Context context) {
        t(context, context.getClass().getName());
    }
}
