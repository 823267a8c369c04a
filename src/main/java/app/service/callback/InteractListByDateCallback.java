/*
 * Handles the interaction list by date. On code zero the "list" array in the data becomes Interact
 * objects delivered under TYPE_INTERACT_LIST_BYDATE; any other code is reported with its message.
 * Nothing is sent when the request starts.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 根据时间获取交互列表
 */
class InteractListByDateCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    InteractListByDateCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<Interact> parser = new JsonListParser<>();
            // The array is looked up in the data object, not the whole response, and then parsed
            // with the two-argument parseList.
            List<Interact> list = parser.parseList(Interact.class,
                    JsonUtils.getJsonArray("list", response.getData()));
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_INTERACT_LIST_BYDATE, null, list);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_LIST_BYDATE, response.code,
                    response.message, null);
        }
    }
}
