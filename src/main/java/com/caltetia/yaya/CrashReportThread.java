/*
 * Gives a worker thread its own message loop so that a Toast can be shown off the main thread.
 */
package com.caltetia.yaya;

import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user, on its own looper, that the app hit an error and is about to close; CrashHandler
 * waits 3 s for it before killing the process.
 */
class CrashReportThread extends Thread {

    final CrashHandler handler;

    CrashReportThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread; without prepare, show would throw.
        Looper.prepare();
        Toast.makeText(YaYaApliction.getInstance(), "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG).show();
        // Nothing here quits the looper, so loop blocks until the process ends.
        Looper.loop();
    }
}
