/*
 * Turns the star list reply into Star objects, read from the "list" array of the data, and passes
 * them under TYPE_INTERACT_STAR_LIST. Non-zero codes are passed on with the server message and no
 * data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class StarListListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;

    StarListListener(InteractService requester, ServiceListener serviceListener) {
        this.requester = requester;
        this.listener = serviceListener;
    }

    /**
     * Cancellation is silent here, unlike in StarDynamicListListener, so a cancelled page request
     * produces no callback.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // Reads the "list" key, while StarSearchListener reads "starList" for the same Star
            // type.
            JsonListParser<Star> parser = new JsonListParser<>();
            List<Star> list = parser.parseList(Star.class,
                    JsonUtils.getJsonArray("list",response.getData()));

            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_STAR_LIST, null, list);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_STAR_LIST, response.code, response.message, null);
        }

    }
}
