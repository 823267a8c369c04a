/*
 * Reports the outcome of publishing a star dynamic through UserService under
 * TYPE_STAR_DYNAMIC_PUBLISH. Code 0 gives a data notification with no payload. Any other code
 * gives a result notification with the server's code and message. No response data is parsed.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_STAR_DYNAMIC_PUBLISH;

class PublishStarDynamicCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    PublishStarDynamicCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0)
            this.service.notifyListenerWithData(this.listener, TYPE_STAR_DYNAMIC_PUBLISH, null, null);
        else
            this.service.notifyListenerWithResult(this.listener, TYPE_STAR_DYNAMIC_PUBLISH, response.code, response.message, null);
    }
}
