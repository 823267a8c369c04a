// Stand-in for the JPush push SDK (no registry serves it): own code written from its callers in this app.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push SDK (no push server is rebuilt). It keeps the registration id, alias and
 * tags in the app's preferences and answers setAlias / setTags through their callbacks. A push
 * handed to notify(...) is delivered the way the push service delivers one: the app's receivers
 * (com.symeren.app.jpush.MyReceiver, declared in the manifest for these actions) get
 * ACTION_NOTIFICATION_RECEIVED, a notification is shown with the default builder, and tapping it
 * sends them ACTION_NOTIFICATION_OPENED with the push's extras in EXTRA_EXTRA.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.action.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.action.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.action.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.action.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.extra.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.api.extra.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.extra.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.api.extra.CONNECTION_CHANGE";

    private static final String PREFS = "jpush_standin";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static BasicPushNotificationBuilder defaultBuilder;
    private static int lastNotificationId;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // This stand-in writes no log, so the switch changes nothing.
    public static void setDebugMode(boolean on) {
    }

    /**
     * Registers this install: makes its registration id on first use and tells the app's
     * receivers with ACTION_REGISTRATION_ID.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("registration_id", null);
        if (regId == null) {
            // The registration id is made here from a random UUID and kept in the app's
            // preferences, unlike the JPush SDK, which gets it from its push server when the
            // install registers.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", regId).apply();
        }
        Intent intent = appIntent(context, ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        context.sendBroadcast(intent);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        // Only the stored flag is cleared here, unlike the JPush SDK, which also resumes its
        // connection to the push service.
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    // Page statistics are not kept by this stand-in.
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        final Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
        answer(callback, alias, tags);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Set<String> kept = new HashSet<String>(tags);
        prefs(context).edit().putStringSet("tags", kept).apply();
        answer(callback, prefs(context).getString("alias", null), kept);
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        // The push service answers later, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback always gets code 0 in this stub, unlike the JPush SDK, which can
                // answer with a failure code, for example when the request times out.
                callback.gotResult(0, alias, tags);
            }
        });
    }

    /**
     * Delivers a push notification (title, text and its extras as a JSON string), as the push
     * service does when one arrives for this install; returns its notification id. Nothing is
     * shown while push is stopped.
     */
    public static int notify(Context context, String title, String content, String extras) {
        if (isPushStopped(context)) {
            return 0;
        }
        int id = ++lastNotificationId;
        Intent received = appIntent(context, ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(EXTRA_NOTIFICATION_ID, id);
        received.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(received);

        Intent opened = appIntent(context, ACTION_NOTIFICATION_OPENED);
        opened.putExtra(EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(EXTRA_EXTRA, extras);
        PendingIntent open = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        BasicPushNotificationBuilder builder = defaultBuilder != null ? defaultBuilder : new BasicPushNotificationBuilder(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build(title, content, open));
        return id;
    }

    private static Intent appIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
