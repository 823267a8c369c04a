/*
 * Reads the "totalCount" number from the reply to a my-interact count request and sends it to the
 * listener as data. Non-zero codes are reported with the server code and message. The count is
 * neither cached nor checked.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_INTERACT_COUNT;

class MyInteractCountCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyInteractCountCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // getLong yields a primitive long, which is boxed as a Long when it is passed as the
            // payload.
            long count = JsonUtils.getLong("totalCount", response.getData());
            service.notifyListenerWithData(listener, TYPE_MY_INTERACT_COUNT, null, count);
        } else
            service.notifyListenerWithResult(listener, TYPE_MY_INTERACT_COUNT, response.code, response.message, null);
    }
}
