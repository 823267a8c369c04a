/*
 * Handles the reply to an interact URL request. On code 0 it reads "pageUrl", logs it, stores it
 * with the cache manager's setMyInteract and passes it to the listener. Other codes are reported
 * with the server code and message. Caching happens before notifying.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_INTERACT_URL;

class InteractUrlCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    InteractUrlCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The key is "pageUrl", not the "url" used by the about-us and draft URL callbacks;
            // MyAwardUrlCallback reads the same key.
            String url = response.getString("pageUrl");
            Logger.d("getInteractUrl", url);
            this.service.getServiceContext().getCacheManager().setMyInteract(url);
            this.service.notifyListenerWithData(this.listener, TYPE_INTERACT_URL, null, url);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_INTERACT_URL, response.code, response.message, null);
    }
}
