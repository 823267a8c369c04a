/*
 * Turns the reply to the video hot-word request into a listener notification. On code 0 the data
 * goes through a new SearchHotParser, and the parser itself is passed as data under
 * TYPE_VIDEO_HOT_SEARCH_WORD. Otherwise the code and message are reported as a result. The service
 * and listener are fixed at construction.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.SearchHotParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频热门搜索词回调
 *
 */
class VideoHotSearchWordCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    VideoHotSearchWordCallback(YayaApiService service, ServiceListener serviceListener) {
        this.service = service;
        this.listener = serviceListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SearchHotParser searchHotParser = new SearchHotParser();
            searchHotParser.parse(response.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_HOT_SEARCH_WORD,
                    null, searchHotParser);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_HOT_SEARCH_WORD,
                    response.code, response.message, null);
        }
	}

}
