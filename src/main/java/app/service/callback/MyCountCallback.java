/*
 * On code 0 this fills a NotifyCount bean from the response data and sends it to the listener
 * through UserService under TYPE_MY_COUNT. Other codes send the server code and message with no
 * payload. The bean's own parse decides which fields are read. Nothing is cached, and onStart
 * sends nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.NotifyCount;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_COUNT;

class MyCountCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyCountCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            NotifyCount notifyCount = new NotifyCount();
            notifyCount.parse(response.getData());
            this.service.notifyListenerWithData(listener, TYPE_MY_COUNT, null, notifyCount);
        } else
            this.service.notifyListenerWithResult(listener, TYPE_MY_COUNT, response.code, response.message, null);
    }
}
