/*
 * Forwards a star-by-tag search to a ServiceListener through StarHomeService. The listener gets a
 * start notice when the request begins, then either the parsed Star list or the failure code and
 * message, all under TYPE_STAR_SEARCH_BY_TAG.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

/**
 * Reports stars found by tag under TYPE_STAR_SEARCH_BY_TAG; no extra is carried.
 */
class StarSearchByTagNewCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarSearchByTagNewCallback (StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Signals the start of the search so the listener can show a loading state.
        service.notifyListener(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Star> parser = new JsonListParser<Star>();
            // Results are read from the "starList" field of the response as Star items.
            List list = parser.parseList(Star.class, response, "starList");
            // Whatever parseList returns is passed on as the data, with no check for null or
            // empty.
            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, null, list);
        } else {
            // Any code other than 0 counts as a failure, and the response code and message are
            // passed on as they came.
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_SEARCH_BY_TAG, response.code, response.message, null);
        }
    }
}
