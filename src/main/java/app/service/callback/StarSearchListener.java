/*
 * Turns a star keyword search reply into Star objects and passes them under
 * TYPE_INTERACT_STAR_SEARCH. Non-zero codes are passed on with the server message and no data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class StarSearchListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;

    StarSearchListener(InteractService requester, ServiceListener serviceListener) {
        this.requester = requester;
        this.listener = serviceListener;
    }

    /**
     * Empty, so a cancelled search produces no callback.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Star> parser = new JsonListParser<>();
            // The array is read from "starList", not "list" as in StarListListener, so the two
            // handlers are not interchangeable.
            List<Star> list = parser.parseList(Star.class,
                    JsonUtils.getJsonArray("starList",response.getData()));

            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_SEARCH, null, list);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_STAR_SEARCH, response.code, response.message, null);
        }

    }
}
