/*
 * Runs on the worker thread from ChatManager.startInit and only posts InitCheckTask to the app's
 * main handler; exceptions are swallowed.
 */
package app.chat;

import android.content.Context;

import app.AppManager;

class InitStartTask implements Runnable {
    final ChatManager manager;
    final Context context;
    InitStartTask(ChatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AppManager.mainHandler.post(new InitCheckTask(this));
        } catch (Exception e) {
        }
    }
}
