/*
 * Turns the hot comment list response into Comment objects and reports each stage to the caller's
 * listener through the shared service under TYPE_COMMENT_HOTLIST. onStart announces the request
 * with no extra, and onResponse then delivers either the parsed list or the server's code and
 * message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 热门评论列表回调
 */

class CommentHotListCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    CommentHotListCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_COMMENT_HOTLIST, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JsonListParser<Comment> list = new JsonListParser<Comment>();
            // The comments are read from the top-level data array of the response, not from a
            // named field inside a data object.
            List<Comment> tempList = list.parseList(Comment.class, response2.getDataArray());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_COMMENT_HOTLIST, null, tempList);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_COMMENT_HOTLIST, response2.code, response2.message, null);
        }
    }

}
