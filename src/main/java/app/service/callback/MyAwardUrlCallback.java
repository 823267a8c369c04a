/*
 * Handles the reply to a my-award URL request. On code 0 it reads "pageUrl", logs it, stores it
 * with the cache manager's setMyAward and then gives it to the listener. Any other code is
 * reported with the server code and message. The sequence matches the interact URL callback.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_MY_AWARD_URL;

class MyAwardUrlCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    MyAwardUrlCallback(UserService service, ServiceListener listener) {
        this.service=service;
        this.listener=listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            String url = response.getString("pageUrl");
            Logger.d("getMyAwardUrl", url);
            // The cache write comes first, so the listener can rely on the cached award URL being
            // current when it is called.
            service.getServiceContext().getCacheManager().setMyAward(url);
            service.notifyListenerWithData(listener, TYPE_MY_AWARD_URL, null, url);
        } else
            service.notifyListenerWithResult(listener, TYPE_MY_AWARD_URL, response.code, response.message, null);
    }
}
