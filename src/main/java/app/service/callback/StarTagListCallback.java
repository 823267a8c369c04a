/*
 * Loads star tags. onStart notifies the listener of TYPE_STAR_TAG_LIST with a null extra. A code-0
 * response has its "tagList" array parsed into StarTag objects and passed on as data. Other codes
 * reach the listener as a failure carrying the server's code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.StarTag;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

class StarTagListCallback  implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    StarTagListCallback (StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_TAG_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<StarTag> parser = new JsonListParser<StarTag>();
            // The list from parseList is handed over unchanged; this callback neither filters nor
            // caches it.
            List tagList = parser.parseList(StarTag.class, response, "tagList");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_TAG_LIST, null, tagList);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_TAG_LIST, response.code, response.message, null);
        }
    }
}
