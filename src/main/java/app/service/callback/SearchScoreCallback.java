/*
 * Delivers the reply to a scored information search. On code 0 the data is parsed into a new
 * SearchInfo, which goes to the service's notifyListenerWithData under
 * TYPE_INFORMATION_SEARCH_SCORE. A nonzero code goes through notifyListenerWithResult with the
 * response's code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SearchInfo;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 搜索结果回调
 *
 */
class SearchScoreCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    SearchScoreCallback(YayaApiService service, ServiceListener serviceListener) {
        this.service = service;
        this.listener = serviceListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SearchInfo searchInfo = new SearchInfo();
            searchInfo.parse(response.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_SEARCH_SCORE,
                    null, searchInfo);
        } else {
            // On failure, null is passed in place of a parsed object.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFORMATION_SEARCH_SCORE,
                    response.code, response.message, null);
        }
	}

}
