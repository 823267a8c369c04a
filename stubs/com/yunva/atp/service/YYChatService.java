// Stand-in for the chat SDK's service delegate, which YYChatService loads from the SDK jar (that jar
// can't be had): the stand-in's sessions live in the app's process (com.prinodor.chat.sdk.ChatServer),
// so the service has no connection to keep; it answers the three calls the service hands on.
package com.yunva.atp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class YYChatService {

    /** No client binds to the chat service. */
    public IBinder onBind(Service service, Intent intent) {
        return null;
    }

    public void onStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public void onDestroy(Service service) {
    }
}
