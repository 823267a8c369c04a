/*
 * Reads the "detail" object of a successful ring-master response into a StarRewardBean and passes
 * it to the listener through the service, with a null extra. Any non-zero code goes out as a
 * failure result with the server's code and message, and onStart sends nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.StarRewardBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONException;

class RingMasterDetailCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    RingMasterDetailCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            StarRewardBean starRewardBean = new StarRewardBean();
            try {
                starRewardBean.parse(response.getData().getJSONObject("detail"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            service.notifyListenerWithData(listener, ActionTypes.TYPE_RING_MASTER_DETAIL, null,starRewardBean);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_RING_MASTER_DETAIL, response.code, response.message, null);
        }
    }
}
