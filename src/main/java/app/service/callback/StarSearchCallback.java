/*
 * Handles a keyword star search. onStart signals the request; on success the starList array of the
 * reply is parsed into a list of Star and handed to the listener, and a nonzero code sends the
 * code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class StarSearchCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarSearchCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_SEARCH_BY_KEYWORD, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final JsonListParser<Star> parser = new JsonListParser<Star>();
            // The result list goes out as the data with no tag, so the listener must keep track of
            // which keyword it asked for.
            final List<Star> result = parser.parseList(Star.class, response, "starList");

            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_SEARCH_BY_KEYWORD, null, result);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_SEARCH_BY_KEYWORD, response.code, response.message, null);
        }
    }
}
