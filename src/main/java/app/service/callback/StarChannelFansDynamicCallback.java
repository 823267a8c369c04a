/*
 * Fetches a page of fan dynamics for the star channel. onStart announces the request with a null
 * extra, and onResponse parses the "fanDynamicList" array into Dynamic items, runs them through
 * Dynamic.initStarChannelFanDynamic and delivers the list. When type is 1, the raw response text
 * is also stored in preferences under KEY_STAR_CHANNEL_FANS_DYNAMIC; other codes become a failure
 * result.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

class StarChannelFansDynamicCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;
    /**
     * Only the value 1 triggers caching; it is never forwarded to the listener.
     */
    final int type;

    StarChannelFansDynamicCallback(StarHomeService service, ServiceListener listener, int type) {
        this.service = service;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Dynamic> parser = new JsonListParser<Dynamic>();
            List list = parser.parseList(Dynamic.class, response, "fanDynamicList");
            // Runs before notification, so the listener receives the list after this step has
            // processed it.
            Dynamic.initStarChannelFanDynamic(list);
            service.notifyListenerWithData(listener, ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, null, list);
            // only the first page is cached
            if(type==1){
                // Storing happens after the listener is notified, and it keeps the raw body rather
                // than the parsed list.
                service.getServiceContext().getCacheManager().getPreferences().
                        setString("KEY_STAR_CHANNEL_FANS_DYNAMIC", response.getRawData());
            }
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, response.code, response.message, null);
        }
    }
}
