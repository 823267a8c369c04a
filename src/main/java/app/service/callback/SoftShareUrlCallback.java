/*
 * On code 0 this parses the response data into an AppConfig, stores it with the cache manager's
 * setShareConfig and passes it to the listener under TYPE_SOFT_SHARE_URL. Other codes are reported
 * with the server code and message. The bean's parse decides which fields are read.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.AppConfig;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_SOFT_SHARE_URL;

class SoftShareUrlCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    SoftShareUrlCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            AppConfig appConfig = new AppConfig();
            appConfig.parse(response.getData());
            // The whole parsed AppConfig is cached, not a single URL string, and this happens
            // before the listener is told.
            this.service.getServiceContext().getCacheManager().setShareConfig(appConfig);
            this.service.notifyListenerWithData(this.listener, TYPE_SOFT_SHARE_URL, null, appConfig);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_SOFT_SHARE_URL, response.code, response.message, null);
    }
}
