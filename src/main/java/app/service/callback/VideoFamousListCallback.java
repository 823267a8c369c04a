/*
 * Parses a famous person list into a FamousListParser and reports it under TYPE_VIDEO_FAMOUS_LIST.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.FamousListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 名人列表回调
 */

class VideoFamousListCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final Object extra;

    VideoFamousListCallback(VideoService service, ServiceListener listener, Object extra) {
        this.service = service;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onStart() {
        // The caller's extra is passed only with this start notice.
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_FAMOUS_LIST, extra);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            FamousListParser tempList = new FamousListParser();
            tempList.parse(response2.getData());
            // Both the success and failure notices use a null extra, so a listener that needs the
            // extra has to keep it from the start notice.
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_FAMOUS_LIST, null, tempList);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_FAMOUS_LIST, response2.code, response2.message, null);
        }
    }

}
