/*
 * Turns the server reply to an Alipay order request into a TYPE_ALI_PAY_ORDER notification. A zero
 * response code with a non-empty data.map.order string sends that string as data. Every other
 * outcome, including a zero code with no order, reports the response code and message as a result
 * instead.
 */
package app.service.callback;

import android.text.TextUtils;

import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class AliPayOrderCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    AliPayOrderCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            String order = null;
            JSONObject object = response.getData();
            JSONObject mapObject= null;
            // If map is malformed, order stays null and the reply falls through to the result
            // branch below.
            try {
                if(object.has("map")) {
                    mapObject=object.getJSONObject("map");
                    if(mapObject.has("order")){
                        order=mapObject.getString("order");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if(!TextUtils.isEmpty(order)) {
                service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_ALI_PAY_ORDER, null, order);
            }else{
                // The code here is still 0, so the listener receives a success code but no order.
                service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_ALI_PAY_ORDER, response.code, response.message, null);
            }
        } else {
            service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_ALI_PAY_ORDER, response.code, response.message, null);
        }
    }
}
