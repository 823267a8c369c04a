/*
 * Handles the reply to sending an uploaded image interaction. Success carries no payload, only a
 * notice with null data under TYPE_INTERACT_UPLOADIMG_SEND, while a non-zero code is forwarded
 * with its message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class InteractUploadImgSendCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractUploadImgSendCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // The response body is not read, so the listener learns of success from the call
            // alone.
            service.notifyListenerWithData(listener, ActionTypes.TYPE_INTERACT_UPLOADIMG_SEND, null, null);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_UPLOADIMG_SEND, response.code,
                    response.message, null);
        }
    }
}
