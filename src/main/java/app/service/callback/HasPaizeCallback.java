/*
 * Reads an integer "result" from the response data and turns it into a flag. It stores that flag
 * through the cache manager's setPrizeRead and then sends it to the listener. Non-zero response
 * codes go to the listener as a result with the server message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_HAS_PAIZE;

class HasPaizeCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    HasPaizeCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // Only exactly 1 counts as true; for example, a result of 1 gives true, while 0 or 2
            // gives false.
            boolean hasPaize = JsonUtils.getInt("result", response.getData()) == 1;
            this.service.getServiceContext().getCacheManager().setPrizeRead(hasPaize);
            this.service.notifyListenerWithData(this.listener, TYPE_HAS_PAIZE, null, hasPaize);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_HAS_PAIZE, response.code, response.message, null);
    }
}
