/*
 * Turns the reply to a fan dynamic detail request into a Dynamic for the listener, routing each
 * notice through the StarHomeService that issued the request. onResponse either parses the
 * "fanDynamicBo" object from the response data or forwards the error code and message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import org.json.JSONObject;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 粉丝动态详情回调接口
 */
class FansDynamicDetailCallback implements ResponseCallback {
    final StarHomeService requester;
    final ServiceListener listener;

    FansDynamicDetailCallback(StarHomeService requester, ServiceListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    /**
     * Start is reported under TYPE_FANS_DYNAMIC_DETAIL, the same type the result below
     * uses.
     */
    @Override
    public void onStart() {
        requester.notifyListener(listener, ActionTypes.TYPE_FANS_DYNAMIC_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // Reads the nested "fanDynamicBo" object out of the response data. The check below
            // treats a null result and an object with no keys alike.
            JSONObject dynamicObj = JsonUtils.getJsonObject("fanDynamicBo", response.getData());
            // Stays null when that object is missing or empty, so the listener can receive a
            // success notice whose data is null.
            Dynamic dynamic = null;
            if (dynamicObj != null && dynamicObj.length() > 0) {
                dynamic = new Dynamic();
                dynamic.parse(dynamicObj);
            }

            requester.notifyListenerWithData(listener, ActionTypes.TYPE_FANS_DYNAMIC_DETAIL, null, dynamic);
        } else {
            // The failure notice passes null as extra and carries no parsed data.
            requester.notifyListenerWithResult(listener, ActionTypes.TYPE_FANS_DYNAMIC_DETAIL, response.code,
                    response.message, null);
        }
    }
}
