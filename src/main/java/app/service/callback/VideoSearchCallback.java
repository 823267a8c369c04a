/*
 * Delivers video keyword search results. A response with code 0 is parsed into a new SearchVideo
 * and sent as data under TYPE_VIDEO_SEARCH; any other code sends the code and message instead.
 * Only onResponse does work, since onStart is empty.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SearchVideo;
import com.caltetia.yaya.common.listener.ServiceListener;

import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频结果回调
 *
 */
class VideoSearchCallback implements ResponseCallback {
    final YayaApiService service;
    final ServiceListener listener;

    VideoSearchCallback(YayaApiService service, ServiceListener serviceListener) {
        this.service = service;
        this.listener = serviceListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        // Zero is the only code treated as success, so negative codes also take the error branch.
        if (response.code == 0) {
            SearchVideo searchVideo = new SearchVideo();
            searchVideo.parse(response.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_SEARCH,
                    null, searchVideo);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_SEARCH,
                    response.code, response.message, null);
        }
	}

}
