/*
 * Parses a video detail reply into a VideoDetailResponse and reports it under TYPE_VIDEO_DETAIL. A
 * start notice comes first. Success delivers the parsed object, or null, and failure delivers the
 * code and message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.VideoDetailResponse;
import com.caltetia.yaya.common.listener.ServiceListener;

import org.json.JSONObject;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频详情回调
 */

class VideoDetailCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;

    VideoDetailCallback(VideoService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_DETAIL, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JSONObject json = response2.getData();
            VideoDetailResponse detailResponse = null;
            // A null or empty data object skips parsing, so success is reported with null data;
            // the listener must handle that case as well as the failure path.
            if (json != null && json.length() > 0) {
                detailResponse = new VideoDetailResponse();
                detailResponse.parse(response2.getData());
            }
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_DETAIL, null, detailResponse);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_DETAIL, response2.code, response2.message, null);
        }
    }

}
