/*
 * Reports the general comment list request to the caller's listener under TYPE_COMMENT_LIST.
 * onStart signals the beginning with a null extra. On a zero code, onResponse parses the
 * response's data array into a List of Comment and hands it over as data.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 评论列表回调
 */

class CommentListCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    CommentListCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_COMMENT_LIST, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JsonListParser<Comment> list = new JsonListParser<Comment>();
            List<Comment> tempList = list.parseList(Comment.class, response2.getDataArray());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_COMMENT_LIST, null, tempList);
        } else {
            // On a non-zero code the listener gets the server's code and message with a null
            // extra, and no list.
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_COMMENT_LIST, response2.code, response2.message, null);
        }
    }

}
