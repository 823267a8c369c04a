/*
 * Turns an information-detail reply into a ContentBean for the listener under
 * TYPE_INFORMATION_DETAIL, or forwards the error code and message. onStart does nothing, so the
 * listener hears only the final outcome.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class InfoDetailCallback implements ResponseCallback {
    final InformationService service;
    final ServiceListener listener;

    InfoDetailCallback(InformationService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            JSONObject json = response.getData();
            ContentBean dataParser = null;
            // The bean is built from the nested "detail" object, not the top-level data; an absent
            // or empty data object gives null data on success.
            if(json != null && json.length() > 0){
                dataParser = new ContentBean();
                dataParser.parse(JsonUtils.getJsonObject("detail", json));
            }
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_DETAIL, null, dataParser);
        }
        else{
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_DETAIL, response.code, response.message, null);
        }
    }
}
