/*
 * Builds the recommended videos for one category and reports them under
 * TYPE_VIDEO_CATEGORY_RECOMMEND_LIST. The category string given at construction is used twice on
 * success: as an argument to the parser and as the extra. The extra lets the listener file the
 * result under the right category.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.RecommendVideoParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 视频分类推荐列表回调
 */

class VideoCategoryRecommendCallback implements ResponseCallback {

    final VideoService service;
    final ServiceListener listener;
    final String category;

    VideoCategoryRecommendCallback(VideoService service, ServiceListener listener, String category) {
        this.service = service;
        this.listener = listener;
        this.category = category;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_RECOMMEND_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            RecommendVideoParser tempBean = new RecommendVideoParser();
            // parseRecommendVideos receives the category together with the data object.
            tempBean.parseRecommendVideos(response2.getData(),category);
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_RECOMMEND_LIST, category, tempBean);
        } else {
            // The failure notice passes a null extra, so it does not name the category.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_VIDEO_CATEGORY_RECOMMEND_LIST, response2.code, response2.message, null);
        }
    }

}
