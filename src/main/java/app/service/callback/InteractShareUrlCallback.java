/*
 * Handles the share link reply. On code zero it reads the "url" string, logs it, and delivers it
 * under TYPE_INTERACT_SHAREURL; otherwise it reports the code and message.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 获取分享的链接
 */
class InteractShareUrlCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractShareUrlCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            String result = response.getString("url");
            // Logged before delivery under the "getShareUrl" tag, so the value appears in the log
            // even if a listener fails to handle it.
            Logger.d("getShareUrl", result);
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_INTERACT_SHAREURL, null,
                    result);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_SHAREURL, response.code,
                    response.message, null);
        }
    }
}
