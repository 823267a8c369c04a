/*
 * Reports whether a head sync request succeeded under TYPE_USER_HEADSYNC. Code 0 becomes a data
 * notification with no payload. Any other code becomes a result carrying the server code and
 * message. onStart does nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_USER_HEADSYNC;

class SyncHeadCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    SyncHeadCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            service.notifyListenerWithData(this.listener, TYPE_USER_HEADSYNC, null, null);
        else
            service.notifyListenerWithResult(this.listener, TYPE_USER_HEADSYNC, response.code, response.message, null);
    }
}
