/*
 * Parses a page of star dynamics with DynamicListParser and delivers the parser under
 * TYPE_INTERACT_STAR_DYNAMIC. Unlike StarListListener, this handler also reports cancellation,
 * through notifyListener.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.DynamicListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class StarDynamicListListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;
    /**
     * Holds the reqId given to loadStarDynamics. It is passed back on success, failure and
     * cancellation, so the caller can tell which request finished.
     */
    final int requestType;

    StarDynamicListListener(InteractService requester, ServiceListener serviceListener, int reqType) {
        this.requester = requester;
        this.listener = serviceListener;
        this.requestType = reqType;
    }

    @Override
    public void onCancelled() {
        requester.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC, requestType);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            DynamicListParser parser = new DynamicListParser();
            parser.parse(response.getData());
            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC, requestType, parser);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_STAR_DYNAMIC, response.code, response.message, requestType);
        }

    }
}
