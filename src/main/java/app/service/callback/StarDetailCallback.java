/*
 * Handles the star detail reply. On code zero it lets a StarParser read the data and delivers the
 * parser itself under TYPE_INTERACT_STAR_DETAIL; otherwise it forwards the code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.StarParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 明星 获取详情
 */
class StarDetailCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    StarDetailCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_INTERACT_STAR_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            StarParser parser = new StarParser();
            parser.parse(response.getData());
            // The StarParser object is the payload, so listeners read the parsed fields from it
            // directly.
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_INTERACT_STAR_DETAIL, null,
                    parser);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_STAR_DETAIL, response.code,
                    response.message, null);
        }
    }
}
