/*
 * Loads the video home category data, reports it under TYPE_VIDEO_HOME and then stores the raw
 * reply in preferences. Only a zero code reaches the cache write, so a failed request leaves the
 * last saved reply under KEY_VIDEO_HOME. The stored text is the unparsed response body, not the
 * VideoCategoryResponse object.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.VideoCategoryResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频首页回调
 */

class VideoHomeCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;

    VideoHomeCallback(VideoService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_HOME, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            VideoCategoryResponse categoryResponse = new VideoCategoryResponse();
            categoryResponse.parse(response2.getData());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_HOME, null, categoryResponse);

            // 保存首页视频分类数据
            service.getServiceContext().getCacheManager().getPreferences().setString("KEY_VIDEO_HOME", response2.getRawData());
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_HOME, response2.code, response2.message, null);
        }
    }

}
