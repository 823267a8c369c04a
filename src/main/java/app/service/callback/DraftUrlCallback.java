/*
 * Handles the reply to a draft URL request. On code 0 it reads the "url" field, logs it, saves it
 * with the cache manager's setDraftUrl and then sends it to the listener. On other codes it sends
 * the code and server message with no payload. The flow is the same as the about-us URL callback.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

import static com.caltetia.yaya.common.listener.ServiceListener.ActionTypes.TYPE_DRAFT_URL;

class DraftUrlCallback implements ResponseCallback {
    final UserService service;
    final ServiceListener listener;

    DraftUrlCallback(UserService service, ServiceListener listener) {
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
            Logger.d("getShowUrl", url);
            // Storing before notifying means any code the listener runs can already read the draft
            // URL from the cache.
            this.service.getServiceContext().getCacheManager().setDraftUrl(url);
            this.service.notifyListenerWithData(this.listener, TYPE_DRAFT_URL, null, url);
        } else
            this.service.notifyListenerWithResult(this.listener, TYPE_DRAFT_URL, response.code, response.message, null);
    }
}
