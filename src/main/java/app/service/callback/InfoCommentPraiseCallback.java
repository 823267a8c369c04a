/*
 * Reports the outcome of praising an info comment under TYPE_INFO_COMMENT_PRAISE. The caller's
 * extra object is passed unchanged on start, success and failure, so the listener can match every
 * notice to the comment involved.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SuccessBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 资讯评论点赞回调
 */

class InfoCommentPraiseCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;
    final Object extra;

    InfoCommentPraiseCallback(YayaApiService service, ServiceListener listener, Object extra) {
        this.service = service;
        this.listener = listener;
        this.extra = extra;
    }


    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_INFO_COMMENT_PRAISE, extra);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            // Success wraps the response data in a SuccessBean and hands it over as data.
            SuccessBean bean = new SuccessBean();
            bean.parse(response2.getData());
            service.notifyListenerWithData(listener,ServiceListener.ActionTypes.TYPE_INFO_COMMENT_PRAISE , extra, bean);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_INFO_COMMENT_PRAISE, response2.code, response2.message, extra);
        }
    }

}
