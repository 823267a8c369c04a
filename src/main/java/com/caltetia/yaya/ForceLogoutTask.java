/*
 * Ends a session after a forced logout: it logs the user out, brings up MainActivity, hands
 * MainActivity's registered handler the tip text, and then finishes the open activities.
 * YaYaApliction.forceLogout posts it to the main handler.
 */
package com.caltetia.yaya;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.AppManager;
import com.caltetia.yaya.module.MainActivity;

class ForceLogoutTask implements Runnable {

    final YaYaApliction app;
    final String  message;

    ForceLogoutTask(YaYaApliction yaYaApliction,String msg) {
        app = yaYaApliction;
        message = msg;
    }

    @Override
    public void run() {
        AppManager.getInstance().logout();
        final Context applicationContext = app.getApplicationContext();
        Intent intent = new Intent(applicationContext, MainActivity.class);
        // NEW_TASK is required here because the start comes from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
        Handler handler = AppManager.getInstance().handlers.get(MainActivity.class.getCanonicalName());
        if (handler != null) {
            // The message is skipped when MainActivity has no handler registered in AppManager.
            handler.obtainMessage(MainActivity.MSG_LOGIN_EXPIRED, message).sendToTarget();
        }

        AppManager.getInstance().finishActivities();
    }
}
