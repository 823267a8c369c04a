/*
 * Handles the interaction detail reply. It reads the "interactUrl" string and delivers it under
 * TYPE_INTERACT_DETAIL, or forwards the code and message on a non-zero code. No start notice is
 * sent.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 互动详情
 */
class InteractDetailCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractDetailCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The value from getString is delivered as is, with no check for an absent or empty
            // URL.
            String result = response.getString("interactUrl");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_INTERACT_DETAIL, null, result);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_DETAIL, response.code,
                    response.message, null);
        }
    }
}
