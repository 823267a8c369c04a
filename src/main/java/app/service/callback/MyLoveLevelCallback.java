/*
 * Reads the integer "loveIndex" from the response data. It stores the value through the cache
 * manager's setLoveLevel and then passes it to the listener under TYPE_MY_LOVE_LEVEL. Non-zero
 * codes are reported with the server code and message. No range check is made on the value.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_LOVE_LEVEL;

class MyLoveLevelCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyLoveLevelCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            int index = JsonUtils.getInt("loveIndex", response.getData());
            // The value is cached before notifying, so the cached level already matches what the
            // listener receives.
            this.service.getServiceContext().getCacheManager().setLoveLevel(index);
            this.service.notifyListenerWithData(this.listener, TYPE_MY_LOVE_LEVEL, null, index);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_MY_LOVE_LEVEL, response.code, response.message, null);
    }
}
