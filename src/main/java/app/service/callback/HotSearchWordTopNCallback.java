/*
 * Turns the hot search word response into a listener notification under
 * TYPE_INFO_HOT_SEARCH_WORD_TOPN. On code 0 a new SearchHotParser parses the data, and the parser
 * itself is passed on as the data. Any other code passes the code and message with no data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.SearchHotParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

class HotSearchWordTopNCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    HotSearchWordTopNCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            SearchHotParser parser = new SearchHotParser();
            parser.parse(response.getData());
            this.service.notifyListenerWithData(this.listener, ServiceListener.ActionTypes.TYPE_INFO_HOT_SEARCH_WORD_TOPN, null, parser);
        } else {
            this.service.notifyListenerWithResult(this.listener, ServiceListener.ActionTypes.TYPE_INFO_HOT_SEARCH_WORD_TOPN, response.code, response.message, null);
        }

    }
}
