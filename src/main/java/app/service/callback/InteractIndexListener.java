/*
 * Parses the interact module index reply into a list of InteractIndexModule objects and passes it
 * to the caller's ServiceListener under TYPE_INTERACT_INDEX, through the InteractService that sent
 * the request. A response code of zero is success. Any other code is forwarded with the server
 * message and no data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.InteractIndexModule;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

class InteractIndexListener implements ResponseCallback {
    final InteractService requester;
    final ServiceListener listener;

    InteractIndexListener(InteractService requester, ServiceListener serviceListener) {
        this.requester = requester;
        this.listener = serviceListener;
    }

    /**
     * Left empty, so the listener gets no call at all when the request is cancelled.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<InteractIndexModule> parser = new JsonListParser<>();
            List<InteractIndexModule> list = parser.parseList(InteractIndexModule.class,
                    JsonUtils.getJsonArray("list",response.getData()));

            requester.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INTERACT_INDEX, null, list);
        } else {
            requester.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_INTERACT_INDEX, response.code, response.message, null);
        }

    }
}
