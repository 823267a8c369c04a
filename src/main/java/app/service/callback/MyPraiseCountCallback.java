/*
 * Reads "totalCount" from the reply to a my-praise count request and sends it to the listener
 * under TYPE_MY_PRAIZE_COUNT. Non-zero codes are reported as a result with the server message. It
 * reads the same key as MyInteractCountCallback.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_PRAIZE_COUNT;

class MyPraiseCountCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyPraiseCountCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The primitive long is boxed into a Long when it is handed over as the payload.
            long count = JsonUtils.getLong("totalCount", response.getData());
            service.notifyListenerWithData(listener, TYPE_MY_PRAIZE_COUNT, null, count);
        } else
            service.notifyListenerWithResult(listener, TYPE_MY_PRAIZE_COUNT, response.code, response.message, null);
    }
}
