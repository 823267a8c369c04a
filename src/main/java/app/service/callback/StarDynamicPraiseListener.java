/*
 * Reports the result of a dynamic praise request under TYPE_INTERACT_STAR_DYNAMIC_PRAISE. Success
 * carries the payload and no data. Failure adds the code and message. Cancellation also reaches
 * the listener.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class StarDynamicPraiseListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;
    /**
     * The caller's object from praiseDynamic. It is never sent to the server and is returned
     * unchanged with every outcome.
     */
    final Object payload;

    StarDynamicPraiseListener(InteractService requester, ServiceListener serviceListener, Object obj) {
        this.requester = requester;
        this.listener = serviceListener;
        this.payload = obj;
    }

    @Override
    public void onCancelled() {
        requester.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC_PRAISE, payload);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC_PRAISE, payload, null);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC_PRAISE, response.code, response.message, payload);
        }

    }
}
