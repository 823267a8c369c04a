/*
 * Loads the star charm list. onStart notifies the listener that the TYPE_STAR_CHARM_LIST request
 * has begun. A response with code 0 has its "starList" array parsed into Star objects and
 * delivered as data. Any other code goes on as a failure with the server's code and message and a
 * null extra.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

class StarCharmListCallback  implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarCharmListCallback (StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_CHARM_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Star> parser = new JsonListParser<Star>();
            // The parsed list is passed on as is; unlike the fan-dynamic callback, nothing is
            // cached here.
            List list = parser.parseList(Star.class, response, "starList");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_CHARM_LIST, null, list);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_CHARM_LIST, response.code, response.message, null);
        }
    }
}
