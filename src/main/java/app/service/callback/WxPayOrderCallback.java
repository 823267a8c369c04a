/*
 * Pulls the order string out of a payment order response and reports it under TYPE_WX_PAY_ORDER,
 * or reports the code and message when there is no order.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

/**
 * 微信支付订单回调：reads the order from "map" as AliPayOrderCallback does; it has no listener, so
 * the result reaches no screen.
 */
class WxPayOrderCallback implements ResponseCallback {
    final YayaApiService service;

    WxPayOrderCallback(YayaApiService service) {
        this.service = service;
    }

    @Override
    public void onResponse(HttpResponse response) {
        String order = null;
        if (response.code == 0) {
            // A missing "map" object or "order" key leaves order null, so a code 0 response
            // without an order takes the result path with code 0.
            JSONObject map = response.getDataObject("map");
            order = map == null ? null : map.optString("order", null);
        }
        if (order != null) {
            // The listener argument is always null here, because this callback keeps no listener.
            service.notifyListenerWithData(null, ServiceListener.ActionTypes.TYPE_WX_PAY_ORDER, null, order);
        } else {
            service.notifyListenerWithResult(null, ServiceListener.ActionTypes.TYPE_WX_PAY_ORDER, response.code, response.message, null);
        }
    }

    @Override
    public void onCancelled() {
    }
}
