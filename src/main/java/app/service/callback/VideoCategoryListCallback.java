/*
 * Parses one page of a video category list into Video objects and reports it under
 * TYPE_VIDEO_CATEGORY_LIST. The page number captured at construction goes back with the result, so
 * the listener can place the list. onStart signals the start first.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频分类列表回调
 */

class VideoCategoryListCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final int page;

    VideoCategoryListCallback(VideoService service, ServiceListener listener, int page) {
        this.service = service;
        this.listener = listener;
        this.page = page;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JsonListParser<Video> list = new JsonListParser<Video>();
            // The list is taken from the videoEpisodeSolrList array inside the data object, not
            // from the top-level data array that the comment callbacks use.
            List<Video> tempList = list.parseList(Video.class,
                    JsonUtils.getJsonArray("videoEpisodeSolrList", response2.getData()));
            // The page is wrapped in VideoService.TypeHolder as the extra; the failure branch
            // passes null instead, so the page is not reported when loading fails.
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_LIST, new VideoService.TypeHolder(page), tempList);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_LIST, response2.code, response2.message, null);
        }
    }

}
