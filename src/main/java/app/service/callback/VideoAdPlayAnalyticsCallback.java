/*
 * Reports the outcome of a video ad play report under TYPE_VIDEOAD_PLAY_ANALYTICS, with no start
 * notice and no payload. The listener can tell success from failure only by which notify method
 * runs, and failure also carries the code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频广告播放上报
 */

class VideoAdPlayAnalyticsCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;

    VideoAdPlayAnalyticsCallback(VideoService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEOAD_PLAY_ANALYTICS, null, null);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEOAD_PLAY_ANALYTICS, response2.code, response2.message, null);
        }
    }

}
