/*
 * Handles the reply to an about-us URL request for UserService. On code 0 it reads the "url"
 * field, stores it through the service context's cache manager and hands it to the listener. Any
 * other code goes to the listener as a result with the server message and no payload.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_ABOUT_URL;

class AboutUrlCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    AboutUrlCallback(UserService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            String url = response.getString("url");
            Logger.d("about_us_url", url);
            // The URL is cached before the listener is notified, so a listener that reads the
            // cache inside its callback already sees the new value.
            this.service.getServiceContext().getCacheManager().setAboutUs(url);
            this.service.notifyListenerWithData(this.listener, TYPE_ABOUT_URL, null, url);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_ABOUT_URL, response.code, response.message, null);
    }
}
