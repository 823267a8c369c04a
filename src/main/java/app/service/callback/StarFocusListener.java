/*
 * Reports a star focus request under TYPE_INTERACT_STAR_FOCUS. On a zero code the reply data is
 * parsed into a SuccessResponse and delivered with the payload. Other codes send the code and
 * message, and cancellation is reported too.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.SuccessResponse;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class StarFocusListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;
    /**
     * Comes from focusStar's obj argument and travels back with every outcome, so the caller can
     * match the reply to what it sent.
     */
    final Object payload;

    StarFocusListener(InteractService requester, ServiceListener serviceListener, Object obj) {
        this.requester = requester;
        this.listener = serviceListener;
        this.payload = obj;
    }

    @Override
    public void onCancelled() {
        requester.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_FOCUS, payload);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SuccessResponse parser = new SuccessResponse();
            parser.parse(response.getData());
            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_FOCUS, payload, parser);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_STAR_FOCUS, response.code, response.message, payload);
        }

    }
}
