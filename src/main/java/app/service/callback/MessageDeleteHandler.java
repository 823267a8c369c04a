/*
 * Reports the outcome of deleting a message under TYPE_MESSAGE_DELETE. Code 0 gives a success
 * notice with no data, and any other code forwards the server's code and message. onStart does
 * nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class MessageDeleteHandler implements ResponseCallback {

    MessageDeleteHandler(UserService service, ServiceListener listener) {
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
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_DELETE, null, null);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_MESSAGE_DELETE, response.code, response.message, null);
        }
    }
 }
