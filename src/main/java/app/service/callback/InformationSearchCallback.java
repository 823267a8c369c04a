/*
 * Handles the reply to an information search. When the response code is 0, it parses the data with
 * a new InformationParser and passes that parser as data to the service under
 * TYPE_INFORMATION_SEARCH. Any other code is forwarded as a result, with its message and no data.
 * onStart does nothing.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.InformationParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 搜索结果回调
 *
 */
class InformationSearchCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    InformationSearchCallback(YayaApiService service, ServiceListener serviceListener) {
        this.service = service;
        this.listener = serviceListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            // A fresh parser is made for each response, so nothing carries over from one search to
            // the next.
            InformationParser byNetworkParser = new InformationParser();
            byNetworkParser.parse(response.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_SEARCH,
                    null, byNetworkParser);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_SEARCH,
                    response.code, response.message, null);
        }
	}

}
