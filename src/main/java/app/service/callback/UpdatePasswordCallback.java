/*
 * Reports a password update in two stages. onStart sends a start notice through notifyListener as
 * the request begins. onResponse then sends an empty success for code 0, or the failure code and
 * server message. The listener therefore sees the start notice before the outcome under
 * TYPE_UPDATE_PASSWORD.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_UPDATE_PASSWORD;

class UpdatePasswordCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    UpdatePasswordCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
        this.service.notifyListener(this.listener, TYPE_UPDATE_PASSWORD, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            this.service.notifyListenerWithData(this.listener, TYPE_UPDATE_PASSWORD, null, null);
        else
            this.service.notifyListenerWithResult(this.listener, TYPE_UPDATE_PASSWORD, response.code, response.message, null);
    }
}
