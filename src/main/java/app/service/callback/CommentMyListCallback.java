/*
 * Feeds the response for the TYPE_COMMENT_MYLIST action back to the caller's listener via the
 * service that issued the request. The listener hears once at start, then once more with either a
 * Comment list parsed from the data array or the failure code and message. The flow matches the
 * other comment list callbacks; only the action type differs.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 我的评论列表回调
 */

class CommentMyListCallback implements ResponseCallback {

    final YayaApiService service;
    final ServiceListener listener;

    CommentMyListCallback(YayaApiService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYLIST, null);
    }

    @Override
    public void onResponse(HttpResponse response2) {
        if (response2.code == 0) {
            JsonListParser<Comment> list = new JsonListParser<Comment>();
            List<Comment> tempList = list.parseList(Comment.class, response2.getDataArray());
            service.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYLIST, null, tempList);
        } else {
            service.notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_COMMENT_MYLIST, response2.code, response2.message, null);
        }
    }

}
