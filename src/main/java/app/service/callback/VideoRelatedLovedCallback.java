/*
 * Fetches either related or guessed videos for a detail page and reports them under
 * TYPE_VIDEO_RELEATED_LOVED. The int bean goes with the start notice and with a successful result,
 * so the listener can match them. parseType, set at construction, chooses which response class
 * parses the data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.VideoGuessResponse;
import com.caltetia.yaya.common.bean.parser.VideoRelatedResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频详情相关信息回调
 */

class VideoRelatedLovedCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final int bean;
    final String parseType;

    VideoRelatedLovedCallback(VideoService service, ServiceListener listener, int bean, String parseType) {
        this.service = service;
        this.listener = listener;
        this.bean = bean;
        this.parseType = parseType;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_RELEATED_LOVED, bean);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            // On a zero code, the related page key selects VideoRelatedResponse and the guess page
            // key selects VideoGuessResponse. Any other parseType falls through both tests, and
            // the listener gets no success notice at all.
            if (parseType.equals("jz.yaya.video.detail.related.page")) {
                VideoRelatedResponse videoRelatedResponse = new VideoRelatedResponse();
                videoRelatedResponse.parse(response2.getData());
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_RELEATED_LOVED, bean, videoRelatedResponse);
            } else if (parseType.equals("jz.yaya.video.detail.guess.page")) {
                VideoGuessResponse guessResponse = new VideoGuessResponse();
                guessResponse.parse(response2.getData());
                service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_RELEATED_LOVED, bean, guessResponse);
            }
        } else {
            // The failure notice passes null instead of bean, so the listener cannot tie a failure
            // to the request it started.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_RELEATED_LOVED, response2.code, response2.message, null);
        }
    }

}
