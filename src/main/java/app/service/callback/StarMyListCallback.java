/*
 * Handles the TYPE_STAR_MY_LIST request and carries a caller-supplied extra object through every
 * notification. That covers the start notice, the parsed "starList" of Star objects when the code
 * is 0, and the failure result with the server's code and message otherwise.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

class StarMyListCallback   implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    /**
     * Never inspected by this class. Unlike the other callbacks in this package, it is passed
     * along on failure as well as on start and success.
     */
    final Object extra;

    StarMyListCallback (StarHomeService service, ServiceListener listener, Object extra) {
        this.service = service;
        this.listener = listener;
        this.extra=extra;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_MY_LIST, extra);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Star> parser = new JsonListParser<Star>();
            List list = parser.parseList(Star.class, response, "starList");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_MY_LIST, extra, list);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_MY_LIST, response.code, response.message, extra);
        }
    }
}
