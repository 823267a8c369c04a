/*
 * Reports whether deleting one of the user's messages succeeded. Success (code 0) is sent as a
 * data notification with a null payload under TYPE_DELETE_MY_MSSSAGE. Any other code is sent as a
 * result with the server code and message. No response data is read.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_DELETE_MY_MSSSAGE;

class DeleteMyMessageCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    DeleteMyMessageCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            service.notifyListenerWithData(this.listener, TYPE_DELETE_MY_MSSSAGE, null, null);
        else
            service.notifyListenerWithResult(this.listener, TYPE_DELETE_MY_MSSSAGE, response.code, response.message, null);
    }
}
