/*
 * Reports whether marking a single message read succeeded, under TYPE_MESSAGE_READ. Code 0 sends a
 * success with no data, and any other code forwards the server's code and message. No start notice
 * is sent, and nothing is cached.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class MessageReadHandler implements ResponseCallback {

    MessageReadHandler(UserService service, ServiceListener listener) {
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
            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_READ, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_READ, response.code, response.message, null);
        }
    }
 }
