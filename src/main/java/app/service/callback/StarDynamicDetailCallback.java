/*
 * Handles the reply for one star dynamic. On code zero it reads the "starDynamic" object from the
 * data; when that object is present and non-empty, it parses it into a Dynamic delivered under
 * TYPE_INTERACT_STAR_DYNAMIC_DETAIL. A non-zero code is reported with its message, and onStart
 * sends nothing.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

/**
 * 明星 获取某一条动态详情
 */
class StarDynamicDetailCallback implements ResponseCallback {
    final InteractService service;
    final ServiceListener listener;

    StarDynamicDetailCallback(InteractService service, ServiceListener l) {
        this.service = service;
        this.listener = l;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JSONObject sub = JsonUtils.getJsonObject("starDynamic", response.getData());
            Dynamic dynamic = null;
            // An absent or empty sub-object leaves dynamic null, and the listener still receives a
            // success carrying null.
            if (sub != null && sub.length() > 0) {
                dynamic = new Dynamic();
                dynamic.parse(sub);
            }
            service.notifyListenerWithData(listener,
                    ActionTypes.TYPE_INTERACT_STAR_DYNAMIC_DETAIL, null,
                    dynamic);
        } else {
            service.notifyListenerWithResult(listener,
                    ActionTypes.TYPE_INTERACT_STAR_DYNAMIC_DETAIL, response.code,
                    response.message, null);
        }
    }
}
