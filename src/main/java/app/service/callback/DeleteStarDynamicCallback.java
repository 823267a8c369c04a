/*
 * Reports the outcome of deleting a star dynamic through UserService under
 * TYPE_STAR_DYNAMIC_DELETE. Code 0 yields a data notification with no payload. Any other code
 * yields a result notification carrying the server code and message. onStart is empty, so the
 * listener hears nothing until the reply arrives.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_STAR_DYNAMIC_DELETE;

class DeleteStarDynamicCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    DeleteStarDynamicCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            this.service.notifyListenerWithData(this.listener, TYPE_STAR_DYNAMIC_DELETE, null, null);
        else
            this.service.notifyListenerWithResult(this.listener, TYPE_STAR_DYNAMIC_DELETE, response.code, response.message, null);
    }
}
