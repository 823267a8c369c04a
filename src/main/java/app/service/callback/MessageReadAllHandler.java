/*
 * Marks every message read on success and then notifies the listener under TYPE_MESSAGE_READ_ALL
 * with no data. Any other code forwards the server's code and message.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class MessageReadAllHandler implements ResponseCallback {

    MessageReadAllHandler(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    final UserService service;
    final ServiceListener listener;

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // Sets the message flag on the AppManager cache manager to false, the same setter
            // HasNewMessageHandler sets to true when result is 1.
            AppManager.getInstance().getCacheManager().setMessageRead(false);
            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_READ_ALL, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_READ_ALL, response.code, response.message, null);
        }
    }
 }
