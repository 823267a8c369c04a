/*
 * Asks whether new messages exist and, on success, both caches the answer and hands it to the
 * listener as a Boolean under TYPE_HAS_NEW_MESSAGE. Failure forwards the server's code and
 * message, and the cached flag stays as it was.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

 class HasNewMessageHandler implements ResponseCallback {

    HasNewMessageHandler(UserService service, ServiceListener listener) {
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
            boolean result = false;
            // Only an integer result of exactly 1 counts as true; 0, 2 or any other value leaves
            // result false.
            if (JsonUtils.getInt("result", response.getData()) == 1) {
                result = true;
            }

            // The flag is stored before the listener is notified, so a listener reading this cache
            // manager in its callback already sees the new value.
            service.getServiceContext().getCacheManager().setMessageRead(result);

            // 通知
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_HAS_NEW_MESSAGE, null, result);
        } else {// 失败
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_HAS_NEW_MESSAGE, response.code, response.message, null);
        }
    }
 }
