/*
 * Parses the star-relation reply into a StarListResponse and reports it under TYPE_STAR_RELATION.
 * onStart first tells the listener the request began, and a nonzero code reports the server's code
 * and message instead of data. No tag is passed at any step.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.StarListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

class StarRelationCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarRelationCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_RELATION, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        // Only code 0 reaches the parser, and nothing is cached.
        if (response.code == 0){
            final StarListResponse responseParser = new StarListResponse();
            responseParser.parse(response.getData());

            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_RELATION, null, responseParser);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_RELATION, response.code, response.message, null);
        }
    }
}
