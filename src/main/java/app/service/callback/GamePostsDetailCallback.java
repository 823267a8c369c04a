/*
 * Handles a game post detail reply. On code zero it reads the "mobileGamePostBo" object from the
 * data; when that object is present and non-empty, it parses it into a Dynamic delivered under
 * TYPE_GAME_POSTS_DETAIL. Unlike the game detail callback, it does not turn an empty data object
 * into an error code. A non-zero code is reported with its message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

class GamePostsDetailCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    GamePostsDetailCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GAME_POSTS_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JSONObject sub = JsonUtils.getJsonObject("mobileGamePostBo", response.getData());
            Dynamic dynamic = null;
            // An absent or empty sub-object leaves dynamic null, and the listener still gets a
            // success carrying null.
            if (sub != null && sub.length() > 0) {
                dynamic = new Dynamic();
                dynamic.parse(sub);
            }
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_GAME_POSTS_DETAIL, null,
                    dynamic);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_GAME_POSTS_DETAIL, response.code,
                    response.message, null);
        }
    }
}
