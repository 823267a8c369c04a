/*
 * Parses the hot search word response into a SearchHotParser and reports it under
 * TYPE_INFO_HOT_SEARCH_WORD. onStart does nothing, so the listener hears only about the final
 * outcome: the parsed object on a zero code, otherwise the code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.SearchHotParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 热搜服务回调
 */

class InfoHotSearchWordCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    InfoHotSearchWordCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            SearchHotParser searchHotBean = new SearchHotParser();
            searchHotBean.parse(response2.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_INFO_HOT_SEARCH_WORD, null, searchHotBean);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_HOT_SEARCH_WORD, response2.code, response2.message, null);
        }
    }

}
